/*
 * Flow collector whose emit ignores every value and returns immediately.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal object DiscardingCollector : FlowCollector<Any?> {
    override suspend fun emit(t: Any?) {}
}
