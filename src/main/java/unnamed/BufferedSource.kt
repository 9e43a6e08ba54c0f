/*
 * Declares a byte source that is also a ReadableByteChannel, exposing a Buffer2 and typed reads
 * declared to throw EOFException when too few bytes remain.
 */
package unnamed

import java.io.EOFException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel

interface BufferedSource : Source, ReadableByteChannel {
    val buffer: Buffer2

    fun buffer(): Buffer2

    fun inputStream(): InputStream

    fun exhausted(): Boolean

    /**
     * Declared to throw EOFException, unlike request, which reports through its Boolean result
     * instead.
     */
    @Throws(EOFException::class)
    fun require(byteCount: Long)

    fun request(byteCount: Long): Boolean

    @Throws(EOFException::class)
    fun readByte(): Byte

    @Throws(EOFException::class)
    fun readShort(): Short

    @Throws(EOFException::class)
    fun readInt(): Int

    @Throws(EOFException::class)
    fun readLong(): Long

    /**
     * Unlike the reads, skip carries no EOFException declaration.
     */
    fun skip(byteCount: Long)

    @Throws(EOFException::class)
    fun readByteString(byteCount: Long): ByteString

    fun select(options: Options): Int

    @Throws(EOFException::class)
    fun readByteArray(byteCount: Long): ByteArray

    fun readAll(sink: Sink): Long

    @Throws(EOFException::class)
    fun readUtf8LineStrict(): String

    @Throws(EOFException::class)
    fun readUtf8LineStrict(limit: Long): String

    fun indexOf(bytes: ByteString): Long

    fun indexOfElement(targetBytes: ByteString): Long

    /**
     * The peek result is itself a BufferedSource, so it offers the same reads.
     */
    fun peek(): BufferedSource
}
