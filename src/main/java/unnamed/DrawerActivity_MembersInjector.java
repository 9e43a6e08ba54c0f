/*
 * Static setters that each store one dependency into a field of a DrawerActivity, with no null
 * checks and no return value. Every setter writes a different field, so they can run in any order,
 * and the activity's fields must be reachable from this package.
 */
package unnamed;

import com.obvono.common.services.VtPushNotificationManager;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;

public final class DrawerActivity_MembersInjector implements MembersInjector2<DrawerActivity> {
    public static void injectEventBus(DrawerActivity instance, AppEventBus eventBus) {
        instance.eventBus = eventBus;
    }

    /**
     * The tutorRequestCache parameter is a SettingsStore and fills the field of that name.
     */
    public static void injectTutorRequestCache(DrawerActivity instance, SettingsStore tutorRequestCache) {
        instance.tutorRequestCache = tutorRequestCache;
    }

    /**
     * The notificationsManager parameter fills the field named notificationsService.
     */
    public static void injectNotificationsManager(DrawerActivity instance, NotificationsService notificationsManager) {
        instance.notificationsService = notificationsManager;
    }

    public static void injectPrincipalService(DrawerActivity instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }

    public static void injectClientService(DrawerActivity instance, ClientService clientService) {
        instance.clientService = clientService;
    }

    public static void injectMessagingService(DrawerActivity instance, MessagingService messagingService) {
        instance.messagingService = messagingService;
    }

    public static void injectWebScreenService(DrawerActivity instance, WebScreenService webScreenService) {
        instance.webScreenService = webScreenService;
    }

    public static void injectImpersonateService(DrawerActivity instance, ImpersonationService impersonateService) {
        instance.impersonateService = impersonateService;
    }

    public static void injectInstantTutoringService(DrawerActivity instance, InstantTutoringService instantTutoringService) {
        instance.instantTutoringService = instantTutoringService;
    }

    /**
     * The nspRepo parameter fills the field named nspRepository.
     */
    public static void injectNspRepo(DrawerActivity instance, NspRepository nspRepo) {
        instance.nspRepository = nspRepo;
    }

    /**
     * Several parameters keep their names in the field: credentialsManager,
     * vtCommonSharedPrefsRepo and vtPushNotificationManager.
     */
    public static void injectCredentialsManager(DrawerActivity instance, CredentialsManager credentialsManager) {
        instance.credentialsManager = credentialsManager;
    }

    public static void injectVtCommonSharedPrefsRepo(DrawerActivity instance, VtCommonSharedPrefsRepository vtCommonSharedPrefsRepo) {
        instance.vtCommonSharedPrefsRepo = vtCommonSharedPrefsRepo;
    }

    public static void injectVtPushNotificationManager(DrawerActivity instance, VtPushNotificationManager vtPushNotificationManager) {
        instance.vtPushNotificationManager = vtPushNotificationManager;
    }
}
