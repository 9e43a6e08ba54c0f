/*
 * Writes the event bus and the principal service into InstantTutoringStartFragment's fields, one
 * static method each. Every call just overwrites the field with what it is given.
 */
package unnamed;

import com.obvono.tutoringtools.ui.fragment.client.InstantTutoringStartFragment;

public final class InstantTutoringStartFragment_MembersInjector implements MembersInjector2<InstantTutoringStartFragment> {
    public static void injectEventBus(InstantTutoringStartFragment instance, AppEventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectPrincipalService(InstantTutoringStartFragment instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }
}
