/*
 * Callback interface that receives one long count through onTick.
 */
package unnamed;

public interface LongCallback {
  void onTick(long count);
}
