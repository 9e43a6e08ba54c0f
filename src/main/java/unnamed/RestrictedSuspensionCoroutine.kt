/*
 * Base for continuations that run with no coroutine context: construction rejects a completion
 * carrying any context other than EmptyCoroutineContext, and the context property always reports
 * EmptyCoroutineContext.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

abstract class RestrictedSuspensionCoroutine(completion: Continuation<Any?>?) :
    BaseContinuationImpl(completion) {
    init {
        require(completion == null || completion.context === EmptyCoroutineContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext".toString()
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
