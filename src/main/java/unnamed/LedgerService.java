/*
 * Declares the recordings lookup for a session and the two bus events that answer it. Both events
 * carry the requesting object, so a subscriber can ignore answers that were meant for someone
 * else.
 */
package unnamed;

import com.obvono.common.data.SessionUrlsResponse;

/**
 * The client's activity log: ledgers and sessions, and the recordings of a session.
 */
public interface LedgerService {

    /** Answers with a {@link SessionUrlsEvent} or a {@link LedgerErrorEvent}. */
    void loadSessionUrls(Object from, long tutoringSessionId);

    class SessionUrlsEvent extends BaseEvent {
        public final SessionUrlsResponse sessionUrls;

        public SessionUrlsEvent(Object from, SessionUrlsResponse sessionUrls) {
            super(from);
            this.sessionUrls = sessionUrls;
        }
    }

    /**
     * The error code is kept as a ServiceError field; LedgerServiceImpl uses 1 and 2.
     */
    class LedgerErrorEvent extends ServiceError {
        public LedgerErrorEvent(Object from, int errorCode, String message) {
            super(from, errorCode, message);
        }
    }
}
