/*
 * Static setters for a StudentListDrawerActivity: each writes one field, the TutorMeService or the
 * greenrobot EventBus. Nothing is checked or kept, and a second call overwrites the first.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.obvono.tutoringtools.ui.activity.tutor.StudentListDrawerActivity;

public final class StudentListDrawerActivity_MembersInjector implements MembersInjector2<StudentListDrawerActivity> {
    public static void injectTutorMeService(StudentListDrawerActivity instance, TutorMeService tutorMeService) {
        instance.tutorMeService = tutorMeService;
    }

    public static void injectEventBus(StudentListDrawerActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
