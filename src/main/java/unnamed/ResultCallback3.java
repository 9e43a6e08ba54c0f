/*
 * Single-method callback that receives a value of type S.
 */
package unnamed;

public interface ResultCallback3<S> {

  void accept(final S state);

}
