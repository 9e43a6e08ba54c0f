package unnamed;

/**
 * The other party's mathboard content changed.
 */
public class MathboardChangedEvent {
    public final String mathboard;

    public MathboardChangedEvent(String mathboard) {
        this.mathboard = mathboard;
    }
}
