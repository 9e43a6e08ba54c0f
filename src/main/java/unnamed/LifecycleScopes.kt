/*
 * Lazily creates one coroutine scope per Lifecycle, stored in mInternalScopeRef. Its
 * compare-and-set loop makes concurrent callers end up sharing a single instance.
 */
@file:JvmName("LifecycleScopes")

package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl

fun Lifecycle.getLifecycleScope(): LifecycleCoroutineScope {
    while (true) {
        val existing = mInternalScopeRef.get() as LifecycleCoroutineScopeImpl?
        if (existing != null) {
            return existing
        }
        val newScope = LifecycleCoroutineScopeImpl(
            this,
            SupervisorJob().plus(Dispatchers.Main.immediate)
        )
        // Only the thread that wins the compare-and-set registers its scope; a losing thread loops
        // and returns the scope the winner stored.
        if (mInternalScopeRef.compareAndSet(null, newScope)) {
            newScope.register()
            return newScope
        }
    }
}
