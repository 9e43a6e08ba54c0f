/*
 * Plain holder: tag and iconResId are fixed, and the title can be replaced. A new item is visible
 * unless told otherwise, and always starts enabled, since the constructor has no parameter for
 * isEnabled.
 */
package unnamed

/**
 * A row of an LLP menu: its tag, title and icon (0 for none). Selection, visibility and the enabled
 * state are changed in place by the menus that own the items.
 */
class MenuItem2(
    val tag: String,
    var title: String,
    val iconResId: Int,
    var isSelected: Boolean,
    var isVisible: Boolean = true
) {
    var isEnabled: Boolean = true
}
