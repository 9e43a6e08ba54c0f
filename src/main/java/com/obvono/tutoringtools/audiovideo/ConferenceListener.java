package com.obvono.tutoringtools.audiovideo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import unnamed.BaseEvent;
import unnamed.SessionInfo;
import unnamed.VideoSurface;
import unnamed.VtopSessionMemberGetter;

/**
 * Connection state, media toggles and views for one conference, plus the events it fires when any
 * of them change.
 */
public interface ConferenceListener {

	boolean isSubscriberVideoOn();

	boolean isSubscriberAudioOn();

	boolean isPublisherVideoOn();

	boolean isSubscribing();

	boolean shouldShowSubscriberVideoInTabs();

	boolean hasSession();

	boolean hasSubscriber();

	boolean isScreenSharing();

	boolean isPublisherAudioOn();

	boolean isSecondarySubscriberVideoOn();

	/**
	 * DISABLED is a third state, separate from GOOD and POOR.
	 */
	enum ConnectionQuality {
		GOOD,
		POOR,
		DISABLED
	}

	/**
	 * Fired when the session is successfully connected.
	 */
	class SessionConnectedEvent extends BaseEvent {}

	/**
	 * Fired when we are disconnected from the conference.
	 */
	class SessionDisconnectedEvent extends BaseEvent {}

	/**
	 * Fired on a session error.
	 */
	class SessionErrorEvent extends BaseEvent {}

	/**
	 * Fired when the quality of our video connection changes
	 */
	class QualityChangedEvent extends BaseEvent {
		/**
		 * This field is not final, unlike the fields of most other events here.
		 */
		public ConnectionQuality newQuality;
		public QualityChangedEvent(ConnectionQuality newQuality) {
			this.newQuality = newQuality;
		}
	}

	/**
	 * Fired when the camera flips
	 */
	class CameraChangedEvent extends BaseEvent {
		public final int cameraId;
		public CameraChangedEvent(int cameraId) {
			this.cameraId = cameraId;
		}
	}

	/**
	 * Fired when the publisher stream is created
	 */
	class PublisherStreamCreatedEvent extends BaseEvent {}

	/**
	 * Fired when the publisher stream is destroyed
	 */
	class PublisherStreamDestroyedEvent extends BaseEvent {
	}

	/**
	 * Fired when the publisher audio is toggled
	 */
	class PublisherAudioChangedEvent extends BaseEvent {
		public final boolean publisherAudioOn;
		public PublisherAudioChangedEvent(boolean publisherAudioOn) {
			this.publisherAudioOn = publisherAudioOn;
		}
	}

	/**
	 * Fired when the subscriber audio is toggled
	 */
	class SubscriberAudioChangedEvent extends BaseEvent {
		public final boolean subscriberAudioOn;
		/**
		 * Set when the change belongs to the secondary subscriber rather than the main one.
		 */
		public final boolean isSecondarySubscriber;

		public SubscriberAudioChangedEvent(boolean subscriberAudioOn, boolean isSecondarySubscriber) {
			this.subscriberAudioOn = subscriberAudioOn;
			this.isSecondarySubscriber = isSecondarySubscriber;
		}
	}

	/**
	 * Fired when the publisher video is toggled
	 */
	class PublisherVideoChangedEvent extends BaseEvent {
		public final boolean publisherVideoOn;
		public PublisherVideoChangedEvent(boolean publisherVideoOn) {
			this.publisherVideoOn = publisherVideoOn;
		}
	}

	/**
	 * Fired when the subscriber video is toggled
	 */
	class SubscriberVideoChangedEvent extends BaseEvent {
		public final boolean subscriberVideoOn;
		public final boolean isSecondarySubscriber;

		public SubscriberVideoChangedEvent(boolean subscriberVideoOn, boolean isSecondarySubscriber) {
			this.subscriberVideoOn = subscriberVideoOn;
			this.isSecondarySubscriber = isSecondarySubscriber;
		}

		@Override
		public String toString() {
			// Leaves out isSecondarySubscriber, so log lines cannot tell which subscriber changed.
			return "SubscriberVideoChangedEvent{" +
					"subscriberVideoOn=" + subscriberVideoOn +
					'}';
		}
	}

	/**
	 * Fired when the stream type of the subscriber changes
	 */
	class SubscriberStreamTypeChangedEvent extends BaseEvent {
		public final SubscriberSelector.StreamType streamType;
		public final boolean isSecondarySubscriber;

		public SubscriberStreamTypeChangedEvent(SubscriberSelector.StreamType streamType, boolean isSecondarySubscriber) {
			this.streamType = streamType;
			this.isSecondarySubscriber = isSecondarySubscriber;
		}
	}

	/**
	 * Fired when anyone in the conference begins or stops sharing.
	 */
	class SharingChangedEvent extends BaseEvent {
		/**
		 * Boxed, so it may be null when the sharer's member id is unknown.
		 */
		public final Long memberId;
		public final boolean isSharing;
		public final boolean isSecondarySubscriber;

		public SharingChangedEvent(Long memberId, boolean isSharing, boolean isSecondarySubscriber) {
			this.memberId = memberId;
			this.isSharing = isSharing;
			this.isSecondarySubscriber = isSecondarySubscriber;
		}
	}

	/**
	 * Fired when the screen sharing status changes on publisher stream.
	 */
	class ScreenSharingChangedEvent extends BaseEvent {
		/**
		 * This field is mutable, unlike the fields of most other events here.
		 */
		public boolean screenSharingNowEnabled;
		public ScreenSharingChangedEvent(boolean screenSharingNowEnabled) {
			this.screenSharingNowEnabled = screenSharingNowEnabled;
		}
	}

	/**
	 * Fired when a new subscriber view is added.
	 */
	class SubscriberViewAddedEvent extends BaseEvent {
		public final SubscriberSelector.StreamType streamType;
		/**
		 * The view is passed along with its stream type, so a handler can choose a container
		 * without asking the listener.
		 */
		public final View subscriberView;
		public final boolean isSecondarySubscriber;

		public SubscriberViewAddedEvent(SubscriberSelector.StreamType streamType, View subscriberView, boolean isSecondarySubscriber) {
			this.streamType = streamType;
			this.subscriberView = subscriberView;
			this.isSecondarySubscriber = isSecondarySubscriber;
		}
	}

	void setVtopSessionMemberGetter(VtopSessionMemberGetter memberGetter);

	void onActivityResult(int requestCode, Intent data);

	void disconnect();

	void resume();

	void stopScreenSharing();

	SubscriberSelector.VideoProvider getVideoProvider();

	/**
	 * The two flags choose whether video and audio are requested on subscribe.
	 */
	void subscribe(ConferenceProvider ConferenceProvider, SessionInfo sessionContext, boolean withVideo, boolean withAudio);

	/**
	 * The publisher container is given by id, and the two peer containers as ViewGroups.
	 */
	void attachViews(String publisherViewContainerId, ViewGroup mainPeerViewContainer, ViewGroup pipPeerViewContainer);

	void showVideoQualityIcon(ConferenceListener.ConnectionQuality quality, ImageView videoQualityIcon);

	/**
	 * The boolean result is returned to the caller; what it means is up to the implementation.
	 */
	boolean showVideoQualityDialog(Context context, ConnectionQuality quality);

	void setPublisherVideo(boolean publisherVideoOn);

	void setSubscriberVideo(boolean subscriberVideoOn);

	void setPublisherAudio(boolean publisherAudioOn);

	void cycleCamera();

	void setScreenSharing(boolean screenSharingEnabled);

	ConnectionQuality getQuality();

	void unpublish();

	VideoSurface getSubscriberView();

	VideoSurface getScreenShareView();

	VideoSurface getPublisherView();
}
