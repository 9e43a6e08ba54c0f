/*
 * Wires GenericListDialogFragment's list and empty-message fields and its cancel button to an
 * inflated layout. A click on the cancel button calls onCancelClicked. unbind clears the fields
 * and detaches that click listener, so the button no longer refers to the fragment.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class GenericListDialogFragment_ViewBinding implements Unbinder {
  private GenericListDialogFragment target;

  private View cancelButtonView;

  public GenericListDialogFragment_ViewBinding(final GenericListDialogFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    // The description names the method that needs this view and appears in the error raised when
    // the id is missing.
    cancelButtonView = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClicked'");
    // The debouncing listener drops a second click that arrives in the same main-thread turn, so a
    // quick double tap dismisses only once.
    cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GenericListDialogFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyMessage = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
