/*
 * Registers a handler for a class type; the handler may accept a supertype of T.
 */
package unnamed;

public interface SubscriberRegistry {
    <T> void registerSubscriber(Class<T> classType, EventHandler<? super T> subscriber);
}
