package unnamed

/**
 * Each interceptor reads the request from its Chain and passes it, possibly changed, onward with
 * proceed.
 */
interface Interceptor {
    /**
     * Intercepts the request of the given [Chain] and returns its [Response].
     */
    fun intercept(chain: Chain): Response

    /**
     * Represents the chain the [Interceptor] runs in.
     */
    interface Chain {
        /**
         * Returns the intercepted [HTTP Request][Request].
         */
        fun request(): Request

        /**
         * Proceeds to the next [Interceptor] in the chain with the given [Request].
         */
        fun proceed(request: Request): Response

        /**
         * Returns the current connection.
         *
         * @return the current connection, or null if there is no connection.
         */
        fun connection(): Provider?

        /**
         * Returns the [Call] for the interceptor chain.
         */
        fun call(): Call
    }
}
