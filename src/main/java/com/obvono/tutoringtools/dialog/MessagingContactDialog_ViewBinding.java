package com.obvono.tutoringtools.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

/**
 * Binds recyclerView for MessagingContactDialog and clears it on unbind.
 */
public class MessagingContactDialog_ViewBinding implements Unbinder {
  private MessagingContactDialog target;

  public MessagingContactDialog_ViewBinding(MessagingContactDialog target, View source) {
    this.target = target;

    target.recyclerView = ViewFinder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessagingContactDialog target = this.target;
    // Unbinding twice throws, so onDestroyView must run only once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
