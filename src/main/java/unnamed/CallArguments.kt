package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class CallArguments(
    val owner: CoroutineContext,
    n: Int, // Number of slots
) {
    // Values and their elements are kept in two parallel arrays under the same index
    var size = 0
    val values = arrayOfNulls<Any>(n)
    val bindings = arrayOfNulls<ThreadContextElement<Any?>?>(n)

    /**
     * Fills the next free index. There is no bounds check, so more than n pushes throws
     * ArrayIndexOutOfBoundsException.
     */
    fun push(element: ThreadContextElement<Any?>, value: Any?) {
        values[size] = value
        bindings[size] = element
        ++size
    }

    // Restores every element with its saved value, last slot first
    fun invokeAll(context: CoroutineContext) {
        var i = bindings.size - 1
        while (i >= 0) {
            bindings[i]!!.restoreThreadContext(context, values[i])
            i--
        }
    }
}
