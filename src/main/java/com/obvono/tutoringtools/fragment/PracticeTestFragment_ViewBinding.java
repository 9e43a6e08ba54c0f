/*
 * Binds PracticeTestFragment's views from its inflated layout and wires the video-quality
 * indicator's click to onVideoQualityIndicatorClicked. unbind reverses both and may run only once
 * per binding.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.obvono.common.control.SvgImageView;
import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class PracticeTestFragment_ViewBinding implements Unbinder {
    private PracticeTestFragment target;

    /**
     * Kept apart from the fragment's field so unbind can clear the click listener after that field
     * is nulled.
     */
    private View videoQualityIndicatorView;

    public PracticeTestFragment_ViewBinding(final PracticeTestFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup carries a description naming the field it fills, and for the indicator also
        // its click method.
        target.emptyView = ViewFinder.findRequiredView(source, R.id.question_empty_view, "field 'emptyView'");
        target.questionContainerView = ViewFinder.findRequiredView(source, R.id.question_web_view_container, "field 'questionContainerView'");
        target.webView = ViewFinder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.subscriberWrapper = ViewFinder.findRequiredViewAsType(source, R.id.subscriber_wrapper, "field 'subscriberWrapper'", ViewGroup.class);
        target.subscriberViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.subscriber_view_container, "field 'subscriberViewContainer'", ViewGroup.class);
        target.subscriberNoVideoSvg = ViewFinder.findRequiredViewAsType(source, R.id.subscriber_no_video_svg, "field 'subscriberNoVideoSvg'", SvgImageView.class);
        view = ViewFinder.findRequiredView(source, R.id.video_quality_indicator_image_view,
                "field 'videoQualityIndicatorImageView' and method 'onVideoQualityIndicatorClicked'");
        // The indicator is found once as a plain view and then cast, because the same view also
        // receives the click listener.
        target.videoQualityIndicatorImageView = ViewFinder.castView(view, R.id.video_quality_indicator_image_view, "field 'videoQualityIndicatorImageView'", ImageView.class);
        videoQualityIndicatorView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onVideoQualityIndicatorClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PracticeTestFragment target = this.target;
        // target is null only after an earlier unbind, so a second call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.emptyView = null;
        target.questionContainerView = null;
        target.webView = null;
        target.subscriberWrapper = null;
        target.subscriberViewContainer = null;
        target.subscriberNoVideoSvg = null;
        target.videoQualityIndicatorImageView = null;

        // Removing the listener drops its reference to the fragment.
        videoQualityIndicatorView.setOnClickListener(null);
        videoQualityIndicatorView = null;
    }
}
