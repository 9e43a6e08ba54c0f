package unnamed;

/**
 * The methods taking io2 look at a single request, while getRoot returns another no2.
 */
public interface no2 {
  boolean a();

  no2 getRoot();

  boolean b(io2 request);

  boolean c(io2 request);

  boolean d(io2 request);

  void f(io2 request);

  void h(io2 request);

  /**
   * States of a request; the flag is true only for the finished ones.
   */
  enum a {
    RUNNING(false),
    PAUSED(false),
    CLEARED(false),
    SUCCESS(true),
    FAILED(true);

    /**
     * Set once per constant and never changed, so a() always returns the same value for a given
     * state.
     */
    public final boolean a;

    a(boolean complete) {
      this.a = complete;
    }

    public boolean a() {
      return a;
    }
  }
}
