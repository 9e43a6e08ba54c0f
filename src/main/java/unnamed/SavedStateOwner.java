package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

/**
 * Defines an object that owns a {@link SavedStateRegistry} for saving and restoring the UI state.
 */
public interface SavedStateOwner extends LifecycleOwner {

    /**
     * @return The {@link SavedStateRegistry} instance associated with this object.
     */
    SavedStateRegistry getSavedStateRegistry();
}
