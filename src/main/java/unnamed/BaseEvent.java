/*
 * Two constructors, with or without an initiator object, both passing straight to ServiceResult.
 */
package unnamed;

/**
 * The base event class: every event posted between services and screens extends it.
 */
public class BaseEvent extends ServiceResult {

    public BaseEvent() {
        super();
    }

    public BaseEvent(Object initiator) {
        super(initiator);
    }
}
