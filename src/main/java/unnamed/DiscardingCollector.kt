package unnamed

/**
 * Drops every value; one stateless shared instance.
 */
internal object DiscardingCollector : SuspendingConsumer<Any?> {
    override suspend fun accept(t: Any?) {}
}
