/*
 * Binds the contact dialog's recycler view field to its view by id, and clears it on unbind.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class MessagingContactDialog_ViewBinding implements Unbinder {
  private MessagingContactDialog target;

  public MessagingContactDialog_ViewBinding(MessagingContactDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessagingContactDialog target = this.target;
    // Target is cleared before the field, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
