/*
 * Static setters that store the EventBus, PracticeTestService and ConferenceService in a
 * PracticeTestFragment's fields. The ConferenceService goes into the field named
 * tutoringSessionService, and a second injection of any field keeps the last value.
 */
package unnamed;

import com.obvono.tutoringtools.ui.fragment.client.PracticeTestFragment;
import org.greenrobot.eventbus.EventBus;

public final class PracticeTestFragment_MembersInjector implements MembersInjector2<PracticeTestFragment> {
    public static void injectEventBus(PracticeTestFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectPracticeTestService(PracticeTestFragment instance, PracticeTestService practiceTestService) {
        instance.practiceTestService = practiceTestService;
    }

    public static void injectTutoringSessionService(PracticeTestFragment instance, ConferenceService tutoringSessionService) {
        instance.tutoringSessionService = tutoringSessionService;
    }
}
