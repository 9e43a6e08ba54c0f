/*
 * Appends one value to an Appendable: a given transform wins, then null and char sequences go in
 * directly, then Char, else toString.
 */
package unnamed

import java.io.IOException

@Throws(IOException::class)
public fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        element == null || element is CharSequence -> append(element as CharSequence?)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}
