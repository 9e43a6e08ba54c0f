/*
 * Outcome of one call: a typed result, or failure code and message.
 */
package unnamed

/**
 * The answer of an LLP service call: its result, or the error code and message of a failure.
 */
interface ApiCallback<T> {
    fun onSuccess(result: T)

    fun onError(code: Int, errorMessage: String)
}
