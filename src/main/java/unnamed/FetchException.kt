/*
 * Declares an open unchecked exception with no message or cause, for subclassing.
 */
package unnamed

open class FetchException : RuntimeException()
