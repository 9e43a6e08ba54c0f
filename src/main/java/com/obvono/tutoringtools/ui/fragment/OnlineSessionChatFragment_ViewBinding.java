/*
 * Looks up the chat fragment's views in its inflated layout, stores each one in the matching
 * fragment field and wires two debounced click handlers. unbind undoes all of it and may run only
 * once.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class OnlineSessionChatFragment_ViewBinding implements Unbinder
{

	/**
	 * The fragment being bound. It is null after unbind, which is how a second unbind is detected.
	 */
	private OnlineSessionChatFragment target;
	
	/**
	 * Every lookup here is required. A missing id, or a view of the wrong class, throws
	 * IllegalStateException naming the quoted field or method, so a layout change surfaces on the
	 * first bind.
	 */
	public OnlineSessionChatFragment_ViewBinding(OnlineSessionChatFragment target,View source)
	{
		this.target=target;
		target.subscriberWrapper=Utils.findRequiredViewAsType(source,R.id.subscriber_wrapper,"field 'subscriberWrapper'",RelativeLayout.class);
		target.subscriberViewContainer=Utils.findRequiredViewAsType(source,R.id.subscriber_container,"field 'subscriberViewContainer'",FrameLayout.class);
		target.subscriberNoVideoSvg=Utils.findRequiredViewAsType(source,R.id.subscriber_no_video,"field 'subscriberNoVideoSvg'",SvgImageView.class);
		View qualityIndicatorView;
		// Fetched as a plain View first because it feeds both a field and a click handler. The raw
		// view is kept so unbind can detach its listener.
		qualityIndicatorView=Utils.findRequiredView(source,R.id.video_quality_indicator,"field 'videoQualityIndicatorImageView' and method 'onVideoQualityIndicatorClicked'");
		target.videoQualityIndicatorImageView=Utils.castView(qualityIndicatorView,R.id.video_quality_indicator,"field 'videoQualityIndicatorImageView'",ImageView.class);
		this.videoQualityIndicatorView=qualityIndicatorView;
		// The anonymous listener captures the fragment, so the fragment stays reachable until
		// unbind clears the listener.
		qualityIndicatorView.setOnClickListener(new DebouncingOnClickListener()
		{
		
			@Override
			public void doClick(View source)
			{
				target.onVideoQualityIndicatorClicked();
			}
		
		});
		target.recyclerView=Utils.findRequiredViewAsType(source,R.id.list_chat,"field 'recyclerView'",RecyclerView.class);
		target.chatText=Utils.findRequiredViewAsType(source,R.id.chat_text,"field 'chatText'",EditText.class);
		target.emptyMessage=Utils.findRequiredViewAsType(source,R.id.empty_message,"field 'emptyMessage'",TextView.class);
		target.entryForm=Utils.findRequiredView(source,R.id.entry_form,"field 'entryForm'");
		target.otherTyping=Utils.findRequiredViewAsType(source,R.id.other_typing,"field 'otherTyping'",TextView.class);
		target.unreadMessage=Utils.findRequiredView(source,R.id.unread_message,"field 'unreadMessage'");
		target.unreadCountMessage=Utils.findRequiredViewAsType(source,R.id.unread_count,"field 'unreadCountMessage'",TextView.class);
		View sendButtonView;
		// The send button carries only a click handler, so no fragment field receives it.
		sendButtonView=Utils.findRequiredView(source,R.id.send_button,"method 'sendClicked'");
		this.sendButtonView=sendButtonView;
		sendButtonView.setOnClickListener(new DebouncingOnClickListener()
		{
		
			@Override
			public void doClick(View source)
			{
				target.sendClicked();
			}
		
		});
	}
	
	@Override
	public void unbind()
	{
		OnlineSessionChatFragment target;
		
		target=this.target;
		// Because target is nulled before the fields are cleared, any later unbind fails fast
		// here.
		if(target==null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target=null;
		target.subscriberWrapper=null;
		target.subscriberViewContainer=null;
		target.subscriberNoVideoSvg=null;
		target.videoQualityIndicatorImageView=null;
		target.recyclerView=null;
		target.chatText=null;
		target.emptyMessage=null;
		target.entryForm=null;
		target.otherTyping=null;
		target.unreadMessage=null;
		target.unreadCountMessage=null;
		// Listeners are cleared so the views no longer hold the captured fragment.
		this.videoQualityIndicatorView.setOnClickListener(null);
		this.videoQualityIndicatorView=null;
		this.sendButtonView.setOnClickListener(null);
		this.sendButtonView=null;
	}
	
	private View videoQualityIndicatorView;
	private View sendButtonView;
}
