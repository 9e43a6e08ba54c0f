package unnamed

import kotlinx.coroutines.CoroutineStart

fun <T> runBlocking(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T): T {
    // This thread is blocked until the coroutine finishes.
    val currentThread = Thread.currentThread()
    val contextInterceptor = context[ContinuationInterceptor.Key]
    val eventLoop: EventLoop?
    val newContext: CoroutineContext
    // Without a dispatcher, the thread-local event loop is created if needed and runs the
    // coroutine.
    if (contextInterceptor == null) {
        // create or use private event loop if no dispatcher is specified
        eventLoop = ThreadLocalEventLoop.eventLoop
        newContext = GlobalScope.newCoroutineContext(context + eventLoop)
    } else {
        // See if context's interceptor is an event loop that we shall use
        // or take an existing thread-local event loop if present (but don't create one)
        eventLoop = (contextInterceptor as? EventLoop)?.takeIf { it.shouldBeProcessedFromContext() }
            ?: ThreadLocalEventLoop.currentOrNull()
        newContext = GlobalScope.newCoroutineContext(context)
    }
    val coroutine = BlockingCoroutine<T>(newContext, currentThread, eventLoop)
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    // Returns the block's result or rethrows its exception.
    return coroutine.joinBlocking()
}
