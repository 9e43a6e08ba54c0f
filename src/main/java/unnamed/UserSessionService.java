package unnamed;

/**
 * Builds the context for joining the signed-in user's active online session (a classic or an LLP
 * session) and answers with {@link SessionReady} or {@link SessionError}.
 */
public interface UserSessionService {

    static int genericError() {
        return 1;
    }

    static int sessionNotFound() {
        return 2;
    }

    void build(Object buildInitiator);

    class SessionReady extends BaseEvent {
        private final Object sessionContext;

        /** sessionContext: the classic session's details or an LLP session context. */
        public SessionReady(Object buildInitiator, Object sessionContext) {
            super(buildInitiator);
            this.sessionContext = sessionContext;
        }

        public Object getSessionContext() {
            return sessionContext;
        }
    }

    /** errorCode: {@link #genericError()} or {@link #sessionNotFound()}. */
    class SessionError extends ServiceError {
        public SessionError(Object buildInitiator, int errorCode, String message) {
            super(buildInitiator, errorCode, message);
        }
    }
}
