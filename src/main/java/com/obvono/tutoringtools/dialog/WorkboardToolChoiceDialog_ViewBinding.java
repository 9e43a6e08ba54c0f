/*
 * Binds WorkboardToolChoiceDialog's list view and empty message to required views, and routes
 * clicks on button_cancel to onCancelClicked. The cancel view has no dialog field; it is kept here
 * only so that unbind can remove its listener.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class WorkboardToolChoiceDialog_ViewBinding implements Unbinder {
  private WorkboardToolChoiceDialog target;

  private View cancelView;

  public WorkboardToolChoiceDialog_ViewBinding(final WorkboardToolChoiceDialog target,
      View source) {
    this.target = target;

    View view;
    target.listView = ViewFinder.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.emptyMessage = ViewFinder.findRequiredViewAsType(source, R.id.empty_msg, "field 'emptyMessage'", TextView.class);
    // Only a method depends on this id, so the description names just onCancelClicked.
    view = ViewFinder.findRequiredView(source, R.id.button_cancel, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WorkboardToolChoiceDialog target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyMessage = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
