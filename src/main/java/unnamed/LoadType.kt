/*
 * Three kinds of load: a refresh, or adding before or after.
 */
package unnamed

enum class LoadType {
    REFRESH,
    PREPEND,
    APPEND
}
