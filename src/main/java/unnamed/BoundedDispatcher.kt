/*
 * Dispatches coroutine blocks to a TaskScheduler built from the constructor's pool sizes,
 * keep-alive and name. Each of the three dispatch paths catches RejectedExecutionException and
 * hands the block to FallbackExecutor instead of letting the exception propagate.
 */
package unnamed

import java.util.concurrent.RejectedExecutionException

open class BoundedDispatcher(
    @JvmField val corePoolSize: Int,
    @JvmField val maxPoolSize: Int,
    @JvmField val idleKeepAliveNanos: Long, // how long to keep idle threads
    @JvmField val schedulerName: String
) : ExecutorDispatcher() {

    /**
     * Takes idleKeepAliveNanos from SchedulerDefaults; the other three parameters default from
     * there too.
     */
    constructor(
        corePoolSize: Int = SchedulerDefaults.CORE_POOL_SIZE,
        maxPoolSize: Int = SchedulerDefaults.MAX_POOL_SIZE,
        schedulerName: String = "DefaultDispatcher"
    ) : this(corePoolSize, maxPoolSize, SchedulerDefaults.IDLE_KEEP_ALIVE_NANOS, schedulerName)

    /**
     * Built during construction from the fields above; because it is a var, reassigning it
     * redirects every later dispatch.
     */
    @JvmField
    var scheduler: TaskScheduler = createScheduler()

    fun createScheduler(): TaskScheduler =
        TaskScheduler(corePoolSize, maxPoolSize, idleKeepAliveNanos, schedulerName)

    // Rejected tasks fall back to the default executor
    override fun dispatch(context: CoroutineContext, block: Runnable): Unit =
        try {
            scheduler.dispatch(block)
        } catch (e: RejectedExecutionException) {
            FallbackExecutor.dispatch(context, block)
        }

    fun dispatchOnScheduler(
        block: Runnable,
        taskContext: Countable,
        handleCoroutine: Boolean
    ) =
        try {
            scheduler.dispatch(block, taskContext, handleCoroutine)
        } catch (e: RejectedExecutionException) {
            // On rejection the block is wrapped with its taskContext by createTask and enqueued;
            // handleCoroutine is not passed on.
            FallbackExecutor.enqueue(scheduler.createTask(block, taskContext))
        }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        try {
            // Yields go with fair = true and fall back through dispatchYield rather than dispatch.
            scheduler.dispatch(block, fair = true)
        } catch (e: RejectedExecutionException) {
            FallbackExecutor.dispatchYield(context, block)
        }
    }
}
