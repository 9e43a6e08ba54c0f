/*
 * Runs one daemon worker thread that takes items from the blocking queue, hands each to the
 * consumer, then sleeps a fixed interval. start and stop are synchronized and share the thread
 * field, so calling start after stop creates a new worker.
 */
package unnamed

import java.util.concurrent.BlockingQueue

/**
 * Hands the items of a queue to a consumer on its own thread, at most maxPerSecond a second; items
 * beyond that wait in the queue.
 */
class RateLimitedQueueConsumer<T>(
    private val maxPerSecond: Int,
    private val queue: BlockingQueue<T>,
    private val consumer: ItemConsumer<T>
) {

    interface ItemConsumer<T> {
        fun consume(item: T)
    }

    private var thread: Thread? = null

    @Synchronized
    fun start() {
        if (thread != null) return
        // maxPerSecond must be at least 1 or this division throws. With 4, the pause is 250 ms,
        // and the time spent consuming adds to it.
        val interval = 1000L / maxPerSecond
        thread = Thread({
            try {
                while (!Thread.currentThread().isInterrupted) {
                    val item = queue.take()
                    try {
                        consumer.consume(item)
                    } catch (e: RuntimeException) {
                        Logger2.error("queued item not consumed: %s", e.message)
                    }
                    Thread.sleep(interval)
                }
            } catch (e: InterruptedException) {
                // stopped
            }
        }, "RateLimitedQueueConsumer").apply {
            isDaemon = true
            start()
        }
    }

    @Synchronized
    fun stop() {
        thread?.interrupt()
        thread = null
    }
}
