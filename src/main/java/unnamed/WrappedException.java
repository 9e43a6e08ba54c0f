package unnamed;

public final class WrappedException extends RuntimeException {
  // A missing cause is replaced by a NullPointerException.
  public WrappedException(String message, Throwable cause) {
    // So getCause never returns null for this exception.
    super(message, cause != null ? cause : new NullPointerException());
  }
}
