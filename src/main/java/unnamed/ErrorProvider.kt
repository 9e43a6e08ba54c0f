/*
 * Lets a throwable type expose an optional error of that same type.
 */
package unnamed

interface ErrorProvider<T> where T : Throwable, T : ErrorProvider<T> {
    val error: T?
}
