package unnamed;

public interface ViewModelStoreHolder
{
	ViewModelStore getViewModelStore();
}
