/*
 * Binds PracticeTestTutorFragment's three subscriber views and its video-quality indicator by id.
 * Clicks on the indicator go to onVideoQualityIndicatorClicked, and unbind clears the fields and
 * that listener. The root passed in must contain every bound id with the expected type, or a
 * lookup throws.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * View Binding class for PracticeTestTutorFragment.
 */
public class PracticeTestTutorFragment_ViewBinding implements Unbinder {
    private PracticeTestTutorFragment target;

    /**
     * The indicator view holding the click listener. The constructor's local of the same name
     * shadows this field, which is why the assignment is qualified with this.
     */
    private View view;

    public PracticeTestTutorFragment_ViewBinding(final PracticeTestTutorFragment target, View source) {
        this.target = target;

        target.subscriberWrapper = Utils.findRequiredViewAsType(source, R.id.subscriber_wrapper, "field 'subscriberWrapper'", ViewGroup.class);
        target.subscriberViewContainer = Utils.findRequiredViewAsType(source, R.id.subscriber_container, "field 'subscriberViewContainer'", ViewGroup.class);
        target.subscriberNoVideoSvg = Utils.findRequiredViewAsType(source, R.id.subscriber_no_video, "field 'subscriberNoVideoSvg'", SvgImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.video_quality_indicator, "field 'videoQualityIndicatorImageView' and method 'onVideoQualityIndicatorClicked'");
        target.videoQualityIndicatorImageView = Utils.castView(view, R.id.video_quality_indicator, "field 'videoQualityIndicatorImageView'", ImageView.class);
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVideoQualityIndicatorClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PracticeTestTutorFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subscriberWrapper = null;
        target.subscriberViewContainer = null;
        target.subscriberNoVideoSvg = null;
        target.videoQualityIndicatorImageView = null;

        // Detaching the listener drops its captured reference to the fragment.
        view.setOnClickListener(null);
        view = null;
    }
}
