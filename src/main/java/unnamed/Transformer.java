package unnamed;

/**
 * An object that transforms a value.
 *
 */
public interface Transformer {

  /**
   * Transforms one {@link Item} into another.
   *
   * @param from the input object
   *
   * @return the output object
   */
  Item transform(Item from);
}
