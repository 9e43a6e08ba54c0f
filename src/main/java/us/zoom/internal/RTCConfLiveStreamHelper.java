/*
 * Guards the native live-stream calls so that only the host of an active conference reaches them.
 * Each public method returns 2004 when there is no conference, when the local user can't be
 * resolved, or when that user is not host. Otherwise it returns the native result unchanged.
 */
package us.zoom.internal;

import android.text.TextUtils;

import us.zoom.internal.user.CmmUser;

public class RTCConfLiveStreamHelper
{

    private native int canStartLiveStreamImpl();
    private native int startLiveStreamImpl(String liveStreamUrl, String liveStreamKey, String liveStreamName);
    private native int stopLiveStreamImpl();

    public int canStartLiveStream(){
        if(!RTCConference.getInstance().isInConference()){
            return 2004;
        }

        CmmUser user = RTCConference.getInstance().getConfUserHelper().getMyUser();
        if(user == null) {
            return 2004;
        }

        // Co-hosts are refused here, unlike in the audio and user helpers, which accept co-hosts
        // for some actions.
        if (!user.isHost()) {
            return 2004;
        }

        return canStartLiveStreamImpl();
    }


    public int startLiveStream(String liveStreamUrl, String liveStreamKey, String liveStreamName) {
        // The argument checks run before the conference checks, so an empty URL, key or name
        // returns 7 even outside a conference.
        if(TextUtils.isEmpty(liveStreamUrl) || TextUtils.isEmpty(liveStreamKey) || TextUtils.isEmpty(liveStreamName)){
            return 7;
        }

        if(!RTCConference.getInstance().isInConference()){
            return 2004;
        }

        CmmUser user = RTCConference.getInstance().getConfUserHelper().getMyUser();
        if(user == null) {
            return 2004;
        }

        if (!user.isHost()) {
            return 2004;
        }

        return startLiveStreamImpl(liveStreamUrl, liveStreamKey, liveStreamName);
    }


    public int stopLiveStream() {
        if(!RTCConference.getInstance().isInConference()){
            return 2004;
        }

        CmmUser user = RTCConference.getInstance().getConfUserHelper().getMyUser();
        if(user == null) {
            return 2004;
        }

        if (!user.isHost()) {
            return 2004;
        }

        return stopLiveStreamImpl();
    }

}
