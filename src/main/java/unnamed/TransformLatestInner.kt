/*
 * Holds one value and its collector, and run applies outer's transform to that value with the
 * collector as receiver.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class TransformLatestInner<T, R>(
    private val outer: ChannelFlowTransformLatest<T, R>,
    private val collector: FlowCollector<R>,
    private val value: T
)
{

    suspend fun run() {
        outer.transform(collector, value)
    }
}
