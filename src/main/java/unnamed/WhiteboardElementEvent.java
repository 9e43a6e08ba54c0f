/*
 * Holds a peer's element event. data is left mutable so that the receiver can overwrite the
 * encoded text in place.
 */
package unnamed;

/**
 * A whiteboard element event from the other party; data arrives encoded and the receiver
 * replaces it with the decoded text.
 */
public class WhiteboardElementEvent extends BaseEvent {
    public final String eventName;
    public String data;

    public WhiteboardElementEvent(String eventName, String data) {
        this.eventName = eventName;
        this.data = data;
    }
}
