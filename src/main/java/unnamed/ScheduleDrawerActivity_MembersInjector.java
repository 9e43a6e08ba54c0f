/*
 * Sets two fields of ScheduleDrawerActivity from values the caller passes in: the event bus and
 * the DataSync over Principal for tutoring appointments. Each static method is a single unchecked
 * assignment, so null is stored as given and a second call keeps only the last value. The
 * activity's eventBus field takes an AppEventBus here, while the Provider fields declare plain
 * EventBus types.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Named;
import com.obvono.common.services.VtPushNotificationManager;
import com.obvono.tutoringtools.ui.activity.ScheduleDrawerActivity;

/**
 * The static methods assign activity fields directly. Values come from the caller, not from the
 * provider fields declared here.
 */
public final class ScheduleDrawerActivity_MembersInjector implements MembersInjector2<ScheduleDrawerActivity> {

	/**
	 * Sets none of the Provider fields, so they are null in an instance built with this
	 * constructor.
	 */
	public ScheduleDrawerActivity_MembersInjector() { }

	public static void injectEventBus(ScheduleDrawerActivity instance, AppEventBus eventBus) {
		// The value is stored as given, including null, and replaces any earlier value.
		instance.eventBus = eventBus;
	}

	private Provider<PrincipalService> principalServiceProvider;

	private Provider<AppPreferences> sharedPreferencesHelperProvider;

	private Provider<VtCommonSharedPrefsRepository> vtCommonSharedPrefsRepoProvider;

	private Provider<UserService> userServiceProvider;

	private Provider<CredentialsManager> credentialsManagerProvider;

	private Provider<SettingsStore> tutorRequestCacheProvider;

	private Provider<VtPushNotificationManager> vtPushNotificationManagerProvider;

	private Provider<NspRepository> nspRepositoryProvider;

	private Provider<ActivityAware> surveyServiceProvider;

	private Provider<MessagingService> messagingServiceProvider;

	private Provider<RatingPrompt> rateUsServiceProvider;

	/**
	 * This Provider field has no qualifier, whereas the injection method below carries
	 * Named("tutoring_appointments").
	 */
	private Provider<DataSync<Principal>> principleTutoringAppointmentDataSyncProvider;

	/**
	 * The three Provider<EventBus> fields share one type and differ only by name.
	 */
	private Provider<EventBus> eventBusProvider;

	private Provider<EventBus> eventBusProvider2;

	private Provider<EventBus> eventBusProvider3;

	private Provider<ClientService> clientServiceProvider;

	private Provider<ImpersonationService> impersonateServiceProvider;

	private Provider<WebScreenService> webScreenServiceProvider;

	private Provider<ActivityDelegate> incompleteProfileServiceProvider;

	private Provider<ReadyCheck> requireUpdateServiceProvider;

	private Provider<NotificationsService> notificationsServiceProvider;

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
