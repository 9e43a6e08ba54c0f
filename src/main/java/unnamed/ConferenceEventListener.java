/*
 * Takes each conference event as a plain Object, so implementations must test its type;
 * onSubscriberChanged carries no data.
 */
package unnamed;

/**
 * A session screen that follows the conference: its events (sharing, subscriber video and
 * streams) and a change of the subscriber shown.
 */
public interface ConferenceEventListener {

    void onConferenceEvent(Object event);

    void onSubscriberChanged();
}
