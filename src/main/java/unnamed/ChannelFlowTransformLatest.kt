/*
 * Applies transform to each value from d.collect through LatestCollector, which cancels and joins
 * the previous value's job before launching the next, with all of these jobs running inside one
 * coroutineScope.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChannelFlowTransformLatest<T, R>(
    internal val transform: suspend FlowCollector<R>.(value: T) -> Unit,
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -2,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : zn<T, R>(flow, context, capacity, onBufferOverflow) {

    /**
     * Returns a new instance that keeps transform and d and replaces only the context, capacity
     * and overflow settings.
     */
    override fun g(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): wn<R> {
        return ChannelFlowTransformLatest(transform, d, context, capacity, onBufferOverflow)
    }

    // collects the upstream flow; each new value cancels the transform still running for the previous one
    override suspend fun o(collector: FlowCollector<R>) {
        // checked only when debug assertions are enabled
        if (v40.a() && collector !is c03) throw AssertionError()
        // coroutineScope returns only after every launched transform job finishes, and a failure
        // in any of them cancels the rest.
        coroutineScope {
            var previousFlow: Job? = null
            d.collect(LatestCollector(previousFlow, this, this@ChannelFlowTransformLatest, collector))
        }
    }
}
