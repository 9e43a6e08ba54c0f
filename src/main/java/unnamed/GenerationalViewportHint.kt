/*
 * Pairs a paging ViewportHint with the generation it was produced in, so hints from different
 * generations compare unequal even when the hint itself matches.
 */
package unnamed

import androidx.paging.LoadType
import androidx.paging.ViewportHint

internal class GenerationalViewportHint(
    val generationId: Int,
    val hint: ViewportHint
) {

    /**
     * Prepend reads the items presented before the hint and append the items after; refresh has no
     * direction and throws.
     */
    fun presentedItemCount(loadType: LoadType): Int {
        return loadType.run {
            when (this) {
                LoadType.PREPEND -> {
                    hint.presentedItemsBefore
                }
                LoadType.APPEND -> {
                    hint.presentedItemsAfter
                }
                LoadType.REFRESH -> throw IllegalArgumentException(
                    "Cannot get presentedItems for loadType: $this"
                )
            }
        }
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is GenerationalViewportHint -> {
            generationId == other.generationId && hint == other.hint
        }
        else -> false
    }

    /**
     * Combines both fields, consistent with equals.
     */
    override fun hashCode(): Int = 31 * generationId.hashCode() + hint.hashCode()

    override fun toString(): String {
        return "GenerationalViewportHint(generationId=$generationId, hint=$hint)"
    }
}
