/*
 * Binds the practice test fragment's WebView, empty view, question container and subscriber video
 * views from an inflated layout root, and routes clicks on the video quality indicator to
 * onVideoQualityIndicatorClicked. The constructor fills the fields and keeps the clickable view.
 * unbind nulls the fields, detaches the listener, and throws if called a second time.
 */
package com.obvono.tutoringtools.ui.fragment.client;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.obvono.common.ui.view.SvgImageView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class PracticeTestFragment_ViewBinding implements Unbinder {

    private PracticeTestFragment target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View videoQualityIndicatorView;

    /**
     * Each required lookup throws if its id is missing or has the wrong type, so the layout must
     * contain all seven ids.
     */
    public PracticeTestFragment_ViewBinding(final PracticeTestFragment practiceTestFragment, View view) {
        this.target = practiceTestFragment;
        practiceTestFragment.emptyView = Utils.findRequiredView(view, com.obvono.tutoringtools.R.id.empty_practice, "field 'emptyView'");
        practiceTestFragment.questionContainerView = Utils.findRequiredView(view, com.obvono.tutoringtools.R.id.question_container, "field 'questionContainerView'");
        practiceTestFragment.webView = Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.webview_practice, "field 'webView'", WebView.class);
        practiceTestFragment.subscriberWrapper = Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.subscriber_wrapper, "field 'subscriberWrapper'", ViewGroup.class);
        practiceTestFragment.subscriberViewContainer = Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.subscriber_container, "field 'subscriberViewContainer'", ViewGroup.class);
        practiceTestFragment.subscriberNoVideoSvg = Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.subscriber_no_video, "field 'subscriberNoVideoSvg'", SvgImageView.class);
        // The same view object is used both as the typed field and as the click target.
        View videoQualityIndicator = Utils.findRequiredView(view, com.obvono.tutoringtools.R.id.video_quality_indicator, "field 'videoQualityIndicatorImageView' and method 'onVideoQualityIndicatorClicked'");
        practiceTestFragment.videoQualityIndicatorImageView = Utils.castView(videoQualityIndicator, com.obvono.tutoringtools.R.id.video_quality_indicator, "field 'videoQualityIndicatorImageView'", ImageView.class);
        this.videoQualityIndicatorView = videoQualityIndicator;
        // The debouncing listener drops rapid repeat taps, so a double tap opens one quality
        // dialog.
        videoQualityIndicator.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                practiceTestFragment.onVideoQualityIndicatorClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PracticeTestFragment practiceTestFragment = this.target;
        if (practiceTestFragment != null) {
            // Clearing target first is what makes a repeated unbind fail below.
            this.target = null;
            practiceTestFragment.emptyView = null;
            practiceTestFragment.questionContainerView = null;
            practiceTestFragment.webView = null;
            practiceTestFragment.subscriberWrapper = null;
            practiceTestFragment.subscriberViewContainer = null;
            practiceTestFragment.subscriberNoVideoSvg = null;
            practiceTestFragment.videoQualityIndicatorImageView = null;
            // Detaching the listener stops the view from keeping the fragment reachable after
            // unbind.
            this.videoQualityIndicatorView.setOnClickListener(null);
            this.videoQualityIndicatorView = null;
            return;
        }
        // Reached on a second unbind, once target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
