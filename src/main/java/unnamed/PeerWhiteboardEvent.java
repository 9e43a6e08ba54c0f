/*
 * Carries a whiteboard event name and its data string from the other side. It is a BaseEvent whose
 * public final fields are set once in the constructor.
 */
package unnamed;

/**
 * A whiteboard event from the other party of a companion session (a pusher event name and its
 * JSON data).
 */
public class PeerWhiteboardEvent extends BaseEvent {
    public final String eventName;
    public final String data;

    public PeerWhiteboardEvent(String eventName, String data) {
        this.eventName = eventName;
        this.data = data;
    }
}
