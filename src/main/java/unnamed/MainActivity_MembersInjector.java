/*
 * Fills the activity's fields through static methods, one per dependency, each making a single
 * direct assignment without checks. Callers resolve each instance themselves and pass it in; the
 * Provider fields declared here hold suppliers for these types, but the methods take ready
 * instances. Each method writes one field only, so calls can come in any order and a repeated call
 * replaces the earlier value. Because the activity sits in another package, every field written
 * here must be public.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Named;
import com.obvono.common.data.User;
import com.obvono.tutoringtools.audiovideo.ConferenceListener;

public final class MainActivity_MembersInjector implements MembersInjector2<com.obvono.tutoringtools.ui.activity.MainActivity> {

    private Provider<CalendarService> calendarServiceProvider;

    private Provider<CredentialsManager> credentialsManagerProvider;

    private Provider<EventBus> eventBusProvider;

    private Provider<EventBus> eventBusProvider2;

    private Provider<com.obvono.common.services.GooglePlayServicesCheckerManager> googlePlayServicesCheckerManagerProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MessagingService> messagingServiceProvider;

    private Provider<NotificationsService> notificationsServiceProvider;

    private Provider<PrincipalService> principalServiceProvider;

    private Provider<DataSync<Principal>> scheduleSyncProvider;

    private Provider<DataSync<User>> userDataSyncProvider;

    private Provider<UserService> userServiceProvider;

    /**
     * Second UserService supplier, held alongside userServiceProvider.
     */
    private Provider<UserService> userServiceProvider2;

    private Provider<WebScreenService> webScreenServiceProvider;

    private Provider<ConferenceListener> zoomAvServiceProvider;

    private Provider<RatingPrompt> rateUsServiceProvider;

    private Provider<ReadyCheck> requireUpdateServiceProvider;

    private Provider<ActivityAware> surveyServiceProvider;

    private Provider<ActivityDelegate> incompleteProfileServiceProvider;

    private Provider<AppPreferences> sharedPreferencesHelperProvider;

    private Provider<SettingsStore> tutorRequestCacheProvider;

    /**
     * Writes the field directly, with no setter or null check; a null argument is stored as given.
     */
    public static void injectCalendarService(com.obvono.tutoringtools.ui.activity.MainActivity instance, CalendarService calendarService) {
        instance.calendarService = calendarService;
    }

    /**
     * The qualifier on this method marks which DataSync<Principal> binding is meant; changing the
     * name points it at a different binding or none.
     */
    @Named("tutoring_appointments")
    public static void injectScheduleSync(com.obvono.tutoringtools.ui.activity.MainActivity instance, DataSync<Principal> scheduleSync) {
        instance.scheduleSync = scheduleSync;
    }

    public static void injectCredentialsManager(com.obvono.tutoringtools.ui.activity.MainActivity instance, CredentialsManager credentialsManager) {
        instance.credentialsManager = credentialsManager;
    }

    /**
     * Only one EventBus lands in the activity although two EventBus providers are declared; the
     * caller decides which instance is passed.
     */
    public static void injectEventBus(com.obvono.tutoringtools.ui.activity.MainActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectLoginViewModel(com.obvono.tutoringtools.ui.activity.MainActivity instance, LoginViewModel loginViewModel) {
        instance.loginViewModel = loginViewModel;
    }

    /**
     * The "default" qualifier picks the MessagingService binding. Another name would inject a
     * different implementation or fail to resolve.
     */
    @Named("default")
    public static void injectMessagingService(com.obvono.tutoringtools.ui.activity.MainActivity instance, MessagingService messagingService) {
        instance.messagingService = messagingService;
    }

    public static void injectNotificationsService(com.obvono.tutoringtools.ui.activity.MainActivity instance, NotificationsService notificationsService) {
        instance.notificationsService = notificationsService;
    }

    public static void injectPrincipalService(com.obvono.tutoringtools.ui.activity.MainActivity instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }

    public static void injectWebScreenService(com.obvono.tutoringtools.ui.activity.MainActivity instance, WebScreenService webScreenService) {
        instance.webScreenService = webScreenService;
    }

    /**
     * As with the other qualified methods, the name on this method picks the ConferenceListener
     * binding; the field takes the interface type, so any implementation fits.
     */
    @Named("zoom")
    public static void injectZoomAvService(com.obvono.tutoringtools.ui.activity.MainActivity instance, ConferenceListener zoomAvService) {
        instance.zoomAvService = zoomAvService;
    }

    /**
     * Assigns whatever UserService the graph supplies. This holds even though two providers of
     * that type are declared.
     */
    public static void injectUserService(com.obvono.tutoringtools.ui.activity.MainActivity instance, UserService userService) {
        instance.userService = userService;
    }

    /**
     * Typed DataSync<User>, so the compiler rejects passing the Principal-typed sync meant for
     * injectScheduleSync.
     */
    public static void injectUserDataSync(com.obvono.tutoringtools.ui.activity.MainActivity instance, DataSync<User> userDataSync) {
        instance.userDataSync = userDataSync;
    }

    /**
     * The parameter type is written fully qualified because it is not imported here.
     */
    public static void injectGooglePlayServicesCheckerManager(com.obvono.tutoringtools.ui.activity.MainActivity instance, com.obvono.common.services.GooglePlayServicesCheckerManager googlePlayServicesCheckerManager) {
        instance.googlePlayServicesCheckerManager = googlePlayServicesCheckerManager;
    }

    /**
     * The SettingsStore type, not the field name, decides what may be passed here.
     */
    public static void injectTutorRequestCache(com.obvono.tutoringtools.ui.activity.MainActivity instance, SettingsStore tutorRequestCache) {
        instance.tutorRequestCache = tutorRequestCache;
    }
}
