/*
 * Stand-in for the OpenTok Android SDK (com.opentok.android; the served 2.15.3 AAR has only the
 * Java wrappers, whose com.opentok.android.v3 core and native media engine are not served, so its
 * Session/Publisher/Subscriber fail as soon as they are built). See Session.java for what the
 * stand-in does.
 */
package com.opentok.android;

/** A published stream: its id, name (the publisher's), connection, video type and whether it has video and audio. */
public class Stream {

    public enum StreamVideoType {
        StreamVideoTypeCamera,
        StreamVideoTypeScreen
    }

    private final String streamId;
    private final String name;
    private final Connection connection;
    private final StreamVideoType videoType;
    private volatile boolean hasVideo;
    private volatile boolean hasAudio;

    Stream(String streamId, String name, Connection connection, boolean hasVideo, boolean hasAudio, StreamVideoType videoType) {
        this.streamId = streamId;
        this.name = name;
        this.connection = connection;
        this.hasVideo = hasVideo;
        this.hasAudio = hasAudio;
        this.videoType = videoType;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getName() {
        return name;
    }

    public Connection getConnection() {
        return connection;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public StreamVideoType getStreamVideoType() {
        return videoType;
    }

    void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }
}
