/*
 * Stores a TutorMeService and greenrobot's EventBus into fields of an
 * EmergencyContactTutorFragment, with no checks.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.obvono.tutoringtools.ui.fragment.tutor.EmergencyContactTutorFragment;

public final class EmergencyContactTutorFragment_MembersInjector implements MembersInjector2<EmergencyContactTutorFragment> {
    public static void injectTutorMeService(EmergencyContactTutorFragment instance, TutorMeService tutorMeService) {
        instance.tutorMeService = tutorMeService;
    }

    public static void injectEventBus(EmergencyContactTutorFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
