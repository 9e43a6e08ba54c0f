/*
 * Holds the source and optional mediator load states and derives the combined refresh, prepend and
 * append states from them. setSourceStates and updateState recompute the combined values, feeding
 * each one's previous value back in. setFromCombined copies an existing snapshot without
 * recomputing, and snapshot packs everything into a CombinedLoadStates.
 */
package unnamed

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.LoadType

internal class LoadStateTracker {
    var mediatorStates: LoadStates? = null
    var refreshState: LoadState = LoadState.NotLoading.Incomplete
    var prependState: LoadState = LoadState.NotLoading.Incomplete
    var appendState: LoadState = LoadState.NotLoading.Incomplete

    var sourceStates = LoadStates.EMPTY

    // Keeps a Loading state until source refresh and mediator are both NotLoading, or the mediator fails.
    fun resolveState(
        currentState: LoadState,
        sourceRefreshState: LoadState,
        sourceState: LoadState,
        mediatorState: LoadState?
    ) =
        when {
            // Without a mediator the source state passes straight through. Otherwise a Loading
            // value is held while either source refresh or the mediator is still busy: Loading
            // with source refresh Loading and mediator NotLoading stays Loading. Once both are
            // NotLoading, or the mediator reports Error, the mediator state wins.
            mediatorState == null -> sourceState
            currentState is LoadState.Loading &&
                (!(sourceRefreshState is LoadState.NotLoading && mediatorState is LoadState.NotLoading) &&
                    mediatorState !is LoadState.Error) -> currentState
            else -> mediatorState
        }

    fun getLoadState(type: LoadType, fromMediator: Boolean): LoadState? {
        return if (fromMediator) {
            // Returns null for mediator queries until mediator states exist.
            mediatorStates?.getStateFor(type)
        } else {
            sourceStates.getStateFor(type)
        }
    }

    fun setFromCombined(combinedLoadStates: CombinedLoadStates) {
        refreshState = combinedLoadStates.refresh
        prependState = combinedLoadStates.prepend
        appendState = combinedLoadStates.append
        sourceStates = combinedLoadStates.source
        mediatorStates = combinedLoadStates.mediator
    }

    fun setSourceStates(sourceLoadStates: LoadStates, mediator: LoadStates?) {
        sourceStates = sourceLoadStates
        mediatorStates = mediator
        recomputeCombinedStates()
    }

    /**
     * Update the [LoadState] for the [type] parameter.
     *
     * @return `true` for states that has changed, `false` otherwise.
     */
    fun updateState(
        type: LoadType,
        mediator: Boolean,
        state: LoadState
    ): Boolean {
        val changed = if (mediator) {
            val oldState = mediatorStates
            // A missing mediator set starts from LoadStates.EMPTY, so the first mediator update
            // creates it.
            mediatorStates = (oldState ?: LoadStates.EMPTY).modifyState(type, state)
            mediatorStates != oldState
        } else {
            val oldState = sourceStates
            sourceStates = oldState.modifyState(type, state)
            sourceStates != oldState
        }
        recomputeCombinedStates()
        return changed
    }

    fun snapshot() = CombinedLoadStates(
        refreshState,
        prependState,
        appendState,
        sourceStates,
        mediatorStates
    )

    /**
     * Prepend and append are also gated on the source refresh state, not only on their own source
     * state.
     */
    private fun recomputeCombinedStates() {
        refreshState = resolveState(
            refreshState,
            sourceStates.refresh,
            sourceStates.refresh,
            mediatorStates?.refresh
        )
        prependState = resolveState(
            prependState,
            sourceStates.refresh,
            sourceStates.prepend,
            mediatorStates?.prepend
        )
        appendState = resolveState(
            appendState,
            sourceStates.refresh,
            sourceStates.append,
            mediatorStates?.append
        )
    }
}
