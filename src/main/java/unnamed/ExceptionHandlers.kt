/*
 * Passes a coroutine exception to each CoroutineExceptionHandler that ServiceLoader finds, and
 * then always to the current thread's uncaught-exception handler.
 */
package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext

object ExceptionHandlers {

    /**
     * Loaded once, on first use of the object, through the handler interface's own class loader.
     */
    val handlers = ServiceLoader.load(CoroutineExceptionHandler::class.java,
                                      CoroutineExceptionHandler::class.java.classLoader)
            .iterator().asSequence().toList()

    fun handleException(context: CoroutineContext, e: Throwable) {
        for (handler in handlers) {
            try {
                handler.handleException(context, e)
            } catch (t: Throwable) {
                Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(),
                                                                                  combineExceptions(e, t))
            }
        }
        Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
    }
}
