/*
 * Assigns a ConferenceService and an AppPreferences straight to public fields of a
 * BaseScheduleFragment; each call stores the given value, null included, replacing any earlier
 * one.
 */
package unnamed;

public final class ScheduleBaseFragment_MembersInjector implements MembersInjector2<BaseScheduleFragment> {
    public static void injectTutoringSessionService(BaseScheduleFragment instance, ConferenceService tutoringSessionService) {
        instance.tutoringSessionService = tutoringSessionService;
    }

    public static void injectSharedPreferencesHelper(BaseScheduleFragment instance, AppPreferences sharedPreferencesHelper) {
        instance.sharedPreferencesHelper = sharedPreferencesHelper;
    }
}
