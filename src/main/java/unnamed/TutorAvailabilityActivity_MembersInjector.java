/*
 * Static setters that each write one dependency straight into a field of
 * TutorAvailabilityActivity; the caller decides which setters to call and when.
 */
package unnamed;

import com.obvono.tutoringtools.ui.activity.tutor.TutorAvailabilityActivity;

public final class TutorAvailabilityActivity_MembersInjector implements MembersInjector2<TutorAvailabilityActivity> {
    public static void injectEventBus(TutorAvailabilityActivity instance, AppEventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectTutorMeService(TutorAvailabilityActivity instance, TutorMeService tutorMeService) {
        instance.tutorMeService = tutorMeService;
    }

    public static void injectSharedPreferencesHelper(TutorAvailabilityActivity instance, AppPreferences sharedPreferencesHelper) {
        // The preferences helper is stored in the field named sharedPrefs.
        instance.sharedPrefs = sharedPreferencesHelper;
    }
}
