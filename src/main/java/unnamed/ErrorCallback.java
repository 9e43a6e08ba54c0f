/*
 * A single-method callback that is handed a Throwable when an error occurs.
 */
package unnamed;

public interface ErrorCallback {
   void onError(Throwable caused);
}
