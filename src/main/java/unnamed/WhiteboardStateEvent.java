/*
 * Carries the fetched VtopSessionWhiteboard together with the initiator, which is passed unchanged
 * to BaseEvent's constructor.
 */
package unnamed;

import com.obvono.common.data.VtopSessionWhiteboard;

/**
 * The session's saved whiteboard came back from the server for the screen that asked.
 */
public class WhiteboardStateEvent extends BaseEvent {
    public final VtopSessionWhiteboard vtopSessionWhiteboard;

    public WhiteboardStateEvent(Object initiator, VtopSessionWhiteboard vtopSessionWhiteboard) {
        super(initiator);
        this.vtopSessionWhiteboard = vtopSessionWhiteboard;
    }
}
