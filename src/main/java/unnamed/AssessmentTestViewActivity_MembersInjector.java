/*
 * Writes a TutorRequestService and an EventBus straight into fields of an existing
 * AssessmentTestViewActivity. Each static method sets one field, so the two calls may come in
 * either order.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.obvono.tutoringtools.ui.activity.tutor.AssessmentTestViewActivity;

public final class AssessmentTestViewActivity_MembersInjector implements MembersInjector2<AssessmentTestViewActivity> {
    public static void injectAssessmentService(AssessmentTestViewActivity instance, TutorRequestService assessmentService) {
        instance.assessmentService = assessmentService;
    }

    public static void injectEventBus(AssessmentTestViewActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
