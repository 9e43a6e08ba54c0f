/*
 * Connects SendFeedbackDialog to its layout by finding the sender field as an EditTextValidate,
 * the subject text, the subject spinner and the message field by id; unbind nulls all four and
 * throws if called twice.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.control.EditTextValidate;
import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class SendFeedbackDialog_ViewBinding implements Unbinder {
  private SendFeedbackDialog target;

  public SendFeedbackDialog_ViewBinding(SendFeedbackDialog target, View source) {
    this.target = target;

    target.fromText = ViewFinder.findRequiredViewAsType(source, R.id.fromText, "field 'fromText'", EditTextValidate.class);
    target.subjectText = ViewFinder.findRequiredViewAsType(source, R.id.subjectText, "field 'subjectText'", TextView.class);
    target.subjectSpinner = ViewFinder.findRequiredViewAsType(source, R.id.subjectSpinner, "field 'subjectSpinner'", Spinner.class);
    target.messageText = ViewFinder.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", EditText.class);
  }

  public void unbind() {
    SendFeedbackDialog target = this.target;
    // A repeated unbind fails instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fromText = null;
    target.subjectText = null;
    target.subjectSpinner = null;
    target.messageText = null;
  }
}
