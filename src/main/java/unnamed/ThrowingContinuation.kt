/*
 * A flow collector whose every emit throws the stored throwable.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ThrowingContinuation(val throwable: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(input: Any?) {
        throw throwable
    }
}
