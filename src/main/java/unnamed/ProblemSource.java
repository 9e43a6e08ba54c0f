/*
 * Contract for a source that can be switched on or off and yields one Problem item.
 */
package unnamed;

public interface ProblemSource {
    boolean isEnabled();
    Problem getItem();
}
