/*
 * Lets a hosted fragment read its arguments from the activity that holds them.
 */
package unnamed;

import android.os.Bundle;

/**
 * An activity that hands its hosted fragment the arguments it was started (or restored) with.
 */
public interface FragmentHost {
    Bundle getFragmentArgs();
}
