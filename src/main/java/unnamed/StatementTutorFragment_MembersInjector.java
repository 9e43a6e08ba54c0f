package unnamed;

import com.obvono.tutoringtools.ui.fragment.tutor.StatementTutorFragment;

/**
 * Sets the fragment's public fields directly, with no null checks.
 */
public final class StatementTutorFragment_MembersInjector implements  MembersInjector2<StatementTutorFragment> {
    private Provider2<AppEventBus> eventBusProvider;
    private Provider2<TutorMeService> tutorMeServiceProvider;

    public static void injectTutorMeService(StatementTutorFragment statementTutorFragment, TutorMeService tutorMeService) {
        statementTutorFragment.tutorMeService = tutorMeService;
    }

    public static void injectEventBus(StatementTutorFragment statementTutorFragment, AppEventBus eventBus) {
        statementTutorFragment.eventBus = eventBus;
    }
}
