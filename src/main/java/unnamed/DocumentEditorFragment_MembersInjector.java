/*
 * Stores three dependencies into fields of a DocumentEditorFragment, one setter each, with no
 * checks.
 */
package unnamed;

import com.obvono.tutoringtools.ui.fragment.DocumentEditorFragment;
import org.greenrobot.eventbus.EventBus;

public final class DocumentEditorFragment_MembersInjector implements MembersInjector2<DocumentEditorFragment> {
    public static void injectTutoringSessionService(DocumentEditorFragment instance, ConferenceService tutoringSessionService) {
        instance.tutoringSessionService = tutoringSessionService;
    }

    /**
     * This fragment takes greenrobot's EventBus, not the AppEventBus other screens get.
     */
    public static void injectEventBus(DocumentEditorFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectPrincipalService(DocumentEditorFragment instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }
}
