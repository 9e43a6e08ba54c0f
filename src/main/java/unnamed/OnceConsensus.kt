/*
 * A scheduled task that settles on a single decision at most once. On the first execute, the code
 * runs prepare and passes the result to decide. Later calls reuse the value stored in _consensus.
 * decide moves the field from NO_DECISION to the value with an atomic compare-and-set, so among
 * racing callers the first value wins. onDecided runs on every execute, whether the decision was
 * just made or reused.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class OnceConsensus<T> : ScheduledTask() {
    @Volatile
    private var _consensus: Any = NO_DECISION

    override val node: OnceConsensus<*>
        get() = this

    @Suppress("UNCHECKED_CAST")
    final override fun execute(asyncMode: Any?): Any? {
        var decision: Any? = _consensus
        // Two threads can both see NO_DECISION and both run prepare, but decide still stores only
        // one of the two results.
        if (decision === NO_DECISION) {
            decision = decide(prepare(asyncMode as T))
        }

        onDecided(asyncMode as T, decision)
        return decision
    }

    /**
     * Runs after consensus was decided.
     */
    abstract fun onDecided(value: T, decided: Any?)

    /**
     * Prepares the operation; the result is passed to [decide] and must not be [NO_DECISION].
     */
    abstract fun prepare(value: T): Any?

    /**
     * Returns 0 unless overridden.
     */
    open val delay: Long
        get() = 0L

    fun decide(consensus: Any?): Any? {
        assert { consensus !== NO_DECISION }
        val cs = _consensus
        if (cs !== NO_DECISION) return cs
        // If another thread wrote the field first, the compare-and-set fails and the value that
        // thread stored is returned.
        return if (CONSENSUS.compareAndSet(this, NO_DECISION, consensus)) consensus
        else _consensus
    }

    private companion object {
        @Suppress("MemberVisibilityCanBePrivate", "UNCHECKED_CAST")
        @JvmField
        val CONSENSUS = AtomicReferenceFieldUpdater.newUpdater<OnceConsensus<*>, Any>(OnceConsensus::class.java, Any::class.java, "_consensus") as AtomicReferenceFieldUpdater<Any?, Any?>
    }
}
