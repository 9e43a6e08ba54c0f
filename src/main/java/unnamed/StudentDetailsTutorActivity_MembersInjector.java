/*
 * Two static setters give a StudentDetailsTutorActivity its greenrobot EventBus and
 * TutorMeService, one field write each, with no state kept. Until a caller runs them, those fields
 * keep whatever they held.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.obvono.tutoringtools.ui.activity.tutor.StudentDetailsTutorActivity;

public final class StudentDetailsTutorActivity_MembersInjector implements MembersInjector2<StudentDetailsTutorActivity> {
    public static void injectEventBus(StudentDetailsTutorActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectTutorMeService(StudentDetailsTutorActivity instance, TutorMeService tutorMeService) {
        instance.tutorMeService = tutorMeService;
    }
}
