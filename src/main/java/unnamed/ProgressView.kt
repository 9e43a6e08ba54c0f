/*
 * Three callbacks that return nothing. Messages arrive as Int resource ids, and onError also
 * carries a String.
 */
package unnamed

/**
 * A screen that shows the progress of a request: a progress message by string resource, its end,
 * and an error (a string resource and the server's message).
 */
interface ProgressView {
    fun onMessageResource(messageId: Int)

    fun onSubmitRequested()

    fun onError(messageId: Int, errorMessage: String)
}
