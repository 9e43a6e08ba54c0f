/*
 * Writes an EventBus and a TutorMeService straight into fields of an existing
 * AvailabilityEditActivity. Each static method sets one field, so the calls may run in either
 * order.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.obvono.tutoringtools.ui.activity.tutor.AvailabilityEditActivity;

public final class AvailabilityEditActivity_MembersInjector implements MembersInjector2<AvailabilityEditActivity> {
    public static void injectEventBus(AvailabilityEditActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectTutorMeService(AvailabilityEditActivity instance, TutorMeService tutorMeService) {
        instance.tutorMeService = tutorMeService;
    }
}
