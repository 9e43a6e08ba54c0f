/*
 * Static helpers that set ActivityLogDetailsTutorFragment's fields by plain assignment; the
 * TutorMeService lands in the field named tutorService, the EventBus in eventBus.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.obvono.tutoringtools.ui.fragment.tutor.ActivityLogDetailsTutorFragment;

public final class ActivityLogDetailsTutorFragment_MembersInjector implements MembersInjector2<ActivityLogDetailsTutorFragment> {
    public static void injectTutorMeService(ActivityLogDetailsTutorFragment instance, TutorMeService tutorMeService) {
        instance.tutorService = tutorMeService;
    }

    public static void injectEventBus(ActivityLogDetailsTutorFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
