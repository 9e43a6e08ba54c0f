/*
 * Connects TimePickerListDialogFragment to its layout. The list view and the empty-message text
 * are stored in the fragment, and the cancel button is wired to onCancelClicked. The fragment's
 * onDestroyView calls unbind, which reverses all three.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class TimePickerListDialogFragment_ViewBinding implements Unbinder {
  private TimePickerListDialogFragment target;

  private View cancelView;

  /**
   * List item clicks are not set up here; the fragment's populateList attaches that listener
   * itself.
   */
  public TimePickerListDialogFragment_ViewBinding(final TimePickerListDialogFragment target, View source) {
    this.target = target;

    View view;
    target.listView = ViewFinder.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.emptyMessage = ViewFinder.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.btnCancel, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TimePickerListDialogFragment target = this.target;
    // Rejects a repeated unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyMessage = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
