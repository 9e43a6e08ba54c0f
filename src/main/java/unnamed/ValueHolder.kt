/*
 * ValueHolder extends ValueSource of V and adds no members of its own.
 */
package unnamed

interface ValueHolder<V> : ValueSource<V>
