/*
 * Shows a full-screen card about the tutor the user is waiting for: name, education, session
 * count, rating and photo, with a message counting the seconds waited. Callers set the tutor and
 * elapsed time before the view is built, since onCreateView reads both and dereferences the tutor.
 * updateMessage refreshes only the message text and needs the views to be bound. The instance is
 * retained across configuration changes, so the tutor and elapsed time survive a rebuilt view.
 */
package com.obvono.tutoringtools.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.control.RatingView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;

import unnamed.BaseDialog;
import unnamed.DateFormats;
import unnamed.Education;
import unnamed.ImageLoader;
import unnamed.Tutor;

public class InstantWaitingTutorBioDialog extends BaseDialog {
	public ImageLoader imageLoader;

	@BindView
	TextView messageTextView;
	@BindView
	TextView tutorNameTextView;
	@BindView
	RatingView ratingView;
	@BindView
	TextView sessionCountTextView;
	@BindView
	TextView degreesTextView;
	@BindView
	TextView schoolsTextView;
	@BindView
	ImageView tutorImage;

	private int imageWidth;
	private int imageHeight;
	
	private Unbinder unbinder;
	
	/**
	 * These thresholds decide what is shown. A rating of 3 hides the rating view, while 4 or more
	 * shows it. Nine sessions hide the count, while 10 show it.
	 */
	private static int minRatingCount = 4;
	private static int minSessionCount = 10;

	private Tutor tutor = null;
	/**
	 * Left at 0, the message reads 1 second, because of the +1 in the display formula.
	 */
	private long elapsedMillis = 0;
	
	public void setTutor(Tutor tutor) { this.tutor = tutor; }
	public void setElapsedMillis(long elapsedMillis) {
		this.elapsedMillis = elapsedMillis;
	}
	public void updateMessage() {
		// Integer division truncates, and the +1 rounds the shown value up. For example, 2500 ms
		// becomes 2 and is shown as 3.
		int elapsedSeconds = (int)(elapsedMillis / 1000);
		messageTextView.setText(getString(R.string.waiting_tutor_message, tutor.getFirstName(), elapsedSeconds+1));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(STYLE_NORMAL, R.style.TALIFullScreenDialogButtons);
		// Retaining the instance keeps the tutor and elapsedMillis set by the caller when the view
		// is recreated.
		setRetainInstance(true);

		// inject dependencies
		TutoringToolsApplication.getComponent().inject(this);

		// read the image size from the resources
		imageWidth = getContext().getResources().getInteger(R.integer.tutor_image_width);
		// Both sizes are read once here and passed to the image loader when the view is built.
		imageHeight = getContext().getResources().getInteger(R.integer.tutor_image_height);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// inflate the dialog view
		View view = inflater.inflate(R.layout.dialog_instant_waiting_tutor_bio, container);
		
		// bind views to fields
		unbinder = ButterKnife.bind(this, view);
		
		// Uses the same seconds formula as updateMessage, so the first display and later refreshes
		// agree.
		messageTextView.setText(getString(R.string.waiting_tutor_message, tutor.getFirstName(), (int)(elapsedMillis / 1000) + 1));
		tutorNameTextView.setText(tutor.getName());
		
		Education education = tutor.getEducation();
		if(education != null) {
			degreesTextView.setVisibility(View.VISIBLE);
			schoolsTextView.setVisibility(View.VISIBLE);
			// Degree and major share one line, joined by a comma. The degree and school rows show
			// or hide together, depending only on whether education is present.
			degreesTextView.setText(education.getDegree() + ", " + education.getMajor());
			schoolsTextView.setText(education.getSchools());
		} else {
			degreesTextView.setVisibility(View.GONE);
			schoolsTextView.setVisibility(View.GONE);
		}
		
		if (tutor.getSessionCount() >= minSessionCount) {
			sessionCountTextView.setVisibility(View.VISIBLE);
			sessionCountTextView.setText(getString(R.string.tutor_sessions_count,
					tutor.getSessionCount()));
		} else { sessionCountTextView.setVisibility(View.GONE); }
		
		if (tutor.getRating() >= minRatingCount) {
			ratingView.setVisibility(View.VISIBLE);
			ratingView.setCurrentRating(tutor.getRating());
		} else { ratingView.setVisibility(View.GONE); }
		
		// load the tutor image
		String tutorImagePath = DateFormats.buildUrl("https://www.service.example", tutor.getImagePath());
		// Loads the photo at the size read in onCreate, passing an error drawable id alongside the
		// URL.
		imageLoader.load(tutorImage, tutorImagePath, R.drawable.image_downloading_error, imageWidth, imageHeight);

		return view;
	}
	
	@Override
	public void onDestroyView() {
		// unbind the views
		unbinder.unbind();

		// avoid resetting dismiss action when the dialog is retained
		if (getDialog() != null && getRetainInstance())
			getDialog().setDismissMessage(null);

		// The dismiss message is cleared before this call so the retained dialog keeps its state
		// when the view goes away.
		super.onDestroyView();
	}
}
