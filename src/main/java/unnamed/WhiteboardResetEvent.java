package unnamed;

/**
 * The whiteboard is to be cleared and set up again.
 */
public class WhiteboardResetEvent extends BaseEvent {
}
