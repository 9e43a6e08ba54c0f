package unnamed;

import java.util.Set;

/**
 * An API to retrieve service classes from the surrounding context.
 */
public interface ServiceLocator {

  /**
   * Reads the surrounding module and returns a Provider3 which can be used to create instances of
   * the specified Type.
   *
   * @param type the given Type
   * @param <T>  the type of object to be returned
   * @return a Provider of the given type
   */
  <T> Provider3<T> getProvider(Class<T> type);

  /**
   * Reads the surrounding module and returns the objects of T it provides, united in one Set.
   *
   * @param type the given type to be provided
   * @param <T>  the type of object to be returned in a {@code Set}
   * @return a Set of T objects
   */
  <T> Set<T> getSet(Class<T> type);

  /**
   * Reads the surrounding module and returns a {@code Provider3} for a Set of T objects. The objects of T
   * created are united in one Set.
   *
   * @param type the given Type
   * @param <T>  the type of object to be returned in a {@code Set}
   * @return a Set Provider of the given type
   */
  <T> Provider3<Set<T>> getSetProvider(Class<T> type);

  <T> T get(Class<T> type);
}
