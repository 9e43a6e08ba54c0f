/*
 * Static setters that store the EventBus, PracticeTestService and ConferenceService in a
 * PracticeTestTutorAddQuestionsFragment's fields. The ConferenceService goes into
 * tutoringSessionService, and each call simply overwrites its field, so the calls can come in any
 * order.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.obvono.tutoringtools.ui.fragment.tutor.PracticeTestTutorAddQuestionsFragment;

public final class PracticeTestTutorAddQuestionsFragment_MembersInjector implements MembersInjector2<PracticeTestTutorAddQuestionsFragment> {
    public static void injectEventBus(PracticeTestTutorAddQuestionsFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectPracticeTestService(PracticeTestTutorAddQuestionsFragment instance, PracticeTestService practiceTestService) {
        instance.practiceTestService = practiceTestService;
    }

    public static void injectTutoringSessionService(PracticeTestTutorAddQuestionsFragment instance, ConferenceService tutoringSessionService) {
        instance.tutoringSessionService = tutoringSessionService;
    }
}
