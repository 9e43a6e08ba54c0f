/*
 * Fills a PracticeTestTutorFragment's view fields with views looked up by resource id in a source
 * view. It also forwards clicks on the video quality indicator to the fragment's
 * onVideoQualityIndicatorClicked. The constructor does all the binding, and unbind undoes it.
 * Because unbind nulls target on its first call, a second call throws IllegalStateException.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.obvono.common.control.SvgImageView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class PracticeTestTutorFragment_ViewBinding implements Unbinder {
  private PracticeTestTutorFragment target;

  /**
   * Holds the indicator view itself, so unbind can still detach its click listener after the
   * fragment's field has been nulled.
   */
  private View viewVideoQualityIndicator;

  public PracticeTestTutorFragment_ViewBinding(final PracticeTestTutorFragment target, View source) {
    this.target = target;

    target.subscriberWrapper = ViewFinder.findRequiredViewAsType(source, 2131363038, "field 'subscriberWrapper'", ViewGroup.class);
    target.subscriberViewContainer = ViewFinder.findRequiredViewAsType(source, 2131363036, "field 'subscriberViewContainer'", ViewGroup.class);
    target.subscriberNoVideoSvg = ViewFinder.findRequiredViewAsType(source, 2131363037, "field 'subscriberNoVideoSvg'", SvgImageView.class);
    View view;
    // The view is found once and used twice, for the typed field and for the listener, so the
    // description names both uses for the lookup's failure message.
    view = ViewFinder.findRequiredView(source, 2131363225, "field 'videoQualityIndicatorImageView' and method 'onVideoQualityIndicatorClicked'");
    target.videoQualityIndicatorImageView = ViewFinder.castView(view, 2131363225, "field 'videoQualityIndicatorImageView'", ImageView.class);
    viewVideoQualityIndicator = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoQualityIndicatorClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PracticeTestTutorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind fails fast at the check above.
    this.target = null;

    target.subscriberWrapper = null;
    target.subscriberViewContainer = null;
    target.subscriberNoVideoSvg = null;
    target.videoQualityIndicatorImageView = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // reaches the fragment.
    viewVideoQualityIndicator.setOnClickListener(null);
    viewVideoQualityIndicator = null;
  }
}
