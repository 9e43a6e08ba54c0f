/*
 * Adapts an OpenTok Subscriber to StreamInfo so that SubscriberSelector can rank it. The stream
 * type comes from the member set on the base class. Video source, audio and video flags, and name
 * are read each time from the subscriber's current Stream, so they follow changes to the stream.
 * The stream id is captured at construction.
 */
package com.obvono.tutoringtools.audiovideo;

import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;

public class SubscriberStream extends AbstractStreamMember {

	private final Subscriber openTokSubscriber;
	private final String streamIdWhenCreated;

	public SubscriberStream(Subscriber subscriber) {
		super();
		openTokSubscriber = subscriber;
		// Dereferences both the subscriber and its stream, so both must be non-null when this
		// object is created.
		streamIdWhenCreated = openTokSubscriber.getStream().getStreamId();
	}

	@Override
	public SubscriberSelector.VideoSource getVideoSource() {
		// A screen video type maps to ScreenShare, any other non-null type maps to Camera, and a
		// missing stream gives null.
		Stream.StreamVideoType videoType = getStreamVideoType2(openTokSubscriber);
		return videoType != null
				? (videoType == Stream.StreamVideoType.StreamVideoTypeScreen ? SubscriberSelector.VideoSource.ScreenShare : SubscriberSelector.VideoSource.Camera)
				: null;
	}

	public static Stream.StreamVideoType getStreamVideoType2(Subscriber subscriber) {
		Stream.StreamVideoType streamVideoType = null;
		if (subscriber != null && subscriber.getStream() != null) {
			streamVideoType = subscriber.getStream().getStreamVideoType();
		}

		return streamVideoType;
	}

	@Override
	public boolean hasVideo2() {
		SubscriberKit openTokSubscriber = this.openTokSubscriber;
		return openTokSubscriber != null && openTokSubscriber.getStream() != null && openTokSubscriber.getStream().hasVideo();
	}

	@Override
	public boolean hasAudio2() {
		SubscriberKit openTokSubscriber = this.openTokSubscriber;
		return openTokSubscriber != null && openTokSubscriber.getStream() != null && openTokSubscriber.getStream().hasAudio();
	}

	/**
	 * Returns the id captured at construction; the live stream is consulted only if that id was
	 * null.
	 */
	public String getStreamId3() {
		if (streamIdWhenCreated != null) {
			return streamIdWhenCreated;
		} else if (openTokSubscriber != null && openTokSubscriber.getStream() != null) {
			return openTokSubscriber.getStream().getStreamId();
		} else {
			return null;
		}
	}

	public String getStreamName() {
		return openTokSubscriber != null && openTokSubscriber.getStream() != null
				? openTokSubscriber.getStream().getName()
				: null;
	}

	public Subscriber getSubscriber() {
		return openTokSubscriber;
	}

	@Override
	public String toString() {
		return String.format("id:%s streamtype: %s name:%s hasCamera:%s hasMic:%s type:%s",
				getStreamId3(), getStreamType(), getStreamName(), hasVideo2(), hasAudio2(), getVideoSource());
	}

}
