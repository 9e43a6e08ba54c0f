/*
 * Creates the audio, video and share session managers and hands the event bridge's native handle
 * to native code through setEvent.
 */
package us.zoom.internal;

import us.zoom.internal.audio.AudioSessionMgr;
import us.zoom.internal.share.ShareSessionMgr;
import us.zoom.internal.video.VideoSessionMgr;

public class RTCConfSessionHelper {

    public RTCConfSessionHelper() {
        // The fields are static, so each construction replaces the managers that every instance's
        // getters return.
        audioSessionMgr = new AudioSessionMgr();
        videoSessionMgr = new VideoSessionMgr();
        shareSessionMgr = new ShareSessionMgr();
    }

    private static AudioSessionMgr audioSessionMgr = null;

    private static VideoSessionMgr videoSessionMgr = null;

    private static ShareSessionMgr shareSessionMgr = null;

    private native boolean setEventImpl(long handle);

    public AudioSessionMgr getAudioSessionMgr() {
        return audioSessionMgr;
    }

    public ShareSessionMgr getShareSessionMgr() {
        return shareSessionMgr;
    }

    public VideoSessionMgr getVideoSessionMgr() {
        return videoSessionMgr;
    }

    public boolean setEvent(RTCConfSessionEventUI session) {
        // A null session returns false; otherwise the native call decides the result for the
        // handle, which is 0 if native init failed.
        if (null == session) {
            return false;
        }

        return setEventImpl(session.getNativeHandle());
    }

}
