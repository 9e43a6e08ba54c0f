/*
 * Static setters that each assign one dependency straight into a field of a
 * TutoringAssessmentsFragment, with no checks. The fields are written from another package, so
 * they must be accessible from here. The assessmentService field receives a TutorRequestService.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.obvono.tutoringtools.ui.fragment.tutor.TutoringAssessmentsFragment;

public final class TutoringAssessmentsFragment_MembersInjector implements MembersInjector2<TutoringAssessmentsFragment> {
    public static void injectEventBus(TutoringAssessmentsFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectTutorMeService(TutoringAssessmentsFragment instance, TutorMeService tutorMeService) {
        instance.tutorMeService = tutorMeService;
    }

    public static void injectAssessmentService(TutoringAssessmentsFragment instance, TutorRequestService assessmentService) {
        instance.assessmentService = assessmentService;
    }
}
