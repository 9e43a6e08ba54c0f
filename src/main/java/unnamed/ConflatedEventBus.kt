/*
 * Keeps the latest posted value in a StateFlow and exposes it as a flow. Collectors get the
 * current value first, skip a null start, and may miss values replaced before they run.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class ConflatedEventBus<T : Any>(data: T? = null) {

    private val state = MutableStateFlow(Int.MIN_VALUE to data)

    fun post(data: T) {
        // The counter makes each pair differ, so StateFlow still emits when equal data is posted
        // again.
        state.value = (state.value.first + 1) to data
    }

    val flow: Flow<T> = object : Flow<T> {

        override suspend fun collect(collector: FlowCollector<T>) {
            state.collect(object : FlowCollector<Pair<Int, T?>> {
                override suspend fun emit(value: Pair<Int, T?>) {
                    value.second?.also { collector.emit(it) }
                }
            })
        }

    }
}
