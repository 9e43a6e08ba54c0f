/*
 * Presents a fixed list of items padded with null placeholders. Index lookup maps each position to
 * a before-placeholder, an item or an after-placeholder.
 */
package unnamed

/**
 * An in-memory, non-lazy, static implementation of [AbstractSnapshotList] with placeholders
 * before and after the loaded items.
 */
internal class ItemSnapshotList<T : Any>(
    val placeholdersBefore: Int,
    val placeholdersAfter: Int,
    val items: List<T>
) : AbstractSnapshotList<T>() {
    override val size: Int
        get() = placeholdersBefore + items.size + placeholdersAfter

    /**
     * Example: with 2 placeholders before, 3 items and 1 after, the size is 6. Indexes 0–1 give
     * null, 2–4 give items 0–2, 5 gives null, and 6 throws.
     */
    override fun get(index: Int): T? = when (index) {
        in 0 until placeholdersBefore -> null
        in placeholdersBefore until placeholdersBefore + items.size ->
            items[index - placeholdersBefore]
        in placeholdersBefore + items.size until size -> null
        else -> throw IndexOutOfBoundsException(
            "Illegal attempt to access index $index in ItemSnapshotList of size $size"
        )
    }
}
