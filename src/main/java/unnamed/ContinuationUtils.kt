package unnamed

/**
 * Disposes a specified [handle] when this continuation is cancelled.
 */
public fun CancellableContinuation<*>.disposeOnCancel(handle: DisposableHandle) = invokeOnCancellation(DisposeOnCancel(handle))

/**
 * Reuses the cancellable continuation held by a dispatched continuation when it can be reset,
 * otherwise creates a new one (mode 1 for a plain continuation, mode 2 for a dispatched one).
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun <T> Continuation<T>.getOrCreateCancellable(): CancellableContinuationImpl<T> {
  // Plain continuations always get a new instance in mode 1.
  if (this !is DispatchedContinuation<T>) {
    return CancellableContinuationImpl(this, 1)
  }
  // A held continuation is reused only if resetForReuse succeeds; otherwise a new one is created
  // in mode 2.
  return reusableCancellableContinuationOrReleaseIfNotReusable()?.takeIf { it.resetForReuse() }
    ?: CancellableContinuationImpl(this, 2)
}

/**
 * Cancelling this continuation cancels the future.
 */
internal fun CancellableContinuation<*>.cancelFutureOnCancel(future: FutureHandle) {
  invokeOnCancellation(CancelFutureOnCancel(future))
}
