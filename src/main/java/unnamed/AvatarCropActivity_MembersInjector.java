/*
 * Writes an EventBus and a PrincipalService straight into fields of an existing
 * AvatarCropActivity. Each static method sets one field, so neither call depends on the other.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.obvono.tutoringtools.ui.activity.AvatarCropActivity;
import org.greenrobot.eventbus.EventBus;

public final class AvatarCropActivity_MembersInjector implements MembersInjector2<AvatarCropActivity> {
    public static void injectEventBus(AvatarCropActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectPrincipalService(AvatarCropActivity instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }
}
