/*
 * Holds an immutable diff value together with a changed Boolean flag.
 */
package unnamed

class DiffResultWrapper(val diff: androidx.recyclerview.widget.e.e_2, val changed: Boolean)
