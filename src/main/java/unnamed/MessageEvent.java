/*
 * Wraps one VtopMessageItem in a public final field, set once in the constructor and read directly
 * by whoever receives the event.
 */
package unnamed;

import com.obvono.tutoringtools.messaging.domain.impl.VtopMessageItem;

/**
 * A chat line of the online session, from a peer or posted by the session service.
 */
public class MessageEvent extends BaseEvent {
    public final VtopMessageItem vtopMessageItem;

    public MessageEvent(VtopMessageItem vtopMessageItem) {
        this.vtopMessageItem = vtopMessageItem;
    }
}
