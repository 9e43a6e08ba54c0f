/*
 * Holds a lazily computed value that several threads may request at once. The getter reads the
 * volatile field b, runs the initializer while b still holds the Defaults marker, and publishes
 * the result with a compare-and-set so that only the first result is kept. The initializer is
 * dropped after that publish.
 */
package unnamed

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class AtomicLazy<out T>(initializer: Initializer<T>) : Lazy<T>, Serializable {

    @Volatile
    private var initializer: Initializer<T>? = initializer
    // Named to match the field name looked up by VALUE_UPDATER
    @Volatile
    private var b: Any? = Defaults

    override fun isInitialized(): Boolean = b !== Defaults

    override val value: T
        get() {
            val current = b
            if (current !== Defaults) {
                @Suppress("UNCHECKED_CAST")
                return current as T
            }

            val init = initializer
            if (init == null) {
                @Suppress("UNCHECKED_CAST")
                return b as T
            }

            val result = init.initialize()
            // A thread that loses this race discards its own result and returns the winner's value
            // from b.
            if (VALUE_UPDATER.compareAndSet(this, Defaults, result)) {
                initializer = null
                return result
            }

            @Suppress("UNCHECKED_CAST")
            return b as T
        }

    override fun toString() = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    companion object {
        private val VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            AtomicLazy::class.java,
            Any::class.java,
            "b"
        )
    }
}
