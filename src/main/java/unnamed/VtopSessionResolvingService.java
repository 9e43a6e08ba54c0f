/*
 * Declares one lookup and its two answer events, both of which carry the from object given to
 * resolve so a listener can match an answer to its request. Failure codes are static methods
 * returning 1 to 4 rather than constants.
 */
package unnamed;

import com.obvono.common.data.VtopSession;

/**
 * Finds the online (vtop) session of a tutoring appointment.
 */
public interface VtopSessionResolvingService {

    /** Answers with a {@link VtopSessionResolvedEvent} or a {@link VtopSessionResolveErrorEvent}. */
    void resolve(Object from, long tutoringAppointmentId);

    /** The error codes resolve answers with. */
    static int unauthorizedCode() {
        return 1;
    }

    static int requestErrorCode() {
        return 2;
    }

    static int invalidInputCode() {
        return 3;
    }

    static int joinFailedCode() {
        return 4;
    }

    /**
     * Success answer; vtopSession is a public final field, read directly rather than through a
     * getter.
     */
    class VtopSessionResolvedEvent extends BaseEvent {
        public final VtopSession vtopSession;

        public VtopSessionResolvedEvent(Object from, VtopSession vtopSession) {
            super(from);
            this.vtopSession = vtopSession;
        }
    }

    class VtopSessionResolveErrorEvent extends ServiceError {
        public VtopSessionResolveErrorEvent(Object from, int errorCode, String message) {
            super(from, errorCode, message);
        }
    }
}
