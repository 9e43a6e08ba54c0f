/*
 * Runs the condition on a daemon thread named PollingWaiter and blocks the caller in Thread.join
 * for at most joinPollingThreadWithTimeout. The only result passed back is an AtomicBoolean set
 * once the condition holds.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Blocks the calling thread while a condition is checked on a polling thread: every
 * pollIntervalInMilliseconds until it holds or timeoutLengthInMilliseconds have passed. The caller
 * waits for the polling thread at most joinPollingThreadWithTimeout.
 */
object PollingWaiter {

    /**
     * True when the condition held; otherwise validAfterExpiration, the answer for a wait that ran
     * out.
     */
    @JvmStatic
    fun waitFor(
        validAfterExpiration: Boolean,
        pollIntervalInMilliseconds: Long,
        timeoutLengthInMilliseconds: Long,
        condition: () -> Boolean,
        joinPollingThreadWithTimeout: Long
    ): Boolean {
        // Atomic, so the caller sees the poller's write even when join returns on its timeout.
        val met = AtomicBoolean(false)
        val poller = Thread({
            // The deadline starts when the thread runs. Example: with interval 100, timeout 1000
            // and join 500 ms, the caller returns after about 500 ms with validAfterExpiration.
            // The poller keeps checking until about 1000 ms.
            val deadline = System.currentTimeMillis() + timeoutLengthInMilliseconds
            try {
                while (!condition()) {
                    // The condition is tested before the deadline, so it gets one last check at or
                    // after it.
                    if (System.currentTimeMillis() >= deadline) return@Thread
                    Thread.sleep(pollIntervalInMilliseconds)
                }
                met.set(true)
            } catch (e: InterruptedException) {
                // Restores the interrupt flag and ends with met still false.
                Thread.currentThread().interrupt()
            }
        }, "PollingWaiter")
        // A poller left running after a timed-out join does not keep the JVM alive.
        poller.isDaemon = true
        poller.start()
        poller.join(joinPollingThreadWithTimeout)
        // A true validAfterExpiration makes the result true whatever happened. A success after
        // join returns is not seen.
        return met.get() || validAfterExpiration
    }
}
