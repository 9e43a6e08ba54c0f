/*
 * Connects GenericListDialogFragment's listView and emptyMessage fields and its cancel click to
 * views in the inflated layout. unbind undoes those links.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class GenericListDialogFragment_ViewBinding implements Unbinder {
  private GenericListDialogFragment target;

  private View cancelButtonView;

  public GenericListDialogFragment_ViewBinding(final GenericListDialogFragment target, View source) {
    this.target = target;

    View view;
    target.listView = ViewFinder.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.emptyMessage = ViewFinder.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.cancel_button, "method 'onCancelClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the fragment through the final constructor parameter.
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GenericListDialogFragment target = this.target;
    // Nulling target first makes unbind single-use, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyMessage = null;

    // Detaching the listener drops its captured reference to the fragment.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
