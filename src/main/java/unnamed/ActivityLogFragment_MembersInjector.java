/*
 * Static helper that assigns a ClientViewModel straight to ActivityLogFragment's clientViewModel
 * field, with no checks.
 */
package unnamed;

import javax.inject.Provider;

public final class ActivityLogFragment_MembersInjector implements MembersInjector2<ActivityLogFragment>
{
	private Provider<ClientViewModel> clientViewModelProvider;

	/**
	 * Writes the field directly; a null argument overwrites any existing value.
	 */
	public static void injectClientViewModel(ActivityLogFragment p_instance, ClientViewModel p_clientViewModel)
	{
		p_instance.clientViewModel = p_clientViewModel;
	}
}
