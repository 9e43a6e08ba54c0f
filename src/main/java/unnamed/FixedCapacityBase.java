/*
 * Abstract CapacityBase subclass that only passes its int argument to super.
 */
package unnamed;

public abstract class FixedCapacityBase<E> extends CapacityBase<E> {
    public FixedCapacityBase(int i) {
        super(i);
    }
}
