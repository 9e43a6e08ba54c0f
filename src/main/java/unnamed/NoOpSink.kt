package unnamed

/**
 * A [Countable] whose count is always zero and whose reset does nothing.
 */
private object NoOpSink : Countable {
    /**
     * Always zero, because this sink never records anything.
     */
    override val count: Int = 0

    override fun reset() {
    }
}
