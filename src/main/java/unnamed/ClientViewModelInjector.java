package unnamed;

import dagger.MembersInjector;

public final class ClientViewModelInjector implements MembersInjector<ActivityLogFragment>
{
	private Provider2<ClientViewModel> clientViewModelProvider;

	/**
	 * Writes the field directly; a null argument overwrites any existing value.
	 */
	public static void injectClientViewModel(ActivityLogFragment p_instance, ClientViewModel p_clientViewModel)
	{
		p_instance.clientViewModel = p_clientViewModel;
	}
}
