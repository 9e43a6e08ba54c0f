package unnamed;

import java.io.IOException;

/**
 * Turns a source of type T into a result of type Z.
 *
 * @param <T> The type of the source.
 * @param <Z> The type of the result.
 */
public interface np2<T, Z> {

  public boolean a(T source, e22 options) throws IOException;

  /**
   * The result comes back wrapped in fp2, and the same e22 options as in a are passed along.
   */
  public fp2<Z> b(T source, int width, int height, e22 options) throws
      IOException;
}
