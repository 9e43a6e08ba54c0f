/*
 * Wraps native VoIP start, stop, mute and unmute calls behind Java checks. Each call requires an
 * active conference and returns 1 otherwise. Mute and unmute also resolve the local user through
 * the conference's user helper to enforce permissions.
 */
package us.zoom.internal;

import us.zoom.internal.user.CmmUser;

public class RTCConfAudioHelper {

    native public int muteVoipImpl(int userID);

    native public int startVoipImpl();

    native public int stopVoipImpl();

    native public int unMuteVoipImpl(int userID);

    public int muteVoip(int userID) {
        if (userID < 0) {
            return 1;
        }

        if (!RTCConference.getInstance().isInConference()) {
            return 1;
        }

        CmmUser user = RTCConference.getInstance().getConfUserHelper().getMyUser();
        if (null == user) {
            return 1;
        }

        // Hosts and co-hosts may target anyone, but other users may target only themselves, by ID
        // 0 or their own node ID; a plain attendee on node 3 muting node 5 gets 2004.
        if (!user.isHost() && !user.isCoHost()) {
            if (0 != userID && userID != user.getNodeId()) {
                return 2004;
            }
        }

        return muteVoipImpl(userID);
    }

    public int startVoip() {
        if (!RTCConference.getInstance().isInConference()) {
            return 1;
        }

        return startVoipImpl();
    }

    public int stopVoip() {
        if (!RTCConference.getInstance().isInConference()) {
            return 1;
        }

        return stopVoipImpl();
    }

    public int unMuteVoip(int userID) {

        // Same checks in the same order as muteVoip, so the two methods return the same codes for
        // the same inputs.
        if (userID < 0) {
            return 1;
        }

        if (!RTCConference.getInstance().isInConference()) {
            return 1;
        }

        CmmUser user = RTCConference.getInstance().getConfUserHelper().getMyUser();
        if (null == user) {
            return 1;
        }

        if (!user.isHost() && !user.isCoHost()) {
            if (0 != userID && userID != user.getNodeId()) {
                return 2004;
            }
        }

        return unMuteVoipImpl(userID);
    }
}
