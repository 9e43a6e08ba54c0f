/*
 * Connects a SessionTutorFeedbackActivity to its layout. The constructor finds six required views
 * by id and assigns them to the activity's fields. It also gives the clear button a click listener
 * that calls onClearClicked. unbind() may run only once: it nulls those fields and removes the
 * listener, so the layout stops referring to the activity.
 */
package com.obvono.tutoringtools.ui.activity.client;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvono.common.ui.view.RatingView;
import com.obvono.tutoringtools.R;

public class SessionTutorFeedbackActivity_ViewBinding implements Unbinder {
	/**
	 * Nulled by unbind(), so a second unbind() sees null and throws.
	 */
	private SessionTutorFeedbackActivity target;

	private View clearButtonView;

	public SessionTutorFeedbackActivity_ViewBinding(final SessionTutorFeedbackActivity target,
			View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.clearButton, "field 'clearButton' and method 'onClearClicked'");
		target.clearButton = Utils.castView(view, R.id.clearButton, "field 'clearButton'", Button.class);
		clearButtonView = view;
		// The debouncing listener drops a click that arrives before an earlier one is handled, so
		// a double tap clears the rating once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClearClicked();
			}
		});
		target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", EditText.class);
		// The type is checked at lookup, so the view at this id must be the RatingView class
		// imported here.
		target.ratingView = Utils.findRequiredViewAsType(source, R.id.ratingView, "field 'ratingView'", RatingView.class);
		target.ratingMessage = Utils.findRequiredViewAsType(source, R.id.ratingMessage, "field 'ratingMessage'", TextView.class);
		target.shareWithTutorCheckbox = Utils.findRequiredViewAsType(source, R.id.shareWithTutor, "field 'shareWithTutorCheckbox'", CheckBox.class);
		target.textCallBlurb = Utils.findRequiredViewAsType(source, R.id.text_call_blurb, "field 'textCallBlurb'", TextView.class);
	}

	@Override
	public void unbind() {
		SessionTutorFeedbackActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.clearButton = null;
		target.feedback = null;
		target.ratingView = null;
		target.ratingMessage = null;
		target.shareWithTutorCheckbox = null;
		target.textCallBlurb = null;
		clearButtonView.setOnClickListener(null);
		clearButtonView = null;
	}
}
