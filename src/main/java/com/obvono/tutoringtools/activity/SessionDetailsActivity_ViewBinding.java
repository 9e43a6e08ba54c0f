/*
 * Wires a SessionDetailsActivity to its layout. The constructor looks up thirteen required views
 * by id and stores them in the activity's fields. It also attaches click handlers to the snapshot,
 * playback and clear buttons, and these call back into the activity. unbind() reverses this once:
 * it nulls the same fields and detaches the three listeners, so the views stop reaching the
 * activity.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvono.common.control.RatingView;
import com.obvono.tutoringtools.R;

public class SessionDetailsActivity_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and nulled by unbind(); a null value marks the bindings as already
	 * released.
	 */
	private SessionDetailsActivity target;

	/**
	 * The three button views are kept separately so unbind() can remove their click listeners
	 * after the activity's own fields have been nulled.
	 */
	private View sessionSnapshotButtonView;

	private View sessionPlaybackButtonView;

	private View clearButtonView;

	public SessionDetailsActivity_ViewBinding(final SessionDetailsActivity target,
			View source) {
		this.target = target;

		View view;
		// Each required lookup throws an exception naming the field when the id is absent from
		// source or the view has another type. A layout missing any of these ids therefore cannot
		// be bound.
		target.sessionDate = Utils.findRequiredViewAsType(source, R.id.sessionDate, "field 'sessionDate'", TextView.class);
		target.sessionType = Utils.findRequiredViewAsType(source, R.id.sessionType, "field 'sessionType'", TextView.class);
		target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
		target.subject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subject'", TextView.class);
		target.student = Utils.findRequiredViewAsType(source, R.id.student, "field 'student'", TextView.class);
		target.tutor = Utils.findRequiredViewAsType(source, R.id.tutor, "field 'tutor'", TextView.class);
		// The button is first fetched as a plain View because the same view both fills the field
		// and receives the click listener. The description names both uses so a failure message
		// points at either.
		view = Utils.findRequiredView(source, R.id.sessionSnapshotButton, "field 'sessionSnapshotButton' and method 'onSessionSnapshotButtonClicked'");
		target.sessionSnapshotButton = Utils.castView(view, R.id.sessionSnapshotButton, "field 'sessionSnapshotButton'", Button.class);
		sessionSnapshotButtonView = view;
		// ButterKnife's debouncing listener drops a click that arrives while an earlier one is
		// still pending, so a quick double tap runs the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onSessionSnapshotButtonClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.sessionPlaybackButton, "field 'sessionPlaybackButton' and method 'onSessionPlaybackButtonClicked'");
		target.sessionPlaybackButton = Utils.castView(view, R.id.sessionPlaybackButton, "field 'sessionPlaybackButton'", Button.class);
		sessionPlaybackButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onSessionPlaybackButtonClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.clearButton, "field 'clearButton' and method 'onClearClicked'");
		target.clearButton = Utils.castView(view, R.id.clearButton, "field 'clearButton'", Button.class);
		clearButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClearClicked();
			}
		});
		target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", EditText.class);
		target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
		target.ratingView = Utils.findRequiredViewAsType(source, R.id.ratingView, "field 'ratingView'", RatingView.class);
		target.ratingText = Utils.findRequiredViewAsType(source, R.id.ratingText, "field 'ratingText'", TextView.class);
	}

	@Override
	public void unbind() {
		SessionDetailsActivity target = this.target;
		// A second call is rejected instead of ignored. The guard also keeps the listener removal
		// below from running on button view fields that the first call already set to null.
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
		// Removing each listener drops the anonymous class that holds the activity, so the view
		// tree no longer references it after unbinding.
		sessionSnapshotButtonView.setOnClickListener(null);
		sessionSnapshotButtonView = null;
		sessionPlaybackButtonView.setOnClickListener(null);
		sessionPlaybackButtonView = null;
		clearButtonView.setOnClickListener(null);
		clearButtonView = null;
	}
}
