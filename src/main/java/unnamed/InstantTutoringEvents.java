/*
 * Declares what the realtime side of one instant tutoring request must do, and the bus events that
 * report its outcome. A caller announces it is waiting, subscribes to the placement channel by its
 * id, and disconnects when done. In between, outcomes arrive as a timeout, a placement, an
 * assignment or a joinable session. Each is a BaseEvent subclass holding what the channel
 * delivered in a public final field, so listeners read the data directly.
 */
package unnamed;

import com.obvono.common.data.TutoringAppointment;

/**
 * The realtime side of an instant tutoring request: tells the backend the client is waiting,
 * listens on the request's channel and posts what happens there as the events below.
 */
public interface InstantTutoringEvents {

    void sendClientWaiting();

    void subscribeToDesiredPlacement(long desiredPlacementId);

    void disconnect();

    /** No tutor took the request in time. */
    class InstantTimeoutEvent extends BaseEvent {
    }

    /** A tutor was found; null data when the payload could not be read. */
    class PlacementMadeEvent extends BaseEvent {
        public final PlacementData placementData;

        public PlacementMadeEvent(PlacementData placementData) {
            this.placementData = placementData;
        }
    }

    /** The tutor was assigned; null data when the payload could not be read. */
    class AssignmentMadeEvent extends BaseEvent {
        public final PlacementData placementData;

        public AssignmentMadeEvent(PlacementData placementData) {
            this.placementData = placementData;
        }
    }

    /** The session with the tutor can be joined. */
    class SessionReadyEvent extends BaseEvent {
        public final TutoringAppointment session;

        public SessionReadyEvent(TutoringAppointment session) {
            this.session = session;
        }
    }
}
