/*
 * Connects the four view fields of SendFeedbackDialog to the views with matching ids in the
 * inflated layout, and later clears them. The constructor fails when any id is missing or has the
 * wrong view type. unbind nulls all four fields and may run only once.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class SendFeedbackDialog_ViewBinding implements Unbinder {
  private SendFeedbackDialog target;

  public SendFeedbackDialog_ViewBinding(SendFeedbackDialog target, View source) {
    this.target = target;

    target.fromText = Utils.findRequiredViewAsType(source, R.id.from_text, "field 'fromText'", EditTextValidate.class);
    target.subjectText = Utils.findRequiredViewAsType(source, R.id.subject_text, "field 'subjectText'", TextView.class);
    target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.subject_spinner, "field 'subjectSpinner'", Spinner.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", EditText.class);
  }

  @Override
  public void unbind() {
    SendFeedbackDialog target = this.target;
    // target is set to null just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fromText = null;
    target.subjectText = null;
    target.subjectSpinner = null;
    target.messageText = null;
  }
}
