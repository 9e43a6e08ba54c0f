/*
 * Holds one load state for each load type: refresh, prepend and append. Reads pick the matching
 * field by type, and updates return a modified copy, so the receiver never changes.
 */
package unnamed

import unnamed.LoadType.APPEND
import unnamed.LoadType.PREPEND
import unnamed.LoadType.REFRESH

data class LoadStates(
    val refresh: LoadState,
    val prepend: LoadState,
    val append: LoadState,
) {
    companion object {
        /**
         * This is the starting value, with all three directions not loading and incomplete.
         */
        val EMPTY =
            LoadStates(
                LoadState.NotLoading.Incomplete,
                LoadState.NotLoading.Incomplete,
                LoadState.NotLoading.Incomplete,
            )
    }

    fun getStateFor(loadType: LoadType) =
        when (loadType) {
            REFRESH -> refresh
            PREPEND -> prepend
            APPEND -> append
        }

    fun modifyState(
        loadType: LoadType,
        newState: LoadState,
    ): LoadStates {
        return when (loadType) {
            REFRESH -> copy(refresh = newState)
            PREPEND -> copy(prepend = newState)
            APPEND -> copy(append = newState)
        }
    }
}
