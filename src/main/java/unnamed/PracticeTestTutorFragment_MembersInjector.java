/*
 * Static setters that store an AppEventBus, a ConferenceService and a PracticeTestService in a
 * PracticeTestTutorFragment's fields. Unlike the other practice test injectors, the bus here is
 * typed AppEventBus rather than EventBus.
 */
package unnamed;

import com.obvono.tutoringtools.ui.fragment.tutor.PracticeTestTutorFragment;

public final class PracticeTestTutorFragment_MembersInjector implements MembersInjector2<PracticeTestTutorFragment> {
    public static void injectEventBus(PracticeTestTutorFragment instance, AppEventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectTutoringSessionService(PracticeTestTutorFragment instance, ConferenceService tutoringSessionService) {
        instance.tutoringSessionService = tutoringSessionService;
    }

    public static void injectPracticeTestService(PracticeTestTutorFragment instance, PracticeTestService practiceTestService) {
        instance.practiceTestService = practiceTestService;
    }
}
