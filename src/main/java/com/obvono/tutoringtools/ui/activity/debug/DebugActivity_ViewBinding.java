/*
 * Connects DebugActivity's layout to the activity through ButterKnife. The constructor looks up
 * each view by id under the given source view. It stores the typed views into the activity's
 * fields and installs click listeners that call the matching activity methods. Every lookup is
 * required, so the layout must already contain each id when the constructor runs. unbind reverses
 * the work by nulling the activity's fields and detaching every listener. It may run once per
 * binding, and a second call throws.
 */
package com.obvono.tutoringtools.ui.activity.debug;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * One instance serves one bound activity; the Unbinder interface lets the caller release the views
 * later without knowing which fields were bound.
 */
public class DebugActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses the null to detect a repeated call.
   */
  private DebugActivity target;

  /**
   * Each of these View fields holds a clickable view so unbind can remove its listener; views
   * bound without a click method, such as the text inputs and check boxes, get no field here.
   */
  private View raiseUnauthView;

  private View toggleTimeoutView;

  private View rememberLastDrawerView;

  private View toggleDashNoTutorsView;

  private View toggleInstantTimeoutQuickView;

  private View toggleTutoringSessionLaunchCompanionModeView;

  private View toggleLlpVersionsTestingView;

  private View toggleClassicVtopDisableView;

  private View launchWebSetCustomLinksView;

  private View syncUserView;

  private View copyNotificationTokenView;

  private View clearRateUsStateView;

  private View launchRecommendView;

  private View forceCrashView;

  private View viewLogView;

  private View sendWarningView;

  private View sendErrorView;

  private View clearSyncTutoringSessionsView;

  private View clearSyncClientLedgersView;

  private View addAppointmentView;

  private View launchDebugKotlinView;

  private View triggerPushNotificationView;

  private View triggerNextAppointmentReminderView;

  private View triggerNewMessageNotificationView;

  private View triggerViewStudentDetailsView;

  private View launchAssessmentTestView;

  private View launchWebContentActivityView;

  private View clearCurrentUserView;

  private View uiPlaygroundView;

  private View launchPadView;

  /**
   * All lookups happen eagerly here, so a missing or wrongly typed view fails when binding rather
   * than on the first click.
   */
  public DebugActivity_ViewBinding(DebugActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent,
    // so the string names every binding that depends on the view.
    view = Utils.findRequiredView(source, R.id.raise_unauth, "field 'raiseUnauthorized' and method 'onRaiseClicked'");
    // castView checks that the found view really is a Button before the assignment, again throwing
    // with the description if the layout uses another widget type.
    target.raiseUnauthorized = Utils.castView(view, R.id.raise_unauth, "field 'raiseUnauthorized'", Button.class);
    // Saved before the next lookup reuses the local view variable, because unbind needs this exact
    // view to clear its listener.
    raiseUnauthView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks until a re-enable runnable it posts
    // has run, so a burst of taps reaches at most one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Inside the listener, target is the constructor parameter, not the field, so this call
        // still reaches the activity after unbind nulls the field; removing the listener in unbind
        // is what stops it.
        target.onRaiseClicked();
      }
    });
    // Each toggle button follows the same pattern: one view bound both to a field and to a click
    // method, which is why the description mentions both.
    view = Utils.findRequiredView(source, R.id.toggle_timeout, "field 'toggleTimeOut' and method 'onToggleTimeoutClicked'");
    target.toggleTimeOut = Utils.castView(view, R.id.toggle_timeout, "field 'toggleTimeOut'", Button.class);
    toggleTimeoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToggleTimeoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.remember_last_drawer, "field 'rememberDrawer' and method 'onRememberLastDrawerClicked'");
    target.rememberDrawer = Utils.castView(view, R.id.remember_last_drawer, "field 'rememberDrawer'", Button.class);
    rememberLastDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRememberLastDrawerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toggle_dash_no_tutors, "field 'toggleDashNoTutors' and method 'onToggleDashNoTutorsClicked'");
    target.toggleDashNoTutors = Utils.castView(view, R.id.btn_toggle_dash_no_tutors, "field 'toggleDashNoTutors'", Button.class);
    toggleDashNoTutorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToggleDashNoTutorsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toggle_instant_timeout_quick, "field 'toggleInstantTimeoutQuick' and method 'onToggleInstantTimeoutQuickClicked'");
    target.toggleInstantTimeoutQuick = Utils.castView(view, R.id.btn_toggle_instant_timeout_quick, "field 'toggleInstantTimeoutQuick'", Button.class);
    toggleInstantTimeoutQuickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToggleInstantTimeoutQuickClicked();
      }
    });
    // The field and method names here must match DebugActivity exactly; this class assigns the
    // fields and calls the methods directly, so renaming one there without changing it here breaks
    // the build.
    view = Utils.findRequiredView(source, R.id.btn_toggle_tutoring_session_launch_companion_mode, "field 'toggleTutoringSessionLaunchCompanionModeButton' and method 'onToggleTutoringSessionLaunchCompanionModeClicked'");
    target.toggleTutoringSessionLaunchCompanionModeButton = Utils.castView(view, R.id.btn_toggle_tutoring_session_launch_companion_mode, "field 'toggleTutoringSessionLaunchCompanionModeButton'", Button.class);
    toggleTutoringSessionLaunchCompanionModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToggleTutoringSessionLaunchCompanionModeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toggle_llp_versions_testing, "field 'toggleLlpVersionsTesting' and method 'onToggleLlpVersionsTestingClicked'");
    target.toggleLlpVersionsTesting = Utils.castView(view, R.id.btn_toggle_llp_versions_testing, "field 'toggleLlpVersionsTesting'", Button.class);
    toggleLlpVersionsTestingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToggleLlpVersionsTestingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toggle_classic_vtop_disable, "field 'toggleClassicVtopDisable' and method 'onToggleClassicVtopDisableClicked'");
    target.toggleClassicVtopDisable = Utils.castView(view, R.id.btn_toggle_classic_vtop_disable, "field 'toggleClassicVtopDisable'", Button.class);
    toggleClassicVtopDisableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToggleClassicVtopDisableClicked();
      }
    });
    // These inputs and check boxes are only read by the activity, so findRequiredViewAsType looks
    // up and checks the type in one call, and no listener or saved View is needed.
    target.launchWebUrlRootEditText = Utils.findRequiredViewAsType(source, R.id.launch_web_url_root, "field 'launchWebUrlRootEditText'", EditText.class);
    target.launchWebUrlPathEditText = Utils.findRequiredViewAsType(source, R.id.launch_web_url_path, "field 'launchWebUrlPathEditText'", EditText.class);
    target.launchWebUrlQueryParamsEditText = Utils.findRequiredViewAsType(source, R.id.launch_web_url_queryparams, "field 'launchWebUrlQueryParamsEditText'", EditText.class);
    target.launchWebAuthTokenOverrideEditText = Utils.findRequiredViewAsType(source, R.id.launch_web_auth_token_override, "field 'launchWebAuthTokenOverrideEditText'", EditText.class);
    target.launchWebTitleEditText = Utils.findRequiredViewAsType(source, R.id.launch_web_title, "field 'launchWebTitleEditText'", EditText.class);
    target.launchWebShowCloseIconCheckBox = Utils.findRequiredViewAsType(source, R.id.launch_web_show_close_icon, "field 'launchWebShowCloseIconCheckBox'", CheckBox.class);
    target.launchWebShowMenuCheckBox = Utils.findRequiredViewAsType(source, R.id.launch_web_show_menu, "field 'launchWebShowMenuCheckBox'", CheckBox.class);
    // From here on, views are bound only for their click methods; the activity keeps no field for
    // them, so the saved View field is the only reference unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.launch_web_set_customlinks_button, "method 'onTestCustomLinksClicked'");
    launchWebSetCustomLinksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTestCustomLinksClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sync_user, "method 'onSyncUserClicked'");
    syncUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSyncUserClicked();
      }
    });
    // The handler name here does not follow the on...Clicked form; the description string still
    // records the real method name, which is what a lookup failure reports.
    view = Utils.findRequiredView(source, R.id.copy_notification_token, "method 'copyNotifTokenToClipboard'");
    copyNotificationTokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyNotifTokenToClipboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_rate_us_state, "method 'onClearRateUsOptOutClicked'");
    clearRateUsStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearRateUsOptOutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_launch_recommend, "method 'onLaunchRecommendClicked'");
    launchRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLaunchRecommendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.force_crash, "method 'onCrashClicked'");
    forceCrashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCrashClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_log, "method 'onViewLogClicked'");
    viewLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers, onViewLogClicked receives the clicked view itself.
        target.onViewLogClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_warning, "method 'onSendWarningClicked'");
    sendWarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendWarningClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_error, "method 'onSendErrorClicked'");
    sendErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendErrorClicked();
      }
    });
    // The resource id and the saved field name differ here; only the id passed to findRequiredView
    // has to match the layout.
    view = Utils.findRequiredView(source, R.id.clear_sync_updated_after_tutoring_sessions, "method 'onClearSyncUpdatedAfterTutoringSessions'");
    clearSyncTutoringSessionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearSyncUpdatedAfterTutoringSessions();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_sync_updated_after_client_ledgers, "method 'onClearSyncUpdatedAfterClientLedgers'");
    clearSyncClientLedgersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearSyncUpdatedAfterClientLedgers();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_appointment, "method 'onAddAppointment'");
    addAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddAppointment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_launch_debug_kotlin, "method 'onLaunchDebugKotlinClicked'");
    launchDebugKotlinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLaunchDebugKotlinClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.trigger_push_notification, "method 'onTriggerPushNotification'");
    triggerPushNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTriggerPushNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.trigger_next_appointment_reminder, "method 'onTriggerNextAppointmentReminder'");
    triggerNextAppointmentReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTriggerNextAppointmentReminder();
      }
    });
    view = Utils.findRequiredView(source, R.id.trigger_new_message_notification, "method 'onTriggerNewMessageNotification'");
    triggerNewMessageNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTriggerNewMessageNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.trigger_view_student_details, "method 'onNavigateToStudentDetails'");
    triggerViewStudentDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavigateToStudentDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.launch_assessment_test, "method 'onLaunchAssessmentTest'");
    launchAssessmentTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLaunchAssessmentTest();
      }
    });
    view = Utils.findRequiredView(source, R.id.launch_web_content_activity, "method 'onLaunchWebScreen'");
    launchWebContentActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLaunchWebScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_current_user, "method 'onClearCurrentUserButtonClicked'");
    clearCurrentUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearCurrentUserButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ui_playground, "method 'onUiPlaygroundClicked'");
    uiPlaygroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUiPlaygroundClicked();
      }
    });
    // Adding a debug button means adding a View field, a block like this one and the matching pair
    // of lines in unbind; without the unbind lines the listener stays attached after unbind.
    view = Utils.findRequiredView(source, R.id.btn_launch_pad, "method 'onLaunchPadClicked'");
    launchPadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLaunchPadClicked();
      }
    });
  }

  /**
   * Must be called at most once; target is copied to a local first because this.target is nulled
   * right away, and that null makes a second call fail fast instead of touching cleared state.
   */
  @Override
  public void unbind() {
    DebugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the bound views, so any later use
    // of these fields in the activity sees null.
    target.raiseUnauthorized = null;
    target.toggleTimeOut = null;
    target.rememberDrawer = null;
    target.toggleDashNoTutors = null;
    target.toggleInstantTimeoutQuick = null;
    target.toggleTutoringSessionLaunchCompanionModeButton = null;
    target.toggleLlpVersionsTesting = null;
    target.toggleClassicVtopDisable = null;
    target.launchWebUrlRootEditText = null;
    target.launchWebUrlPathEditText = null;
    target.launchWebUrlQueryParamsEditText = null;
    target.launchWebAuthTokenOverrideEditText = null;
    target.launchWebTitleEditText = null;
    target.launchWebShowCloseIconCheckBox = null;
    target.launchWebShowMenuCheckBox = null;

    // Every View field cleared below was assigned in the constructor, so none is null here on the
    // single allowed call; removing each listener stops later clicks from reaching the activity
    // through the captured target.
    raiseUnauthView.setOnClickListener(null);
    raiseUnauthView = null;
    toggleTimeoutView.setOnClickListener(null);
    toggleTimeoutView = null;
    rememberLastDrawerView.setOnClickListener(null);
    rememberLastDrawerView = null;
    toggleDashNoTutorsView.setOnClickListener(null);
    toggleDashNoTutorsView = null;
    toggleInstantTimeoutQuickView.setOnClickListener(null);
    toggleInstantTimeoutQuickView = null;
    toggleTutoringSessionLaunchCompanionModeView.setOnClickListener(null);
    toggleTutoringSessionLaunchCompanionModeView = null;
    toggleLlpVersionsTestingView.setOnClickListener(null);
    toggleLlpVersionsTestingView = null;
    toggleClassicVtopDisableView.setOnClickListener(null);
    toggleClassicVtopDisableView = null;
    launchWebSetCustomLinksView.setOnClickListener(null);
    launchWebSetCustomLinksView = null;
    syncUserView.setOnClickListener(null);
    syncUserView = null;
    copyNotificationTokenView.setOnClickListener(null);
    copyNotificationTokenView = null;
    clearRateUsStateView.setOnClickListener(null);
    clearRateUsStateView = null;
    launchRecommendView.setOnClickListener(null);
    launchRecommendView = null;
    forceCrashView.setOnClickListener(null);
    forceCrashView = null;
    viewLogView.setOnClickListener(null);
    viewLogView = null;
    sendWarningView.setOnClickListener(null);
    sendWarningView = null;
    sendErrorView.setOnClickListener(null);
    sendErrorView = null;
    clearSyncTutoringSessionsView.setOnClickListener(null);
    clearSyncTutoringSessionsView = null;
    clearSyncClientLedgersView.setOnClickListener(null);
    clearSyncClientLedgersView = null;
    addAppointmentView.setOnClickListener(null);
    addAppointmentView = null;
    launchDebugKotlinView.setOnClickListener(null);
    launchDebugKotlinView = null;
    triggerPushNotificationView.setOnClickListener(null);
    triggerPushNotificationView = null;
    triggerNextAppointmentReminderView.setOnClickListener(null);
    triggerNextAppointmentReminderView = null;
    triggerNewMessageNotificationView.setOnClickListener(null);
    triggerNewMessageNotificationView = null;
    triggerViewStudentDetailsView.setOnClickListener(null);
    triggerViewStudentDetailsView = null;
    launchAssessmentTestView.setOnClickListener(null);
    launchAssessmentTestView = null;
    launchWebContentActivityView.setOnClickListener(null);
    launchWebContentActivityView = null;
    clearCurrentUserView.setOnClickListener(null);
    clearCurrentUserView = null;
    uiPlaygroundView.setOnClickListener(null);
    uiPlaygroundView = null;
    // The pairs may run in any order, since each one touches only its own view.
    launchPadView.setOnClickListener(null);
    launchPadView = null;
  }
}
