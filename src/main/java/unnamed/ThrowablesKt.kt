package unnamed

/**
 * The exception is added to the receiver through the platform support instance.
 */
public fun Throwable.addSuppressedException(exception: Throwable) {
  // A throwable is never added as suppressed to itself.
  if (this !== exception) {
    PlatformSupport.instance.addSuppressed(this, exception)
  }
}
