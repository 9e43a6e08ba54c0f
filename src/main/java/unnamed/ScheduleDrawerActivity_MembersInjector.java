package unnamed;

import org.greenrobot.eventbus.EventBus;
import javax.inject.Named;
import com.obvono.common.services.VtPushNotificationManager;
import com.obvono.tutoringtools.ui.activity.ScheduleDrawerActivity;

/**
 * The static methods assign activity fields directly. Values come from the caller, not from the
 * provider fields declared here.
 */
public final class ScheduleDrawerActivity_MembersInjector implements MembersInjector2<ScheduleDrawerActivity> {

	public ScheduleDrawerActivity_MembersInjector() { }

	public static void injectEventBus(ScheduleDrawerActivity instance, AppEventBus eventBus) {
		// The value is stored as given, including null, and replaces any earlier value.
		instance.eventBus = eventBus;
	}

	private Provider2<PrincipalService> principalServiceProvider;

	private Provider2<AppPreferences> sharedPreferencesHelperProvider;

	private Provider2<VtCommonSharedPrefsRepository> vtCommonSharedPrefsRepoProvider;

	private Provider2<UserRoleType> userServiceProvider;

	private Provider2<CredentialsManager> credentialsManagerProvider;

	private Provider2<SettingsStore> tutorRequestCacheProvider;

	private Provider2<VtPushNotificationManager> vtPushNotificationManagerProvider;

	private Provider2<NspRepository> nspRepositoryProvider;

	private Provider2<ActivityAware> surveyServiceProvider;

	private Provider2<MessagingService> messagingServiceProvider;

	private Provider2<AccountService> rateUsServiceProvider;

	private Provider2<DataSync<Principal>> principleTutoringAppointmentDataSyncProvider;

	private Provider2<EventBus> eventBusProvider;

	private Provider2<EventBus> eventBusProvider2;

	private Provider2<EventBus> eventBusProvider3;

	private Provider2<ClientService> clientServiceProvider;

	private Provider2<ImpersonationService> impersonateServiceProvider;

	private Provider2<WebScreenService> webScreenServiceProvider;

	private Provider2<ActivityDelegate> incompleteProfileServiceProvider;

	private Provider2<ReadyCheck> requireUpdateServiceProvider;

	private Provider2<NotificationsService> notificationsServiceProvider;

	/**
	 * The qualifier selects the binding named "tutoring_appointments", not just any
	 * DataSync<Principal>. Keep it matched to the name used where that binding is provided.
	 */
	@Named("tutoring_appointments")
	public static void injectPrincipleTutoringAppointmentDataSync(
			ScheduleDrawerActivity instance, DataSync<Principal> principleTutoringAppointmentDataSync) {
		// Any earlier instance held by the activity is replaced without being closed or released
		// here.
		instance.principleTutoringAppointmentDataSync = principleTutoringAppointmentDataSync;
	}
}
