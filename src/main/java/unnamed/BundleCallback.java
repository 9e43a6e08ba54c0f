/*
 * Callback receiving an action name together with the Bundle returned for it.
 */
package unnamed;

import android.os.Bundle;

public interface BundleCallback {
  void onResult(String action, Bundle bundleFromPartner);
}
