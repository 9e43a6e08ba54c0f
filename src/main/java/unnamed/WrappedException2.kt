/*
 * Unchecked exception that carries a message and a non-null cause.
 */
package unnamed

class WrappedException2(message: String, cause: Throwable) : RuntimeException(message, cause) {
}
