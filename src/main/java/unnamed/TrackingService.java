/*
 * An IInterface exposing two parameterless calls, startTracking and stopTracking.
 */
package unnamed;

import android.os.IInterface;

public interface TrackingService extends IInterface {
  void startTracking();

  void stopTracking();
}
