/*
 * Fixed once built: the constructor sets the pusher event name and its JSON data, and both fields
 * are final.
 */
package unnamed;

/**
 * A whiteboard event from the other party (a pusher event name and its JSON data), to be handed
 * to the workboard page.
 */
public class WhiteboardEvent extends BaseEvent {
    public final String eventName;
    public final String data;

    public WhiteboardEvent(String eventName, String data) {
        this.eventName = eventName;
        this.data = data;
    }
}
