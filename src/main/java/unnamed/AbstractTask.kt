/*
 * Abstract subclass of MainDispatcher that adds no members of its own.
 */
package unnamed

abstract class AbstractTask : MainDispatcher() {
}
