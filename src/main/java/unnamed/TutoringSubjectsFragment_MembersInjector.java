package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.obvono.tutoringtools.ui.fragment.tutor.TutoringSubjectsFragment;

public final class TutoringSubjectsFragment_MembersInjector implements MembersInjector2<TutoringSubjectsFragment> {
    public static void injectEventBus(TutoringSubjectsFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectTutorMeService(TutoringSubjectsFragment instance, TutorMeService tutorMeService) {
        instance.tutorMeService = tutorMeService;
    }
}
