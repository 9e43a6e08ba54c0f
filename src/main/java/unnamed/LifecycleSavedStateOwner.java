/*
 * Creates a lifecycle registry and a saved-state controller together on first need and hands out
 * the lifecycle, saved-state registry and ViewModelStore. getLifecycle, getSavedStateRegistry and
 * getViewModelStore each create them first, but handleLifecycleEvent, setMaxLifecycle,
 * performRestore and performSave do not, so one of the getters or ensureLifecycleRegistry must run
 * before them. The Fragment constructor argument is not stored.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.savedstate.SavedStateRegistry;

public class LifecycleSavedStateOwner implements SavedStateOwner, ViewModelStoreHolder {
    public final ViewModelStore viewModelStore;
    public androidx.lifecycle.e lifecycleRegistry = null;
    public androidx.savedstate.a savedStateController = null;

    public LifecycleSavedStateOwner(Fragment fragment, ViewModelStore viewModelStore) {
        this.viewModelStore = viewModelStore;
    }

    public void handleLifecycleEvent(androidx.lifecycle.c.b event) {
        lifecycleRegistry.h(event);
    }

    /**
     * Both fields are set in one step, so a non-null registry means the controller exists too, and
     * later calls change nothing.
     */
    public void ensureLifecycleRegistry() {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new androidx.lifecycle.e(this);
            savedStateController = androidx.savedstate.a.a(this);
        }
    }

    /**
     * Lets callers check creation without causing it, unlike the getters.
     */
    public boolean isLifecycleRegistryCreated() {
        return lifecycleRegistry != null;
    }

    public void performRestore(Bundle savedInstanceState) {
        savedStateController.c((savedInstanceState));
    }

    public void performSave(Bundle outState) {
        savedStateController.d(outState);
    }

    @Override
    public ViewModelStore getViewModelStore() {
        ensureLifecycleRegistry();
        return viewModelStore;
    }

    public void setMaxLifecycle(androidx.lifecycle.c.c_2 state) {
        lifecycleRegistry.o(state);
    }

    @Override
    public androidx.lifecycle.c getLifecycle() {
        ensureLifecycleRegistry();
        return lifecycleRegistry;
    }

    @Override
    public SavedStateRegistry getSavedStateRegistry() {
        ensureLifecycleRegistry();
        return savedStateController.b();
    }
}
