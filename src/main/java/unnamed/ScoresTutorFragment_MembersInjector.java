/*
 * Static injectors for ScoresTutorFragment: one assigns tutorMeService and the other eventBus,
 * each as a plain field write with no checks. The fragment lives in another package, so both
 * fields are public.
 */
package unnamed;

import com.obvono.tutoringtools.ui.fragment.tutor.ScoresTutorFragment;
import javax.inject.Provider;

public final class ScoresTutorFragment_MembersInjector
        implements MembersInjector2<ScoresTutorFragment> {
    private Provider<TutorMeService> tutorMeServiceProvider;
    private Provider<AppEventBus> eventBusProvider;

    /**
     * Each static injector writes exactly one field directly and leaves the other field untouched.
     */
    public static void injectTutorMeService(
            ScoresTutorFragment instance, TutorMeService tutorMeService) {
        instance.tutorMeService = tutorMeService;
    }

    /**
     * This bus is the program's AppEventBus type, not the greenrobot EventBus that the other
     * fragment injectors in this package set.
     */
    public static void injectEventBus(ScoresTutorFragment instance, AppEventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
