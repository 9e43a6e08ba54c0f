/*
 * Lets one coroutine suspend until a signal arrives, and remembers a signal sent while nobody
 * waits. A slot is claimed through accepts and freed through toItems. Its single state field moves
 * between free, idle, pending and a suspended continuation. resumeWaiter and awaitResume change
 * that field by compare-and-set, so they can race safely on it.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SuspendSlot : Filter2<SlotOwner<*>>() {
    companion object {
        @JvmField
        val stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(SuspendSlot::class.java, Any::class.java, "_state")
    }

    /**
     * * null -- free slot
     * * SlotStates.idle() -- slot taken, no signal pending
     * * SlotStates.pending() -- signal received while nobody waited
     * * CancellableContinuation -- waiter suspended until the next signal
     */
    @Volatile
    @JvmField
    var _state: Any? = null

    /**
     * Claims the slot only when it is free, moving it to idle; a taken slot returns false.
     */
    override fun accepts(limbo: SlotOwner<*>): Boolean {
        if (_state != null) return false

        _state = SlotStates.idle()
        return true
    }

    suspend fun awaitResume() {
        suspendCancellableCoroutine<Unit> { continuation ->
            if (DebugSettings.assertionsEnabled() && _state is CancellableContinuation<*>) {
                throw AssertionError()
            }
            // We have to suspend only in the case when this slot still holds
            // SlotStates.idle(); a pending signal resumes the caller at once.
            if (!stateUpdater.compareAndSet(this, SlotStates.idle(), continuation)) {
                if (DebugSettings.assertionsEnabled() && _state !== SlotStates.pending()) {
                    throw AssertionError()
                }
                // The compare-and-set failed because a signal was pending, so the caller resumes
                // at once. The pending state is not cleared here; tryResumeSignal resets it.
                continuation.resume(Unit)
            }
        }
    }

    /**
     * Frees the slot and hands back no continuations to resume.
     */
    override fun toItems(limbo: SlotOwner<*>): Array<Continuation<*>?> {
        _state = null
        return EmptyArrays.EMPTY_ARRAY
    }

    fun resumeWaiter() {
        while (true) {
            val current = _state
            when {
                // A free slot or an already pending signal needs no change, so repeated signals
                // collapse into one.
                current == null -> return
                current === SlotStates.pending() -> return
                // Nobody waits, so the signal is recorded; a lost race loops again with the fresh
                // state.
                current === SlotStates.idle() -> if (stateUpdater.compareAndSet(this, current, SlotStates.pending())) return
                else -> if (stateUpdater.compareAndSet(this, current, SlotStates.idle())) {
                    // The waiter is swapped for idle before it is resumed, so only the thread that
                    // wins this swap resumes it.
                    val continuation = current as CancellableContinuation<Unit>
                    continuation.resume(Unit)
                    return
                }
            }
        }
    }

    /**
     * Forces the state to idle and returns true only if a signal was pending. The non-null
     * assertion fails on a free slot.
     */
    fun tryResumeSignal(): Boolean {
        val previous = stateUpdater.getAndSet(this, SlotStates.idle())!!
        if (DebugSettings.assertionsEnabled() && previous is CancellableContinuation<*>) {
            throw AssertionError()
        }
        return previous === SlotStates.pending()
    }
}
