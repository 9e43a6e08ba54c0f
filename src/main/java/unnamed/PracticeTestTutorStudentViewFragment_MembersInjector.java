/*
 * Static setters that store the EventBus, PracticeTestService and ConferenceService in a
 * PracticeTestTutorStudentViewFragment's fields. The ConferenceService goes into
 * tutoringSessionService, and each call overwrites its field, so the order of the calls doesn't
 * matter.
 */
package unnamed;

import com.obvono.tutoringtools.ui.fragment.client.PracticeTestTutorStudentViewFragment;
import org.greenrobot.eventbus.EventBus;

public final class PracticeTestTutorStudentViewFragment_MembersInjector implements MembersInjector2<PracticeTestTutorStudentViewFragment> {
    public static void injectEventBus(PracticeTestTutorStudentViewFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectPracticeTestService(PracticeTestTutorStudentViewFragment instance, PracticeTestService practiceTestService) {
        instance.practiceTestService = practiceTestService;
    }

    public static void injectTutoringSessionService(PracticeTestTutorStudentViewFragment instance, ConferenceService tutoringSessionService) {
        instance.tutoringSessionService = tutoringSessionService;
    }
}
