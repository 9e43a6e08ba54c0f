package unnamed;

/**
 * @param <R> The object type of the return value
 */
public interface Invoker<R> {
    /**
     * Arguments arrive untyped, and each implementation decides which ones it accepts.
     */
    R invoke(Object... args);
}
