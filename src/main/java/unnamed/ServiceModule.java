/*
 * Builds each service, API client and database repository with new. Each object gets the
 * collaborators passed in, plus a few values the module reads itself: the Application, the
 * localized unauthorized-request message, a phone-or-tablet label and a platform name. Parameters
 * are dependencies, so whatever calls these methods has to build the database before the
 * repositories, and the repositories and lower services before the services that take them. One
 * AppEventBus instance lives in the module and is shared by several services, while the others get
 * the EventBus argument.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import org.greenrobot.eventbus.EventBus;

import com.obvono.common.data.Address;
import com.obvono.common.data.Client;
import com.obvono.common.data.ClientAddress;
import com.obvono.common.data.ClientLedger;
import com.obvono.common.data.ClientPhone;
import com.obvono.common.data.ClientSettings;
import com.obvono.common.data.CompanyType;
import com.obvono.common.data.Contact;
import com.obvono.common.data.ContactPhoneNumber;
import com.obvono.common.data.ContactSubject;
import com.obvono.common.data.FeedbackType;
import com.obvono.common.data.Phone;
import com.obvono.common.data.PhoneNumberType;
import com.obvono.common.data.PreferredLanguage;
import com.obvono.common.data.Subject;
import com.obvono.common.data.TutorAddress;
import com.obvono.common.data.TutorMe;
import com.obvono.common.data.TutorPhone;
import com.obvono.common.data.TutorSettings;
import com.obvono.common.data.TutorSettingsOtherLanguage;
import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.data.TutoringAppointmentClient;
import com.obvono.common.data.TutoringAppointmentStudent;
import com.obvono.common.data.TutoringAppointmentSubject;
import com.obvono.common.data.TutoringAppointmentTutor;
import com.obvono.common.data.TutoringAssignment;
import com.obvono.common.data.TutoringAssignmentVenue;
import com.obvono.common.data.TutoringSession;
import com.obvono.common.data.User;
import com.obvono.common.data.WebScreenDrawerConfig;
import com.obvono.tutoringtools.BuildConfig;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.audiovideo.ConferenceListener;
import com.obvono.tutoringtools.audiovideo.OpenTokVideoManager;
import com.obvono.common.services.VtPushNotificationManager;
import com.obvono.tutoringtools.messaging.services.impl.TwilioMessagingService;
import com.obvono.tutoringtools.services.impl.PusherEventService;
import com.obvono.tutoringtools.services.impl.VtopQuestionService;

/**
 * What the graph is built from: each provides method builds the program's implementation of one
 * service from the objects the component hands it. Scoping is the component's business.
 */
public class ServiceModule {
    /**
     * Given, together with deviceType(), to both peer data services built below.
     */
    private static final String PLATFORM = "android";

    /**
     * Kept for the life of the module. String and boolean resources are read from it each time a
     * provides method runs, so they follow the configuration at that moment.
     */
    private final Application application;
    /** The program's classes that post through AppEventBus all reach the default bus this way. */
    private final AppEventBus appEventBus = new EventBusImpl();

    /**
     * The Application is the only input. The AppEventBus field is already built by the time this
     * runs, one per module.
     */
    public ServiceModule(Application application) {
        this.application = application;
    }

    /**
     * Looked up on every call, so each service gets the text in the locale that is current when
     * the service is built. The string then stays fixed inside that service.
     */
    private String unauthorizedErrorMessage() {
        return application.getString(R.string.error_unauthorized_request);
    }

    /**
     * R.bool.is_tablet is resolved for the current configuration, and the result is only ever
     * "tablet" or "phone".
     */
    private String deviceType() {
        return application.getResources().getBoolean(R.bool.is_tablet) ? "tablet" : "phone";
    }

    /**
     * Returns the Application as a plain Context, so services given it hold the application
     * context, which outlives any activity.
     */
    public Context providesApplication() {
        return application;
    }

    /**
     * EventBus.getDefault() returns the process-wide default bus, so every call gives the same
     * instance whatever the scoping.
     */
    public EventBus providesEventBus() {
        return EventBus.getDefault();
    }

    /** The check that Google Play services are there, which the launcher makes before anything else. */
    public com.obvono.common.services.GooglePlayServicesCheckerManager providesGooglePlayServicesCheckerManager() {
        return new com.obvono.common.services.GooglePlayServicesCheckerManager();
    }

    /** Signs in against the backend (its Volley clients come from AppContainer). */
    public AuthService providesSignInService() {
        return new AuthService();
    }

    /** Checks with the backend whether this version of the app must be updated. */
    public ReadyCheck providesRequireUpdateService(Context application, RetrofitWrapper retrofitWrapper,
            PrincipalService principalService, AppPreferences sharedPreferencesHelper) {
        return new RequireUpdateService(application, retrofitWrapper, principalService, sharedPreferencesHelper);
    }

    /** The same default bus, for the classes that take it as the program's AppEventBus. */
    public AppEventBus providesAppEventBus() {
        return appEventBus;
    }

    /**
     * Creates a new AppPreferences on each call, built on the Application context.
     */
    public AppPreferences providesSharedPreferencesHelper() {
        return new AppPreferences(application);
    }

    /**
     * Every repository provider at the end of this class takes this database as its only input.
     */
    public EntityDatabase provideAppDatabase() {
        return new EntityDatabase(application);
    }

    /**
     * providesUserService builds a second CredentialsManager of its own rather than taking this
     * one.
     */
    public CredentialsManager providesCredentialsManager() {
        return new CredentialsManager(application);
    }

    public TutorAppDataHelper provideTutorAppDataHelper() {
        return new TutorAppDataHelper();
    }

    /**
     * The TutorApi that most services below receive as api or vtApi.
     */
    public TutorApi provideVtApi() {
        return new ApiServiceImpl();
    }

    /**
     * Passed on to the survey, notification, messaging, conference, companion, whiteboard, LLP
     * session, video and incomplete-profile services.
     */
    public AnalyticsTracker providesAnalyticsService(Context application) {
        return new com.obvono.common.analytics.impl.RedshiftAnalyticsService(application);
    }

    /**
     * Among the services built here, only NotificationFactory takes the image loader.
     */
    public ImageLoader providesImageLoadingService(Context application) {
        return new GlideImageLoader(application);
    }

    /**
     * Needs ClientService, TutorMeService and AvatarService plus thirteen repositories, so those
     * must exist first. The session manager is built on appEventBus, and PrincipalService in turn
     * feeds the user, sync, conference and notification services.
     */
    public PrincipalService providesPrincipalService(EventBus eventBus, ClientService clientService,
            TutorMeService tutorMeService, AvatarService avatarService,
            Repository<FeedbackType> feedbackTypeRepository, Repository<Client> clientRepository,
            Repository<TutorMe> tutorMeRepository, Repository<Phone> phoneRepository,
            Repository<Address> addressRepository, Repository<ClientPhone> clientPhoneRepository,
            Repository<ClientAddress> clientAddressRepository, Repository<ClientSettings> clientSettingsRepository,
            Repository<TutorPhone> tutorPhoneRepository, Repository<TutorAddress> tutorAddressRepository,
            Repository<TutorSettings> tutorSettingsRepository,
            Repository<TutorSettingsOtherLanguage> tutorSettingsOtherLanguageRepository,
            Repository<PreferredLanguage> preferredLanguageRepository) {
        return new UserSessionManager2(appEventBus, clientService, tutorMeService, avatarService,
                feedbackTypeRepository, clientRepository, tutorMeRepository, phoneRepository, addressRepository,
                clientPhoneRepository, clientAddressRepository, clientSettingsRepository, tutorPhoneRepository,
                tutorAddressRepository, tutorSettingsRepository, tutorSettingsOtherLanguageRepository,
                preferredLanguageRepository);
    }

    public UserService providesUserService(Context application, EventBus eventBus, TutorApi vtApi,
            AppPreferences sharedPreferencesHelper, PrincipalService principalService, Repository<User> userRepository,
            Repository<PreferredLanguage> preferredLanguageRepository, Repository<Contact> contactRepository,
            Repository<ContactSubject> contactSubjectRepository,
            Repository<ContactPhoneNumber> contactPhoneNumberRepository) {
        // UserSessionManager gets the EventBus argument and a CredentialsManager constructed here.
        // That CredentialsManager is a separate object from the one providesCredentialsManager
        // returns.
        return new UserSessionManager(eventBus, vtApi, unauthorizedErrorMessage(), sharedPreferencesHelper,
                principalService, userRepository, preferredLanguageRepository, contactRepository,
                contactSubjectRepository, contactPhoneNumberRepository, new CredentialsManager(application));
    }

    public ScheduleService provideScheduleService(Context context, EventBus eventBus, TutorApi api,
            Repository<TutoringAppointment> appointmentRepository,
            Repository<TutoringAppointmentSubject> appointmentSubjectRepository,
            Repository<TutoringAppointmentStudent> appointmentStudentRepository,
            Repository<TutoringAppointmentTutor> appointmentTutorRepository,
            Repository<TutoringAppointmentClient> appointmentClientRepository,
            Repository<TutoringAssignment> assignmentRepository,
            Repository<com.obvono.common.data.TutoringAssignmentSubject> assignmentSubjectRepository,
            Repository<com.obvono.common.data.TutoringAssignmentStudent> assignmentStudentRepository,
            Repository<com.obvono.common.data.TutoringAssignmentTutor> assignmentTutorRepository,
            Repository<TutoringAssignmentVenue> assignmentVenueRepository) {
        // AppointmentService is built on appEventBus with five appointment repositories and then
        // five assignment repositories, in the same order as the calendar sync below.
        return new AppointmentService(appEventBus, api, unauthorizedErrorMessage(), appointmentRepository,
                appointmentSubjectRepository, appointmentStudentRepository, appointmentTutorRepository,
                appointmentClientRepository, assignmentRepository, assignmentSubjectRepository,
                assignmentStudentRepository, assignmentTutorRepository, assignmentVenueRepository);
    }

    public TutoringAppointmentScheduler providesTutoringAppointmentResolutionService(EventBus eventBus,
            ScheduleService scheduleService, DataSync<Principal> principalTutoringAppointmentDataSync) {
        // Needs ScheduleService and the principal appointment DataSync, so both are built before
        // it. It gets the EventBus argument.
        return new TutoringAppointmentSchedulerImpl(eventBus, scheduleService, principalTutoringAppointmentDataSync);
    }

    public DataSync<Principal> providesPrincipalTutoringAppointmentDataSync(Context application, EventBus eventBus,
            TutorApi vtApi, AppPreferences sharedPreferencesHelper, PrincipalService principalService,
            CalendarService calendarService, Repository<TutoringAppointment> appointmentRepository,
            Repository<TutoringAppointmentSubject> appointmentSubjectRepository,
            Repository<TutoringAppointmentStudent> appointmentStudentRepository,
            Repository<TutoringAppointmentTutor> appointmentTutorRepository,
            Repository<TutoringAppointmentClient> appointmentClientRepository,
            Repository<TutoringAssignment> assignmentRepository,
            Repository<com.obvono.common.data.TutoringAssignmentSubject> assignmentSubjectRepository,
            Repository<com.obvono.common.data.TutoringAssignmentStudent> assignmentStudentRepository,
            Repository<com.obvono.common.data.TutoringAssignmentTutor> assignmentTutorRepository,
            Repository<TutoringAssignmentVenue> assignmentVenueRepository) {
        // Takes the same ten appointment and assignment repositories as AppointmentService, plus
        // CalendarService, PrincipalService and the preferences. Its bus is appEventBus.
        return new PrincipalAppointmentCalendarSync(application, appEventBus, vtApi, unauthorizedErrorMessage(),
                sharedPreferencesHelper, principalService, calendarService, appointmentRepository,
                appointmentSubjectRepository, appointmentStudentRepository, appointmentTutorRepository,
                appointmentClientRepository, assignmentRepository, assignmentSubjectRepository,
                assignmentStudentRepository, assignmentTutorRepository, assignmentVenueRepository);
    }

    public DataSync<User> providesUserDataSync(Context application, EventBus eventBus, TutorApi vtApi,
            AppPreferences sharedPreferencesHelper, NspRepository nspRepo, PrincipalService principalService,
            Repository<User> userRepository, Repository<Subject> subjectRepository,
            Repository<PhoneNumberType> phoneNumberTypeRepository,
            Repository<PreferredLanguage> preferredLanguageRepository,
            Repository<CompanyType> companyTypeRepository, Repository<FeedbackType> feedbackTypeRepository) {
        // Takes the user repository and the lookup repositories for subjects, phone number types,
        // languages, company types and feedback types, together with NspRepository. Its bus is
        // appEventBus.
        return new UserDataSync(appEventBus, vtApi, sharedPreferencesHelper, nspRepo, unauthorizedErrorMessage(),
                principalService, userRepository, subjectRepository, phoneNumberTypeRepository,
                preferredLanguageRepository, companyTypeRepository, feedbackTypeRepository);
    }

    public TutorMeService providesTutorMeService(Context application, EventBus eventBus, TutorApi vtApi) {
        // Built from the EventBus argument, the TutorApi and the unauthorized message resolved at
        // this moment.
        return new TutorMeServiceImpl(eventBus, vtApi, unauthorizedErrorMessage());
    }

    public ImpersonationService providesImpersonateService(Context application, EventBus eventBus, TutorApi vtApi) {
        // Same three-part shape as the TutorMe service: EventBus argument, TutorApi and
        // unauthorized message.
        return new ImpersonationManager(eventBus, vtApi, unauthorizedErrorMessage());
    }

    public RatingPrompt providesRateUsService(Context context, TutorApi api, EventBus eventBus,
            UserService userService, AppPreferences sharedPreferencesHelper) {
        // Needs UserService, so the user service has to be built first.
        return new RateUsService(context, api, eventBus, userService, sharedPreferencesHelper);
    }

    public ActivityAware providesSurveyService(Context application, EventBus eventBus, TutorApi vtApi,
            UserService userService, AnalyticsTracker analyticsService, AppPreferences sharedPreferencesHelper) {
        // Built on appEventBus, and the last argument is always false.
        return new SurveyService(application, appEventBus, vtApi, userService, analyticsService,
                sharedPreferencesHelper, false);
    }

    public ProfileMetaService providesProfileDataOperationService(Context application, EventBus eventBus,
            ProfileMetaApi profileMetaService, PrincipalService principalService, UserService userService,
            ClientService clientService, TutorMeService tutorMeService) {
        // Needs ProfileMetaApi, PrincipalService, UserService, ClientService and TutorMeService,
        // so all five are built before it. Its bus is appEventBus.
        return new ProfileUpdateProcessor(appEventBus, profileMetaService, principalService, userService,
                clientService, tutorMeService, unauthorizedErrorMessage());
    }

    public NotificationsService providesNotificationsManager(Context application, NspRepository nspRepo,
            AppPreferences sharedPreferencesHelper, UserService userService, PrincipalService principalService,
            AnalyticsTracker analyticsService, ImageLoader imageLoadingService) {
        // The eleven strings are read now and fixed in the factory: two venue texts, three time
        // words and formats, then three pairs of notification channel id and name. Their order has
        // to match the constructor's parameters.
        return new NotificationFactory(application, nspRepo, sharedPreferencesHelper, userService, principalService,
                analyticsService, imageLoadingService,
                application.getString(R.string.venue_text_online),
                application.getString(R.string.venue_text_in_person),
                application.getString(R.string.now),
                application.getString(R.string.format_time_delta),
                application.getString(R.string.format_appointment_reminder_message),
                application.getString(R.string.notification_channel_messaging_id),
                application.getString(R.string.notification_channel_messaging_name),
                application.getString(R.string.notification_channel_schedule_id),
                application.getString(R.string.notification_channel_schedule_name),
                application.getString(R.string.notification_channel_default_id),
                application.getString(R.string.notification_channel_default_name));
    }

    public MessagingService provideDefaultMessagingService(Context context, org.greenrobot.eventbus.EventBus eventBus,
            TutorApi api, NotificationsService notificationsService, AppPreferences sharedPreferencesHelper,
            UnreadCountWidgetUpdateService unreadCountWidgetUpdateService,
            VtCommonSharedPrefsRepository vtCommonSharedPrefsRepo, AnalyticsTracker analyticsService) {
        // The last flag is false here. provideLlpMessagingService builds a separate instance from
        // the same inputs with true.
        return new TwilioMessagingService(context, eventBus, api, notificationsService, sharedPreferencesHelper,
                unreadCountWidgetUpdateService, vtCommonSharedPrefsRepo, analyticsService, unauthorizedErrorMessage(),
                false);
    }

    /** The chat of LLP sessions: the same service, keeping only the LLP channels. */
    public MessagingService provideLlpMessagingService(Context context, org.greenrobot.eventbus.EventBus eventBus,
            TutorApi api, NotificationsService notificationsService, AppPreferences sharedPreferencesHelper,
            UnreadCountWidgetUpdateService unreadCountWidgetUpdateService,
            VtCommonSharedPrefsRepository vtCommonSharedPrefsRepo, AnalyticsTracker analyticsService) {
        // Same inputs as the default messaging service except the last flag. The result is a
        // separate object from the default one.
        return new TwilioMessagingService(context, eventBus, api, notificationsService, sharedPreferencesHelper,
                unreadCountWidgetUpdateService, vtCommonSharedPrefsRepo, analyticsService, unauthorizedErrorMessage(),
                true);
    }

    public ConferenceService provideConferenceService(Context context, EventBus eventBus,
            AppPreferences sharedPreferencesHelper, NotificationsService notificationsService, VtopSessionApi vtopService,
            PeerDataService peerDataService, PracticeTestService practiceTestService,
            MessagingService messagingService, UserService userService, AnalyticsTracker analyticsService,
            PrincipalService principalService, TutorMeService tutorMeService) {
        // Needs the messaging, peer data, practice test, user, principal and TutorMe services. Its
        // two error strings are read from the Context passed in.
        return new ConferenceServiceImpl(context, eventBus, sharedPreferencesHelper, notificationsService,
                vtopService, peerDataService, practiceTestService, messagingService, userService, analyticsService,
                principalService, tutorMeService, context.getString(R.string.format_error_conference),
                context.getString(R.string.error_message_bad_conference_data));
    }

    public PeerDataService provideTutoringPeerDataService(Context context, AppPreferences sharedPreferencesHelper,
            EventBus eventBus) {
        // Gets PLATFORM, the device type and BuildConfig.VERSION_NAME, so what it receives depends
        // on the build and the resources.
        return new PusherEventService(sharedPreferencesHelper, eventBus, PLATFORM, deviceType(), BuildConfig.VERSION_NAME);
    }

    public LegacyPeerDataService provideLegacyPeerDataService(Context context, AppPreferences appPreferences,
            EventBus eventBus) {
        // Gets the same platform and device type as the peer data service, but no app version.
        return new PusherRealtimeClient(appPreferences, eventBus, PLATFORM, deviceType());
    }

    public PracticeTestService providesPracticeTestService(EventBus eventBus, PeerDataService peerDataService,
            VtopSessionApi vtopService) {
        // Built on PeerDataService and VtopSessionApi, so both must exist first.
        return new VtopQuestionService(eventBus, peerDataService, vtopService);
    }

    public VtopPeerService provideVtopPeerService(EventBus eventBus, PeerDataService peerDataService,
            VtopSessionApi vtopService, PrincipalService principalService, AnalyticsTracker analyticsService) {
        // Built on appEventBus, the peer data service, the session API, PrincipalService and
        // analytics.
        return new CompanionSessionManager(appEventBus, peerDataService, vtopService, principalService, analyticsService);
    }

    public InstantTutoringEvents providesInstantPeerDataService(EventBus eventBus, AppPreferences sharedPreferencesHelper) {
        // Built on the EventBus argument and the preferences. providesInstantTutoringService takes
        // it.
        return new PusherInstantService(eventBus, sharedPreferencesHelper);
    }

    public VtopProblemApi providesLlpPracticeTestService(TutorApi vtApi) {
        // Wraps the TutorApi. providesLlpWhiteboardService takes it as llpPracticeTestService.
        return new VtopProblemRepository(vtApi);
    }

    public WhiteboardService providesLlpWhiteboardService(EventBus eventBus, TutorApi vtApi, VtopSessionApi vtopService,
            LegacyPeerDataService llpPeerDataService, AnalyticsTracker analyticsService,
            VtopProblemApi llpPracticeTestService) {
        // Built on appEventBus with the legacy peer data service and the problem API from
        // providesLlpPracticeTestService.
        return new CanvasPageManager(appEventBus, vtApi, vtopService, llpPeerDataService, analyticsService,
                llpPracticeTestService, null);
    }

    /** The live learning platform session (LlpSessionServiceImpl) on the LLP whiteboard and peer services. */
    public LlpSessionService providesLlpOnlineSessionService(Context context, EventBus eventBus, TutorApi api,
            VtopSessionApi vtopService, WhiteboardService whiteboardService, LegacyPeerDataService peerDataService,
            ConferenceListener openTokAudioVisualService, ConferenceListener zoomAudioVisualService,
            AnalyticsTracker analyticsService, PrincipalService principalService, UserService userService,
            AppPreferences sharedPreferencesHelper) {
        // The two ConferenceListener arguments share one type, so only their position tells them
        // apart: openTokAudioVisualService comes first, then zoomAudioVisualService. The
        // whiteboard and legacy peer services must be built before this one.
        return new LlpSessionServiceImpl(context, eventBus, api, vtopService, whiteboardService, peerDataService,
                openTokAudioVisualService, zoomAudioVisualService, analyticsService, principalService, userService,
                sharedPreferencesHelper);
    }

    public ConferenceListener providesOpenTokAudioVisualService(Context application,
            AppPreferences sharedPreferencesHelper, EventBus eventBus, AnalyticsTracker analyticsService,
            PrincipalService principalService) {
        // Given the device's Settings.Secure.ANDROID_ID, which is read from the Context's content
        // resolver when the manager is built.
        return new OpenTokVideoManager(application, sharedPreferencesHelper, eventBus, analyticsService,
                principalService,
                Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public ConferenceListener provideConferenceListener(Context context, EventBus eventBus,
            PrincipalService principalService) {
        // A second ConferenceListener, built only from the Context, the EventBus and
        // PrincipalService.
        return new ZoomAudioVisualServiceImpl(context, eventBus, principalService);
    }

    public ClientService providesClientService(Context application, EventBus eventBus, TutorApi vtApi) {
        // Built from the EventBus argument, the TutorApi and the unauthorized message.
        // PrincipalService and ProfileUpdateProcessor both take it.
        return new ClientServiceImpl(eventBus, vtApi, unauthorizedErrorMessage());
    }

    public AvatarService provideAvatarService(Context context, EventBus eventBus, TutorApi api) {
        // Same shape as the client service. PrincipalService needs it, so it is built before the
        // principal.
        return new AvatarServiceImpl(eventBus, api, unauthorizedErrorMessage());
    }

    public CalendarService provideCalendarService(Context service, EventBus bus) {
        // Built on the Context and bus given. The principal appointment sync takes it.
        return new CalendarServiceImpl(service, bus);
    }

    public LedgerService provideLedgerService(Context context, EventBus eventBus, TutorApi api,
            Repository<ClientLedger> ledgerRepository, Repository<TutoringSession> sessionRepository) {
        // Takes the client ledger and tutoring session repositories along with the bus, the API
        // and the unauthorized message.
        return new LedgerServiceImpl(eventBus, api, unauthorizedErrorMessage(), ledgerRepository, sessionRepository);
    }

    public TutorRequestService provideTutorRequestService(Context context, EventBus eventBus, TutorApi api) {
        // Same shape as the client service: bus, API and unauthorized message.
        return new TutorRequestServiceImpl(eventBus, api, unauthorizedErrorMessage());
    }

    public SubjectSearchService providesSubjectService(Repository<Subject> subjectRepository) {
        // Built on the subject repository alone, with no API or bus.
        return new SubjectSearchServiceImpl(subjectRepository);
    }

    public ProfileMetaApi providesProfileMetaService(Context application, TutorApi vtApi, EventBus eventBus) {
        // The constructor takes the bus before the API, the reverse of the parameter order here.
        return new ProfileMetaApiImpl(eventBus, vtApi, unauthorizedErrorMessage());
    }

    public ActivityDelegate providesIncompleteProfileService(Context application, UserService userService,
            PrincipalService principalService, AppPreferences sharedPreferencesHelper, AnalyticsTracker analyticsService) {
        // Built on the Application context, the user and principal services, the preferences and
        // analytics.
        return new IncompleteProfileServiceImpl(application, userService, principalService, sharedPreferencesHelper,
                analyticsService);
    }

    public InstantTutoringService providesInstantTutoringService(Context application,
            InstantTutoringEvents instantPeerDataService, EventBus eventBus, TutorApi vtApi) {
        // Needs the instant peer events from providesInstantPeerDataService, as well as the bus,
        // the API and the message.
        return new InstantHookupServiceImpl(eventBus, vtApi, instantPeerDataService, unauthorizedErrorMessage());
    }

    public VtopSessionResolvingService providesVtopSessionResolvingService(Context application, EventBus eventBus, TutorApi vtApi) {
        // Takes the bus, the API and the unauthorized message, like the other API services.
        return new SessionJoiner(eventBus, vtApi, unauthorizedErrorMessage());
    }

    public UserSessionService providesCompanionSessionContextBuildingService(AppPreferences sharedPreferencesHelper,
            Context application, EventBus eventBus, PrincipalService principalService, TutorApi vtApi) {
        // Built on appEventBus. The constructor takes the message second, so its argument order
        // differs from the parameter order.
        return new VtopSessionController(sharedPreferencesHelper, unauthorizedErrorMessage(), appEventBus, principalService,
                vtApi);
    }

    public CustomUriNavigationService providesCustomUriNavigationService(Context application, PrincipalService principalService) {
        // Needs PrincipalService and the Context.
        return new CustomUriNavigationService(application, principalService);
    }

    public WebScreenService provideWebScreenDrawerService(TutorApi tutorApi, AppPreferences sharedPreferencesHelper,
            Repository<WebScreenDrawerConfig> repository) {
        // Takes its config repository from provideWebScreenDrawerConfigRepository.
        return new WebScreenServiceImpl(tutorApi, sharedPreferencesHelper, repository);
    }

    public VtopSessionApi providesVtopService(Context application, AppPreferences sharedPreferencesHelper,
            EventBus eventBus, TutorApi vtApi) {
        // Built on the EventBus argument and the object from VolleyApi.getInstance().
        return new VtopSessionApiImpl(eventBus, VolleyApi.getInstance());
    }

    public UnreadCountWidgetUpdateService provideUnreadCountWidgetUpdateService(Context context) {
        // Creates a new widget update service on the Context. Both messaging services take it.
        return new UnreadCountWidgetUpdateService(context);
    }

    public VtPushNotificationManager vtPushNotificationManager() {
        // Built on the module's own Application, not on a Context argument.
        return new VtPushNotificationManager(application);
    }

    public NspRepository provideNspRepository() {
        // Built on the module's Application. The user sync and the notification factory take it.
        return new NspRepository(application);
    }

    public SettingsStore provideSettingsStore(AppPreferences sharedPreferencesHelper) {
        // Wraps the AppPreferences it is given.
        return new SettingsStore(sharedPreferencesHelper);
    }

    public VtCommonSharedPrefsRepository provideVtCommonSharedPrefsRepository(Context context) {
        // Both messaging services take this repository.
        return new VtCommonSharedPrefsRepository(context);
    }

    public Repository<Address> provideAddressDao(EntityDatabase db) {
        // PrincipalService takes this as addressRepository.
        return new AddressRepository(db);
    }

    public Repository<TutorPhone> providesTutorPhoneRepository(EntityDatabase db) {
        // PrincipalService takes this as tutorPhoneRepository.
        return new TutorPhoneRepository(db);
    }

    public Repository<ClientAddress> providesClientAddressRepository(EntityDatabase db) {
        // PrincipalService takes this as clientAddressRepository.
        return new ClientAddressRepository(db);
    }

    public Repository<ClientLedger> providesClientLedgerRepository(EntityDatabase db) {
        // The ledger service takes this together with the tutoring session repository.
        return new ClientLedgerRepository(db);
    }

    public Repository<ClientPhone> providesClientPhoneRepository(EntityDatabase db) {
        // PrincipalService takes this as clientPhoneRepository.
        return new ClientPhoneRepository(db);
    }

    public Repository<Client> providesClientRepository(EntityDatabase db) {
        // PrincipalService takes this as clientRepository.
        return new ClientDbRepository(db);
    }

    public Repository<ClientSettings> provideClientSettingsRepository(EntityDatabase db) {
        // PrincipalService takes this as clientSettingsRepository.
        return new ClientSettingsRepository(db);
    }

    public Repository<CompanyType> providesCompanyTypeRepository(EntityDatabase db) {
        // Only UserDataSync takes this.
        return new CompanyTypeRepository(db);
    }

    public Repository<ContactPhoneNumber> providesContactPhoneNumberRepository(EntityDatabase db) {
        // UserService takes this as contactPhoneNumberRepository.
        return new ContactPhoneNumberRepository(db);
    }

    public Repository<Contact> providesContactRepository(EntityDatabase db) {
        // UserService takes this as contactRepository.
        return new ContactRepository(db);
    }

    public Repository<ContactSubject> providesContactSubjectRepository(EntityDatabase db) {
        // UserService takes this as contactSubjectRepository.
        return new ContactSubjectRepository(db);
    }

    public Repository<FeedbackType> providesFeedbackTypeRepository(EntityDatabase db) {
        // Both PrincipalService and UserDataSync take this.
        return new FeedbackTypeRepository(db);
    }

    public Repository<PhoneNumberType> providesPhoneNumberTypeRepository(EntityDatabase db) {
        // Only UserDataSync takes this.
        return new PhoneNumberTypeRepository(db);
    }

    public Repository<Phone> providePhoneRepository(EntityDatabase db) {
        // PrincipalService takes this as phoneRepository.
        return new PhoneRepository(db);
    }

    public Repository<PreferredLanguage> providesPreferredLanguageRepository(EntityDatabase db) {
        // PrincipalService, UserService and UserDataSync all take this.
        return new PreferredLanguageRepository(db);
    }

    public Repository<Subject> providesSubjectRepository(EntityDatabase db) {
        // UserDataSync and the subject search service both take this.
        return new SubjectRepository(db);
    }

    public Repository<TutorAddress> provideTutorAddressRepository(EntityDatabase db) {
        // PrincipalService takes this as tutorAddressRepository.
        return new TutorAddressRepository(db);
    }

    public Repository<TutorMe> provideTutorMe(EntityDatabase db) {
        // PrincipalService takes this as tutorMeRepository.
        return new TutorMeDbRepository(db);
    }

    public Repository<TutorSettingsOtherLanguage> providesTutorSettingsOtherLanguageRepository(EntityDatabase db) {
        // PrincipalService takes this as tutorSettingsOtherLanguageRepository.
        return new TutorSettingsOtherLanguageRepository(db);
    }

    public Repository<TutorSettings> providesTutorSettingsRepository(EntityDatabase db) {
        // PrincipalService takes this as tutorSettingsRepository.
        return new TutorSettingsRepository(db);
    }

    public Repository<TutoringAppointmentClient> provideTutoringAppointmentClientRepository(EntityDatabase db) {
        // Both ScheduleService and the principal appointment sync take this.
        return new TutoringAppointmentClientRepository(db);
    }

    public Repository<TutoringAppointment> providesTutoringAppointmentRepository(EntityDatabase db) {
        // Both ScheduleService and the principal appointment sync take this as
        // appointmentRepository.
        return new TutoringAppointmentRepository(db);
    }

    public Repository<TutoringAppointmentStudent> providesTutoringAppointmentStudentRepository(EntityDatabase db) {
        // Shared by ScheduleService and the principal appointment sync.
        return new TutoringAppointmentStudentRepository(db);
    }

    public Repository<TutoringAppointmentSubject> providesTutoringAppointmentSubjectRepository(EntityDatabase db) {
        // Shared by ScheduleService and the principal appointment sync.
        return new TutoringAppointmentSubjectRepository(db);
    }

    public Repository<TutoringAppointmentTutor> providesTutoringAppointmentTutorRepository(EntityDatabase db) {
        // Shared by ScheduleService and the principal appointment sync.
        return new TutoringAppointmentTutorRepository(db);
    }

    public Repository<TutoringAssignment> provideTutoringAssignmentRepository(EntityDatabase db) {
        // Both ScheduleService and the principal appointment sync take this as
        // assignmentRepository.
        return new TutoringAssignmentRepository(db);
    }

    public Repository<com.obvono.common.data.TutoringAssignmentStudent> providesTutoringAssignmentStudentRepository(EntityDatabase db) {
        // Shared by ScheduleService and the principal appointment sync.
        return new TutoringAssignmentStudentRepository(db);
    }

    public Repository<com.obvono.common.data.TutoringAssignmentSubject> providesTutoringAssignmentSubjectRepository(EntityDatabase db) {
        // Shared by ScheduleService and the principal appointment sync.
        return new TutoringAssignmentSubjectRepository(db);
    }

    public Repository<com.obvono.common.data.TutoringAssignmentTutor> provideTutoringAssignmentTutorRepository(EntityDatabase db) {
        // Shared by ScheduleService and the principal appointment sync.
        return new TutoringAssignmentTutorRepository(db);
    }

    public Repository<TutoringAssignmentVenue> provideTutoringAssignmentVenueRepository(EntityDatabase db) {
        // Shared by ScheduleService and the principal appointment sync.
        return new TutoringAssignmentVenueRepository(db);
    }

    public Repository<TutoringSession> providesTutoringSessionRepository(EntityDatabase db) {
        // The ledger service takes this as sessionRepository.
        return new TutoringSessionRepository(db);
    }

    public Repository<User> providesUserRepository(EntityDatabase db) {
        // UserService and UserDataSync both take this.
        return new UserRepository(db);
    }

    public Repository<WebScreenDrawerConfig> provideWebScreenDrawerConfigRepository(EntityDatabase db) {
        // Only the web screen service takes this.
        return new WebScreenDrawerConfigRepository(db);
    }
}
