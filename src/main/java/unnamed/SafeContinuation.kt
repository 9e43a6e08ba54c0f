/*
 * Lets a suspending call learn, without locks, whether its result arrived before it had to
 * suspend, and allows only one resume. The result field goes from UNDECIDED to the value if
 * resumeWith comes first, or to COROUTINE_SUSPENDED if getOrThrow does, then to RESUMED once
 * handed to the delegate.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

@PublishedApi
internal class SafeContinuation<T>
internal constructor(
    private val delegate: Continuation<T>,
    initialResult: Any?
) : Continuation<T>, CoroutineStackFrame {

    @PublishedApi
    internal constructor(delegate: Continuation<T>) : this(delegate, CoroutineSingletons.UNDECIDED)

    public override val context: CoroutineContext
        get() = delegate.context

    @Volatile
    private var result: Any? = initialResult

    public override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    public override fun getStackTraceElement(): StackTraceElement? = null

    /**
     * Returns COROUTINE_SUSPENDED when the compare-and-set wins and the caller must wait. If it
     * loses, a concurrent resume has just stored the value, which is re-read and returned, or
     * thrown when it is a Result.Failure.
     */
    @PublishedApi
    internal fun getOrThrow(): Any? {
        var result = this.result
        if (result === CoroutineSingletons.UNDECIDED) {
            if (RESULT_UPDATER.compareAndSet(this, CoroutineSingletons.UNDECIDED, COROUTINE_SUSPENDED)) {
                return COROUTINE_SUSPENDED
            }
            result = this.result
        }
        return when {
            result === CoroutineSingletons.RESUMED -> {
                COROUTINE_SUSPENDED
            }
            result is Result.Failure -> {
                throw result.exception
            }
            else -> result
        }
    }

    /**
     * Loops because the compare-and-set can lose to getOrThrow. Early on, the value is stored for
     * getOrThrow to return; after suspension, the delegate is resumed exactly once; any later call
     * throws.
     */
    public override fun resumeWith(result: Result<T>) {
        while(true) {
            val cur = this.result
            when {
                cur === CoroutineSingletons.UNDECIDED -> {
                    if (RESULT_UPDATER.compareAndSet(this, CoroutineSingletons.UNDECIDED, result.value))
                        return
                }
                cur === COROUTINE_SUSPENDED -> {
                    if (RESULT_UPDATER.compareAndSet(this, COROUTINE_SUSPENDED, CoroutineSingletons.RESUMED)) {
                        delegate.resumeWith(result)
                        return
                    }
                }
                else -> throw IllegalStateException("Already resumed")
            }
        }
    }

    override fun toString(): String = "SafeContinuation for $delegate"

    private companion object {
        /**
         * Gives atomic compare-and-set on the volatile result field, which the updater requires,
         * without an extra AtomicReference object per instance.
         */
        @Suppress("UNCHECKED_CAST")
        private val RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater<SafeContinuation<*>, Any?>(
            SafeContinuation::class.java, Any::class.java as Class<Any?>, "result")
    }
}
