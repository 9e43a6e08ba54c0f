package unnamed;

import android.os.Bundle;

public interface CrossDrawerActionHandler {

	String ACTION_CROSS_DRAWER_NAVIGATION = "CrossDrawerNavigation";

	/**
	 * Called with the bundle and target destination for a cross-drawer navigation.
	 */
	void handleNavigation(Bundle bundle, MainNavigator.Destination destination);
}
