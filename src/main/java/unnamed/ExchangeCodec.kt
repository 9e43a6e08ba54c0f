/*
 * Declares the codec steps for one exchange over a Connection: write headers and body, flush and
 * finish the request, then read response headers and body.
 */
package unnamed

internal interface ExchangeCodec {
    val connection: Connection

    fun createRequestBody(request: Request, contentLength: Long): Sink

    fun flushRequest()

    fun finishRequest()

    fun readResponseHeaders(expectContinue: Boolean): Response.Builder?

    fun openRequestBody(response: Response): Source

    fun reportedContentLength(response: Response): Long

    fun cancel()
    fun writeRequestHeaders(request: Request)
}
