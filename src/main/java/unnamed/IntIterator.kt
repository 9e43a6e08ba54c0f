package unnamed

abstract class IntIterator : Iterator<Int> {
    /**
     * Final so the boxed next() always delegates to nextInt(), which is the only method subclasses
     * supply.
     */
    override final fun next() = nextInt()

    /** Returns the next element in the iteration without boxing. */
    public abstract fun nextInt(): Int
}
