/*
 * Drives a video panel with publisher and subscriber containers, each with a no-video image, plus
 * mic, audio, video and camera-switch checkboxes. onCreateView inflates and binds the layout,
 * injects the services, takes the audio-visual service from the conference service, restores the
 * toggles from its state and then registers on the event bus. Conference callbacks and bus events
 * re-attach video surfaces, flip the no-video images and show or hide the waiting overlay. onPause
 * strips both containers, and onResume rebuilds them after the next layout pass. Taps on three of
 * the toggles are also reported to analytics.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.view.GestureDetectorCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.audiovideo.ConferenceListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment;
import unnamed.ConferenceService;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Inject;
import unnamed.Logger2;
import unnamed.PeerDataService;
import unnamed.PrincipalService;
import unnamed.AnalyticsTracker;
import unnamed.LinkifyUtils;
import unnamed.BusSubscriber;
import unnamed.ConferenceEventListener;
import unnamed.VideoSurface;

public class VideoFragment extends BaseFragment implements BusSubscriber, ConferenceEventListener
{

	@BindView(R.id.publisher_no_video_svg)
	public SvgImageView publisherNoVideoSvg;

	@BindView(R.id.subscriber_no_video_svg)
	public SvgImageView subscriberNoVideoSvg;

	@BindView(R.id.publisher_view_container)
	public ViewGroup publisherViewContainer;

	@BindView(R.id.subscriber_view_container)
	public ViewGroup subscriberViewContainer;

	@BindView(R.id.toggle_video)
	public AppCompatCheckBox toggleVideo;

	@BindView(R.id.toggle_mic)
	public AppCompatCheckBox toggleMic;

	@BindView(R.id.toggle_audio)
	public AppCompatCheckBox toggleAudio;

	@BindView(R.id.switch_camera)
	public AppCompatCheckBox switchCamera;

	@BindView(R.id.other_party_waiting_message_text_view)
	public TextView otherPartyWaitingMessageTextView;

	@BindView(R.id.video_quality_indicator_image_view)
	public ImageView videoQualityIndicatorImageView;

	@BindView(R.id.av_pending_subscriber)
	public View avPendingSubscriber;
	@BindView(R.id.av_controls)
	public View avControls;

	@Inject
	public ConferenceService tutoringSessionService;

	@Inject
	public PrincipalService principalService;

	@Inject
	public PeerDataService peerDataService;

	@Inject
	public AnalyticsTracker analyticsService;

	@Inject
	public EventBus eventBus;

	private Unbinder unbinder;

	/**
	 * Holds the last quality reported by a QualityChangedEvent, starting at GOOD. It is passed to
	 * the quality dialog when the indicator is tapped.
	 */
	private ConferenceListener.ConnectionQuality lastVideoQuality = ConferenceListener.ConnectionQuality.GOOD;

	/**
	 * Assigned in onCreateView and null before that, so every method that uses it requires the
	 * view to have been created.
	 */
	public ConferenceListener audioVisualService;

	/**
	 * Runs after a layout pass on resume. onSubscriberChanged re-attaches both surfaces, and then
	 * the subscriber no-video image and the waiting overlay are set from the service.
	 */
	public final void refreshSubscriberState()
	{
		onSubscriberChanged();
		subscriberNoVideoSvg.setVisibility(audioVisualService.isSubscriberVideoOn() ? View.GONE :
			View.VISIBLE);
		updatePendingSubscriber();
	}

	/**
	 * The touch listener runs before the checkbox handles the tap, so isChecked still holds the
	 * old state. For example, tapping an unchecked box reports Enable, the value the box is about
	 * to take.
	 */
	public final void setupToggleTracking(AppCompatCheckBox input, AnalyticsFlow flow)
	{
		GestureDetectorCompat gestureHelper = new GestureDetectorCompat(getActivity(), new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				boolean enabled = input.isChecked();
				analyticsService.sendEvent(new AnalyticsEventBuilder()
					.category(AnalyticsCategory.SessionVideo)
					.action(Action.Selected)
					.flow(flow)
					.label(AnalyticsLabel.Value, !enabled ? AnalyticsFlow.Enable.getValue() :
						AnalyticsFlow.Disable.getValue())
					.label(AnalyticsLabel.Source, audioVisualService.getVideoProvider().getName())
					.build());
				// Returning false does not claim the gesture, so the checkbox still processes the
				// touch.
				return false;
			}
		});
		input.setOnTouchListener((view, motionEvent) -> forwardTouchEvent(gestureHelper, view, motionEvent));
	}

	/**
	 * Re-attaches the publisher (local) view to its container.
	 */
	public final void refreshPublisherView()
	{
		// The container is cleared first so that repeated refreshes do not stack surfaces in it.
		publisherViewContainer.removeAllViews();

		// When the service returns null, addViewTo receives null and no overlay flag is set; only
		// the no-video image is updated.
		VideoSurface publisher = audioVisualService.getSubscriberView();
		LinkifyUtils.addViewTo(publisherViewContainer, publisher != null ? publisher.getView() :
			null);

		if (publisher != null)
		{
			publisher.setMediaOverlay(true);
		}

		// Raised above its siblings so that it stays on top after the re-add.
		publisherNoVideoSvg.bringToFront();
		publisherNoVideoSvg.setVisibility(audioVisualService.isPublisherVideoOn() ? View.GONE :
			View.VISIBLE);
	}

	@Override
	public void onConferenceEvent(Object object)
	{
		// Both a view-added event and a sharing change rebuild the subscriber side.
		if (object instanceof ConferenceListener.SubscriberViewAddedEvent
			|| object instanceof ConferenceListener.SharingChangedEvent)
		{
			refreshSubscriberView();
		}
		else if (object instanceof ConferenceListener.ScreenSharingChangedEvent)
		{
			boolean nowOn = ((ConferenceListener.ScreenSharingChangedEvent) object).screenSharingNowEnabled;

			// Only turning screen sharing off triggers a rebuild; turning it on leaves the views
			// as they are.
			if (!nowOn)
			{
				refreshSubscriberView();
			}
		}
		else if (object instanceof ConferenceListener.SubscriberViewAddedEvent)
		{
			refreshSubscriberView();
		}
		else if (object instanceof ConferenceListener.SubscriberStreamTypeChangedEvent)
		{
			// The old surface is removed and the waiting overlay is recomputed; nothing is
			// re-attached here.
			subscriberViewContainer.removeAllViews();
			updatePendingSubscriber();
		}
		else if (object instanceof ConferenceListener.SubscriberVideoChangedEvent)
		{
			subscriberNoVideoSvg.setVisibility(((ConferenceListener.SubscriberVideoChangedEvent) object).subscriberVideoOn ?
				View.GONE : View.VISIBLE);
		}
	}

	@OnClick(R.id.switch_camera)
	public void cycleCamera(View view)
	{
		tutoringSessionService.getAudioVisualService().cycleCamera();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Adds a one-shot listener that removes itself at the next global layout and does nothing
		// else.
		final ViewTreeObserver viewTreeObserver = subscriberViewContainer.getViewTreeObserver();

		if (viewTreeObserver.isAlive())
		{
			viewTreeObserver.addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener()
				{
					@Override
					public void onGlobalLayout()
					{
						if (subscriberViewContainer != null)
						{
							subscriberViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}
					}
				}
			);
		}
		else
		{
			Logger2.debug("view tree observer not alive");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Logger2.debug("onCreateView");
		View view = inflater.inflate(R.layout.fragment_video, container, false);
		// Binding must come before everything below, because the toggles and the waiting text are
		// used right away.
		unbinder = ButterKnife.bind(this, view);
		// Injection must happen before tutoringSessionService and principalService are read.
		TutoringToolsApplication.getAppComponent().inject(this);

		audioVisualService = tutoringSessionService.getAudioVisualService();

		// Update waiting message according to the type of user
		if (principalService.isTutor())
		{
			otherPartyWaitingMessageTextView.setText(R.string.message_wait_tutor);
		}
		else if (principalService.isClient())
		{
			otherPartyWaitingMessageTextView.setText(R.string.message_wait_student);
		}
		else
		{
			otherPartyWaitingMessageTextView.setText(R.string.message_wait_other);
		}

		// Restoring a toggle through setChecked fires its bound check handler whenever the value
		// changes, so the service, and for the mic the peer, receive the restored state.
		if (audioVisualService.hasSession())
		{
			Logger2.debug("publisher connected... setting state");
			restorePublisherToggles();
		}
		else
		{
			Logger2.debug("no publisher connected.");
		}

		if (audioVisualService.hasSubscriber())
		{
			Logger2.debug("subscriber connected... setting state");
			restoreSubscriberToggle();
		}
		else
		{
			Logger2.debug("no subscriber connected.");
		}

		// Registered after binding and restoring. A sticky SessionStartedEvent is delivered at
		// registration and reads toggleMic, which must already hold the restored state.
		eventBus.register(this);

		setupToggleTracking(toggleMic, AnalyticsEvent.AnalyticsFlow.Mic);
		setupToggleTracking(toggleAudio, AnalyticsEvent.AnalyticsFlow.Speaker);
		setupToggleTracking(toggleVideo, AnalyticsEvent.AnalyticsFlow.Video);

		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// The bound views become null here, and unregistering right after stops bus handlers from
		// reaching them.
		unbinder.unbind();
		eventBus.unregister(this);
	}

	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onEvent(ConferenceListener.PublisherStreamDestroyedEvent event)
	{
		updatePendingSubscriber();
	}

	@Override
	public void onPause()
	{
		Logger2.debug("onPause");
		super.onPause();
		// Surfaces are detached while paused; onResume re-attaches them after the next layout.
		subscriberViewContainer.removeAllViews();
		publisherViewContainer.removeAllViews();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		final ViewTreeObserver viewTreeObserver = subscriberViewContainer.getViewTreeObserver();

		if (viewTreeObserver.isAlive())
		{
			// The refresh is deferred to the next global layout. The listener removes itself so it
			// runs once, and the null check skips the refresh if the views were unbound first.
			viewTreeObserver.addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener()
				{
					@Override
					public void onGlobalLayout()
					{
						if (subscriberViewContainer != null)
						{
							subscriberViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							refreshSubscriberFromLayout(VideoFragment.this);
						}
					}
				}
			);
		}
		else
		{
			Logger2.debug("view tree observer not alive");
		}
	}

	@OnClick(R.id.video_quality_indicator_image_view)
	public void onVideoQualityIndicatorClicked()
	{
		ConferenceListener audioVisualService = tutoringSessionService.getAudioVisualService();
		audioVisualService.showVideoQualityDialog(getContext(), lastVideoQuality);
	}

	@Override
	public void onSubscriberChanged()
	{
		refreshSubscriberView();
	}

	@OnCheckedChanged(R.id.toggle_mic)
	public void toggleMic(boolean isChecked)
	{
		// Runs on user taps and also on setChecked from restorePublisherToggles, so the peer hears
		// restored state too.
		tutoringSessionService.getAudioVisualService().setScreenSharing(isChecked);

		// Broadcast the state of my mic to the other side
		peerDataService.sendOwnVideoPanelToolUpdate(isChecked);
	}

	@OnCheckedChanged(R.id.toggle_audio)
	public void toggleSubscriberMic(boolean isVisible)
	{
		// The value is inverted: a checked box passes false and an unchecked one passes true.
		// applySubscriberAudio uses the same inversion.
		tutoringSessionService.getAudioVisualService().setSubscriberVideo(!isVisible);
	}

	@OnCheckedChanged(R.id.toggle_video)
	public void toggleVideo(boolean isChecked)
	{
		tutoringSessionService.getAudioVisualService().setPublisherAudio(isChecked);
	}

	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onEvent(ConferenceListener.SessionDisconnectedEvent event)
	{
		// On disconnect both containers are emptied until a later conference event or onResume
		// rebuilds them.
		subscriberViewContainer.removeAllViews();
		publisherViewContainer.removeAllViews();
	}

	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onEvent(ConferenceListener.SessionErrorEvent event)
	{
		// After an error, the publisher surface is re-attached, the overlay is recomputed and the
		// current checkbox states are re-sent to the service.
		refreshPublisherView();
		updatePendingSubscriber();
		pushMediaState();
	}

	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onEvent(ConferenceListener.PublisherVideoChangedEvent event)
	{
		refreshPublisherView();
	}

	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onEvent(ConferenceListener.CameraChangedEvent event)
	{
		analyticsService.sendEvent(new AnalyticsEventBuilder()
			.category(AnalyticsCategory.SessionVideo)
			.action(Action.Selected)
			.flow(AnalyticsFlow.Camera)
			.longLabel(AnalyticsLabel.Value, event.cameraId)
			.label(AnalyticsLabel.Source, audioVisualService.getVideoProvider().getName())
			.build());
	}

	/**
	 * Sticky with the default thread mode. If the event was posted before registration, it is
	 * delivered during register in onCreateView, on that thread.
	 */
	@Subscribe (sticky = true)
	public void onEvent(ConferenceService.SessionStartedEvent event)
	{
		Logger2.info("We are now in session, report mic state to peer");
		peerDataService.sendOwnVideoPanelToolUpdate(toggleMic.isChecked());
	}

	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onEvent(ConferenceListener.QualityChangedEvent event)
	{
		// Kept so that a later tap on the indicator shows the most recent quality.
		lastVideoQuality = event.newQuality;
		audioVisualService.showVideoQualityIcon(lastVideoQuality, videoQualityIndicatorImageView);
	}

	public final void pushMediaState()
	{
		// Re-sends the mic and video checkbox states with the same mapping the check handlers use.
		audioVisualService.setScreenSharing(toggleMic.isChecked());
		audioVisualService.setPublisherAudio(toggleVideo.isChecked());
	}

	public final void applySubscriberAudio()
	{
		audioVisualService.setSubscriberVideo(!toggleAudio.isChecked());
	}

	public final void updatePendingSubscriber()
	{
		// The waiting overlay is visible exactly when the service reports no subscriber.
		if (!audioVisualService.hasSubscriber())
		{
			Logger2.debug("Subscriber not connected");
			avPendingSubscriber.setVisibility(View.VISIBLE);
		}
		else
		{
			Logger2.debug("Subscriber connected");
			avPendingSubscriber.setVisibility(View.GONE);
		}
	}

	public final void refreshSubscriberView()
	{
		// When no surface is returned, the container keeps whatever it holds and only the states
		// below are updated.
		VideoSurface subscriberView = audioVisualService.getScreenShareView();

		if (subscriberView != null)
		{
			LinkifyUtils.addViewTo(subscriberViewContainer, subscriberView.getView());
			subscriberView.setMediaOverlay(false);
		}

		subscriberNoVideoSvg.setVisibility(audioVisualService.isSubscriberVideoOn() ? View.GONE :
			View.VISIBLE);

		// Every subscriber refresh also rebuilds the publisher side, re-syncs the overlay and
		// re-applies the audio checkbox.
		refreshPublisherView();

		// Hide/Show waiting Peer Message element
		updatePendingSubscriber();
		applySubscriberAudio();
	}

	public final void restoreSubscriberToggle()
	{
		// setChecked fires toggleSubscriberMic only when the value actually changes.
		toggleAudio.setChecked(audioVisualService.isSubscriberAudioOn());
	}

	public final void restorePublisherToggles()
	{
		toggleMic.setChecked(audioVisualService.isPublisherAudioOn());
		toggleVideo.setChecked(audioVisualService.isPublisherVideoOn());
	}

	/**
	 * Static entry point used by the resume layout listener.
	 */
	public static void refreshSubscriberFromLayout(VideoFragment target)
	{
		target.refreshSubscriberState();
	}

	// Feeds the touch to the gesture detector without consuming it.
	public static boolean forwardTouchEvent(GestureDetectorCompat source, View view, MotionEvent event)
	{
		source.onTouchEvent(event);
		return false;
	}

}
