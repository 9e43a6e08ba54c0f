/*
 * Base event type that records which object asked for the work and answers whether a given object
 * is that requester. Every is... method delegates to isFor, so all of them share one matching
 * rule.
 */
package unnamed;

/**
 * Root of the events posted on the {@link AppEventBus}. It carries the object that asked for the
 * work (the initiator), so that a subscriber can tell its own results from those of other screens.
 */
public class ServiceResult {

    public final Object initiator;

    public ServiceResult() {
        this(null);
    }

    public ServiceResult(Object initiator) {
        this.initiator = initiator;
    }

    /** True when the given object started the work this event reports on. */
    public boolean isFor(Object target) {
        // Compares references, not equals: a distinct but equal object does not match, and an
        // event built with the no-argument constructor matches only a null target.
        return initiator == target;
    }

    public boolean isFrom(Object source) {
        return isFor(source);
    }

    public boolean isTargetedAt(Object target) {
        return isFor(target);
    }

    public boolean isForTarget(Object target) {
        return isFor(target);
    }

    public boolean isForActivity(Object activity) {
        return isFor(activity);
    }

    public boolean isForFragment(Object fragment) {
        return isFor(fragment);
    }

    public boolean isForPrincipal(Object principal) {
        return isFor(principal);
    }

    public boolean isRequestedBy(Object requester) {
        return isFor(requester);
    }

    public boolean isInitiatedBy(Object initiator) {
        return isFor(initiator);
    }
}
