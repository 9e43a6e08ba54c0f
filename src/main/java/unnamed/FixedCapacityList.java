/*
 * Abstract BoundedList that hands its capacity straight to BoundedList.
 */
package unnamed;

public abstract class FixedCapacityList<E> extends BoundedList<E> {
  public FixedCapacityList(int capacity) {
    super(capacity);
  }
}
