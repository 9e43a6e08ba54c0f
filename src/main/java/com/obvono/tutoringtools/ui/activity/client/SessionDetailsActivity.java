/*
 * Shows one past tutoring session and lets the client change its rating and feedback notes.
 * onCreate binds the views, injects services, loads the rating labels and puts both media buttons
 * into Loading. It then registers on the event bus and builds the ActivityLog from the intent's
 * ledger and session, which requests the session URLs. Finally it fills the views and records the
 * original comment and rating. Results arrive as bus events: URL and ledger error events set the
 * snapshot and playback buttons, and the save events finish the save started from the dialog. Back
 * press, the back key and home all pass through askToSaveChanges, which compares the current
 * values with the originals before letting the screen close.
 */
package com.obvono.tutoringtools.ui.activity.client;

import static com.obvono.common.analytics.AnalyticsEvent.Action.Save;
import static com.obvono.common.analytics.AnalyticsEvent.Action.Selected;
import static com.obvono.common.analytics.AnalyticsEvent.Action.Submit;
import static com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory.ActivityLogDetails;
import static com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow.Clear;
import static com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow.SessionPlayback;
import static com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow.SessionSnapshot;
import static com.obvono.common.analytics.AnalyticsEvent.AnalyticsOutcome.Cancelled;
import static com.obvono.common.analytics.AnalyticsEvent.AnalyticsOutcome.Success;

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

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.ClientLedger;
import com.obvono.common.data.TutoringSession;
import com.obvono.common.ui.view.RatingView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.activity.VTActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityLog;
import unnamed.ClientService;
import androidx.core.content.ContextCompat;
import unnamed.DateFormatter2;
import unnamed.DialogUtils;
import unnamed.LedgerService;
import unnamed.PrincipalService;
import unnamed.ServiceError;
import unnamed.StringUtils;
import javax.inject.Inject;
import org.greenrobot.eventbus.EventBus;

public class SessionDetailsActivity extends VTActivity implements RatingView.OnRatingChangedListener {
    //region Constants

    public static final String PARAM_CLIENT_LEDGER = "clientLedger";
    /**
     * Both extras are read with getSerializableExtra and cast to ClientLedger and TutoringSession
     * in onCreate.
     */
    public static final String PARAM_TUTORING_SESSION = "tutoringSession";

    //endregion

    //region Injected Dependencies

    @Inject
    public ClientService clientService;

    @Inject
    public EventBus eventBus;

    @Inject
    public LedgerService activityLogService;

    @Inject
    public PrincipalService principalService;

    //endregion

    //region Views

    @BindView(R.id.activity_date)
    public TextView sessionDate;

    @BindView(R.id.activity_type)
    public TextView sessionType;

    @BindView(R.id.activity_duration)
    public TextView duration;

    @BindView(R.id.activity_subject)
    public TextView subject;

    @BindView(R.id.activity_student)
    public TextView student;

    @BindView(R.id.activity_tutor)
    public TextView tutor;

    @BindView(R.id.button_session_snapshot)
    public Button sessionSnapshotButton;

    @BindView(R.id.button_session_playback)
    public Button sessionPlaybackButton;

    @BindView(R.id.clear_button)
    public Button clearButton;

    @BindView(R.id.user_feedback)
    public EditText feedback;

    @BindView(R.id.tutor_comment)
    public TextView comments;

    @BindView(R.id.rating_view)
    public RatingView ratingView;

    @BindView(R.id.rating_text)
    public TextView ratingText;

    //endregion

    //region Instance Variables

    private ActivityLog activityLogInfo;

    /**
     * Copied from the session in populateViews. The dialog's save listener reads it through
     * getTutoringSessionId.
     */
    private long tutoringSessionId;

    /**
     * Rating labels indexed by rating value, loaded in onCreate before any rating text is set.
     */
    private String[] ratings;

    /**
     * Baseline for change detection: the trimmed client notes, or "" when the notes are null, so
     * they compare directly with the trimmed edit text.
     */
    private String origComments;

    private int origRating;

    /**
     * Loading until the URL result arrives; Active when the relevant URL is non-empty; Inactive
     * when it is empty or a ledger error arrives.
     */
    public enum ButtonState {
        Loading,
        Active,
        Inactive
    }

    //endregion

    //region Dialog Methods

    private void onExitDialogCancelled(DialogInterface dialog, int id) {
        // Exit path: the edits are dropped, a cancelled save is tracked and the screen finishes
        // without saving.
        dialog.cancel();

        analyticsService.trackEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(ActivityLogDetails)
                .setAction(Save)
                .setResult(Cancelled)
                .build());

        finish();
    }

    //endregion

    //region Private Methods

    public static long getTutoringSessionId(SessionDetailsActivity sessionDetailsActivity) {
        // Lets the anonymous save listener in askToSaveChanges read the private field.
        return sessionDetailsActivity.tutoringSessionId;
    }

    /**
     * Hides the progress dialog shown by the save click. An unauthorized error goes to
     * MainActivity's handler; any other error is shown with the server message.
     */
    public final void handleSaveFailure(ServiceError error) {
        hideProgressDialog();
        if (error.isUnauthorized()) {
            MainActivity.showUnauthorizedError(this);
        } else {
            DialogUtils.showAlertDialogWithOption(this, getString(R.string.title_activity_details), error.message, true);
        }
    }

    public final void initActivityLogInfo(ClientLedger ledger, TutoringSession session) {

        ActivityLog activityLog = new ActivityLog();
        activityLog.setClientLedger(ledger);
        activityLog.setTutoringSession(session);
        // Stored before the URL request, because the SessionUrlsEvent handler writes into this
        // object.
        activityLogInfo = activityLog;

        // The result comes back as a SessionUrlsEvent, or as a LedgerErrorEvent filtered by isFor.
        activityLogService.loadSessionUrls(this, session.getTutoringSessionId());

    }

    /**
     * Shows the save/exit dialog when there are unsaved changes. A true result
     * means the caller must not go on leaving the screen.
     */
    public final boolean askToSaveChanges() {
        final String newComment = feedback.getText().toString().trim();
        // Trimming means whitespace-only edits are not changes. For example, with notes "Good "
        // (baseline "Good"), text "Good  " and the same rating, this returns false and the screen
        // closes without a dialog.
        if (newComment.equals(origComments) && ratingView.getCurrentRating() == origRating) {
            return false;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_activity_details));
        // Not cancelable, so the user must choose save or exit.
        builder.setCancelable(false)
               .setPositiveButton(getString(R.string.activity_button_save), new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int id) {
                       dialog.cancel();
                       // The dialog already made this method return true, so the screen stays open
                       // until ClientSavedEvent finishes it or ClientError reports the failure.
                       showProgressDialog(R.string.progress_saving);

                       // Sends the current rating and the trimmed comment captured when the dialog
                       // was built.
                       clientService.saveSessionFeedback(SessionDetailsActivity.this,
                               getTutoringSessionId(SessionDetailsActivity.this),
                               ratingView.getCurrentRating(),
                               newComment
                       );
                   }
               })
               .setNegativeButton(getString(R.string.activity_button_exit), (dialog, id) -> onExitDialogCancelled(
                         dialog,
                         id
                 )
               );

        AlertDialog alert = builder.create();
        // The message is set through a custom wrapping text view rather than setMessage.
        View v = alert.getLayoutInflater().inflate(R.layout.dialog_wrap_text, null);
        TextView vtv = (TextView) v.findViewById(R.id.wrap_text);
        vtv.setText(R.string.message_activity_changed);
        alert.setView(v);
        alert.show();
        return true;
    }

    public final void registerEventBus() {
        eventBus.register(this);
    }

    public final void unregisterEventBus() {
        eventBus.unregister(this);
    }

    /**
     * Loading and Inactive disable the button and grey its text; Active enables it with white
     * text. Loading ignores both text arguments and shows the loading string.
     */
    public final void updateButton(Button button, ButtonState state, String activeText, String inactiveText) {
        if (state == ButtonState.Loading) {
            button.setEnabled(false);
            button.setText(R.string.button_session_loading);
            button.setTextColor(ContextCompat.getColor(this, R.color.VtLightGrey));
        } else if (state == ButtonState.Active) {
            button.setEnabled(true);
            button.setText(activeText);
            button.setTextColor(ContextCompat.getColor(this, R.color.VtWhite));
        } else if (state == ButtonState.Inactive) {
            button.setEnabled(false);
            button.setText(inactiveText);
            button.setTextColor(ContextCompat.getColor(this, R.color.VtLightGrey));
        }
    }

    public final void updatePlaybackButton(ButtonState state) {
        updateButton(sessionPlaybackButton, state, getString(R.string.button_session_playback), getString(R.string.button_session_playback_no_playback));
    }

    public final void updateRatingText(int rating) {
        // Out-of-range ratings fall back to the first label. For example, with 5 labels a rating
        // of 7 shows ratings[0].
        if (rating < ratings.length) {
            ratingText.setText(ratings[rating]);
        } else {
            ratingText.setText(ratings[0]);
        }
    }

    public final void updateSnapshotButton(ButtonState state) {
        updateButton(sessionSnapshotButton, state, getString(R.string.button_session_snapshot), getString(R.string.button_session_snapshot_no_snapsnot));
    }

    public final void populateViews() {

        TutoringSession tutoringSession = activityLogInfo.getTutoringSession();
        sessionDate.setText(DateFormatter2.getDateTimeFormat(getApplicationContext()).format(tutoringSession.getOccurredAt().getTime()));

        sessionType.setText(activityLogInfo.getSessionType());

        // Math.abs drops a negative sign, then the product by 1000 is passed to formatDuration;
        // for example, -90 becomes 90000.
        duration.setText(DateFormatter2.formatDuration(getApplicationContext(), Math.abs(tutoringSession.getDuration()) * 1000));

        // An empty subject name is shown as the empty-subject placeholder string.
        subject.setText((StringUtils.isEmpty(tutoringSession.getSubjectName()) ? getString(R.string.empty_subject) : tutoringSession.getSubjectName()));

        student.setText(activityLogInfo.getStudentName(principalService.getMainPrincipal()));

        tutor.setText(activityLogInfo.getTutorName(principalService.getMainPrincipal()));

        feedback.setText(tutoringSession.getClientNotes());
        comments.setText(tutoringSession.getInfoForClient());
        ratingView.setCurrentRating(tutoringSession.getClientRating());
        updateRatingText(tutoringSession.getClientRating());

        tutoringSessionId = tutoringSession.getTutoringSessionId();

        // Baselines are taken from the session itself, not from the views, so askToSaveChanges
        // compares against the stored values.
        origComments = (tutoringSession.getClientNotes() == null ? "" : tutoringSession.getClientNotes().trim());
        origRating = tutoringSession.getClientRating();
    }

    //endregion

    //region VTActivity Methods

    @Override
    public void onTrackEvent(AnalyticsEvent.AnalyticsEventBuilder builder) {
        super.onTrackEvent(builder);
        // Adds a Value label after the base class has handled the builder.
        builder.addLabel(AnalyticsEvent.AnalyticsLabel.Value, "Tutoring Session");
    }

    //endregion

    //region Callbacks

    @Override
    public void onBackPressed() {
        // A shown dialog keeps the screen open; the dialog's buttons decide what happens next.
        if (askToSaveChanges()) {
            return;
        }
        super.onBackPressed();
    }

    @OnClick(R.id.clear_button)
    public void onClearClicked() {
        analyticsService.trackEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(ActivityLogDetails)
                .setAction(Submit)
                .setElement(Clear)
                .build());

        // Resets only the rating; the feedback text is left untouched. This counts as a change
        // whenever the original rating was non-zero.
        ratingView.setCurrentRating(0);
        updateRatingText(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setAnalyticsScreen(ActivityLogDetails);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_session_details);

        // Views are bound and dependencies injected before anything below touches the views or
        // services.
        ButterKnife.bind(this);
        TutoringToolsApplication.getAppComponent().inject(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ratingView.setChangedListener(this);
        ratings = getResources().getStringArray(R.array.ratings);
        setupCustomActionBar();
        setLastTitleIcon("activity_log.svg");
        setTitleFromResource(R.string.title_activity_details);

        updateSnapshotButton(ButtonState.Loading);
        updatePlaybackButton(ButtonState.Loading);
        // Registration comes before the URL request, so the activity is already subscribed when a
        // result is posted.
        registerEventBus();

        initActivityLogInfo(
                (ClientLedger) getIntent().getSerializableExtra(PARAM_CLIENT_LEDGER),
                (TutoringSession) getIntent().getSerializableExtra(PARAM_TUTORING_SESSION)
        );

        // Requires the session extra, since populateViews dereferences it directly.
        populateViews();

        DialogUtils.hideKeyboard(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterEventBus();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LedgerService.SessionUrlsEvent event) {
        // A null URL set clears both URLs, so both buttons become Inactive.
        if (event.sessionUrls != null) {
            activityLogInfo.setSnapshotUrl(event.sessionUrls.getSnapshotUrl());
            activityLogInfo.setSessionRecordUrls(event.sessionUrls.getSessionRecordUrls());
        } else {
            activityLogInfo.setSnapshotUrl(null);
            activityLogInfo.setSessionRecordUrls(null);
        }
        updateSnapshotButton(StringUtils.isEmpty(activityLogInfo.getSnapshotUrl()) ? ButtonState.Inactive : ButtonState.Active);
        updatePlaybackButton(StringUtils.isEmpty(activityLogInfo.getSessionRecordUrl()) ? ButtonState.Inactive : ButtonState.Active);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when the save dialog was shown.
        if (keyCode == KeyEvent.KEYCODE_BACK && askToSaveChanges()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home is consumed when the dialog appears; otherwise the base class handles it.
            return (askToSaveChanges() || super.onOptionsItemSelected(item));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRatingChanged(RatingView ratingView, int rating) {
        updateRatingText(rating);
    }

    @OnClick(R.id.button_session_playback)
    public void onSessionPlaybackButtonClicked() {
        // Opens the recording URL through a chooser started in a new task; empty URLs do nothing.
        if (StringUtils.isNotEmpty(activityLogInfo.getSessionRecordUrl())) {

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse(activityLogInfo.getSessionRecordUrl()));

            analyticsService.trackEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                    .setCategory(ActivityLogDetails)
                    .setAction(Selected)
                    .setElement(SessionPlayback)
                    .build());

            Intent chooser = Intent.createChooser(intent, getString(R.string.choose_viewer));
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(chooser);
        }
    }

    @OnClick(R.id.button_session_snapshot)
    public void onSessionSnapshotButtonClicked() {
        // Same flow as playback, but for the snapshot URL.
        if (StringUtils.isNotEmpty(activityLogInfo.getSnapshotUrl())) {

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse(activityLogInfo.getSnapshotUrl()));

            analyticsService.trackEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                    .setCategory(ActivityLogDetails)
                    .setAction(Selected)
                    .setElement(SessionSnapshot)
                    .build());

            Intent chooser = Intent.createChooser(intent, getString(R.string.choose_viewer));
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(chooser);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LedgerService.LedgerErrorEvent event) {

        // Ignores ledger errors raised for other requesters.
        if (event.isFor(this)) {
            updateSnapshotButton(ButtonState.Inactive);
            updatePlaybackButton(ButtonState.Inactive);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientService.ClientSavedEvent event) {
        // Save succeeded: a success is tracked, the progress dialog from the save click is hidden
        // and the screen closes.
        analyticsService.trackEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(ActivityLogDetails)
                .setAction(Save)
                .setResult(Success)
                .build());

        hideProgressDialog();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientService.ClientError error) {
        // Only errors raised for this activity are handled.
        if (error.isFor(this)) {
            handleSaveFailure(error);
        }
    }

    //endregion
}
