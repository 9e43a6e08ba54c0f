/*
 * Runs a handler for elements that were never delivered and turns its failure into
 * UndeliveredElementException. The context variant reports that exception through
 * handleCoroutineException, while the catching variant returns it so callers can gather several
 * failures into one.
 */
package unnamed

/**
 * Returns a lambda that ignores its Throwable argument and runs the handler later with the
 * captured element and context.
 */
internal fun <E> undeliveredElementHandler(
    onUndeliveredElement: (E) -> Unit,
    element: E,
    context: CoroutineContext
): (Throwable) -> Unit = { callUndeliveredElement(onUndeliveredElement, element, context) }

internal fun <E> callUndeliveredElement(onUndeliveredElement: (E) -> Unit, element: E, context: CoroutineContext) {
    callUndeliveredElementCatching(onUndeliveredElement, element, null)?.let {
        handleCoroutineException(context, it)
    }
}

internal fun <E> callUndeliveredElementCatching(
    onUndeliveredElement: (E) -> Unit,
    element: E,
    undeliveredElementException: UndeliveredElementException? = null
): UndeliveredElementException? {
    try {
        onUndeliveredElement(element)
    } catch (ex: Throwable) {
        // A new failure starts a new exception; later ones are attached to the given one as suppressed.
        if (undeliveredElementException == null || undeliveredElementException.cause === ex) {
            return UndeliveredElementException("Exception in undelivered element handler for $element", ex)
        } else {
            undeliveredElementException.addSuppressedException(ex)
        }
    }
    // Returned unchanged when the handler succeeds, so null in gives null out.
    return undeliveredElementException
}
