/*
 * Names the three kinds of change between a loaded item and a placeholder.
 */
package unnamed

enum class PlaceholderEvent {
    ITEM_TO_PLACEHOLDER, PLACEHOLDER_TO_ITEM, PLACEHOLDER_POSITION_CHANGE
}
