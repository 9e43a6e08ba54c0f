/*
 * Runs the wait screen while an instant tutoring request is in progress. onStart asks
 * InstantTutoringService to request a tutor for the stored subject and goal. The fragment then
 * follows the service's state-change events from the EventBus, moving the ellipsis and icon
 * between the requesting, matching and waiting rows and logging each state to analytics. An
 * ASSIGNED event keeps the tutor bio, and a SESSION_READY event with an appointment id calls the
 * schedule service. A later AppointmentEvent then runs a short countdown dialog, either a bio
 * dialog or a plain progress dialog, before launching the online session activity. TIMEOUT or
 * FAILED switches to an error panel with retry and hookup buttons. Cancel, back and hookup
 * completion ask for confirmation while the request is unfinished, and onDestroyView unbinds,
 * unregisters and cancels the request.
 */
package com.obvono.tutoringtools.ui.fragment.client;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsOutcome;
import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.activity.OnlineSessionLaunchActivity;
import com.obvono.tutoringtools.ui.dialog.InstantHookupDialog;
import com.obvono.tutoringtools.ui.dialog.InstantWaitingTutorBioDialog;
import com.obvono.tutoringtools.ui.dialog.TwoOptionDialog;
import com.obvono.tutoringtools.util.TutoringAppointmentHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEvent;
import unnamed.BaseFragment;
import unnamed.AppointmentService2;
import unnamed.ConferenceService;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.BusSubscriber;
import javax.inject.Inject;
import unnamed.InstantTutoringService;
import unnamed.LoadingCircleAnimator;
import unnamed.Logger2;
import unnamed.PrincipalService;
import unnamed.SessionAppointmentInfo;
import unnamed.TutorBioEventData;
import unnamed.FragmentCloseListener;

/**
 * Fragment for sending instant tutoring requests
 *
 */

public class InstantTutoringWaitingFragment extends BaseFragment implements BusSubscriber {
  /**
   * Fragment-manager tags for the three dialogs this fragment shows: the bio countdown, the abort
   * confirmation and the hookup dialog.
   */
  private static final String DLG_PROGRESS_WITH_TUTOR_BIO = "progressWithTutorBio";
  private static final String DLG_ARE_YOU_SURE = "areYouSure";
  private static final String DLG_HOOKUP = "hookup";

  /**
   * The five circles are handed to LoadingCircleAnimator in onCreateView.
   */
  @BindViews({R.id.circle_1, R.id.circle_2, R.id.circle_3, R.id.circle_4, R.id.circle_5})
  public List<SvgImageView> loadingCircles;
  @BindView(R.id.progress_wrapper) public LinearLayout loadingCircleWrappers;
  @BindView(R.id.message_instant_waiting) public TextView waitingMessageTextView;
  /**
   * These text rows and the wrappers below are also bound one by one; the lists let resetViews
   * clear every row in a single loop.
   */
  @BindViews({R.id.requesting_text, R.id.matching_text, R.id.waiting_text})
  public List<TextView> textViews;
  @BindViews({R.id.requesting_wrapper, R.id.matching_wrapper, R.id.waiting_wrapper})
  public List<LinearLayout> wrappers;
  @BindView(R.id.requesting_wrapper) public LinearLayout requestingWrapper;
  @BindView(R.id.matching_wrapper) public LinearLayout matchingWrapper;
  @BindView(R.id.waiting_wrapper) public LinearLayout waitingWrapper;
  @BindView(R.id.content_wrapper) public LinearLayout contentWrapper;
  @BindView(R.id.requesting_text) public TextView requestingText;
  @BindView(R.id.matching_text) public TextView matchingText;
  @BindView(R.id.waiting_text) public TextView waitingText;
  @BindView(R.id.notify_hookup_button) public Button notifyHookupButton;
  @BindView(R.id.retry_button) public Button retryButton;
  @BindView(R.id.error_wrapper) public LinearLayout errorWrapper;
  @BindView(R.id.main_wrapper) public LinearLayout mainWrapper;
  @BindView(R.id.error_message) public TextView errorMessage;

  private long instantTutoringSubjectId;

  private String instantTutoringSubjectName;
  private String instantTutoringGoalText;
  /**
   * Loaded in setStaticTexts. setEllipsisVisible looks for this text, so setStaticTexts must run
   * before any state transition or reset.
   */
  private String ellipsis;

  /**
   * Filled from principalService in onCreateView; when it stays null, launchOnlineSession adds no
   * promo toast extra.
   */
  private Integer freeInstantMinutes = null;

  /**
   * Set on ASSIGNED and cleared before every new request; whether it is non-null decides between
   * the bio countdown and the plain progress countdown.
   */
  private TutorBioEventData tutorBioEventData; // From instant tutoring match
  private Unbinder unbinder;

  @Inject public EventBus eventBus;
  @Inject public PrincipalService principalService;
  @Inject public AppointmentService2 scheduleService;
  @Inject public ConferenceService tutoringSessionService;
  @Inject public InstantTutoringService instantTutoringService;

  /**
   * The subject id, subject name and goal are kept in plain fields through the setters rather than
   * in an arguments bundle.
   */
  public static InstantTutoringWaitingFragment newInstance(long instantTutoringSubjectId, String instantTutoringSubjectName, String goalText) {
    InstantTutoringWaitingFragment instantTutoringWaitingFragment = new InstantTutoringWaitingFragment();
    instantTutoringWaitingFragment.setInstantTutoringSubjectId(instantTutoringSubjectId);
    instantTutoringWaitingFragment.setInstantTutoringSubjectName(instantTutoringSubjectName);
    instantTutoringWaitingFragment.setInstantTutoringGoalText(goalText);
    return instantTutoringWaitingFragment;
  }

  public void setInstantTutoringSubjectId(long instantTutoringSubjectId) {
    this.instantTutoringSubjectId = instantTutoringSubjectId;
  }

  public void setInstantTutoringSubjectName(String instantTutoringSubjectName) {
    this.instantTutoringSubjectName = instantTutoringSubjectName;
  }

  public void setInstantTutoringGoalText(String instantTutoringGoalText) {
    this.instantTutoringGoalText = instantTutoringGoalText;
  }


  /**
   * Scans only direct children and returns the first SvgImageView; it returns null for a null
   * wrapper or when no such child exists.
   */
  public final SvgImageView findSvgChild(LinearLayout wrapper) {
    if (wrapper == null) {
      return null;
    }
    for (int i = 0; i < wrapper.getChildCount(); i++) {
      View v = wrapper.getChildAt(i);
      if (v != null && v instanceof SvgImageView) {
        return (SvgImageView) v;
      }
    }
    return null;
  }

  /**
   * Same scan as findSvgChild, returning the first direct TextView child, or null.
   */
  public final TextView findTextChild(LinearLayout wrapper) {
    if (wrapper == null) {
      return null;
    }
    for (int i = 0; i < wrapper.getChildCount(); i++) {
      View v = wrapper.getChildAt(i);
      if (v != null && v instanceof TextView) {
        return (TextView) v;
      }
    }
    return null;
  }

  /**
   * Null until injection in onCreateView has filled instantTutoringService.
   */
  public final InstantTutoringService.RequestState getCurrentRequestState() {
    if (instantTutoringService != null) {
      return instantTutoringService.getRequestState();
    }
    return null;
  }

  /**
   * requestState must not be null, because a switch on null throws NullPointerException. ASSIGNED
   * and SESSION_READY share the waiting row, and every other state (for example TIMEOUT or FAILED)
   * yields null, so transitionWrappers skips that side.
   */
  public final LinearLayout getWrapperForState(InstantTutoringService.RequestState requestState) {
    switch (requestState) {
      case REQUESTING:
        return requestingWrapper;
      case PLACED:
        return matchingWrapper;
      case ASSIGNED:
        return waitingWrapper;
      case SESSION_READY:
        return waitingWrapper;
      default:
        break;
    }
    return null;
  }

  /**
   * Marks the previous row done by showing its icon and dropping its ellipsis, then marks the new
   * row active by adding an ellipsis and full alpha. For example, PLACED to ASSIGNED finishes the
   * matching row and activates the waiting row. ASSIGNED to SESSION_READY hits the waiting row
   * twice: its ellipsis is removed and then appended again.
   */
  public final void transitionWrappers(InstantTutoringService.StateChangeEvent event) {
    LinearLayout previousWrapper = getWrapperForState(event.previousState);
    if (previousWrapper != null) {
      findSvgChild(previousWrapper).setVisibility(View.VISIBLE);
      setEllipsisVisible(findTextChild(previousWrapper), false);
    }

    LinearLayout newWrapper = getWrapperForState(event.newState);
    if (newWrapper != null) {
      TextView newTextView = findTextChild(newWrapper);
      if (newTextView != null) {
        setEllipsisVisible(newTextView, true);
        newTextView.setAlpha(1f);
      }
    }
  }

  /**
   * The label comes from the state's analyticsAction, and the subject name goes in as the Value
   * property.
   */
  public final void trackState(InstantTutoringService.RequestState requestState) {
    analyticsService.track(new AnalyticsEventBuilder()
        .setCategory(AnalyticsCategory.InstantTutoringWaitRoom)
        .setAction(Action.MatchTutors)
        .setLabel(requestState.analyticsAction)
        .putProperty(AnalyticsLabel.Value, instantTutoringSubjectName)
        .build());
  }

  /**
   * Row texts start without an ellipsis, which state transitions then add and remove.
   */
  public final void setStaticTexts() {
    ellipsis = getString(R.string.ellipsis);

    errorMessage.setText(getString(R.string.error_unable_to_match, instantTutoringSubjectName));
    waitingMessageTextView.setText(getString(R.string.message_waiting));

    requestingText.setText(getString(R.string.progress_requesting));
    matchingText.setText(getString(R.string.progress_request_state_placed));
    waitingText.setText(getString(R.string.progress_request_state_waiting));
  }

  /**
   * Turn on or off ellipsis treatment
   */
  public final void setEllipsisVisible(TextView textView, boolean visible) {
    // With ellipsis E, text T becomes T+E once; a second visible call sees E and leaves T+E alone.
    // Hiding replaces every occurrence of E, so T+E goes back to T.
    if (textView == null) {
      return;
    }
    String currentText = textView.getText().toString();
    if (visible) {
      if (!currentText.contains(ellipsis)) {
        textView.append(ellipsis);
      }
    } else {
      if (currentText.contains(ellipsis)) {
        textView.setText(currentText.replace(ellipsis, ""));
      }
    }
  }

  /**
   * INVISIBLE keeps the icons' space in the layout, so rows do not shift when icons appear later.
   * The method also returns from the error panel to the main panel and reposts the matching title.
   */
  public final void resetViews() {
    for (LinearLayout wrapper : wrappers) {
      ImageView svg = findSvgChild(wrapper);
      if (svg != null) {
        svg.setVisibility(View.INVISIBLE);
      }
    }

    for (TextView textView : textViews) {
      setEllipsisVisible(textView, false);
    }

    errorWrapper.setVisibility(View.GONE);
    notifyHookupButton.setVisibility(View.GONE);
    retryButton.setVisibility(View.GONE);
    mainWrapper.setVisibility(View.VISIBLE);

    // Posted on the bus so that a subscriber can change the screen title.
    eventBus.post(new TitleEvent(getString(R.string.title_matching_tutors)));
  }

  /**
   * Cancels, stops listening and resets the service in that order. The Cancelled outcome is then
   * logged unless the state is null or SESSION_READY.
   */
  public final void cleanupService() {
    if (instantTutoringService != null) {
      instantTutoringService.cancelRequest();
      instantTutoringService.stopListening();
      instantTutoringService.resetState();
    }
    if (getCurrentRequestState() != null && getCurrentRequestState() != InstantTutoringService.RequestState.SESSION_READY) {
      analyticsService.track(new AnalyticsEventBuilder()
          .setCategory(AnalyticsCategory.InstantTutoringWaitRoom)
          .setAction(Action.MatchTutors)
          .setOutcome(AnalyticsOutcome.Cancelled)
          .putProperty(AnalyticsLabel.Value, instantTutoringSubjectName)
          .build());
    }
  }

  /**
   * Clearing the old bio first keeps a bio from an earlier match from choosing the bio countdown
   * for this request.
   */
  public final void requestInstantTutoring() {
    tutorBioEventData = null;
    instantTutoringService.requestInstantTutoring(instantTutoringSubjectId, instantTutoringGoalText);
  }

  /**
   * Used by the retry button: tears down the running request, restores the rows and panels, then
   * sends a fresh request.
   */
  public final void restartRequest() {
    cleanupService();
    resetViews();
    requestInstantTutoring();
  }

  /**
   * MAIN delivery runs the handler on the UI thread, where the view changes in handleStateEvent
   * are allowed.
   */
  @Subscribe (threadMode = ThreadMode.MAIN)
  public void onEvent(InstantTutoringService.StateChangeEvent requestEvent) {
    handleStateEvent(requestEvent);
  }

  /**
   * Hides the progress rows and shows the error panel with hookup and retry. Analytics records the
   * state in which the error arrived, if the service still reports one.
   */
  public final void showErrorState() {
    mainWrapper.setVisibility(View.GONE);
    errorWrapper.setVisibility(View.VISIBLE);
    notifyHookupButton.setVisibility(View.VISIBLE);
    retryButton.setVisibility(View.VISIBLE);
    eventBus.post(new TitleEvent(getString(R.string.title_error)));

    if (getCurrentRequestState() != null) {
      analyticsService.track(new AnalyticsEventBuilder()
          .setCategory(AnalyticsCategory.InstantTutoringWaitRoom)
          .setAction(Action.MatchTutors)
          .setDescription("Error requesting instant tutoring.")
          .setLabel(getCurrentRequestState().analyticsAction)
          .setOutcome(AnalyticsOutcome.Error)
          .putProperty(AnalyticsLabel.Value, instantTutoringSubjectName)
          .build()
      );
    }
  }

  /**
   * Every event updates the rows and analytics first. Only ASSIGNED, SESSION_READY, TIMEOUT and
   * FAILED trigger further work; other states only move the progress display.
   */
  public final void handleStateEvent(InstantTutoringService.StateChangeEvent event) {
    Logger2.info("IT - old event %s, new event %s, ", event.previousState, event.newState);

    transitionWrappers(event);
    trackState(event.newState);

    switch (event.newState) {
      case ASSIGNED:
        // A missing placement payload leaves the bio null, which later selects the progress
        // countdown instead of the bio dialog.
        tutorBioEventData = event.peerInstantPlacementEventData == null ? null : event.peerInstantPlacementEventData.getTutorBioEventData();
        break;
      case SESSION_READY:
        // NO_APPOINTMENT_ID marks a ready event without an appointment; such an event changes the
        // display only.
        if (event.appointmentId != InstantTutoringService.StateChangeEvent.NO_APPOINTMENT_ID) {
          notifySessionReady(event.appointmentId);
        }
        break;
      case TIMEOUT:
      case FAILED:
        showErrorState();
        break;
    }
  }

  /**
   * True while a request is still running or the service is missing.
   * That is when leaving needs confirmation.
   */
  public final boolean isRequestUnfinished() {
    return instantTutoringService == null || !instantTutoringService.isRequestFinished();
  }

  /**
   * Returns true when back is consumed by showing the abort dialog; false lets the caller handle
   * back normally.
   */
  public boolean handleBackPressed() {
    if (isRequestUnfinished()) {
      showAbortDialog();
      return true;
    }
    return false;
  }

  /**
   * Yes dismisses the dialog and resets and exits; No only dismisses it, so the request keeps
   * running. The dialog lives in the child fragment manager under the confirmation tag.
   */
  public final void showAbortDialog() {
    final TwoOptionDialog abortDialog = TwoOptionDialog.create(new TwoOptionDialog.ChoiceListener() {
      @Override
      public void onNo(TwoOptionDialog dialog) {
        dialog.dismiss();
      }

      @Override
      public void onYes(TwoOptionDialog dialog) {
        dialog.dismiss();
        cancelFromDialog(InstantTutoringWaitingFragment.this);
      }
    },
        getString(R.string.abort_title),
        getString(R.string.abort_body),
        getString(R.string.abort),
        getString(R.string.abort_continue)
    );
    abortDialog.setDestructiveAction(true);
    abortDialog.show(getChildFragmentManager(), DLG_ARE_YOU_SURE);
  }

  /**
   * The fragment is only closed when the host activity implements FragmentCloseListener; otherwise
   * the request is still torn down but the screen stays.
   */
  public final void resetAndExit() {
    cleanupService();
    resetViews();
    if (getActivity() instanceof FragmentCloseListener) {
      FragmentCloseListener tutoringToolsActivity = (FragmentCloseListener) getActivity();
      tutoringToolsActivity.onFragmentClosed(InstantTutoringWaitingFragment.class);
    }
  }

  public static void cancelFromDialog(InstantTutoringWaitingFragment fragment) {
    fragment.resetAndExit();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Order matters: views are bound first, then injection fills eventBus and principalService,
    // which are null until inject runs, and only then can the bus registration and the
    // trial-minutes lookup use them.
    View v = inflater.inflate(R.layout.fragment_waiting_instant_tutoring, container, false);
    unbinder = ButterKnife.bind(this, v);

    TutoringToolsApplication.getComponent().inject(this);
    eventBus.register(this);

    freeInstantMinutes = principalService.getInstantTrialMinutes();

    setStaticTexts();
    LoadingCircleAnimator.start(getContext(), loadingCircles);

    return v;
  }

  @Override
  public void onStart() {
    super.onStart();

    // onStart runs each time the fragment becomes started, so every such start sends a new
    // request.
    requestInstantTutoring();
  }

  @Override
  public void onDestroyView() {
    // After unbind the view fields are null. Unregistering before cleanupService means any event
    // it causes is not delivered here to views that were just released.
    unbinder.unbind();

    eventBus.unregister(this);

    cleanupService();

    super.onDestroyView();
  }

  /**
   * A finished request exits at once; an unfinished one asks for confirmation first.
   */
  @OnClick(R.id.cancel_instant_tutoring_button) public void onCancelInstantTutoringClicked() {
    if (isRequestUnfinished()) {
      showAbortDialog();
    } else {
      resetAndExit();
    }
  }

  @Subscribe (threadMode = ThreadMode.MAIN)
  public void onEvent(AppointmentService2.AppointmentEvent appointmentEvent) {
    SessionAppointmentInfo sessionAppointmentInfo = new SessionAppointmentInfo(appointmentEvent.tutoringAppointment);
    TutoringAppointmentHelper.SessionJoinStatus status = tutoringSessionService.getSessionType(sessionAppointmentInfo);
    if (status.hasNoMessage()) {
      startSessionCountdown(sessionAppointmentInfo);
    } else {
      TutoringAppointmentHelper.showJoinError(status, getActivity());
    }
  }

  // Display any errors to the user from the appointment service
  @Subscribe (threadMode = ThreadMode.MAIN)
  public void onEvent(AppointmentService2.ErrorEvent errorEvent) {
    // Skipped when the fragment is detached, since both error paths need an activity.
    if (getActivity() != null) {
      FragmentActivity activity = getActivity();
      if (errorEvent.isUnauthorized()) {
        MainActivity.showUnauthorizedError(activity);
      } else {
        DialogUtils.showAlertDialogWithOption(activity, getString(R.string.title_activity_main), errorEvent.message, true);
      }
    }
  }

  public final void notifySessionReady(long appointmentId) {
    scheduleService.declineAppointment(appointmentId);
  }

  /**
   * Inner class, so each title event also holds a reference to this fragment.
   */
  public class TitleEvent extends BaseEvent {
    public String title;

    public TitleEvent(String title) {
      this.title = title;
    }
  }

  /**
   * Passes the session info as a Serializable and the appointment id as a decimal string. The
   * toast extra is added only when trial minutes are known. The fragment is then closed through
   * the host activity when it implements FragmentCloseListener.
   */
  public final void launchOnlineSession(SessionAppointmentInfo sessionAppointmentInfo) {
    Intent intent = new Intent(getContext(), OnlineSessionLaunchActivity.class);

    Bundle extras = new Bundle();
    extras.putSerializable("sessionIDVerified", sessionAppointmentInfo);
    extras.putString("tutoringAppointmentId", Long.toString(sessionAppointmentInfo.getAppointmentId()));
    if (freeInstantMinutes != null) {
      extras.putString("startOfSessionToastMessage", getString(R.string.format_free_instant_promo_session_toast, freeInstantMinutes));
    }
    intent.putExtras(extras);

    startActivity(intent);

    if (getActivity() instanceof FragmentCloseListener) {
      FragmentCloseListener tutoringToolsActivity = (FragmentCloseListener) getActivity();
      tutoringToolsActivity.onFragmentClosed(InstantTutoringWaitingFragment.class);
    }
  }

  /**
   * A bio from the ASSIGNED step gets the four-second bio dialog; without one, the three-second
   * progress dialog is used.
   */
  public final void startSessionCountdown(final SessionAppointmentInfo sessionAppointmentInfo) {
    if (tutorBioEventData != null) {
      startBioCountdown(sessionAppointmentInfo);
    } else {
      startProgressCountdown(sessionAppointmentInfo);
    }
  }

  /**
   * Determinate bar from 0 to 100. The dialog cannot be closed with back or by touching outside,
   * so only the countdown ends it.
   */
  public static ProgressDialog createProgressDialog(Context context) {
    Context dialogContext = new ContextThemeWrapper(context, android.R.style.Theme_Material_Light_Dialog_Alert);
    ProgressDialog progress = new ProgressDialog(dialogContext);
    progress.setIndeterminate(false);
    progress.setProgress(0);
    progress.setMax(100);
    progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    progress.setProgressNumberFormat("");
    progress.setCancelable(false);
    progress.setCanceledOnTouchOutside(false);
    return progress;
  }

  public final void startProgressCountdown(final SessionAppointmentInfo sessionAppointmentInfo) {
    final ProgressDialog progressDialog = createProgressDialog(getContext());
    progressDialog.setMessage(getString(R.string.progress_preparing_session));
    // Runs three seconds with a tick every 300 ms, so the bar moves in roughly 10 percent steps.
    CountDownTimer progress = new CountDownTimer(3_000, 300) {

      private void finishWith(ProgressDialog progressDialog, SessionAppointmentInfo sessionAppointmentInfo) {
        if (progressDialog != null) {
          progressDialog.dismiss();
          launchSessionFrom(InstantTutoringWaitingFragment.this, sessionAppointmentInfo);
        }
      }

      public static void updateProgress(ProgressDialog progressDialog, long millisTillFinished) {
        if (progressDialog != null) {
          // Elapsed fraction as a percent, truncated by the int cast: 1,500 ms left gives 50, and
          // 2,700 ms left gives 10.
          int currentProgress = (int) (((3_000 - millisTillFinished) / 3_000.0) * 100);
          Logger2.debug("current progress: %d", currentProgress);
          progressDialog.setProgress(currentProgress);
        }
      }

      @Override
      public void onFinish() {
        // Work goes through the view's queue. If the view is already gone, nothing is posted, so
        // neither the dismiss nor the launch runs.
        postProgressFinish(InstantTutoringWaitingFragment.this, () -> finishWith(progressDialog, sessionAppointmentInfo));
      }

      @Override
      public void onTick(final long millisTillFinished) {
        postProgressTick(InstantTutoringWaitingFragment.this, () -> updateProgress(progressDialog, millisTillFinished));
      }
    };
    progressDialog.show();
    progress.start();
  }

  /**
   * Each of these four helpers returns false without posting when the fragment has no view;
   * otherwise it returns the result of View.post.
   */
  public static boolean postBioTick(InstantTutoringWaitingFragment fragment, Runnable runnable) {
    return fragment.getView() != null && fragment.getView().post(runnable);
  }

  public static boolean postBioFinish(InstantTutoringWaitingFragment fragment, Runnable runnable) {
    return fragment.getView() != null && fragment.getView().post(runnable);
  }

  public static boolean postProgressTick(InstantTutoringWaitingFragment fragment, Runnable runnable) {
    return fragment.getView() != null && fragment.getView().post(runnable);
  }

  public static boolean postProgressFinish(InstantTutoringWaitingFragment fragment, Runnable runnable) {
    return fragment.getView() != null && fragment.getView().post(runnable);
  }

  public static void launchSessionFrom(InstantTutoringWaitingFragment fragment, SessionAppointmentInfo sessionAppointmentInfo) {
    fragment.launchOnlineSession(sessionAppointmentInfo);
  }

  @OnClick(R.id.notify_hookup_button) public void onNotifyHookupClicked() {
    // The number from the service is offered as the dialog's prefilled phone number.
    String exposedGoalText = instantTutoringService.getHookupPhoneNumber();
    InstantHookupDialog dialog = new InstantHookupDialog();
    dialog.setDefaultPhoneNumber(exposedGoalText);
    dialog.show(getFragmentManager(), DLG_HOOKUP);
  }

  @Subscribe (threadMode = ThreadMode.MAIN)
  public void onEvent(InstantHookupDialog.InstantHookupCompletedEvent hookupCompletedEvent) {
    if (isRequestUnfinished()) {
      showAbortDialog();
    } else {
      resetAndExit();
    }
  }

  @OnClick(R.id.retry_button) public void onRetryClicked() {
    restartRequest();
  }

  public final void startBioCountdown(final SessionAppointmentInfo sessionAppointmentInfo) {
    final InstantWaitingTutorBioDialog dlg = new InstantWaitingTutorBioDialog();
    dlg.setTutorBioEventData(tutorBioEventData);
    // Seeded with the full four seconds so the dialog's countdown is right before the first tick
    // arrives.
    dlg.setMillisTillFinished(4_000);

    // Four seconds with a tick every 400 ms; each tick pushes the remaining time into the bio
    // dialog.
    CountDownTimer progress = new CountDownTimer(4_000, 400) {

      private void finishWith(InstantWaitingTutorBioDialog dlg, SessionAppointmentInfo sessionAppointmentInfo) {
        if (dlg != null) {
          dlg.dismiss();
          launchSessionFrom(InstantTutoringWaitingFragment.this, sessionAppointmentInfo);
        }
      }

      public static void updateProgress(InstantWaitingTutorBioDialog dialog, long millisTillFinished) {
        if (dialog != null) {
          // This percent is only logged: 1,000 ms left gives 75. The dialog itself receives the
          // raw remaining milliseconds.
          int currentProgress = (int) (((4_000 - millisTillFinished) / 4_000.0) * 100);
          Logger2.debug("current progress: %d", currentProgress);
          dialog.setMillisTillFinished(millisTillFinished);
          dialog.updateCountdownMessage();
        }
      }

      @Override
      public void onFinish() {
        postBioFinish(InstantTutoringWaitingFragment.this, () -> finishWith(dlg, sessionAppointmentInfo));
      }

      @Override
      public void onTick(final long millisTillFinished) {
        postBioTick(InstantTutoringWaitingFragment.this, () -> updateProgress(dlg, millisTillFinished));
      }
    };
    // The dialog is shown before the timer starts, so the first tick finds it on screen.
    dlg.show(getFragmentManager(), DLG_PROGRESS_WITH_TUTOR_BIO);
    progress.start();
  }
}
