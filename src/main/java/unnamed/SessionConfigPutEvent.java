/*
 * Event for a finished session config save, passing its initiator to BaseEvent.
 */
package unnamed;

/**
 * The session config was saved on the server.
 */
public class SessionConfigPutEvent extends BaseEvent {

    public SessionConfigPutEvent(Object initiator) {
        super(initiator);
    }
}
