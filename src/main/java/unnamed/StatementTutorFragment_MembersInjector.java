/*
 * Two static setters hand a StatementTutorFragment its AppEventBus and TutorMeService, one field
 * write each, and keep nothing themselves. The fragment's fields stay as they were until a caller
 * runs them, and a later call replaces an earlier value.
 */
package unnamed;

import com.obvono.tutoringtools.ui.fragment.tutor.StatementTutorFragment;
import javax.inject.Provider;

/**
 * Sets the fragment's public fields directly, with no null checks.
 */
public final class StatementTutorFragment_MembersInjector implements  MembersInjector2<StatementTutorFragment> {
    private Provider<AppEventBus> eventBusProvider;
    private Provider<TutorMeService> tutorMeServiceProvider;

    public static void injectTutorMeService(StatementTutorFragment statementTutorFragment, TutorMeService tutorMeService) {
        statementTutorFragment.tutorMeService = tutorMeService;
    }

    public static void injectEventBus(StatementTutorFragment statementTutorFragment, AppEventBus eventBus) {
        statementTutorFragment.eventBus = eventBus;
    }
}
