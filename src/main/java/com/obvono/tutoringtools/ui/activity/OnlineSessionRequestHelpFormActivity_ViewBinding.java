/*
 * Binds the help-request form's views to fields of OnlineSessionRequestHelpFormActivity and routes
 * their clicks to its handler methods, and unbind undoes both. The constructor finds each view by
 * id inside the given source view, casts it to the field's type and stores it on the target. Views
 * with a click handler are also kept in this object's own fields so that unbind can detach their
 * listeners later. unbind may run only once after construction, and afterwards neither this binder
 * nor the activity holds any view.
 */
package com.obvono.tutoringtools.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.view.LeftRightSwitcher;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class OnlineSessionRequestHelpFormActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared.
   */
  private OnlineSessionRequestHelpFormActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners. The five switch
   * label views are never assigned to the activity.
   */
  private View afterHoursMessageView;

  private View videoTextView;

  private View audioTextView;

  private View networkTextView;

  private View fileUploadTextView;

  private View otherTextView;

  private View sendHelpRequestButtonView;

  public OnlineSessionRequestHelpFormActivity_ViewBinding(OnlineSessionRequestHelpFormActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description goes into the error thrown when the id is missing from the layout or
    // the view has another type, so a layout mismatch fails at bind time.
    target.problemOriginationSwitcher = Utils.findRequiredViewAsType(source, R.id.problem_origination_switcher, "field 'problemOriginationSwitcher'", LeftRightSwitcher.class);
    // This view is both a field and a click target for onEmailClicked, so it is found once, then
    // cast and stored separately.
    view = Utils.findRequiredView(source, R.id.after_hours_message, "field 'afterHoursMessage' and method 'onEmailClicked'");
    target.afterHoursMessage = Utils.castView(view, R.id.after_hours_message, "field 'afterHoursMessage'", TextView.class);
    afterHoursMessageView = view;
    // The listener ignores further clicks until the main thread has handled the current one, which
    // keeps a double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEmailClicked();
      }
    });
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", EditTextValidate.class);
    target.issueDescription = Utils.findRequiredViewAsType(source, R.id.describe_issue, "field 'issueDescription'", EditText.class);
    target.audioIssueSwitch = Utils.findRequiredViewAsType(source, R.id.audio_switch, "field 'audioIssueSwitch'", SwitchCompat.class);
    target.videoIssueSwitch = Utils.findRequiredViewAsType(source, R.id.video_switch, "field 'videoIssueSwitch'", SwitchCompat.class);
    target.networkIssueSwitch = Utils.findRequiredViewAsType(source, R.id.network_switch, "field 'networkIssueSwitch'", SwitchCompat.class);
    target.fileUploadIssueSwitch = Utils.findRequiredViewAsType(source, R.id.file_upload_switch, "field 'fileUploadIssueSwitch'", SwitchCompat.class);
    target.otherIssueSwitch = Utils.findRequiredViewAsType(source, R.id.other_switch, "field 'otherIssueSwitch'", SwitchCompat.class);
    target.hoursMessageTextView = Utils.findRequiredViewAsType(source, R.id.hoursMessageTextView, "field 'hoursMessageTextView'", TextView.class);
    // All five switch labels share onSwitchLabelClicked and pass the clicked view along, so the
    // handler has to tell them apart from the view itself, such as by its id.
    view = Utils.findRequiredView(source, R.id.audio_text, "method 'onSwitchLabelClicked'");
    audioTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSwitchLabelClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_text, "method 'onSwitchLabelClicked'");
    videoTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSwitchLabelClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.network_text, "method 'onSwitchLabelClicked'");
    networkTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSwitchLabelClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_upload_text, "method 'onSwitchLabelClicked'");
    fileUploadTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSwitchLabelClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_text, "method 'onSwitchLabelClicked'");
    otherTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSwitchLabelClicked(clickedView);
      }
    });
    // The send button is wired to the activity's submit handler but is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.send_help_request_button, "method 'onSendHelpRequestButtonClicked'");
    sendHelpRequestButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendHelpRequestButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnlineSessionRequestHelpFormActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views of the torn-down layout.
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

    // Removing each listener cuts the link from the view back through the anonymous listener to
    // the activity.
    afterHoursMessageView.setOnClickListener(null);
    afterHoursMessageView = null;
    audioTextView.setOnClickListener(null);
    audioTextView = null;
    videoTextView.setOnClickListener(null);
    videoTextView = null;
    networkTextView.setOnClickListener(null);
    networkTextView = null;
    fileUploadTextView.setOnClickListener(null);
    fileUploadTextView = null;
    otherTextView.setOnClickListener(null);
    otherTextView = null;
    sendHelpRequestButtonView.setOnClickListener(null);
    sendHelpRequestButtonView = null;
  }
}
