package unnamed;

/**
 * The whiteboard is to be measured and drawn again.
 */
public class WhiteboardRefreshEvent extends BaseEvent {
}
