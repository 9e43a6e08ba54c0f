/*
 * Connects DocumentEditorFragment to its inflated layout. The constructor looks up each bound view
 * by id with ButterKnife's required-view helpers, which throw when no view has that id or it has
 * the wrong type, and assigns it to the fragment. The quality button also gets a debouncing click
 * listener that calls onVideoQualityIndicatorClicked, and that view is kept so unbind can remove
 * the listener. unbind may run only once; it drops the target, clears every bound field and
 * detaches the listener.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DocumentEditorFragment_ViewBinding implements Unbinder {
  private DocumentEditorFragment target;

  /**
   * Held only so unbind can detach the click listener set in the constructor.
   */
  private View videoQualityButton;

  public DocumentEditorFragment_ViewBinding(final DocumentEditorFragment target, View source) {
    this.target = target;

    View view;
    target.loadingAffordance = Utils.findRequiredViewAsType(source, R.id.doc_editor_loading_status, "field 'loadingAffordance'", TextView.class);
    target.subscriberWrapper = Utils.findRequiredViewAsType(source, R.id.subscriber_wrapper, "field 'subscriberWrapper'", RelativeLayout.class);
    target.subscriberViewContainer = Utils.findRequiredViewAsType(source, R.id.subscriber_layout, "field 'subscriberViewContainer'", FrameLayout.class);
    target.subscriberNoVideoSvg = Utils.findRequiredViewAsType(source, R.id.subscriber_no_video_icon, "field 'subscriberNoVideoSvg'", SvgImageView.class);
    // One lookup serves both the field and the click binding, so its description names both and a
    // failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.video_quality_button, "field 'videoQualityIndicatorImageView' and method 'onVideoQualityIndicatorClicked'");
    target.videoQualityIndicatorImageView = Utils.castView(view, R.id.video_quality_button, "field 'videoQualityIndicatorImageView'", ImageView.class);
    videoQualityButton = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // first, so a quick double tap produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoQualityIndicatorClicked();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.etherpad_webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    DocumentEditorFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingAffordance = null;
    target.subscriberWrapper = null;
    target.subscriberViewContainer = null;
    target.subscriberNoVideoSvg = null;
    target.videoQualityIndicatorImageView = null;
    target.webView = null;

    // Removing the listener stops the button from keeping the fragment reachable after unbind.
    videoQualityButton.setOnClickListener(null);
    videoQualityButton = null;
  }
}
