package unnamed

class ThrowingContinuation(val throwable: Throwable) : SuspendingConsumer<Any?> {
    /**
     * Rethrows the stored throwable on every call, whatever the input is.
     */
    override suspend fun accept(input: Any?) {
        throw throwable
    }
}
