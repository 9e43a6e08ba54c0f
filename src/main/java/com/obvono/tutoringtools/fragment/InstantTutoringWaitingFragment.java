/*
 * Drives the waiting screen while an instant tutoring session is being matched. onStart starts the
 * injected tutoringSession. Status events arriving on the event bus then move a step indicator
 * through the requesting, matching and waiting rows, remember an assigned tutor's bio, or switch
 * to an error panel on timeout or failure. When a SessionRequestEvent passes the matchChecker, a
 * timed dialog runs (a tutor bio dialog if a bio is known, otherwise a plain progress dialog) and
 * then launches the online session activity. Cancel, retry and view destruction release the
 * session, and the bus registration, timer and dialog are tied to the view's lifetime.
 */
package com.obvono.tutoringtools.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.control.SvgImageView;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.MainActivity;
import com.obvono.tutoringtools.activity.OnlineSessionLaunchActivity;
import com.obvono.tutoringtools.dialog.InstantHookupDialog;
import com.obvono.tutoringtools.dialog.InstantWaitingTutorBioDialog;
import com.obvono.tutoringtools.dialog.TwoOptionDialog;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.AppComponent;
import unnamed.AppEventBus;
import unnamed.AppointmentController;
import unnamed.AppointmentStatusUtils;
import unnamed.BaseEvent;
import unnamed.BaseFragment;
import unnamed.CallRequester;
import unnamed.ChildFinishListener;
import unnamed.DialogUtils;
import unnamed.FeedbackEvents;
import unnamed.LoadingAnimator;
import unnamed.Logger;
import unnamed.QuestionSession;
import unnamed.TutorBio;
import unnamed.TutorInfo;
import unnamed.TutoringSession;

/**
 * Fragment showing the UI for waiting for an instant tutoring match,
 * with the request, error and connecting states.
 */

public class InstantTutoringWaitingFragment extends BaseFragment implements CallRequester {

    @Inject
    public TutoringSession tutoringSession;
    @Inject
    public AppEventBus eventBus;
    @Inject
    public FeedbackEvents userSettings;
    @Inject
    public AppointmentController requestService;
    @Inject
    public AppComponent matchChecker;

    @BindView
    LinearLayout mainWrapper;

    @BindView
    LinearLayout requestingWrapper;
    @BindView
    LinearLayout matchingWrapper;
    @BindView
    LinearLayout waitingWrapper;

    /**
     * resetViews hides the first SvgImageView child of each of these wrappers and strips the
     * ellipsis from each of these text views.
     */
    @BindViews
    List<LinearLayout> wrappers;
    @BindViews
    List<TextView> textViews;
    @BindViews
    List<SvgImageView> loadingCircles;

    @BindView
    TextView requestingText;
    @BindView
    TextView matchingText;
    @BindView
    TextView waitingText;
    @BindView
    TextView waitingMessageTextView;

    @BindView
    LinearLayout errorWrapper;
    @BindView
    TextView errorMessage;

    @BindView
    Button notifyHookupButton;
    @BindView
    Button retryButton;

    @BindView
    LinearLayout contentWrapper;
    @BindView
    LinearLayout loadingCircleWrappers;

    /**
     * Suffix appended to the current step's text. It is set in setStaticTexts, which runs before
     * any status event, so the contains and replace checks always have a value to test.
     */
    private String ellipsis;

    private Unbinder unbinder;
    private String subjectName;
    private long appointmentId;
    private String sessionKey;
    /**
     * Set when an ASSIGNED event carries tutor info and cleared by requestSession; startProgress
     * uses it to choose between the two progress dialogs.
     */
    private TutorBio tutorBio;

    /**
     * Read once in onCreateView; when non-null it is formatted into the toast message passed to
     * the session activity.
     */
    private Integer tutorCount = null;

    /**
     * The running countdown and the plain progress dialog, kept so onDestroyView can stop them
     * before the timer's onFinish would open the session activity.
     */
    private CountDownTimer progressCountDownTimer;
    private ProgressDialog shownProgressDialog;

    public static InstantTutoringWaitingFragment newInstance(long appointmentId, String subjectName, String sessionKey) {
        InstantTutoringWaitingFragment instantTutoringWaitingFragment = new InstantTutoringWaitingFragment();
        instantTutoringWaitingFragment.setAppointmentId(appointmentId);
        instantTutoringWaitingFragment.setSubjectName(subjectName);
        instantTutoringWaitingFragment.setSessionKey(sessionKey);
        return instantTutoringWaitingFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131558625, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Injection comes before register and the tutor count read because eventBus and
        // userSettings are injected fields.
        TutoringToolsApplication.getComponent().inject(this);
        // Registered for the view's lifetime; onDestroyView unregisters, so events posted after
        // that are not delivered here.
        eventBus.register(this);
        tutorCount = userSettings.getTutorCount();

        setStaticTexts();
        LoadingAnimator.animate(getContext(), loadingCircles);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new session request is made each time the fragment starts, not only when it is
        // created.
        requestSession();
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled first so its pending onFinish cannot dismiss a dialog or launch
        // the session after the views are unbound.
        if (progressCountDownTimer != null) {
            progressCountDownTimer.cancel();
            progressCountDownTimer = null;
        }
        if (shownProgressDialog != null) {
            shownProgressDialog.dismiss();
            shownProgressDialog = null;
        }
        unbinder.unbind();
        eventBus.unregister(this);
        // The session is released on every view teardown. A cancel is tracked in analytics only
        // when a status exists and it is not SESSION_READY.
        releaseSession();
        super.onDestroyView();
    }

    /**
     * True when there is no session or it is no longer active.
     */

    private boolean isSessionOver() {
        return tutoringSession == null || !tutoringSession.isActive();
    }

    public boolean handleBackPressed() {
        if (isSessionOver()) {
            showCancelConfirmation();
            return true;
        }
        return false;
    }

    // region Initialization

    private void requestSession() {
        // Clearing the bio means a later progress step shows the plain dialog unless a new
        // ASSIGNED event supplies one.
        tutorBio = null;

        tutoringSession.start(appointmentId, sessionKey);
    }

    private void setStaticTexts() {
        ellipsis = getString(2131886594);
        // The error text is formatted with subjectName once, here, so a later change to
        // subjectName does not reach it.
        errorMessage.setText(getString(2131886654, subjectName));
        waitingMessageTextView.setText(getString(2131887227));
        requestingText.setText(getString(2131887442));
        matchingText.setText(getString(2131887439));
        waitingText.setText(getString(2131887440));
    }

    // endregion

    // region User actions

    @OnClick
    void onCancelInstantTutoringClicked() {
        if (isSessionOver()) {
            showCancelConfirmation();
        } else {
            cancelAndExit();
        }
    }

    @OnClick
    void onNotifyHookupClicked() {
        // The key comes from the live session, not from the sessionKey field passed to
        // newInstance; the local variable shadows that field.
        String sessionKey = tutoringSession.getSessionKey();
        InstantHookupDialog dialog = new InstantHookupDialog();
        dialog.setSessionKey(sessionKey);
        dialog.show(getFragmentManager(), "hookup");
    }

    @OnClick
    void onRetryClicked() {
        retryRequest();
    }

    private void showCancelConfirmation() {
        // The four strings are passed to newInstance in this order. Positive cancels and exits,
        // and negative only closes the dialog.
        TwoOptionDialog dialog = TwoOptionDialog.newInstance(new TwoOptionDialog.Listener() {
            @Override
            public void onPositiveClicked(TwoOptionDialog dialog) {
                dialog.dismiss();
                cancelAndExit();
            }

            @Override
            public void onNegativeClicked(TwoOptionDialog dialog) {
                dialog.dismiss();
            }
        }, getString(2131886110), getString(2131886108),
                getString(2131886107), getString(2131886109));
        dialog.setDismissible(true);
        // Shown through the child fragment manager, while the hookup and bio dialogs use
        // getFragmentManager.
        dialog.show(getChildFragmentManager(), "areYouSure");
    }

    private void cancelAndExit() {
        // Order: release the session, reset the step indicator, then tell a ChildFinishListener
        // host that this fragment is done; other hosts get no notice.
        releaseSession();
        resetViews();

        if (getActivity() instanceof ChildFinishListener) {
            ((ChildFinishListener) getActivity()).onChildFinished(InstantTutoringWaitingFragment.class);
        }
    }

    private void retryRequest() {
        // Retry releases the old session and clears the indicator and error panel, then starts a
        // new request with the same appointment id and key.
        releaseSession();
        resetViews();
        requestSession();
    }

    // endregion

    // region UI State

    private TutoringSession.Status getCurrentStatus() {
        // Null when there is no session; callers check for null before comparing it or reading its
        // analytics label.
        return tutoringSession != null ? tutoringSession.getStatus() : null;
    }

    private void releaseSession() {
        if (tutoringSession != null) {
            // unregister, disconnect and cancelRequest are called in this order on the same
            // session object.
            tutoringSession.unregister();
            tutoringSession.disconnect();
            tutoringSession.cancelRequest();
        }

        // The status is read after cancelRequest, so the tracked outcome depends on what the
        // session reports after cancelling. A release at SESSION_READY records no cancel.
        if (getCurrentStatus() != null && getCurrentStatus() != TutoringSession.Status.SESSION_READY) {
            analyticsTracker.track(new AnalyticsEvent.Builder()
                    .with(AnalyticsEvent.Screen.InstantTutoringWaitRoom)
                    .with(AnalyticsEvent.Action.MatchTutors)
                    .with(AnalyticsEvent.EventStatus.Cancelled)
                    .with(AnalyticsEvent.AnalyticsParam.Value, subjectName)
                    .build());
        }
    }

    private void showError() {
        // Hides the step indicator and shows the error panel with its notify and retry buttons;
        // resetViews reverses each of these steps.
        mainWrapper.setVisibility(View.GONE);
        errorWrapper.setVisibility(View.VISIBLE);

        notifyHookupButton.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);

        // Posts an ErrorMessageEvent to the bus; resetViews posts another one built from a
        // different string.
        eventBus.post(new ErrorMessageEvent(getString(2131887724)));

        // Analytics is skipped when there is no session, since no status label would be available.
        if (getCurrentStatus() != null) {
            analyticsTracker.track(new AnalyticsEvent.Builder()
                    .with(AnalyticsEvent.Screen.InstantTutoringWaitRoom)
                    .with(AnalyticsEvent.Action.MatchTutors)
                    .withMessage("Error requesting instant tutoring.")
                    .with(getCurrentStatus().analyticsLabel)
                    .with(AnalyticsEvent.EventStatus.Error)
                    .with(AnalyticsEvent.AnalyticsParam.Value, subjectName)
                    .build());
        }
    }

    private void resetViews() {
        // Every spinner is hidden and every ellipsis removed, whatever step was current.
        for (LinearLayout wrapper : wrappers) {
            SvgImageView spinner = findSpinner(wrapper);
            if (spinner != null) {
                spinner.setVisibility(View.INVISIBLE);
            }
        }

        for (TextView textView : textViews) {
            setEllipsisVisible(textView, false);
        }

        errorWrapper.setVisibility(View.GONE);

        notifyHookupButton.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);

        mainWrapper.setVisibility(View.VISIBLE);

        eventBus.post(new ErrorMessageEvent(getString(2131887737)));
    }

    /**
     * Maps a status to its row: REQUESTING to requesting, PLACED to matching, and both ASSIGNED
     * and SESSION_READY to waiting. Any other status, such as TIMEOUT or FAILED, gives null, so
     * callers leave the rows unchanged.
     */
    private LinearLayout getWrapperForStatus(TutoringSession.Status status) {
        LinearLayout statusWrapper = null;

        switch (status) {
            case REQUESTING:
                statusWrapper = requestingWrapper;
                break;

            case PLACED:
                statusWrapper = matchingWrapper;
                break;

            case ASSIGNED:
                statusWrapper = waitingWrapper;
                break;

            case SESSION_READY:
                statusWrapper = waitingWrapper;
                break;
        }

        return statusWrapper;
    }

    /**
     * Returns the first direct child that is an SvgImageView. Nested children are not searched,
     * and a null wrapper or no match gives null.
     */
    private SvgImageView findSpinner(LinearLayout wrapper) {
        if (wrapper == null) {
            return null;
        }

        for (int child = 0; child < wrapper.getChildCount(); child++) {
            View current = wrapper.getChildAt(child);
            if (current != null && current instanceof SvgImageView) {
                return (SvgImageView) current;
            }
        }

        return null;
    }

    /**
     * Same search as findSpinner, but for the first direct TextView child.
     */
    private TextView findTextChild(LinearLayout wrapper) {
        if (wrapper == null) {
            return null;
        }

        for (int child = 0; child < wrapper.getChildCount(); child++) {
            View current = wrapper.getChildAt(child);
            if (current != null && current instanceof TextView) {
                return (TextView) current;
            }
        }

        return null;
    }

    private void setEllipsisVisible(TextView textChild, boolean visible) {
        if (textChild == null) {
            return;
        }

        // Example: for text T, showing appends the ellipsis once to give T plus the ellipsis, and
        // a second call finds it already there and does nothing. Hiding removes every occurrence,
        // giving T again.
        String currentText = textChild.getText().toString();

        if (visible) {
            if (!currentText.contains(ellipsis)) {
                textChild.append(ellipsis);
            }
        } else {
            if (currentText.contains(ellipsis)) {
                textChild.setText(currentText.replace(ellipsis, ""));
            }
        }
    }

    private void showStatusChange(TutoringSession.StatusEvent statusEvent) {
        // The row being left gets its spinner shown and its ellipsis removed. The row being
        // entered gets the ellipsis and full opacity.
        LinearLayout oldWrapper = getWrapperForStatus(statusEvent.oldStatus);
        if (oldWrapper != null) {
            SvgImageView oldSpinner = findSpinner(oldWrapper);
            oldSpinner.setVisibility(View.VISIBLE);

            TextView oldText = findTextChild(oldWrapper);
            setEllipsisVisible(oldText, false);
        }

        // Example: REQUESTING to PLACED updates the requesting row, then marks the matching row.
        // ASSIGNED to SESSION_READY maps both to the waiting row, so its ellipsis is removed and
        // then added back.
        LinearLayout newWrapper = getWrapperForStatus(statusEvent.newStatus);
        if (newWrapper != null) {
            TextView newText = findTextChild(newWrapper);
            if (newText != null) {
                setEllipsisVisible(newText, true);
                newText.setAlpha(1f);
            }
        }
    }

    // endregion

    // region Event handlers

    private void handleStatusEvent(TutoringSession.StatusEvent statusEvent) {
        // Each event updates the rows and is logged to analytics before the per-status work below.
        Logger.debug("IT - old event %s, new event %s, ", statusEvent.oldStatus, statusEvent.newStatus);
        showStatusChange(statusEvent);
        logStatus(statusEvent.newStatus);

        switch (statusEvent.newStatus) {
            case REQUESTING:
                break;

            case PLACED:
                break;

            case ASSIGNED:
                TutorInfo assignedTutor = statusEvent.tutorInfo;

                // A missing tutorInfo clears tutorBio, so the plain progress dialog will be used.
                tutorBio = assignedTutor == null ? null : assignedTutor.getTutorBio();
                break;

            case SESSION_READY:
                // A pending event is handled as well
                if (statusEvent.pendingEvent != TutoringSession.StatusEvent.NONE) {
                    // The nested event goes through this same method, so it updates the rows and
                    // is logged like a direct event; the check compares by reference with the NONE
                    // constant.
                    handleStatusEvent(statusEvent.pendingEvent);
                }
                break;

            case TIMEOUT:
            case FAILED:
                // Both TIMEOUT and FAILED lead to the same error panel.
                showError();
                break;
        }
    }

    private void logStatus(TutoringSession.Status newStatus) {
        // Every status event is tracked with its status label and subjectName. Cancel and error
        // outcomes are tracked separately in releaseSession and showError.
        analyticsTracker.track(new AnalyticsEvent.Builder()
                .with(AnalyticsEvent.Screen.InstantTutoringWaitRoom)
                .with(AnalyticsEvent.Action.MatchTutors)
                .with(newStatus.analyticsLabel)
                .with(AnalyticsEvent.AnalyticsParam.Value, subjectName)
                .build());
    }

    private void reportAppointment(long appointmentId) {
        requestService.reportAppointment(appointmentId);
    }

    /**
     * Delivered on the main thread, so the view changes in handleStatusEvent run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutoringSession.StatusEvent statusEvent) {
        handleStatusEvent(statusEvent);
    }

    private static ProgressDialog createProgressDialog(Context context) {

        // Devices before Lollipop get the Holo light dialog theme, and later ones the Material
        // light alert theme.
        Context dialogContext = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                ? new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog)
                : new ContextThemeWrapper(context, android.R.style.Theme_Material_Light_Dialog_Alert);

        ProgressDialog progressDialog = new ProgressDialog(dialogContext);

        // A determinate horizontal bar from 0 to 100. The empty number format leaves the count
        // label blank. Back and outside touches cannot cancel it, so it stays up until the timer
        // dismisses it.
        progressDialog.setIndeterminate(false);
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressNumberFormat("");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    private void openSessionActivity(long customAppointmentId) {
        Intent intent = new Intent(getContext(), OnlineSessionLaunchActivity.class);
        Bundle bundle = new Bundle();
        // The appointment id is passed as a String extra; the toast message extra is added only
        // when a tutor count was read.
        bundle.putString("tutoringAppointmentId", Long.toString(customAppointmentId));
        if (tutorCount != null) {
            bundle.putString("startOfSessionToastMessage", getString(2131886707, tutorCount));
        }

        intent.putExtras(bundle);
        startActivity(intent);

        // After launching, a ChildFinishListener host is told this fragment is done.
        if (getActivity() instanceof ChildFinishListener) {
            ((ChildFinishListener) getActivity()).onChildFinished(InstantTutoringWaitingFragment.class);
        }
    }

    private void showTutorBioProgress(final long customAppointmentId) {
        final InstantWaitingTutorBioDialog tutorBioDialog = new InstantWaitingTutorBioDialog();
        tutorBioDialog.setTutorBio(tutorBio);
        // The dialog starts at the full 4000 ms and is updated on each tick of the 4000 ms timer,
        // which ticks about every 400 ms.
        tutorBioDialog.setRemainingMillis(4000L);
        CountDownTimer tutorBioCountDownTimer = new CountDownTimer(4000L, 400L) {
            @Override
            public void onTick(final long millisUntilFinished) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tutorBioDialog != null) {
                            // Example: with 3000 ms left, progress is (4000 - 3000) / 4000 * 100 =
                            // 25. The value is only logged, while the dialog receives the
                            // remaining millis.
                            double progress = ((4000L - millisUntilFinished) / 4000.0) * 100.0;
                            Logger.verbose("current progress: %d", (int) progress);
                            tutorBioDialog.setRemainingMillis(millisUntilFinished);
                            tutorBioDialog.refreshProgress();
                        }
                    }
                });
            }

            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the countdown ends, the bio dialog is closed and the session
                        // activity is opened for the appointment.
                        if (tutorBioDialog != null) {
                            tutorBioDialog.dismiss();
                            openSessionActivity(customAppointmentId);
                        }
                    }
                });
            }
        };
        tutorBioDialog.show(getFragmentManager(), "progressWithTutorBio");

        tutorBioCountDownTimer.start();
        // Only the timer is stored; shownProgressDialog is left as it was, since this path shows a
        // dialog fragment rather than a ProgressDialog.
        progressCountDownTimer = tutorBioCountDownTimer;
    }

    private void showProgressDialog(final long customAppointmentId) {
        final ProgressDialog progressDialog = createProgressDialog(getContext());
        progressDialog.setMessage(getString(2131887433));
        CountDownTimer countDownTimer = new CountDownTimer(3000L, 300L) {

            @Override
            public void onTick(final long millisUntilFinished) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            // Example: with 1500 ms left, progress is (3000 - 1500) / 3000 * 100 =
                            // 50, which is set on the 0 to 100 bar.
                            double progress = ((3000L - millisUntilFinished) / 3000.0) * 100.0;
                            Logger.verbose("current progress: %d", (int) progress);
                            progressDialog.setProgress((int) progress);
                        }
                    }
                });
            }

            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            openSessionActivity(customAppointmentId);
                        }
                    }
                });
            }
        };
        progressDialog.show();

        countDownTimer.start();
        // Both are stored so onDestroyView can cancel the timer and dismiss the dialog.
        progressCountDownTimer = countDownTimer;
        shownProgressDialog = progressDialog;
    }

    private void startProgress(final long customAppointmentId) {
        // A bio remembered from an ASSIGNED event selects the 4 second bio dialog; otherwise the 3
        // second plain progress dialog is shown.
        if (tutorBio != null) {
            showTutorBioProgress(customAppointmentId);
        } else {
            showProgressDialog(customAppointmentId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentController.SessionRequestEvent event) {
        QuestionSession questionSession = new QuestionSession(event.response);
        // The check result decides between starting the countdown for the response's appointment
        // id and showing the dialog it names.
        AppointmentStatusUtils.DialogType dialogType = matchChecker.check(questionSession);
        if (dialogType.isOk()) {
            startProgress(questionSession.getAppointment().getId());
        } else {
            AppointmentStatusUtils.showDialog(dialogType, this.getActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentController.AppointmentsErrorEvent event) {
        // Skipped when the fragment has no activity. An error that requires a relaunch restarts
        // through MainActivity, and any other error shows a message dialog with the event's
        // message.
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            if (event.requiresRelaunch()) {
                MainActivity.finishSyncAndRelaunch(eventBus, activity, event.message);
            } else {
                DialogUtils.showMessageDialog(activity, getString(2131887675), event.message, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InstantHookupDialog.CloseEvent event) {
        // Closing the hookup dialog takes the same branch as the cancel button.
        if (isSessionOver()) {
            showCancelConfirmation();
        } else {
            cancelAndExit();
        }
    }

    // endregion

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setAppointmentId(long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * A non-static inner class, so each instance holds a reference to this fragment; message is
     * its only payload.
     */
    public class ErrorMessageEvent extends BaseEvent {

        public String message;

        public ErrorMessageEvent(String message) {
            this.message = message;
        }
    }
}
