/*
 * Declares what a companion device can do in a running session: join, leave or end it, relay
 * whiteboard events, pages, the viewport, images and files, and report script errors and logs.
 * Answers arrive as events, not return values, except the booleans.
 */
package unnamed;

import android.graphics.Bitmap;

import com.obvono.common.data.VtopSessionFileRequest;

/**
 * Companion mode: this device joins a running online session as a second screen of its
 * whiteboard, through the session's realtime channels and the vtop service.
 */
public interface VtopPeerService {

    /**
     * ErrorEvent codes are exposed as static methods returning 1 to 5 rather than constants; a
     * listener compares an event's code with them, so 3 means sessionEndedErrorCode.
     */
    static int invalidSessionErrorCode() {
        return 1;
    }

    static int principalErrorCode() {
        return 2;
    }

    static int sessionEndedErrorCode() {
        return 3;
    }

    static int memberJoinErrorCode() {
        return 4;
    }

    static int unsupportedLlpErrorCode() {
        return 5;
    }

    void leaveSession(Object initiator);

    boolean reportJsError(Object initiator, String whiteboardJson, String whiteboardSvg);

    boolean reportJsLog(Object initiator, String configJson);

    /**
     * Arguments run width, height, then top and left; swapping the last pair shifts the viewport
     * along the wrong axis.
     */
    void sendViewport(float canvasWidth, float canvasHeight, float top, float left);

    void joinAppointment(long appointmentId);

    boolean isSessionActive();

    void joinDirect(String directSessionUid, String directAccessKey, long sessionMemberId, String vtopBaseUrlOverride);

    void joinSession(boolean useVtop);

    boolean endSession();

    void uploadFile(VtopSessionFileRequest vtopSessionFileRequest, Bitmap image);

    void sendWhiteboardEvent(String eventName, String jsonData);

    /**
     * The count has pages numbered from one, so a whiteboard holding three pages sends 3.
     */
    void sendPageAdded(int oneIndexedPageCount);

    /**
     * Pages are numbered from one here, so the first page is 1, not 0.
     */
    void sendPageActivated(int oneIndexedPage);

    /** The initiator's whiteboard state is fetched, and later session-state responses go to it. */
    void setSessionListener(Object initiator);

    void setPeerListener(Object initiator);

    void sendImageUrl(String url);

    /** Posted sticky once this device is in the session. */
    class SessionStartedEvent extends BaseEvent {
        private final CompanionSessionContext sessionContext;

        public SessionStartedEvent(CompanionSessionContext sessionContext) {
            this.sessionContext = sessionContext;
        }

        public CompanionSessionContext sessionContext() {
            return sessionContext;
        }
    }

    /** errorCode is one of the codes above. */
    class ErrorEvent extends ServiceError {
        public ErrorEvent(Object initiator, int errorCode, String message) {
            super(initiator, errorCode, message);
        }
    }
}
