/*
 * Adapts a SuspendingCollector into a SuspendingConsumer, sending each accepted value onward.
 */
package unnamed

class ForwardingCollector<T>(@JvmField val collector: SuspendingCollector<in T>) :
    SuspendingConsumer<T> {
    override suspend fun accept(value: T) {
        collector.send(value)
    }
}
