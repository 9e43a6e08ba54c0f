/*
 * ResponseBody over a given BufferedSource and length; the stored content type string is parsed to
 * MediaType on every call.
 */
package unnamed

import unnamed.MediaType.Companion.toMediaType

class SourceResponseBody(
    @JvmField val contentType: String?,
    @JvmField val contentLength: Long,
    @JvmField val source: BufferedSource,
) : ResponseBody() {
    override fun contentType(): MediaType? = contentType?.toMediaType()

    override fun contentLength(): Long = contentLength

    override fun source(): BufferedSource = source
}
