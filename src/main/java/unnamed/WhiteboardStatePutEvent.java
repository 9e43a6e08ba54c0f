/*
 * Carries only the initiator, passed unchanged to BaseEvent's constructor.
 */
package unnamed;

/**
 * The whiteboard state was saved on the server.
 */
public class WhiteboardStatePutEvent extends BaseEvent {

    public WhiteboardStatePutEvent(Object initiator) {
        super(initiator);
    }
}
