/*
 * Implements Closeable and Flushable with empty bodies, so both calls do nothing.
 */
package unnamed

import java.io.Closeable
import java.io.Flushable

class CloseableFlushable : Closeable, Flushable {
    override fun close() {}
    override fun flush() {}
}
