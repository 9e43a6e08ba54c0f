package unnamed;

/**
 * A tab of the classic online session screen. The screen passes the conference's audio/video
 * events on to the tab that is showing, and tells it when the subscriber has changed.
 */
public interface SessionTab {

    void onSessionEvent(Object event);

    void onSubscriberChanged();
}
