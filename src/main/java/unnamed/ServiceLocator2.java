/*
 * Looks up a ServiceBinding typed by the requested class.
 */
package unnamed;

public interface ServiceLocator2 {

    <T> ServiceBinding<T> provide(Class<T> clazz);
}
