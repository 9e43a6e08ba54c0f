package unnamed;

import android.graphics.Bitmap;

import com.obvono.common.data.VtopSessionFileRequest;

/**
 * Companion mode: this device joins a running online session as a second screen of its
 * whiteboard, through the session's realtime channels and the vtop service.
 */
public interface VtopPeerService {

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

    boolean putWhiteboard(Object initiator, String whiteboardJson, String whiteboardSvg);

    boolean updateSessionConfig(Object initiator, String configJson);

    void triggerMyCanvasSize(float canvasWidth, float canvasHeight, long canvasEffectiveWidth, long canvasEffectiveHeight);

    void prepare(long sessionMemberId);

    boolean isInSession();

    void join(String directSessionUid, String directAccessKey, long sessionMemberId, String vtopBaseUrlOverride);

    void start(boolean useVtop);

    boolean leave();

    void uploadFile(VtopSessionFileRequest vtopSessionFileRequest, Bitmap image);

    void publishMessage(String eventName, String jsonData);

    void getCurrentMathboard(Object initiator);

    void shareMedia(String url);

    void setStreamBitrate(int bitrate);

    void setStreamQuality(int qualityId);

    /** Posted sticky once this device is in the session. */
    class SessionStartedEvent extends BaseActivityComponent {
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
