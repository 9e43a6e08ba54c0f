/*
 * A consumer wrapper that forwards each value to upstream. onSubscription runs this collector's
 * action on a SubscribedCollector and releases it even if the action throws. It then recurses into
 * upstream when that is also a SubscribedFlowCollector, so chained actions run from the outermost
 * collector inward.
 */
package unnamed

import kotlin.coroutines.coroutineContext

internal class SubscribedFlowCollector<T>(var upstream: SuspendingConsumer<T>, var action: suspend SuspendingConsumer<T>.() -> Unit) :
        SuspendingConsumer<T> {
    internal suspend fun onSubscription() {
        val subscribedCollector = SubscribedCollector(upstream, coroutineContext)
        try {
            subscribedCollector.action()
        } finally {
            subscribedCollector.release()
        }

        val previous = upstream
        if (previous is SubscribedFlowCollector) {
            previous.onSubscription()
        }
    }

    override suspend fun accept(value: T) {
        upstream.accept(value)
    }
}
