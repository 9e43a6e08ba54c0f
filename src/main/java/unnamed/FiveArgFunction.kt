package unnamed

/**
 * Declares no members of its own. The result type comes through Function.
 */
public interface FiveArgFunction<P1, P2, P3, P4, P5, R> : Function<R> {
}
