/*
 * Host callbacks for a fragment: hand over a destination with its arguments, or launch it as an
 * activity with a boxed request code.
 */
package unnamed;

import android.os.Bundle;

/**
 * A host that opens the screens its fragment asks for.
 */
public interface ActionRequestListener {

    void onActionRequested(MainNavigator.Destination actionDestination, Bundle actionArguments);

    void launchActionActivity(MainNavigator.Destination actionDestination, Bundle actionArguments, Integer requestCode);
}
