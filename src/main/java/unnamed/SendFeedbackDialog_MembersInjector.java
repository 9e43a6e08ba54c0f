/*
 * Static injectors for SendFeedbackDialog. Each of the three methods assigns one public field
 * (eventBus, principalService or api) directly. The class holds no providers or state of its own.
 */
package unnamed;

import com.obvono.tutoringtools.ui.dialog.SendFeedbackDialog;
import org.greenrobot.eventbus.EventBus;

public final class SendFeedbackDialog_MembersInjector implements MembersInjector2<SendFeedbackDialog> {
    public static void injectEventBus(SendFeedbackDialog instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectPrincipalService(SendFeedbackDialog instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }

    public static void injectApi(SendFeedbackDialog instance, TutorApi api) {
        instance.api = api;
    }
}
