/*
 * Binds the list and empty-message views of TimePickerListDialogFragment by id and routes clicks
 * on the cancel button to onCancelClicked. The click listener is debounced, so a quick second tap
 * is dropped. unbind may run only once: it clears the fields and removes the listener from the
 * stored cancel view, and a second call throws.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class TimePickerListDialogFragment_ViewBinding implements Unbinder {
  private TimePickerListDialogFragment target;

  /**
   * Kept so unbind can detach the click listener, because the dialog has no field for this button.
   */
  private View cancelButtonView;

  public TimePickerListDialogFragment_ViewBinding(final TimePickerListDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TimePickerListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyMessage = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
