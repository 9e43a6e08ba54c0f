/*
 * Describes a stream's type, video source and audio/video presence for subscriber ranking.
 */
package com.obvono.tutoringtools.audiovideo;

public interface StreamInfo {
	SubscriberSelector.StreamType getStreamType();

	SubscriberSelector.VideoSource getVideoSource();

	boolean hasVideo2();
	boolean hasAudio2();
}
