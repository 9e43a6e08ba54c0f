/*
 * Shows one tutoring session, looked up by the ledger id in the launch intent, and lets the user
 * change its rating and feedback. onCreate loads the session model, fills the views and records
 * the original rating and trimmed feedback. Meanwhile a request for fuller details runs, and its
 * bus events later enable or disable the snapshot and playback buttons. Leaving by the back key,
 * back press or the home button compares the current input with those originals and, if anything
 * changed, asks whether to save or discard. Saving submits through ClientEvents and finishes on
 * SessionSaved or reports through ClientServiceErrorEvent.
 */
package com.obvono.tutoringtools.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.common.control.RatingView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.BusRegistrar;
import unnamed.CallRequester;
import unnamed.ClientEvents;
import unnamed.ContextColors;
import unnamed.DateFormats;
import unnamed.DialogUtils;
import unnamed.FeedbackEvents;
import unnamed.RequestResult;
import unnamed.SessionModel;
import unnamed.SessionRepository;
import unnamed.SessionSource;
import unnamed.StringUtils;

public class SessionDetailsActivity extends VTActivity implements RatingView.OnRatingChangedListener, CallRequester {

    /**
     * A single formatter shared by all instances, used for the session start time.
     */
    public static final SimpleDateFormat dateFormat = DateFormats.sessionDateFormat();

    /**
     * Filled by the inject call in onCreate; none of them can be used before it.
     */
    @Inject public SessionRepository sessionRepository;
    @Inject public BusRegistrar busRegistrar;
    @Inject public ClientEvents sessionSubmitter;
    @Inject public FeedbackEvents currentUser;

    @BindView TextView sessionDate;
    @BindView TextView sessionType;
    @BindView TextView duration;
    @BindView TextView subject;
    @BindView TextView student;
    @BindView TextView tutor;
    @BindView Button sessionSnapshotButton;
    @BindView Button sessionPlaybackButton;
    @BindView EditText feedback;
    @BindView TextView comments;
    @BindView RatingView ratingView;
    @BindView Button clearButton;
    @BindView TextView ratingText;

    /**
     * Indexed directly by rating value in updateRatingText.
     */
    private String[] ratingLabels;
    private SessionModel sessionModel;
    /**
     * The intent's clientLedgerId, or 0 when that extra is absent.
     */
    private long ledgerId;
    /**
     * Set by populateViews: sessionId identifies the session when saving, and the two originals
     * are the baseline that confirmDiscardChanges compares against.
     */
    private long sessionId;
    private String originalFeedback;
    private int originalRating;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        trackScreen(AnalyticsEvent.Screen.ActivityLogDetails);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session);
        ButterKnife.bind(this);
        TutoringToolsApplication.getComponent().inject(this);

        // The up arrow sends android.R.id.home, which onOptionsItemSelected intercepts.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ledgerId = getIntent().getLongExtra("clientLedgerId", 0);

        ratingView.setChangedListener(this);
        // The labels must be loaded before populateViews, which calls updateRatingText.
        ratingLabels = getResources().getStringArray(R.array.rating_descriptions);

        setupToolbar();
        setToolbarIcon("activity_log.svg");
        setToolbarTitle(R.string.activity_log_details);
        // Both buttons stay disabled with a loading label until a load event arrives.
        updateSnapshotButton(ActionState.Loading);
        updatePlaybackButton(ActionState.Loading);

        // Registered before the request in loadSession so its reply events can reach this
        // activity; loadSession must also run before populateViews, which reads the model it sets.
        registerBus();
        loadSession();
        populateViews();
        DialogUtils.dismissAll(this);
    }

    @Override
    protected void addAnalyticsParams(AnalyticsEvent.Builder builder) {
        super.addAnalyticsParams(builder);
        builder.param(AnalyticsEvent.AnalyticsParam.Value, "Tutoring Session");
    }

    @Override
    public void onDestroy() {
        unregisterBus();
        super.onDestroy();
    }

    enum ActionState {
        Loading, Active, Inactive;
    }

    /**
     * Loading and Inactive both disable the button in grey and differ only in label; Active
     * enables it in blue with the action text.
     */
    private void setActionButtonState(Button button, ActionState state, String actionText, String inactiveText) {
        if (state == ActionState.Loading) {
            button.setEnabled(false);
            // The loading label shared by both buttons.
            button.setText(R.string.button_session_loading);
            button.setTextColor(ContextColors.getColor(this, R.color.grey_4));
        } else if (state == ActionState.Active) {
            button.setEnabled(true);
            button.setText(actionText);
            button.setTextColor(ContextColors.getColor(this, R.color.blue));
        } else if (state == ActionState.Inactive) {
            button.setEnabled(false);
            button.setText(inactiveText);
            button.setTextColor(ContextColors.getColor(this, R.color.grey_4));
        }
    }

    private void updatePlaybackButton(ActionState state) {
        setActionButtonState(sessionPlaybackButton, state, getString(R.string.session_playback_description), getString(R.string.session_playback_unavailable));
    }

    private void updateSnapshotButton(ActionState state) {
        setActionButtonState(sessionSnapshotButton, state, getString(R.string.session_snapshot_description), getString(R.string.session_snapshot_unavailable));
    }

    private void populateViews() {
        SessionSource source = sessionModel.getSource();
        sessionDate.setText(dateFormat.format(source.getStartTime().getTime()));
        sessionType.setText(sessionModel.getSessionType());
        // Uses the absolute duration in milliseconds, so -5400 seconds and 5400 seconds both
        // become 5,400,000.
        duration.setText(DateFormats.formatDuration(Math.abs(source.getDurationSeconds()) * 1000));
        // A blank subject shows the no_subject string instead.
        subject.setText(StringUtils.isBlank(source.getSubject()) ? getString(R.string.no_subject) : source.getSubject());
        student.setText(sessionModel.getStudentName(currentUser.getUserId()));
        tutor.setText(sessionModel.getTutorName(currentUser.getUserId()));
        feedback.setText(source.getFeedback());
        comments.setText(source.getComments());
        ratingView.setCurrentRating(source.getRating());
        updateRatingText(source.getRating());
        sessionId = source.getId();
        // Trimmed, with null stored as empty, matching how confirmDiscardChanges trims the field
        // text, so untouched feedback compares equal.
        originalFeedback = source.getFeedback() == null ? "" : source.getFeedback().trim();
        originalRating = source.getRating();
    }

    @Override
    public void onRatingChanged(RatingView view, int rating) {
        updateRatingText(rating);
    }

    /**
     * Ratings at or beyond the label count fall back to the first label; with five labels, rating
     * 5 shows label 0.
     */
    private void updateRatingText(int rating) {
        if (rating < ratingLabels.length) {
            ratingText.setText(ratingLabels[rating]);
        } else {
            ratingText.setText(ratingLabels[0]);
        }
    }

    private void registerBus() {
        busRegistrar.register(this);
    }

    private void unregisterBus() {
        busRegistrar.unregister(this);
    }

    private void loadSession() {
        sessionModel = sessionRepository.getSession(ledgerId);
        // The detail request is sent only when the model has a source; otherwise the buttons keep
        // their loading state.
        if (sessionModel.getSource() != null) {
            sessionRepository.requestSession(this, sessionModel.getSource().getId());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true when the dialog is shown stops any further handling of the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (confirmDiscardChanges()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (!confirmDiscardChanges()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            // Home is consumed when the dialog is shown; otherwise the base class handles it.
            return confirmDiscardChanges() || super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns false when the trimmed feedback and the rating equal the originals, letting the
     * caller leave. Otherwise it shows a non-cancelable dialog and returns true, so the caller
     * stays.
     */
    private boolean confirmDiscardChanges() {
        final String feedbackText = feedback.getText().toString().trim();
        if (feedbackText.equals(originalFeedback) && ratingView.getCurrentRating() == originalRating) {
            return false;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.activity_log_details));
        alertDialogBuilder
            .setCancelable(false)
            .setPositiveButton(getString(R.string.save),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            SessionDetailsActivity.this.showProgress(R.string.activity_log_details_dialog_saving_message);
                            // Sends the feedback text captured when the dialog was built; the
                            // activity stays open until a SessionSaved or ClientServiceErrorEvent
                            // arrives.
                            sessionSubmitter.submit(SessionDetailsActivity.this, sessionId, ratingView.getCurrentRating(), feedbackText);
                        }
                    })
            .setNegativeButton(getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            analytics.track(new AnalyticsEvent.Builder()
                                    .screen(AnalyticsEvent.Screen.ActivityLogDetails)
                                    .action(AnalyticsEvent.Action.Save)
                                    .status(AnalyticsEvent.EventStatus.Cancelled)
                                    .build());
                            // Discarding finishes the activity without saving.
                            SessionDetailsActivity.this.finish();
                        }
                    });

        // dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // The inflated layout becomes the dialog's view and carries the discard prompt text.
        View titleView = alertDialog.getLayoutInflater().inflate(R.layout.dialog_title_single_line, null);
        TextView messageTextView = (TextView)titleView.findViewById(R.id.messageTextView);
        messageTextView.setText(R.string.activity_log_details_discard_changes_dialog_title);
        alertDialog.setView(titleView);
        alertDialog.show();
        return true;
    }

    @OnClick void onClearClicked() {
        analytics.track(new AnalyticsEvent.Builder()
            .screen(AnalyticsEvent.Screen.ActivityLogDetails)
            .action(AnalyticsEvent.Action.Submit)
            .activate(AnalyticsEvent.Activate.Clear)
            .build());
        // A rating of 0 differs from any nonzero original, so clearing counts as a change when
        // leaving.
        ratingView.setCurrentRating(0);
        updateRatingText(0);
    }

    @OnClick void onSessionSnapshotButtonClicked() {
        // Does nothing without a snapshot URL; the button becomes Active only after a load reports
        // a non-blank one.
        if (StringUtils.isNotBlank(sessionModel.getSnapshotUrl())) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(sessionModel.getSnapshotUrl()));

            analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.ActivityLogDetails)
                .action(AnalyticsEvent.Action.Selected)
                .activate(AnalyticsEvent.Activate.SessionSnapshot)
                .build());

            final Intent chooser = Intent.createChooser(intent, getString(R.string.open_app));
            // The chooser is started as a new task.
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(chooser);
        }
    }

    @OnClick void onSessionPlaybackButtonClicked() {
        // Same flow as the snapshot button, using the playback URL.
        if (StringUtils.isNotBlank(sessionModel.getPlaybackUrl())) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(sessionModel.getPlaybackUrl()));

            analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.ActivityLogDetails)
                .action(AnalyticsEvent.Action.Selected)
                .activate(AnalyticsEvent.Activate.SessionPlayback)
                .build());

            final Intent chooser = Intent.createChooser(intent, getString(R.string.open_app));
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(chooser);
        }
    }

    /**
     * Receives a ClientServiceErrorEvent: on success it relaunches through MainActivity with the
     * result message, and on failure it shows that message in a dialog.
     */
    private void handleSaveResponse(RequestResult result) {
        hideProgress();
        if (result.isSuccess()) {
            MainActivity.finishSyncAndRelaunch(busRegistrar, this, result.message);
        } else {
            DialogUtils.showDialog(this, getString(R.string.activity_log_details), result.message, true);
        }
    }

    /**
     * Event Bus subscriptions
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionRepository.SessionLoaded arg) {
        // A null result clears both URLs, so both buttons end up Inactive.
        if (arg.result != null) {
            sessionModel.setSnapshotUrl(arg.result.getSnapshotUrl());
            sessionModel.setPlaybackUrls(arg.result.getPlaybackUrls());
        } else {
            sessionModel.setSnapshotUrl((String) null);
            sessionModel.setPlaybackUrls((List) null);
        }
        updateSnapshotButton(StringUtils.isBlank(sessionModel.getSnapshotUrl()) ? ActionState.Inactive : ActionState.Active);
        // The playback state comes from the single playback URL read back from the model after the
        // list is set.
        updatePlaybackButton(StringUtils.isBlank(sessionModel.getPlaybackUrl()) ? ActionState.Inactive : ActionState.Active);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionRepository.SessionLoadError error) {
        // Buttons move to Inactive only when handle returns true; otherwise they keep their
        // loading state.
        if (error.handle(this)) {
            updateSnapshotButton(ActionState.Inactive);
            updatePlaybackButton(ActionState.Inactive);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientEvents.SessionSaved event) {
        analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.ActivityLogDetails)
                .action(AnalyticsEvent.Action.Save)
                .status(AnalyticsEvent.EventStatus.Success)
                .build());
        hideProgress();
        // Closes the screen once the save has succeeded.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientEvents.ClientServiceErrorEvent results) {
        // Handled results go through handleSaveResponse, which hides the saving progress.
        if (results.handle(this)) {
            handleSaveResponse(results);
        }
    }
}
