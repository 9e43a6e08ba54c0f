package unnamed;

/**
 * The base event class: every event posted between services and screens extends it.
 */
public class BaseActivityComponent extends ServiceResult {

    public BaseActivityComponent() {
        super();
    }

    public BaseActivityComponent(Object initiator) {
        super(initiator);
    }
}
