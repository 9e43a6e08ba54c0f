/*
 * Binds AssessmentTestResultActivity's header and message views and routes close-button clicks to
 * onCloseResultsClicked. unbind reverses each of these bindings.
 */
package com.obvono.tutoringtools.ui.activity.tutor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class AssessmentTestResultActivity_ViewBinding implements Unbinder {
  private AssessmentTestResultActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View closeResultButton;

  public AssessmentTestResultActivity_ViewBinding(final AssessmentTestResultActivity target,
      View source) {
    this.target = target;

    // Required lookups: a missing view or a view of the wrong type fails here, with the field
    // named in the message.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textview_header, "field 'headerTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.textview_message, "field 'messageTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_close_result, "method 'onCloseResultsClicked'");
    closeResultButton = view;
    // The debouncing listener ignores clicks that arrive in quick succession after one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseResultsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AssessmentTestResultActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.headerTextView = null;
    target.messageTextView = null;

    closeResultButton.setOnClickListener(null);
    closeResultButton = null;
  }
}
