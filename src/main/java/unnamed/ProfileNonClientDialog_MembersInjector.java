/*
 * Sets the two injected fields of a ProfileNonClientDialog, opService and eventBus. Each static
 * method writes the given value straight into that field and does no check or other work.
 */
package unnamed;

import com.obvono.tutoringtools.ui.dialog.ProfileNonClientDialog;
import org.greenrobot.eventbus.EventBus;

public final class ProfileNonClientDialog_MembersInjector implements MembersInjector2<ProfileNonClientDialog> {
    public static void injectProfileDataOperationService(ProfileNonClientDialog instance, ProfileMetaService profileDataOperationService) {
        instance.opService = profileDataOperationService;
    }

    public static void injectEventBus(ProfileNonClientDialog instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
