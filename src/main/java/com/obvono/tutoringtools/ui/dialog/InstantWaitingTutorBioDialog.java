/*
 * Shows a tutor's bio card with a countdown while an instant session waits for that tutor. The
 * caller supplies the data through setTutorBioEventData and setMillisTillFinished before the view
 * is created. onCreateView then fills the bound views from that data, showing the degree, session
 * count and rating only when each passes its check, and starts loading the rounded tutor image.
 * updateCountdownMessage can be called afterwards to refresh the message from the latest
 * millisTillFinished. The instance is retained across configuration changes, which keeps these
 * setter-supplied values, since none of them is written to the saved state bundle.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.data.Degree;
import com.obvono.common.ui.view.RatingView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;

import unnamed.BaseDialogFragment;
import unnamed.ImageLoader;
import javax.inject.Inject;
import unnamed.TutorBioEventData;
import unnamed.UrlUtils;

/**
 * A dialog that is shown when an Instant tutoring session is waiting for a tutor. It shows a countdown together with
 * the tutor's bio from {@link TutorBioEventData}.
 */
public class InstantWaitingTutorBioDialog extends BaseDialogFragment {

    @Inject
    public ImageLoader imageLoadingService;

    @BindView(R.id.message)
    public TextView messageTextView;
    @BindView(R.id.tutor_name)
    public TextView tutorNameTextView;
    @BindView(R.id.rating_view)
    public RatingView ratingView;
    @BindView(R.id.textview_session_count)
    public TextView sessionCountTextView;
    @BindView(R.id.textview_degrees)
    public TextView degreesTextView;
    @BindView(R.id.textview_schools)
    public TextView schoolsTextView;
    @BindView(R.id.tutor_image)
    public ImageView tutorImage;

    private int roundRadius;
    private int roundMargin;

    private Unbinder unbinder;
    /**
     * These thresholds gate parts of the bio: a rating of 4 shows the rating view and anything
     * lower hides it, and 10 sessions shows the count while 9 hides it.
     */
    private static int TUTOR_BIO_MIN_RATING_BEFORE_SHOW = 4;         //4 star or above
    private static int TUTOR_BIO_MIN_SESSION_COUNT_BEFORE_SHOW = 10;

    private TutorBioEventData tutorBioEventData = null;
    private long millisTillFinished = 0l;

    /**
     * Rebuilds the countdown text from millisTillFinished, so setMillisTillFinished must be called
     * first for a new value to appear. It needs the bound views and the tutor data, so it must be
     * called only between onCreateView and onDestroyView. The shown seconds are the truncated
     * whole seconds plus one: 4500 ms gives 4 + 1 = 5, 999 ms gives 1, and 0 ms still shows 1.
     */
    public void updateCountdownMessage() {
        int seconds = (int)(millisTillFinished / 1000l);
        messageTextView.setText(getString(R.string.format_instant_countdown, tutorBioEventData.getTutorFirstName(), seconds + 1));
    }

    public void setMillisTillFinished(long millisTillFinished)
    {
        this.millisTillFinished = millisTillFinished;
    }

    public void setTutorBioEventData(TutorBioEventData tutorBioEventData) {
        this.tutorBioEventData = tutorBioEventData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.vt_dialog_no_title);
        setRetainInstance(true);

        // Injection happens here so that imageLoadingService is set before onCreateView starts the
        // image load.
        TutoringToolsApplication.getAppComponent().inject(this);

        // The corner radius and margin for the rounded tutor image are read once as integer
        // resources and passed to the image loader on each view creation.
        roundRadius = getContext().getResources().getInteger(R.integer.round_image_radius);
        roundMargin = getContext().getResources().getInteger(R.integer.round_image_margin);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_instant_progress_tutor_bio, container);

        unbinder = ButterKnife.bind(this, view);

        // Precondition: setTutorBioEventData must already have been called, since the bio is
        // dereferenced here. The countdown uses the same seconds-plus-one formula as
        // updateCountdownMessage.
        messageTextView.setText(getString(R.string.format_instant_countdown, tutorBioEventData.getTutorFirstName(), (int) (millisTillFinished / 1000l) + 1));

        tutorNameTextView.setText(tutorBioEventData.getTutorName());

        // Without a degree, both the degree and school lines are removed from the layout. With
        // one, the degree line reads as the type, then a comma, then the name.
        Degree degree = tutorBioEventData.getDegree();
        if (degree != null) {
            degreesTextView.setVisibility(View.VISIBLE);
            schoolsTextView.setVisibility(View.VISIBLE);

            degreesTextView.setText(degree .getDegreeType() + ", " + degree.getName());
            schoolsTextView.setText(degree.getCollege());
        } else {
            degreesTextView.setVisibility(View.GONE);
            schoolsTextView.setVisibility(View.GONE);
        }

        if (tutorBioEventData.getSessionCount() >= TUTOR_BIO_MIN_SESSION_COUNT_BEFORE_SHOW) {
            sessionCountTextView.setVisibility(View.VISIBLE);
            sessionCountTextView.setText(getString(R.string.format_instant_tutor_bio_session_count, tutorBioEventData.getSessionCount()));
        }
        else
        {
            sessionCountTextView.setVisibility(View.GONE);
        }

        //only show the rating when it reaches the set rating limit
        if (tutorBioEventData.getRating() >= TUTOR_BIO_MIN_RATING_BEFORE_SHOW) {
            ratingView.setVisibility(View.VISIBLE);
            ratingView.setCurrentRating(tutorBioEventData.getRating());
        }
        else
        {
            ratingView.setVisibility(View.GONE);
        }

        // The image path is resolved against a fixed host; loadIntoImageView is given
        // R.drawable.missing_tutor as the placeholder.
        String tutorImageUrl = UrlUtils.buildAbsoluteUrl("https://www.learning.example", tutorBioEventData.getImagePath());
        // The radius and margin read in onCreate shape the rounded image.
        imageLoadingService.loadIntoImageView(tutorImage, tutorImageUrl, R.drawable.missing_tutor, roundRadius, roundMargin);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound view fields, so updateCountdownMessage must not be called
        // after this point.
        unbinder.unbind();

        if (getDialog() != null && getRetainInstance()) {
            // Keep the retained dialog from being dismissed when its view is destroyed
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }
    
}
