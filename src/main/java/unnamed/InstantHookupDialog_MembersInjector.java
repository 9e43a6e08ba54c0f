/*
 * Sets InstantHookupDialog's event bus and instant tutoring service by direct field assignment, so
 * both fields must be reachable from this package and set before use.
 */
package unnamed;

import com.obvono.tutoringtools.ui.dialog.InstantHookupDialog;

public final class InstantHookupDialog_MembersInjector implements MembersInjector2<InstantHookupDialog> {
    public static void injectEventBus(InstantHookupDialog instance, AppEventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectInstantTutoringService(InstantHookupDialog instance, InstantTutoringService instantTutoringService) {
        instance.instantTutoringService = instantTutoringService;
    }
}
