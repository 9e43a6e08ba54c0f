/*
 * Builds a FlowCollector that, for each value, cancels and waits out the previous value's job,
 * then launches TransformLatestInner for the new value in scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@Suppress("FunctionName")
internal inline fun <T, R> LatestCollector(previousFlow: Job?, scope: CoroutineScope, outer: ChannelFlowTransformLatest<T, R>, collector: FlowCollector<R>) : FlowCollector<T> {
    // job of the transform started for the latest value
    var latestJob = previousFlow
    return object : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Joining after cancel lets the old transform stop fully before the new one starts, so
            // outputs for two values never interleave.
            latestJob?.apply {
                cancel(zo())
                join()
            }
            latestJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                TransformLatestInner(outer, collector, value).run()
            }
        }
    }
}
