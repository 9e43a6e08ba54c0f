package unnamed

abstract class Filter2<F> {

  /**
   * Converts [obj] into the items used when filtering.
   */
  abstract fun toItems(obj: Any?): Array<FilterItem>

  /**
   * Decides whether a single item of type F passes this filter.
   */
  abstract fun accepts(item: F): Boolean
}
