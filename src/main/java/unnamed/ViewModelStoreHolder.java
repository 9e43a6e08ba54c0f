/*
 * Lets an object expose the ViewModelStore it holds.
 */
package unnamed;

import androidx.lifecycle.ViewModelStore;

public interface ViewModelStoreHolder
{
	ViewModelStore getViewModelStore();
}
