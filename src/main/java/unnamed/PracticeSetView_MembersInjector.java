/*
 * Static setters that store a WhiteboardService and an EventBus in a PracticeSetView's fields;
 * each call overwrites whatever the field held, and the two calls can come in either order.
 */
package unnamed;

import com.obvono.tutoringtools.llp.controls.PracticeSetView;
import org.greenrobot.eventbus.EventBus;

public final class PracticeSetView_MembersInjector implements MembersInjector2<PracticeSetView> {
    public static void injectWhiteboardService(PracticeSetView instance, WhiteboardService whiteboardService) {
        instance.whiteboardService = whiteboardService;
    }

    public static void injectEventBus(PracticeSetView instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
