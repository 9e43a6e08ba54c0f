package unnamed;

/**
 * Marks the class that fills the injected fields of a T; the filling is done by its static inject methods.
 */
public interface MembersInjector2<T> {
}
