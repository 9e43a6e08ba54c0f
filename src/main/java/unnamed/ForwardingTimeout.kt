/*
 * Wraps an okio Timeout and passes each overridden call straight to delegate, returning what
 * delegate returns, so chained calls continue on delegate rather than on this wrapper.
 */
package unnamed

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import okio.Timeout

/** Forwards calls to another instance. */
open class ForwardingTimeout(
    @get:JvmName("delegate")
    @set:JvmSynthetic // Java callers use setDelegate, which returns this
    var delegate: Timeout
) : Timeout() {

    override fun clearTimeout(): Timeout {
        return delegate.clearTimeout()
    }

    override fun clearDeadline(): Timeout {
        return delegate.clearDeadline()
    }

    override fun deadlineNanoTime(): Long {
        return delegate.deadlineNanoTime()
    }

    /**
     * Sets an absolute deadline on delegate in System.nanoTime terms, exactly like the
     * deadlineNanoTime setter below.
     */
    fun deadline(deadlineNanoTime: Long): Timeout {
        return delegate.deadlineNanoTime(deadlineNanoTime)
    }

    override fun deadlineNanoTime(deadlineNanoTime: Long): Timeout {
        return delegate.deadlineNanoTime(deadlineNanoTime)
    }

    override fun hasDeadline(): Boolean {
        return delegate.hasDeadline()
    }

    /**
     * Throws InterruptedIOException from delegate when its deadline has passed or the thread is
     * interrupted.
     */
    @Throws(InterruptedIOException::class)
    override fun throwIfReached() {
        delegate.throwIfReached()
    }

    override fun timeout(timeout: Long, unit: TimeUnit): Timeout {
        return delegate.timeout(timeout, unit)
    }

    override fun timeoutNanos(): Long {
        return delegate.timeoutNanos()
    }

    /**
     * Swaps delegate and returns this for chaining, so later calls reach the new instance while
     * settings made earlier stay on the old one.
     */
    fun setDelegate(delegate: Timeout): ForwardingTimeout {
        this.delegate = delegate
        return this
    }
}
