/*
 * Runs on the calling thread and finishes before it returns. Each filter call brackets its work
 * with onLoadingChanged(true) and onLoadingChanged(false) and delivers one fresh list in between.
 * Callers therefore see onFiltered before the loading flag drops.
 */
package unnamed

import com.obvono.common.data.KeyValueData

/**
 * Narrows key/value items to those whose value is loosely like the typed text, by the rule of
 * FilterableKeyValueDataSelectAdapter's ValueFilter (lowercased, similarity above 0.7; empty text
 * keeps every item), and hands each result to the callback as an ArrayList.
 */
class ListFilter<T>(
    private val items: List<KeyValueData<Long, String, T>>,
    private val callback: Callback<T>
) {
    interface Callback<T> {
        fun onLoadingChanged(loading: Boolean)
        fun onFiltered(filteredItems: List<KeyValueData<Long, String, T>>)
    }

    private val looseCompare = LooseStringComparator()

    fun filter(text: String) {
        callback.onLoadingChanged(true)
        val filterString = text.lowercase()
        val filteredItems = ArrayList<KeyValueData<Long, String, T>>()
        if (filterString.isNotEmpty()) {
            items.filterTo(filteredItems) {
                // Only the item's value is compared, lowercased like the query. A score of exactly
                // 0.7 is dropped, because the test is strictly greater.
                looseCompare.compare(it.keyValueDataValue.lowercase(), filterString) > STRING_SIMILARITY_DISTANCE
            }
        } else {
            // Even empty text gets a new list, so the callback never holds the items list itself.
            filteredItems.addAll(items)
        }
        callback.onFiltered(filteredItems)
        callback.onLoadingChanged(false)
    }

    companion object {
        private const val STRING_SIMILARITY_DISTANCE = 0.7
    }
}
