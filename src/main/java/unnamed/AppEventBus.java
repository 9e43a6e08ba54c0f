/*
 * Only declares the bus operations. post and postSticky accept nothing but ServiceResult, while
 * the sticky lookup and removal work by event class.
 */
package unnamed;

/**
 * The app's event bus: services post their results and errors here and subscribers receive them
 * in their {@code @Subscribe} methods.
 */
public interface AppEventBus {

    void register(BusSubscriber subscriber);

    void unregister(BusSubscriber subscriber);

    <T> T getStickyEvent(Class<T> sticky);

    void post(ServiceResult result);

    void postSticky(ServiceResult result);

    void initDefaultBus();

    <T> T removeStickyEvent(Class<T> sticky);
}
