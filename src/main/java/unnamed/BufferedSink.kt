package unnamed

import java.nio.channels.WritableByteChannel

/**
 * A sink that keeps a buffer internally so that callers can do small writes without a performance
 * penalty.
 */
interface BufferedSink : Sink, WritableByteChannel{
    /**
     * Returns this sink's internal buffer.
     */
    val buffer: Buffer2

    /**
     * Removes all bytes from `source` and appends them to this sink. Returns the number of bytes
     * read.
     */
     fun writeAll(source: Source): Long

    /**
     * Encodes `string` in UTF-8 and writes it to this sink.
     */
     fun writeUtf8(string: String): BufferedSink

    /** Writes `byteString` to this sink.  */
     fun writeByteString(byteString: ByteString): BufferedSink

    /**
     * Encodes the characters at `startIndex` up to `endIndex` from `string` in UTF-8 and
     * writes them to this sink.
     */
     fun writeUtf8Range(string: String, startIndex: Int, endIndex: Int): BufferedSink

    /**
     * Writes a long to this sink in signed decimal form (i.e., as a string in base 10).
     */
     fun writeDecimalLong(v: Long): BufferedSink

    /**
     * Pushes all buffered bytes to their final destination.
     */
     override fun flush()

     /**
      * Writes every byte of source; same as the three-argument overload with offset 0 and
      * byteCount source.size.
      */
     fun write( source: ByteArray): BufferedSink
     /**
      * Writes byteCount bytes of source starting at offset, so offset + byteCount must not exceed
      * source.size.
      */
     fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink

    /**
     * Writes a byte to this sink.
     */
     fun writeByte(b: Int): BufferedSink

    /**
     * Writes a big-endian int to this sink.
     */
     fun writeInt(i: Int): BufferedSink

    /**
     * Writes a big-endian short to this sink.
     */
     fun writeShort(s: Int): BufferedSink

     /**
      * Writes v as hexadecimal digits, the base-16 counterpart of writeDecimalLong.
      */
     fun writeHexadecimalLong(v: Long): BufferedSink
}
