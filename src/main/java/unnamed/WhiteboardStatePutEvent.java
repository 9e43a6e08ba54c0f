package unnamed;

/**
 * The whiteboard state was saved on the server.
 */
public class WhiteboardStatePutEvent extends BaseActivityComponent {

    public WhiteboardStatePutEvent(Object initiator) {
        super(initiator);
    }
}
