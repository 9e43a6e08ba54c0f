/*
 * An EmptyCallback implementation with no state or behavior of its own.
 */
package unnamed;

public final class NoOpListener implements EmptyCallback {
    public NoOpListener() {
    }
}
