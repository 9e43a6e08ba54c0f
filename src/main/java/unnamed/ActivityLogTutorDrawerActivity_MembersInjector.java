/*
 * Static helpers that assign a TutorMeService and an EventBus straight to the matching
 * ActivityLogTutorDrawerActivity fields; each call replaces the earlier value.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.obvono.tutoringtools.ui.activity.tutor.ActivityLogTutorDrawerActivity;

public final class ActivityLogTutorDrawerActivity_MembersInjector implements MembersInjector2<ActivityLogTutorDrawerActivity> {
    public static void injectTutorMeService(ActivityLogTutorDrawerActivity instance, TutorMeService tutorMeService) {
        instance.tutorMeService = tutorMeService;
    }

    public static void injectEventBus(ActivityLogTutorDrawerActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
