/*
 * Connects the session details layout to SessionDetailsActivity. The constructor looks up each
 * required view in the source by id and assigns it to the matching field. For the snapshot,
 * playback and clear buttons it also installs click listeners that forward to the activity's click
 * methods, and it keeps those views so the listeners can be removed later. unbind nulls every
 * field and listener, and it can succeed only once.
 */
package com.obvono.tutoringtools.ui.activity.client;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.ui.view.RatingView;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SessionDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private SessionDetailsActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View snapshotButtonView;

    private View playbackButtonView;

    private View clearButtonView;

    public SessionDetailsActivity_ViewBinding(SessionDetailsActivity target, View source) {
        this.target = target;

        // Each lookup fails with a message naming the field when the view is missing or has the
        // wrong type.
        target.sessionDate = Utils.findRequiredViewAsType(source, R.id.activity_date, "field 'sessionDate'", TextView.class);
        target.sessionType = Utils.findRequiredViewAsType(source, R.id.activity_type, "field 'sessionType'", TextView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.activity_duration, "field 'duration'", TextView.class);
        target.subject = Utils.findRequiredViewAsType(source, R.id.activity_subject, "field 'subject'", TextView.class);
        target.student = Utils.findRequiredViewAsType(source, R.id.activity_student, "field 'student'", TextView.class);
        target.tutor = Utils.findRequiredViewAsType(source, R.id.activity_tutor, "field 'tutor'", TextView.class);
        View view;
        // Looked up once and then cast, because the same view backs both the field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.button_session_snapshot, "field 'sessionSnapshotButton' and method 'onSessionSnapshotButtonClicked'");
        target.sessionSnapshotButton = Utils.castView(view, R.id.button_session_snapshot, "field 'sessionSnapshotButton'", Button.class);
        snapshotButtonView = view;
        // DebouncingOnClickListener drops a click that follows another click too closely, so a
        // double tap opens one chooser.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSessionSnapshotButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_session_playback, "field 'sessionPlaybackButton' and method 'onSessionPlaybackButtonClicked'");
        target.sessionPlaybackButton = Utils.castView(view, R.id.button_session_playback, "field 'sessionPlaybackButton'", Button.class);
        playbackButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSessionPlaybackButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_button, "field 'clearButton' and method 'onClearClicked'");
        target.clearButton = Utils.castView(view, R.id.clear_button, "field 'clearButton'", Button.class);
        clearButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClearClicked();
            }
        });
        target.feedback = Utils.findRequiredViewAsType(source, R.id.user_feedback, "field 'feedback'", EditText.class);
        target.comments = Utils.findRequiredViewAsType(source, R.id.tutor_comment, "field 'comments'", TextView.class);
        target.ratingView = Utils.findRequiredViewAsType(source, R.id.rating_view, "field 'ratingView'", RatingView.class);
        target.ratingText = Utils.findRequiredViewAsType(source, R.id.rating_text, "field 'ratingText'", TextView.class);
    }

    @Override
    public void unbind() {
        SessionDetailsActivity target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sessionDate = null;
        target.sessionType = null;
        target.duration = null;
        target.subject = null;
        target.student = null;
        target.tutor = null;
        target.sessionSnapshotButton = null;
        target.sessionPlaybackButton = null;
        target.clearButton = null;
        target.feedback = null;
        target.comments = null;
        target.ratingView = null;
        target.ratingText = null;

        // Listeners are removed from the kept views so they no longer forward clicks to the
        // activity.
        snapshotButtonView.setOnClickListener(null);
        snapshotButtonView = null;
        playbackButtonView.setOnClickListener(null);
        playbackButtonView = null;
        clearButtonView.setOnClickListener(null);
        clearButtonView = null;
    }
}
