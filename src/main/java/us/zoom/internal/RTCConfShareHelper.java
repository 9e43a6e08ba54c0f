/*
 * Tracks who is sharing by listening to conference events, and gates the native share start and
 * stop calls. The constructor registers the listener with RTCConferenceEventUI, and it stays
 * registered, updating the sharer, until cleanUp removes it.
 */
package us.zoom.internal;

import us.zoom.internal.user.CmmUser;

public class RTCConfShareHelper {

    /**
     * As an int, 0xFFFFFFFF is -1, and it marks that no one is sharing; leaving the conference
     * resets it.
     */
    private int currentShareUser = 0xFFFFFFFF;

    public RTCConferenceEventUI.SimpleRTCConferenceEventUIListener eventUIListener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {
        @Override
        public void onConfLeave() {
            currentShareUser = 0xFFFFFFFF;
        }

        @Override
        public void onUserShareStatusChanged(int userId, int shareSourceType) {
            // Source type 1 records the sharer and 4 clears it; any other type leaves the value
            // unchanged.
            if (shareSourceType == 1) {
                currentShareUser = userId;
            } else if (shareSourceType == 4) {
                currentShareUser = 0xFFFFFFFF;
            }
        }
    };

    public void cleanUp() {
        RTCConferenceEventUI.getInstance().removeListener(eventUIListener);
    }

    public int getCurrentShareUser() {
        return currentShareUser;
    }

    public RTCConfShareHelper() {
        RTCConferenceEventUI.getInstance().addListener(eventUIListener);
    }

    private native int startShareSessionImpl();

    private native int stopShareImpl();

    public int startShareSession() {
        RTCConference conf = RTCConference.getInstance();
        if (null == conf) {
            return 3;
        }

        CmmUser user = conf.getConfUserHelper().getMyUser();
        if (null == user) {
            return 1;
        }

        // When sharing is unlocked, any resolved user may proceed; when it is locked, only the
        // host passes and co-hosts also get 2004.
        if (conf.isShareLocked()) {
            if (!user.isHost()) {
                return 2004;
            }
        }

        return startShareSessionImpl();
    }

    public int stopShare() {
        RTCConference conf = RTCConference.getInstance();
        if (null == conf) {
            return 3;
        }

        CmmUser user = conf.getConfUserHelper().getMyUser();
        if (null == user) {
            return 1;
        }

        if (conf.isShareLocked()) {
            if (!user.isHost()) {
                return 2004;
            }
        }

        return stopShareImpl();
    }
}
