/*
 * Connects a VideoFragment to its inflated layout. The constructor finds every view by id and
 * stores it in a fragment field. It routes the checkbox toggles' new checked states, and the
 * clicks on the camera switch and quality indicator, to the fragment's methods. The five views
 * that get listeners are also kept on the binder, so unbind() can null the fragment fields and
 * then detach each listener. unbind() may run only once.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds VideoFragment's video containers, no-video icons, the mic/audio/video toggles, the camera
 * switch and the quality indicator.
 */
public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value makes a second unbind() throw.
   */
  private VideoFragment target;

  /**
   * The stored views are typed as View, so unbind() casts the three toggles back to CompoundButton
   * to remove their checked-change listeners.
   */
  private View toggleVideoView;

  private View toggleMicView;

  private View toggleAudioView;

  private View switchCameraView;

  private View videoQualityIndicatorView;

  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    target.publisherNoVideoSvg = Utils.findRequiredViewAsType(source, R.id.publisher_no_video_svg, "field 'publisherNoVideoSvg'", SvgImageView.class);
    target.subscriberNoVideoSvg = Utils.findRequiredViewAsType(source, R.id.subscriber_no_video_svg, "field 'subscriberNoVideoSvg'", SvgImageView.class);
    target.publisherViewContainer = Utils.findRequiredViewAsType(source, R.id.publisher_view_container, "field 'publisherViewContainer'", ViewGroup.class);
    target.subscriberViewContainer = Utils.findRequiredViewAsType(source, R.id.subscriber_view_container, "field 'subscriberViewContainer'", ViewGroup.class);
    // The toggle's id serves both the field and the handler, so one lookup is cast to
    // AppCompatCheckBox for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.toggle_video, "field 'toggleVideo' and method 'toggleVideo'");
    target.toggleVideo = Utils.castView(view, R.id.toggle_video, "field 'toggleVideo'", AppCompatCheckBox.class);
    toggleVideoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.toggleVideo(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle_mic, "field 'toggleMic' and method 'toggleMic'");
    target.toggleMic = Utils.castView(view, R.id.toggle_mic, "field 'toggleMic'", AppCompatCheckBox.class);
    toggleMicView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.toggleMic(isChecked);
      }
    });
    // The field name and the handler name differ here: changing toggleAudio calls
    // toggleSubscriberMic with the new checked state.
    view = Utils.findRequiredView(source, R.id.toggle_audio, "field 'toggleAudio' and method 'toggleSubscriberMic'");
    target.toggleAudio = Utils.castView(view, R.id.toggle_audio, "field 'toggleAudio'", AppCompatCheckBox.class);
    toggleAudioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.toggleSubscriberMic(isChecked);
      }
    });
    // Although switchCamera is a checkbox, it gets a click listener rather than a checked-change
    // listener, and cycleCamera receives the clicked view itself.
    view = Utils.findRequiredView(source, R.id.switch_camera, "field 'switchCamera' and method 'cycleCamera'");
    target.switchCamera = Utils.castView(view, R.id.switch_camera, "field 'switchCamera'", AppCompatCheckBox.class);
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cycleCamera(v);
      }
    });
    target.otherPartyWaitingMessageTextView = Utils.findRequiredViewAsType(source, R.id.other_party_waiting_message_text_view, "field 'otherPartyWaitingMessageTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_quality_indicator_image_view, "field 'videoQualityIndicatorImageView' and method 'onVideoQualityIndicatorClicked'");
    target.videoQualityIndicatorImageView = Utils.castView(view, R.id.video_quality_indicator_image_view, "field 'videoQualityIndicatorImageView'", ImageView.class);
    videoQualityIndicatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoQualityIndicatorClicked();
      }
    });
    // These two are bound as plain View with no cast, so any view type in the layout is accepted.
    target.avPendingSubscriber = Utils.findRequiredView(source, R.id.av_pending_subscriber, "field 'avPendingSubscriber'");
    target.avControls = Utils.findRequiredView(source, R.id.av_controls, "field 'avControls'");
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publisherNoVideoSvg = null;
    target.subscriberNoVideoSvg = null;
    target.publisherViewContainer = null;
    target.subscriberViewContainer = null;
    target.toggleVideo = null;
    target.toggleMic = null;
    target.toggleAudio = null;
    target.switchCamera = null;
    target.otherPartyWaitingMessageTextView = null;
    target.videoQualityIndicatorImageView = null;
    target.avPendingSubscriber = null;
    target.avControls = null;

    ((CompoundButton) toggleVideoView).setOnCheckedChangeListener(null);
    toggleVideoView = null;
    ((CompoundButton) toggleMicView).setOnCheckedChangeListener(null);
    toggleMicView = null;
    ((CompoundButton) toggleAudioView).setOnCheckedChangeListener(null);
    toggleAudioView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    videoQualityIndicatorView.setOnClickListener(null);
    videoQualityIndicatorView = null;
  }
}
