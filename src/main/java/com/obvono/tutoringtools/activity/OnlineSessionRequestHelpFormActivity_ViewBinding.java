/*
 * Connects the help form activity's fields to views found under the given root view, and sends
 * clicks on the after-hours message, the five switch labels and the send button to the activity's
 * handlers. The constructor finds every view and attaches the listeners. Each clickable view is
 * also kept in a field of this class so that unbind can remove its listener later. unbind clears
 * the activity's view fields and detaches those listeners. It may be called only once, because a
 * second call throws.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.obvono.common.control.EditTextValidate;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.view.LeftRightSwitcher;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class OnlineSessionRequestHelpFormActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; unbind sets it to null, and that null is how a second call is
   * detected.
   */
  private OnlineSessionRequestHelpFormActivity target;

  /**
   * Each clickable view is kept here only so unbind can clear its listener; most of these have no
   * field on the activity.
   */
  private View viewOtherIssueMessage;

  private View viewAfterHoursMessage;

  private View viewSendHelpRequest;

  private View viewFileUploadMessage;

  private View viewAudioMessage;

  private View viewNetworkMessage;

  private View viewVideoMessage;

  public OnlineSessionRequestHelpFormActivity_ViewBinding(
      final OnlineSessionRequestHelpFormActivity target, View source) {
    this.target = target;

    View view;
    target.problemOriginationSwitcher = ViewFinder.findRequiredViewAsType(source, R.id.request_left_right_switcher, "field 'problemOriginationSwitcher'", LeftRightSwitcher.class);
    // This view is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and also stored for later unbinding.
    view = ViewFinder.findRequiredView(source, R.id.after_hours_message, "field 'afterHoursMessage' and method 'onEmailClicked'");
    target.afterHoursMessage = ViewFinder.castView(view, R.id.after_hours_message, "field 'afterHoursMessage'", TextView.class);
    viewAfterHoursMessage = view;
    // The listener captures the final target, so the view keeps a reference to the activity until
    // unbind removes the listener.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmailClicked();
      }
    });
    target.phoneText = ViewFinder.findRequiredViewAsType(source, R.id.phone_edittext, "field 'phoneText'", EditTextValidate.class);
    target.issueDescription = ViewFinder.findRequiredViewAsType(source, R.id.issue_description, "field 'issueDescription'", EditText.class);
    target.audioIssueSwitch = ViewFinder.findRequiredViewAsType(source, R.id.audio_issue_switch, "field 'audioIssueSwitch'", SwitchCompat.class);
    target.videoIssueSwitch = ViewFinder.findRequiredViewAsType(source, R.id.video_issue_switch, "field 'videoIssueSwitch'", SwitchCompat.class);
    target.networkIssueSwitch = ViewFinder.findRequiredViewAsType(source, R.id.network_issue_switch, "field 'networkIssueSwitch'", SwitchCompat.class);
    target.fileUploadIssueSwitch = ViewFinder.findRequiredViewAsType(source, R.id.file_upload_issue_switch, "field 'fileUploadIssueSwitch'", SwitchCompat.class);
    target.otherIssueSwitch = ViewFinder.findRequiredViewAsType(source, R.id.other_issue_switch, "field 'otherIssueSwitch'", SwitchCompat.class);
    target.hoursMessageTextView = ViewFinder.findRequiredViewAsType(source, R.id.hours_message, "field 'hoursMessageTextView'", TextView.class);
    // The label views get no activity field. Each passes the clicked view to onSwitchLabelClicked,
    // which uses that view's tag to find the matching switch.
    view = ViewFinder.findRequiredView(source, R.id.audio_message, "method 'onSwitchLabelClicked'");
    viewAudioMessage = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchLabelClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.video_message, "method 'onSwitchLabelClicked'");
    viewVideoMessage = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchLabelClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.network_message, "method 'onSwitchLabelClicked'");
    viewNetworkMessage = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchLabelClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.file_upload_message, "method 'onSwitchLabelClicked'");
    viewFileUploadMessage = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchLabelClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.other_issue_message, "method 'onSwitchLabelClicked'");
    viewOtherIssueMessage = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchLabelClicked(v);
      }
    });
    // The send button calls a handler that takes no argument, so the clicked view is dropped.
    view = ViewFinder.findRequiredView(source, R.id.send_help_request, "method 'onSendHelpRequestButtonClicked'");
    viewSendHelpRequest = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendHelpRequestButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the field be nulled before the activity's fields are cleared, so any later
    // call fails at the null check.
    OnlineSessionRequestHelpFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.problemOriginationSwitcher = null;
    target.afterHoursMessage = null;
    target.phoneText = null;
    target.issueDescription = null;
    target.audioIssueSwitch = null;
    target.videoIssueSwitch = null;
    target.networkIssueSwitch = null;
    target.fileUploadIssueSwitch = null;
    target.otherIssueSwitch = null;
    target.hoursMessageTextView = null;

    // Listeners are removed before the references are dropped, because each listener still points
    // at the activity through the captured target.
    viewAfterHoursMessage.setOnClickListener(null);
    viewAfterHoursMessage = null;
    viewAudioMessage.setOnClickListener(null);
    viewAudioMessage = null;
    viewVideoMessage.setOnClickListener(null);
    viewVideoMessage = null;
    viewNetworkMessage.setOnClickListener(null);
    viewNetworkMessage = null;
    viewFileUploadMessage.setOnClickListener(null);
    viewFileUploadMessage = null;
    viewOtherIssueMessage.setOnClickListener(null);
    viewOtherIssueMessage = null;
    viewSendHelpRequest.setOnClickListener(null);
    viewSendHelpRequest = null;
  }
}
