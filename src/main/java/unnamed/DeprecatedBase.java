/*
 * Empty, deprecated, generic abstract base class with no members.
 */
package unnamed;

@Deprecated
public abstract class DeprecatedBase<T> {}
