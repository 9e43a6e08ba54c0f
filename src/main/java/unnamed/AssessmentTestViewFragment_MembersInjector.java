/*
 * Writes an AppEventBus and a TutorRequestService straight into fields of an existing
 * AssessmentTestViewFragment. Each static method sets one field, in any order.
 */
package unnamed;

import com.obvono.tutoringtools.ui.fragment.tutor.AssessmentTestViewFragment;

public final class AssessmentTestViewFragment_MembersInjector implements MembersInjector2<AssessmentTestViewFragment> {
    public static void injectEventBus(AssessmentTestViewFragment instance, AppEventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectAssessmentService(AssessmentTestViewFragment instance, TutorRequestService assessmentService) {
        instance.assessmentService = assessmentService;
    }
}
