package unnamed;

/**
 * The whiteboard channel of the session is subscribed, so whiteboard events can arrive.
 */
public class WhiteboardSubscribedEvent {
}
