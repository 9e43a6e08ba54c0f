/*
 * Connects OnlineSessionChatFragment to its layout. The constructor looks up each required view in
 * source, assigns it to the fragment's field and attaches click listeners that call
 * onVideoQualityIndicatorClicked and sendClicked. unbind reverses this, nulling the fragment's
 * view fields and removing both listeners, and it may run only once per binding.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obvono.common.control.SvgImageView;
import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class OnlineSessionChatFragment_ViewBinding implements Unbinder {
  private OnlineSessionChatFragment target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners; the send button
   * has no field in the fragment, so viewSend is its only reference.
   */
  private View viewVideoQualityIndicator;

  private View viewSend;

  public OnlineSessionChatFragment_ViewBinding(final OnlineSessionChatFragment target,
      View source) {
    this.target = target;

    View view;
    target.subscriberWrapper = ViewFinder.findRequiredViewAsType(source, R.id.subscriber_wrapper, "field 'subscriberWrapper'", RelativeLayout.class);
    target.subscriberViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.subscriber_view_container, "field 'subscriberViewContainer'", FrameLayout.class);
    target.subscriberNoVideoSvg = ViewFinder.findRequiredViewAsType(source, R.id.subscriber_no_video_svg, "field 'subscriberNoVideoSvg'", SvgImageView.class);
    // Found as a plain View and then cast, because the same view backs both a field and a click
    // method; the description string names both for the error raised when the view is missing.
    view = ViewFinder.findRequiredView(source, R.id.video_quality_indicator_image_view, "field 'videoQualityIndicatorImageView' and method 'onVideoQualityIndicatorClicked'");
    target.videoQualityIndicatorImageView = ViewFinder.castView(view, R.id.video_quality_indicator_image_view, "field 'videoQualityIndicatorImageView'", ImageView.class);
    viewVideoQualityIndicator = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVideoQualityIndicatorClicked();
      }
    });
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.messages_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.chatText = ViewFinder.findRequiredViewAsType(source, R.id.chat_text, "field 'chatText'", EditText.class);
    target.emptyMessage = ViewFinder.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.entryForm = ViewFinder.findRequiredView(source, R.id.entry_form, "field 'entryForm'");
    target.otherTyping = ViewFinder.findRequiredViewAsType(source, R.id.other_typing, "field 'otherTyping'", TextView.class);
    target.unreadMessage = ViewFinder.findRequiredView(source, R.id.unread_message, "field 'unreadMessage'");
    target.unreadCountMessage = ViewFinder.findRequiredViewAsType(source, R.id.unread_count_message, "field 'unreadCountMessage'", TextView.class);
    // The send button is bound for its click only and never assigned to a fragment field.
    view = ViewFinder.findRequiredView(source, R.id.send, "method 'sendClicked'");
    viewSend = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnlineSessionChatFragment target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    // After these assignments the fragment's view fields are null, which is why refreshChat checks
    // recyclerView before using it.
    target.subscriberWrapper = null;
    target.subscriberViewContainer = null;
    target.subscriberNoVideoSvg = null;
    target.videoQualityIndicatorImageView = null;
    target.recyclerView = null;
    target.chatText = null;
    target.emptyMessage = null;
    target.entryForm = null;
    target.otherTyping = null;
    target.unreadMessage = null;
    target.unreadCountMessage = null;

    // Removing the listeners stops the detached views from calling back into the fragment.
    viewVideoQualityIndicator.setOnClickListener(null);
    viewVideoQualityIndicator = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
