/*
 * Calls the given handler with the cause when the job node is cancelled.
 */
package unnamed

internal class CancelHandlerWrapper(val handler: (cause: Throwable?) -> Unit): JobNode() {
    override fun onCancellation(cause: Throwable?) {
        handler(cause)
    }
}
