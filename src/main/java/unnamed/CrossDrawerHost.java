/*
 * Contract for a host that navigates to a MainNavigator destination with a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface CrossDrawerHost {

	String ACTION_CROSS_DRAWER_NAVIGATION = "CrossDrawerNavigation";

	void navigateCrossDrawer(Bundle bundle, MainNavigator.Destination destination);
}
