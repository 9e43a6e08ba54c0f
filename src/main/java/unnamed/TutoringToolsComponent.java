/*
 * Builds the app's object graph from one ServiceModule and fills the injectable fields of its
 * activities, fragments, dialogs, views, adapters and services. The constructor stores the module
 * and then calls initialize. initialize assigns every provider field in dependency order: each
 * factory receives only provider fields assigned above it, and all but two of the providers are
 * wrapped by ScopedProviders.scoped. Each interface inject method forwards to a public method that
 * sets fields through per-class MembersInjector helpers and returns the same object. The create*
 * helpers call factories and constructors directly, so each call builds new view models,
 * repositories, APIs and DAOs over the provider-held database and network wrapper.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import com.obvono.tutoringtools.ui.fragment.ScheduleCalendarFragment;
import android.content.Context;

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
import com.obvono.common.data.TutoringAssignmentStudent;
import com.obvono.common.data.TutoringAssignmentSubject;
import com.obvono.common.data.TutoringAssignmentTutor;
import com.obvono.common.data.TutoringAssignmentVenue;
import com.obvono.common.data.TutoringSession;
import com.obvono.common.data.User;
import com.obvono.common.data.WebScreenDrawerConfig;
import com.obvono.common.services.VtPushNotificationManager;
import com.obvono.tutoringtools.llp.controls.LlpChatView;
import com.obvono.tutoringtools.llp.controls.PracticeSetBrowseView;
import com.obvono.tutoringtools.llp.controls.PracticeSetView;
import com.obvono.tutoringtools.messaging.domain.impl.TwilioConversation;
import com.obvono.tutoringtools.messaging.domain.impl.TwilioConversation_MembersInjector;
import com.obvono.tutoringtools.messaging.services.impl.InNotificationMessageReplyIntentService;
import com.obvono.tutoringtools.messaging.services.impl.InNotificationMessageReplyIntentService_MembersInjector;
import com.obvono.tutoringtools.push.GeneralVtPushHandlerIntentService;
import com.obvono.tutoringtools.push.MessagingNewMessagePushHandlerIntentService;
import com.obvono.tutoringtools.push.VtFirebaseMessagingService;
import com.obvono.tutoringtools.services.impl.ReminderSchedulingIntentService;
import com.obvono.tutoringtools.ui.activity.AppointmentCreateOrUpdateActivity;
import com.obvono.tutoringtools.ui.activity.AvatarCropActivity;
import com.obvono.tutoringtools.ui.activity.CompanionLaunchActivity;
import com.obvono.tutoringtools.ui.activity.CompanionWhatsActivity;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;
import com.obvono.tutoringtools.ui.activity.LlpOnlineSessionActivity;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.activity.MessagingConversationActivity;
import com.obvono.tutoringtools.ui.activity.MessagingDrawerActivity;
import com.obvono.tutoringtools.ui.activity.OnBoardActivity;
import com.obvono.tutoringtools.ui.activity.OnlineSessionActivity;
import com.obvono.tutoringtools.ui.activity.OnlineSessionCompanionActivity;
import com.obvono.tutoringtools.ui.activity.OnlineSessionLaunchActivity;
import com.obvono.tutoringtools.ui.activity.OnlineSessionRequestHelpFormActivity;
import com.obvono.tutoringtools.ui.activity.PendingDocumentToSignActivity;
import com.obvono.tutoringtools.ui.activity.RecommendActivity;
import com.obvono.tutoringtools.ui.activity.ScheduleDetailsActivity;
import com.obvono.tutoringtools.ui.activity.ScheduleDrawerActivity;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.activity.client.DashboardDrawerActivity;
import com.obvono.tutoringtools.ui.activity.client.ImageOverlayActivity;
import com.obvono.tutoringtools.ui.activity.client.InstantTutoringDrawerActivity;
import com.obvono.tutoringtools.ui.activity.client.SessionDetailsActivity;
import com.obvono.tutoringtools.ui.activity.client.SessionTutorFeedbackActivity;
import com.obvono.tutoringtools.ui.activity.debug.DebugActivity;
import com.obvono.tutoringtools.ui.activity.debug.DebugKotlinActivity;
import com.obvono.tutoringtools.ui.activity.debug.DebugLaunchPadActivity;
import com.obvono.tutoringtools.ui.activity.tutor.ActivityLogTutorDrawerActivity;
import com.obvono.tutoringtools.ui.activity.tutor.AssessmentTestViewActivity;
import com.obvono.tutoringtools.ui.activity.tutor.AvailabilityEditActivity;
import com.obvono.tutoringtools.ui.activity.tutor.InvoiceSessionActivity;
import com.obvono.tutoringtools.ui.activity.tutor.OpportunityRouterActivity;
import com.obvono.tutoringtools.ui.activity.tutor.PreferencesTutorActivity;
import com.obvono.tutoringtools.ui.activity.tutor.ReferralActivity;
import com.obvono.tutoringtools.ui.activity.tutor.StudentDetailsTutorActivity;
import com.obvono.tutoringtools.ui.activity.tutor.StudentListDrawerActivity;
import com.obvono.tutoringtools.ui.activity.tutor.TutorAvailabilityActivity;
import com.obvono.tutoringtools.ui.dialog.AboutDialog;
import com.obvono.tutoringtools.ui.dialog.CreateBookmarkDialog;
import com.obvono.tutoringtools.ui.dialog.ImpersonateStartDialog;
import com.obvono.tutoringtools.ui.dialog.InstantHookupDialog;
import com.obvono.tutoringtools.ui.dialog.InstantWaitingTutorBioDialog;
import com.obvono.tutoringtools.ui.dialog.MessagingContactDialog;
import com.obvono.tutoringtools.ui.dialog.PasswordChangeDialog;
import com.obvono.tutoringtools.ui.dialog.ProfileNonClientDialog;
import com.obvono.tutoringtools.ui.dialog.SendFeedbackDialog;
import com.obvono.tutoringtools.ui.fragment.AppointmentCreateOrUpdateFragment;
import com.obvono.tutoringtools.ui.fragment.DashboardNonClientFragment;
import com.obvono.tutoringtools.ui.fragment.DocumentEditorFragment;
import com.obvono.tutoringtools.ui.fragment.MessagingConversationFragment;
import com.obvono.tutoringtools.ui.fragment.MessagingConversationListFragment;
import com.obvono.tutoringtools.ui.fragment.OnboardRegisterFragment;
import com.obvono.tutoringtools.ui.fragment.OnboardSignInFragment;
import com.obvono.tutoringtools.ui.fragment.OnlineSessionChatFragment;
import com.obvono.tutoringtools.ui.fragment.OnlineSessionWorkboardFragment;
import com.obvono.tutoringtools.ui.fragment.VideoFragment;
import com.obvono.tutoringtools.ui.fragment.client.InstantTutoringFragment;
import com.obvono.tutoringtools.ui.fragment.client.InstantTutoringStartFragment;
import com.obvono.tutoringtools.ui.fragment.client.InstantTutoringWaitingFragment;
import com.obvono.tutoringtools.ui.fragment.client.PracticeTestFragment;
import com.obvono.tutoringtools.ui.fragment.client.PracticeTestTutorStudentViewFragment;
import com.obvono.tutoringtools.ui.fragment.client.ProfileClientFragment;
import com.obvono.tutoringtools.ui.fragment.client.TutorDetailsFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.ActivityLogDetailsTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.ActivityLogListTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.AdditionalDetailsTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.AssessmentTestViewFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.EmergencyContactTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.NotificationsTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.PersonalInfoTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.PracticeTestTutorAddQuestionsFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.PracticeTestTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.ScoresTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.StatementTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.TutoringAssessmentsFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.TutoringSubjectsFragment;

/**
 * Dependency graph of the tutoring tools app: builds the scoped providers from the
 * {@link ServiceModule} and injects the members of activities, fragments, dialogs and services.
 */
public final class TutoringToolsComponent implements TutoringComponent {
    /**
     * Every provider field below is assigned in initialize, which the constructor runs, so they
     * are all null until construction finishes. No inject method or getter can work on a
     * half-built component. Several fields share a declared type but come from different
     * factories: the default and Llp messaging providers, and the OpenTok and Zoom
     * ConferenceListener providers. Which one a screen gets depends only on which field its
     * injector reads.
     */
    private Provider<TutorApi> provideVtApiProvider;
    private Provider<LedgerService> providesActivityLogServiceProvider;
    private Provider<Repository<Address>> providesAddressRepositoryProvider;
    private Provider<AnalyticsTracker> providesAnalyticsServiceProvider;
    /**
     * This is the Context given to most factories in initialize, and to
     * createVtCommonSharedPrefsRepo and UserMeRepository. It is assigned second in initialize so
     * that every later factory can take it.
     */
    private Provider<Context> providesApplicationProvider;
    private Provider<TutorRequestService> providesAssessmentServiceProvider;
    private Provider<AvatarService> providesAvatarServiceProvider;
    private Provider<CalendarService> providesCalendarServiceProvider;
    private Provider<Repository<ClientAddress>> providesClientAddressRepositoryProvider;
    private Provider<Repository<ClientLedger>> providesClientLedgerRepositoryProvider;
    private Provider<Repository<ClientPhone>> providesClientPhoneRepositoryProvider;
    private Provider<Repository<Client>> providesClientRepositoryProvider;
    private Provider<ClientService> providesClientServiceProvider;
    private Provider<Repository<ClientSettings>> providesClientSettingsRepositoryProvider;
    private Provider<UserSessionService> providesCompanionSessionContextBuildingServiceProvider;
    private Provider<VtopPeerService> providesCompanionTutoringSessionServiceProvider;
    private Provider<Repository<CompanyType>> providesCompanyTypeRepositoryProvider;
    private Provider<Repository<ContactPhoneNumber>> providesContactPhoneNumberRepositoryProvider;
    private Provider<Repository<Contact>> providesContactRepositoryProvider;
    private Provider<Repository<ContactSubject>> providesContactSubjectRepositoryProvider;
    private Provider<CredentialsManager> providesCredentialsManagerProvider;
    private Provider<CustomUriNavigationService> providesCustomUriNavigationServiceProvider;
    /**
     * This provider backs every Repository provider built in initialize. Each create*Dao helper
     * also calls get() on it every time the helper runs.
     */
    private Provider<EntityDatabase> providesDbProvider;
    /**
     * This is the default MessagingService. Drawers, push handlers, conversation screens and the
     * in-notification reply service take it, and it is one of the inputs to the tutoring session
     * service factory.
     */
    private Provider<MessagingService> providesDefaultMessagingServiceProvider;
    /**
     * This greenrobot EventBus goes to the VTActivity base field and to most fragments and
     * services. It comes from a different provider than the AppEventBus below.
     */
    private Provider<EventBus> providesEventBusProvider;
    /**
     * This AppEventBus comes from a method reference to the module's providesAppEventBus. The
     * DrawerActivity bus field and several tutor fragments, dialogs and activity-specific fields
     * receive it instead of the EventBus above. As a result, one activity can end up holding both
     * buses in different fields.
     */
    private Provider<AppEventBus> providesAppEventBusProvider;
    private Provider<Repository<FeedbackType>> providesFeedbackTypeRepositoryProvider;
    private Provider<ImageLoader> providesImageLoadingServiceProvider;
    private Provider<ImpersonationService> providesImpersonateServiceProvider;
    private Provider<ActivityDelegate> providesIncompleteProfileServiceProvider;
    private Provider<InstantTutoringEvents> providesInstantPeerDataServiceProvider;
    private Provider<InstantTutoringService> providesInstantTutoringServiceProvider;
    /**
     * This is the Llp MessagingService, built by its own factory from the same inputs as the
     * default one. Among the injectors shown, it reaches only LlpOnlineSessionActivity.
     */
    private Provider<MessagingService> providesLlpMessagingServiceProvider;
    private Provider<LlpSessionService> providesLlpOnlineSessionServiceProvider;
    private Provider<LegacyPeerDataService> providesLlpPeerDataServiceProvider;
    private Provider<VtopProblemApi> providesLlpPracticeTestServiceProvider;
    private Provider<WhiteboardService> providesLlpWhiteboardServiceProvider;
    private Provider<NspRepository> providesNSPRepoProvider;
    private Provider<NotificationsService> providesNotificationsManagerProvider;
    /**
     * This OpenTok ConferenceListener is injected into ConferenceServiceImpl and passed to the Llp
     * online session factory.
     */
    private Provider<com.obvono.tutoringtools.audiovideo.ConferenceListener> providesOpenTokAudioVisualServiceProvider;
    private Provider<PeerDataService> providesPeerDataServiceProvider;
    private Provider<Repository<PhoneNumberType>> providesPhoneNumberTypeRepositoryProvider;
    private Provider<Repository<Phone>> providesPhoneRepositoryProvider;
    private Provider<PracticeTestService> providesPracticeTestServiceProvider;
    private Provider<Repository<PreferredLanguage>> providesPreferredLanguageRepositoryProvider;
    private Provider<PrincipalService> providesPrincipalServiceProvider;
    /**
     * This is the appointment DataSync<Principal>. The reminder service, debug, schedule drawer,
     * invoice, preferences and main screens take it, and so does the appointment resolution
     * service factory.
     */
    private Provider<DataSync<Principal>> providesPrincipalutoringAppointmentDataSyncProvider;
    private Provider<ProfileMetaService> providesProfileDataOperationServiceProvider;
    private Provider<ProfileMetaApi> providesProfileMetaServiceProvider;
    private Provider<RatingPrompt> providesRateUsServiceProvider;
    private Provider<TutorAppDataHelper> providesRegisterServiceProvider;
    private Provider<ReadyCheck> providesRequireUpdateServiceProvider;
    /**
     * This is the only provider field typed ScheduleService, and it is left unwrapped. In the
     * shown code only the appointment resolution service factory reads it. Screens get their
     * schedule service from createScheduleService instead.
     */
    private Provider<ScheduleService> providesScheduleServiceProvider;
    private Provider<AppPreferences> providesSharedPreferencesHelperProvider;
    private Provider<AuthService> providesSignInServiceProvider;
    private Provider<Repository<Subject>> providesSubjectRepositoryProvider;
    private Provider<SubjectSearchService> providesSubjectServiceProvider;
    private Provider<ActivityAware> providesSurveyServiceProvider;
    private Provider<UnreadCountWidgetUpdateService> providesTotalUnreadBroadcastServiceProvider;
    private Provider<Repository<TutorAddress>> providesTutorAddressRepositoryProvider;
    private Provider<Repository<TutorMe>> providesTutorMeRepositoryProvider;
    private Provider<TutorMeService> providesTutorMeServiceProvider;
    private Provider<Repository<TutorPhone>> providesTutorPhoneRepositoryProvider;
    private Provider<SettingsStore> providesTutorRequestCacheProvider;
    private Provider<Repository<TutorSettingsOtherLanguage>> providesTutorSettingsOtherLanguageRepositoryProvider;
    private Provider<Repository<TutorSettings>> providesTutorSettingsRepositoryProvider;
    private Provider<Repository<TutoringAppointmentClient>> providesTutoringAppointmentClientRepositoryProvider;
    private Provider<Repository<TutoringAppointment>> providesTutoringAppointmentRepositoryProvider;
    private Provider<TutoringAppointmentScheduler> providesTutoringAppointmentResolutionServiceProvider;
    private Provider<Repository<TutoringAppointmentStudent>> providesTutoringAppointmentStudentRepositoryProvider;
    private Provider<Repository<TutoringAppointmentSubject>> providesTutoringAppointmentSubjectRepositoryProvider;
    private Provider<Repository<TutoringAppointmentTutor>> providesTutoringAppointmentTutorRepositoryProvider;
    private Provider<Repository<TutoringAssignment>> providesTutoringAssignmentRepositoryProvider;
    private Provider<Repository<TutoringAssignmentStudent>> providesTutoringAssignmentStudentRepositoryProvider;
    private Provider<Repository<TutoringAssignmentSubject>> providesTutoringAssignmentSubjectRepositoryProvider;
    private Provider<Repository<TutoringAssignmentTutor>> providesTutoringAssignmentTutorRepositoryProvider;
    private Provider<Repository<TutoringAssignmentVenue>> providesTutoringAssignmentVenueRepositoryProvider;
    private Provider<Repository<TutoringSession>> providesTutoringSessionRepositoryProvider;
    private Provider<ConferenceService> providesTutoringSessionServiceProvider;
    private Provider<DataSync<User>> providesUserDataSyncProvider;
    private Provider<Repository<User>> providesUserRepositoryProvider;
    private Provider<UserService> providesUserServiceProvider;
    private Provider<VtopSessionApi> providesVtopServiceProvider;
    private Provider<VtopSessionResolvingService> providesVtopSessionResolvingServiceProvider;
    private Provider<Repository<WebScreenDrawerConfig>> providesWebScreenDrawerConfigRepositoryProvider;
    private Provider<WebScreenService> providesWebScreenServiceProvider;
    private Provider<com.obvono.tutoringtools.audiovideo.ConferenceListener> providesZoomAudioVisualServiceProvider;
    /**
     * This network wrapper is built from the Context alone. ScheduleApi, both Me repositories,
     * UserMeRepository and the require-update service all take it.
     */
    private Provider<RetrofitWrapper> retrofitWrapperProvider;
    /**
     * This provider is left unwrapped and is passed to both messaging factories. Drawer activities
     * do not use it: they call createVtCommonSharedPrefsRepo, which invokes the same factory
     * class's static method.
     */
    private Provider<VtCommonSharedPrefsRepository> vtCommonSharedPrefsRepoProvider;
    /**
     * This provider is built from the module alone. It backs getVtPushNotificationManager and the
     * DrawerActivity push manager field.
     */
    private Provider<VtPushNotificationManager> vtPushNotificationManagerProvider;
    private final TutoringToolsComponent tutoringToolsComponent = this;
    /**
     * Module passed to the constructor; the create* helpers and the Play services check read this
     * field directly rather than going through a provider, so it must be set before any of them
     * run.
     */
    private final ServiceModule tutoringToolsModule;

    /**
     * This is the entry point for callers: set the module with tutoringToolsModule, then call
     * build.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Interface entry methods like this one return nothing. They forward to a public method that
     * sets the fields and returns the same object, so both paths set identical fields.
     */
    @Override
    public void injectOnlineSessionActivity(OnlineSessionActivity activity) {
        injectOnlineSessionActivityMembers(activity);
    }

    @Override
    public void injectActivityLogListTutorFragment(ActivityLogListTutorFragment fragment) {
        injectActivityLogListMembers(fragment);
    }

    /**
     * Only the API field is set; the dialog receives no bus or user service from this injector.
     */
    public final CreateBookmarkDialog injectCreateBookmarkDialog(CreateBookmarkDialog dialog) {
        CreateBookmarkDialog_MembersInjector.injectApi(dialog, provideVtApiProvider.get());
        return dialog;
    }

    /**
     * ReferralActivity builds on VTActivity: its seven base fields are set first, then its one
     * field of its own.
     */
    public final ReferralActivity injectReferralActivity(ReferralActivity activity) {
        // These seven calls fill the VTActivity base fields. They appear in this same order at the
        // top of every VTActivity subclass injector that sets them, and in injectVTActivity. A
        // field added to VTActivity has to be added to each such block, because no injector calls
        // a shared helper for it.
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        // The base bus field receives the greenrobot EventBus, not the AppEventBus.
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        ReferralActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        return activity;
    }

    @Override
    public void injectPracticeTestFragment(PracticeTestFragment fragment) {
        injectPracticeTestFragmentMembers(fragment);
    }

    @Override
    public void injectAvatarCropActivity(AvatarCropActivity activity) {
        injectAvatarCropActivityMembers(activity);
    }

    /**
     * The dashboard drawer gets three layers of fields: the seven VTActivity base fields, the
     * thirteen DrawerActivity fields, and then two fields of its own.
     */
    public final DashboardDrawerActivity injectDashboardDrawerActivity(DashboardDrawerActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        // The DrawerActivity bus field takes AppEventBus, while the VTActivity field set above
        // took EventBus, so the activity holds both buses.
        DrawerActivity_MembersInjector.injectEventBus(activity, providesAppEventBusProvider.get());
        DrawerActivity_MembersInjector.injectTutorRequestCache(activity, providesTutorRequestCacheProvider.get());
        DrawerActivity_MembersInjector.injectNotificationsManager(activity, providesNotificationsManagerProvider.get());
        DrawerActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        DrawerActivity_MembersInjector.injectClientService(activity, providesClientServiceProvider.get());
        DrawerActivity_MembersInjector.injectMessagingService(activity, providesDefaultMessagingServiceProvider.get());
        DrawerActivity_MembersInjector.injectWebScreenService(activity, providesWebScreenServiceProvider.get());
        DrawerActivity_MembersInjector.injectImpersonateService(activity, providesImpersonateServiceProvider.get());
        DrawerActivity_MembersInjector.injectInstantTutoringService(activity, providesInstantTutoringServiceProvider.get());
        DrawerActivity_MembersInjector.injectNspRepo(activity, providesNSPRepoProvider.get());
        DrawerActivity_MembersInjector.injectCredentialsManager(activity, providesCredentialsManagerProvider.get());
        // This does not read vtCommonSharedPrefsRepoProvider. It calls the factory's static method
        // with the module field, so a repo is built on each injection.
        DrawerActivity_MembersInjector.injectVtCommonSharedPrefsRepo(activity, createVtCommonSharedPrefsRepo());
        DrawerActivity_MembersInjector.injectVtPushNotificationManager(activity, vtPushNotificationManagerProvider.get());
        // The principal service is set again on the subclass field, from the same provider as the
        // DrawerActivity field above.
        DashboardDrawerActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        // Each injection builds a new LoginViewModel over a new UserMeRepository. That repository
        // has its own tutor and client repositories and eleven DAOs, built as
        // createUserDataManager shows.
        DashboardDrawerActivity_MembersInjector.injectLoginViewModel(activity, createUserDataViewModel());
        return activity;
    }

    /**
     * The reminder service receives a schedule service built by createScheduleService for this
     * call only. Its other services and the appointment data sync come from providers.
     */
    public final ReminderSchedulingIntentService injectReminderSchedulingMembers(ReminderSchedulingIntentService service) {
        ReminderSchedulingIntentService_MembersInjector.injectEventBus(service, providesEventBusProvider.get());
        ReminderSchedulingIntentService_MembersInjector.injectScheduleService(service, createScheduleService());
        ReminderSchedulingIntentService_MembersInjector.injectUserService(service, providesUserServiceProvider.get());
        ReminderSchedulingIntentService_MembersInjector.injectPrincipalService(service, providesPrincipalServiceProvider.get());
        ReminderSchedulingIntentService_MembersInjector.injectNotificationsService(service, providesNotificationsManagerProvider.get());
        ReminderSchedulingIntentService_MembersInjector.injectScheduleSync(service,
                providesPrincipalutoringAppointmentDataSyncProvider.get());
        return service;
    }

    @Override
    public void injectPracticeSetBrowseView(PracticeSetBrowseView view) {
        injectPracticeSetBrowseViewMembers(view);
    }

    @Override
    public void injectProfileNonClientDialog(ProfileNonClientDialog dialog) {
        injectProfileNonClientMembers(dialog);
    }

    /**
     * The dashboard fragment mixes provider-backed services with a ClientViewModel made here over
     * a new ClientMeRepository.
     */
    public final DashboardFragment injectPlatformFragment(DashboardFragment fragment) {
        DashboardFragment_MembersInjector.injectPrincipalService(fragment, providesPrincipalServiceProvider.get());
        DashboardFragment_MembersInjector.injectClientService(fragment, providesClientServiceProvider.get());
        DashboardFragment_MembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        DashboardFragment_MembersInjector.injectSharedPrefs(fragment, providesSharedPreferencesHelperProvider.get());
        DashboardFragment_MembersInjector.injectWebScreenService(fragment, providesWebScreenServiceProvider.get());
        DashboardFragment_MembersInjector.injectImageLoadingService(fragment, providesImageLoadingServiceProvider.get());
        DashboardFragment_MembersInjector.injectClientViewModel(fragment, createClientViewModel());
        return fragment;
    }

    /**
     * createScheduleService and createScheduleViewModel each build a new object, so this
     * fragment's schedule service and view model are not the ones other screens hold.
     */
    public final ScheduleCalendarFragment injectTutoringSessionFragment(ScheduleCalendarFragment fragment) {
        // The greenrobot EventBus, not the AppEventBus, goes to this calendar fragment.
        ScheduleFragmentMembersInjector.injectScheduleService(fragment, createScheduleService());
        ScheduleFragmentMembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        ScheduleFragmentMembersInjector.injectScheduleViewModel(fragment, createScheduleViewModel());
        return fragment;
    }

    @Override
    public void injectVtFirebaseMessagingService(VtFirebaseMessagingService service) {
        injectVtFirebaseMessagingService2(service);
    }

    @Override
    public void injectReminderSchedulingIntentService(ReminderSchedulingIntentService service) {
        injectReminderSchedulingMembers(service);
    }

    /**
     * After the base fields, the debug activity gets both data syncs, the tutoring session and
     * messaging services, and its own copies of services the base fields already hold.
     */
    public final DebugActivity injectDebugActivity2(DebugActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        // Shared preferences go into both the base field and the debug field, from one provider.
        DebugActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        // This schedule service is freshly built for this activity and is not the one the reminder
        // service or any other screen holds.
        DebugActivity_MembersInjector.injectScheduleService(activity, createScheduleService());
        DebugActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        DebugActivity_MembersInjector.injectTutorMeService(activity, providesTutorMeServiceProvider.get());
        DebugActivity_MembersInjector.injectWebScreenService(activity, providesWebScreenServiceProvider.get());
        DebugActivity_MembersInjector.injectAppointmentDataSync(activity, providesPrincipalutoringAppointmentDataSyncProvider.get());
        DebugActivity_MembersInjector.injectUserDataSync(activity, providesUserDataSyncProvider.get());
        // The debug field receives AppEventBus, while the base field above took EventBus.
        DebugActivity_MembersInjector.injectEventBus(activity, providesAppEventBusProvider.get());
        DebugActivity_MembersInjector.injectNotificationsManager(activity, providesNotificationsManagerProvider.get());
        DebugActivity_MembersInjector.injectMessagingService(activity, providesDefaultMessagingServiceProvider.get());
        DebugActivity_MembersInjector.injectTutoringSessionService(activity, providesTutoringSessionServiceProvider.get());
        return activity;
    }

    /**
     * Only the seven VTActivity base fields are set for this activity.
     */
    public final ScheduleDetailsActivity injectScheduleDetailsActivity(ScheduleDetailsActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        return activity;
    }

    @Override
    public void injectAppointmentCreateOrUpdateFragment(AppointmentCreateOrUpdateFragment fragment) {
        injectAppointmentCreateOrUpdateFragmentMembers(fragment);
    }

    @Override
    public void injectPracticeSetView(PracticeSetView view) {
        injectPracticeSetViewMembers(view);
    }

    /**
     * As with ScheduleDetailsActivity, only the seven base fields are set.
     */
    public final DebugKotlinActivity injectDebugKotlinActivity(DebugKotlinActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        return activity;
    }

    /**
     * This fragment gets two separate schedule paths: a ScheduleService from the module factory,
     * and a ScheduleRepository over a new ScheduleApi. The two objects share no state that this
     * component creates.
     */
    public final ScheduleDetailsFragment injectScheduleDetailsFragmentMembers(ScheduleDetailsFragment fragment) {
        ScheduleDetailsFragment_MembersInjector.injectScheduleService(fragment, createScheduleService());
        ScheduleDetailsFragment_MembersInjector.injectPrincipalService(fragment, providesPrincipalServiceProvider.get());
        ScheduleDetailsFragment_MembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        // The resolution service comes from a scoped provider whose own schedule service input is
        // the unwrapped providesScheduleServiceProvider. It is not the createScheduleService
        // result injected into this fragment above.
        ScheduleDetailsFragment_MembersInjector.injectAppointmentResolutionService(fragment,
                providesTutoringAppointmentResolutionServiceProvider.get());
        ScheduleDetailsFragment_MembersInjector.injectTutoringSessionService(fragment, providesTutoringSessionServiceProvider.get());
        ScheduleDetailsFragment_MembersInjector.injectUserService(fragment, providesUserServiceProvider.get());
        // This is a new repository over a new ScheduleApi, built around the RetrofitWrapper from
        // its provider.
        ScheduleDetailsFragment_MembersInjector.injectScheduleRepository(fragment, createScheduleRepository());
        return fragment;
    }

    @Override
    public void injectMessagingDrawerActivity(MessagingDrawerActivity activity) {
        injectMessagingDrawer(activity);
    }

    @Override
    public void injectTutoringPreferencesFragment(PreferencesTutorActivity.TutoringPreferencesFragment fragment) {
        injectPreferencesTutoringFragment(fragment);
    }

    /**
     * The base fields are set, and then the launch pad's API field.
     */
    public final DebugLaunchPadActivity injectDebugLaunchPadActivity(DebugLaunchPadActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        DebugLaunchPadActivity_MembersInjector.injectApi(activity, provideVtApiProvider.get());
        return activity;
    }

    /**
     * The schedule drawer gets the base fields and the thirteen drawer fields, then the
     * appointment data sync and a second field that also receives AppEventBus.
     */
    public final ScheduleDrawerActivity injectScheduleDrawerActivity(ScheduleDrawerActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        DrawerActivity_MembersInjector.injectEventBus(activity, providesAppEventBusProvider.get());
        DrawerActivity_MembersInjector.injectTutorRequestCache(activity, providesTutorRequestCacheProvider.get());
        DrawerActivity_MembersInjector.injectNotificationsManager(activity, providesNotificationsManagerProvider.get());
        DrawerActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        DrawerActivity_MembersInjector.injectClientService(activity, providesClientServiceProvider.get());
        DrawerActivity_MembersInjector.injectMessagingService(activity, providesDefaultMessagingServiceProvider.get());
        DrawerActivity_MembersInjector.injectWebScreenService(activity, providesWebScreenServiceProvider.get());
        DrawerActivity_MembersInjector.injectImpersonateService(activity, providesImpersonateServiceProvider.get());
        DrawerActivity_MembersInjector.injectInstantTutoringService(activity, providesInstantTutoringServiceProvider.get());
        DrawerActivity_MembersInjector.injectNspRepo(activity, providesNSPRepoProvider.get());
        DrawerActivity_MembersInjector.injectCredentialsManager(activity, providesCredentialsManagerProvider.get());
        DrawerActivity_MembersInjector.injectVtCommonSharedPrefsRepo(activity, createVtCommonSharedPrefsRepo());
        DrawerActivity_MembersInjector.injectVtPushNotificationManager(activity, vtPushNotificationManagerProvider.get());
        // This is the same DataSync<Principal> provider that the main, invoice and reminder
        // injectors read.
        ScheduleDrawerActivity_MembersInjector.injectPrincipleTutoringAppointmentDataSync(activity, providesPrincipalutoringAppointmentDataSyncProvider.get());
        ScheduleDrawerActivity_MembersInjector.injectEventBus(activity, providesAppEventBusProvider.get());
        return activity;
    }

    @Override
    public void injectOnlineSessionCompanionActivity(OnlineSessionCompanionActivity activity) {
        injectOnlineSessionCompanionMembers(activity);
    }

    @Override
    public void injectAboutDialog(AboutDialog dialog) {
        injectAboutDialogMembers(dialog);
    }

    /**
     * This fragment gets three provider-backed fields and no view model.
     */
    public final DocumentEditorFragment injectDocumentEditorFragment(DocumentEditorFragment fragment) {
        DocumentEditorFragment_MembersInjector.injectTutoringSessionService(fragment, providesTutoringSessionServiceProvider.get());
        DocumentEditorFragment_MembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        DocumentEditorFragment_MembersInjector.injectPrincipalService(fragment, providesPrincipalServiceProvider.get());
        return fragment;
    }

    /**
     * Adapters are injected the same way screens are: three provider-backed services are set on
     * the passed instance, which is then returned.
     */
    public final com.obvono.tutoringtools.ui.adapter.SessionListAdapter injectAdapter(
            com.obvono.tutoringtools.ui.adapter.SessionListAdapter adapter) {
        SessionListAdapter_MembersInjector.injectPrincipalService(adapter, providesPrincipalServiceProvider.get());
        SessionListAdapter_MembersInjector.injectTutoringSessionService(adapter, providesTutoringSessionServiceProvider.get());
        SessionListAdapter_MembersInjector.injectUserService(adapter, providesUserServiceProvider.get());
        return adapter;
    }

    @Override
    public void injectDebugLaunchPad(DebugLaunchPadActivity activity) {
        injectDebugLaunchPadActivity(activity);
    }

    @Override
    public void injectProfileClientFragment(ProfileClientFragment fragment) {
        injectProfileClientMembers(fragment);
    }

    /**
     * This is the plain DrawerActivity injector: the base fields and the thirteen drawer fields,
     * with no subclass fields. Drawer subclasses repeat these lines inline rather than call this
     * method.
     */
    public final DrawerActivity injectDrawerActivity(DrawerActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        DrawerActivity_MembersInjector.injectEventBus(activity, providesAppEventBusProvider.get());
        DrawerActivity_MembersInjector.injectTutorRequestCache(activity, providesTutorRequestCacheProvider.get());
        DrawerActivity_MembersInjector.injectNotificationsManager(activity, providesNotificationsManagerProvider.get());
        DrawerActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        DrawerActivity_MembersInjector.injectClientService(activity, providesClientServiceProvider.get());
        DrawerActivity_MembersInjector.injectMessagingService(activity, providesDefaultMessagingServiceProvider.get());
        DrawerActivity_MembersInjector.injectWebScreenService(activity, providesWebScreenServiceProvider.get());
        DrawerActivity_MembersInjector.injectImpersonateService(activity, providesImpersonateServiceProvider.get());
        DrawerActivity_MembersInjector.injectInstantTutoringService(activity, providesInstantTutoringServiceProvider.get());
        DrawerActivity_MembersInjector.injectNspRepo(activity, providesNSPRepoProvider.get());
        DrawerActivity_MembersInjector.injectCredentialsManager(activity, providesCredentialsManagerProvider.get());
        DrawerActivity_MembersInjector.injectVtCommonSharedPrefsRepo(activity, createVtCommonSharedPrefsRepo());
        DrawerActivity_MembersInjector.injectVtPushNotificationManager(activity, vtPushNotificationManagerProvider.get());
        return activity;
    }

    /**
     * Each list fragment gets its own ScheduleViewModel over its own ScheduleRepository and ScheduleApi.
     */
    public final ScheduleListFragment injectScheduleListFragmentMembers(ScheduleListFragment fragment) {
        // The base-fragment fields come first, matching injectScheduleBaseMembers; the list
        // fragment's own fields follow.
        ScheduleBaseFragment_MembersInjector.injectTutoringSessionService(fragment, providesTutoringSessionServiceProvider.get());
        ScheduleBaseFragment_MembersInjector.injectSharedPreferencesHelper(fragment, providesSharedPreferencesHelperProvider.get());
        ScheduleListFragment_MembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        // Each list fragment gets a new ScheduleViewModel built here, not one that other screens
        // share.
        ScheduleListFragment_MembersInjector.injectScheduleViewModel(fragment, createScheduleViewModel());
        return fragment;
    }

    @Override
    public void injectCreateBookmark(CreateBookmarkDialog dialog) {
        injectCreateBookmarkDialog(dialog);
    }

    /**
     * This getter hands the push manager to code that reads it from the component instead of being
     * injected.
     */
    @Override
    public VtPushNotificationManager getVtPushNotificationManager() {
        return vtPushNotificationManagerProvider.get();
    }

    /**
     * This fragment gets two fields: the tutor service and the greenrobot EventBus.
     */
    public final EmergencyContactTutorFragment injectEmergencyContactMembers(EmergencyContactTutorFragment fragment) {
        EmergencyContactTutorFragment_MembersInjector.injectTutorMeService(fragment, providesTutorMeServiceProvider.get());
        EmergencyContactTutorFragment_MembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        return fragment;
    }

    /**
     * A new ScheduleApi is built for each fragment, wrapping the shared scoped RetrofitWrapper
     * instance.
     */
    public final SchedulePageKeyedItemSource injectScheduleRequestsMembers(SchedulePageKeyedItemSource source) {
        // createScheduleRepository also pulls the user service from its provider, so each source
        // holds a new repository over the same user service.
        ScheduleInjector.injectScheduleRepository(source, createScheduleRepository());
        return source;
    }

    @Override
    public void injectAdditionalDetailsFragment(AdditionalDetailsTutorFragment fragment) {
        injectAdditionalDetailsMembers(fragment);
    }

    @Override
    public void injectInstantTutoringStartFragment(InstantTutoringStartFragment fragment) {
        injectInstantTutoringStartFragment2(fragment);
    }

    /**
     * The general push handler needs only the notifications manager.
     */
    public final GeneralVtPushHandlerIntentService injectGeneralPushHandlerService(GeneralVtPushHandlerIntentService service) {
        GeneralVtPushHandlerIntentService_MembersInjector.injectNotificationsManager(service, providesNotificationsManagerProvider.get());
        return service;
    }

    /**
     * Used when a BaseScheduleFragment is injected on its own; subclasses repeat these two lines
     * in their own injectors.
     */
    public final BaseScheduleFragment injectScheduleBaseMembers(BaseScheduleFragment fragment) {
        ScheduleBaseFragment_MembersInjector.injectTutoringSessionService(fragment, providesTutoringSessionServiceProvider.get());
        ScheduleBaseFragment_MembersInjector.injectSharedPreferencesHelper(fragment, providesSharedPreferencesHelperProvider.get());
        return fragment;
    }

    @Override
    public void injectScheduleDetails(ScheduleDetailsActivity activity) {
        injectScheduleDetailsActivity(activity);
    }

    @Override
    public void injectScheduleListFragment(ScheduleListFragment fragment) {
        injectScheduleListFragmentMembers(fragment);
    }

    /**
     * The base fields are set, then the image loader for the overlay.
     */
    public final ImageOverlayActivity injectImageOverlayActivity(ImageOverlayActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        ImageOverlayActivity_MembersInjector.injectImageLoadingService(activity, providesImageLoadingServiceProvider.get());
        return activity;
    }

    /**
     * The scores fragment takes AppEventBus, unlike EmergencyContactTutorFragment, which takes
     * EventBus.
     */
    public final ScoresTutorFragment injectScoresTutorMembers(ScoresTutorFragment fragment) {
        ScoresTutorFragment_MembersInjector.injectEventBus(fragment, providesAppEventBusProvider.get());
        ScoresTutorFragment_MembersInjector.injectTutorMeService(fragment, providesTutorMeServiceProvider.get());
        return fragment;
    }

    /**
     * The analytics tracker is exposed for callers outside the injected classes; its provider
     * takes only the Context.
     */
    @Override
    public AnalyticsTracker getAnalyticsService() {
        return providesAnalyticsServiceProvider.get();
    }

    @Override
    public void injectReferral(ReferralActivity activity) {
        injectReferralActivity(activity);
    }

    /**
     * The impersonation dialog gets AppEventBus, the impersonation service and the user service.
     */
    public final ImpersonateStartDialog injectImpersonateStartDialog(ImpersonateStartDialog dialog) {
        ImpersonateStartDialog_MembersInjector.injectEventBus(dialog, providesAppEventBusProvider.get());
        ImpersonateStartDialog_MembersInjector.injectImpersonateService(dialog, providesImpersonateServiceProvider.get());
        ImpersonateStartDialog_MembersInjector.injectUserService(dialog, providesUserServiceProvider.get());
        return dialog;
    }

    /**
     * The feedback dialog gets EventBus, the principal service and the API directly.
     */
    public final SendFeedbackDialog injectSendFeedbackDialog(SendFeedbackDialog dialog) {
        SendFeedbackDialog_MembersInjector.injectEventBus(dialog, providesEventBusProvider.get());
        SendFeedbackDialog_MembersInjector.injectPrincipalService(dialog, providesPrincipalServiceProvider.get());
        SendFeedbackDialog_MembersInjector.injectApi(dialog, provideVtApiProvider.get());
        return dialog;
    }

    @Override
    public void injectAccountFragment(AddressDialogFragment fragment) {
        injectAccountFragmentMembers(fragment);
    }

    @Override
    public void injectOnlineSessionService(ConferenceServiceImpl service) {
        injectOnlineSessionServiceMembers(service);
    }

    /**
     * The in-notification reply service gets EventBus, default messaging, notifications and the
     * user service, all from providers.
     */
    public final InNotificationMessageReplyIntentService injectInNotificationReplyService(InNotificationMessageReplyIntentService service) {
        InNotificationMessageReplyIntentService_MembersInjector.injectEventBus(service, providesEventBusProvider.get());
        InNotificationMessageReplyIntentService_MembersInjector.injectMessagingService(service,
                providesDefaultMessagingServiceProvider.get());
        InNotificationMessageReplyIntentService_MembersInjector.injectNotificationsService(service,
                providesNotificationsManagerProvider.get());
        InNotificationMessageReplyIntentService_MembersInjector.injectUserService(service,
                providesUserServiceProvider.get());
        return service;
    }

    /**
     * The session details activity gets the base fields, then four fields of its own, including
     * the ledger service typed LedgerService.
     */
    public final SessionDetailsActivity injectSessionDetailsMembers(SessionDetailsActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        SessionDetailsActivity_MembersInjector.injectActivityLogService(activity, providesActivityLogServiceProvider.get());
        // This is a second EventBus field on the subclass, filled from the same provider as the
        // base field set above.
        SessionDetailsActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        SessionDetailsActivity_MembersInjector.injectClientService(activity, providesClientServiceProvider.get());
        SessionDetailsActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        return activity;
    }

    @Override
    public void injectTutoringSubjectsFragment(TutoringSubjectsFragment fragment) {
        injectTutoringSubjectsMembers(fragment);
    }

    @Override
    public void injectPracticeTestTutorFragment(PracticeTestTutorFragment fragment) {
        injectPracticeTestTutorMembers(fragment);
    }

    /**
     * The instant hookup dialog gets AppEventBus and the instant tutoring service.
     */
    public final InstantHookupDialog injectInstantHookupDialog(InstantHookupDialog dialog) {
        InstantHookupDialog_MembersInjector.injectEventBus(dialog, providesAppEventBusProvider.get());
        InstantHookupDialog_MembersInjector.injectInstantTutoringService(dialog, providesInstantTutoringServiceProvider.get());
        return dialog;
    }

    /**
     * The feedback activity gets the base fields, EventBus again, a newly built schedule service,
     * the principal service and the API.
     */
    public final SessionTutorFeedbackActivity injectSessionTutorFeedbackActivity(SessionTutorFeedbackActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        SessionTutorFeedbackActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        SessionTutorFeedbackActivity_MembersInjector.injectScheduleService(activity, createScheduleService());
        SessionTutorFeedbackActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        SessionTutorFeedbackActivity_MembersInjector.injectApi(activity, provideVtApiProvider.get());
        return activity;
    }

    @Override
    public void injectPendingDocumentActivity(PendingDocumentToSignActivity activity) {
        injectPendingDocumentMembers(activity);
    }

    @Override
    public void injectVideoFragment(VideoFragment fragment) {
        injectVideoFragment2(fragment);
    }

    /**
     * The instant tutoring drawer gets the base and drawer fields only; no fields of its own are
     * set.
     */
    public final InstantTutoringDrawerActivity injectInstantTutoringDrawerActivity(InstantTutoringDrawerActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        DrawerActivity_MembersInjector.injectEventBus(activity, providesAppEventBusProvider.get());
        DrawerActivity_MembersInjector.injectTutorRequestCache(activity, providesTutorRequestCacheProvider.get());
        DrawerActivity_MembersInjector.injectNotificationsManager(activity, providesNotificationsManagerProvider.get());
        DrawerActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        DrawerActivity_MembersInjector.injectClientService(activity, providesClientServiceProvider.get());
        DrawerActivity_MembersInjector.injectMessagingService(activity, providesDefaultMessagingServiceProvider.get());
        DrawerActivity_MembersInjector.injectWebScreenService(activity, providesWebScreenServiceProvider.get());
        DrawerActivity_MembersInjector.injectImpersonateService(activity, providesImpersonateServiceProvider.get());
        DrawerActivity_MembersInjector.injectInstantTutoringService(activity, providesInstantTutoringServiceProvider.get());
        DrawerActivity_MembersInjector.injectNspRepo(activity, providesNSPRepoProvider.get());
        DrawerActivity_MembersInjector.injectCredentialsManager(activity, providesCredentialsManagerProvider.get());
        DrawerActivity_MembersInjector.injectVtCommonSharedPrefsRepo(activity, createVtCommonSharedPrefsRepo());
        DrawerActivity_MembersInjector.injectVtPushNotificationManager(activity, vtPushNotificationManagerProvider.get());
        return activity;
    }

    /**
     * Like the scores fragment, this fragment takes AppEventBus.
     */
    public final StatementTutorFragment injectStatementTutorMembers(StatementTutorFragment fragment) {
        StatementTutorFragment_MembersInjector.injectTutorMeService(fragment, providesTutorMeServiceProvider.get());
        StatementTutorFragment_MembersInjector.injectEventBus(fragment, providesAppEventBusProvider.get());
        return fragment;
    }

    @Override
    public void injectPracticeTestAddQuestionsFragment(PracticeTestTutorAddQuestionsFragment fragment) {
        injectPracticeTestAddQuestionsMembers(fragment);
    }

    @Override
    public void injectOnboardRegisterFragment(OnboardRegisterFragment fragment) {
        injectOnboardRegisterMembers(fragment);
    }

    /**
     * The instant tutoring fragment gets seven provider-backed fields, including the subject
     * search service and AppEventBus.
     */
    public final InstantTutoringFragment injectInstantTutoringFragment(InstantTutoringFragment fragment) {
        InstantTutoringFragment_MembersInjector.injectSubjectService(fragment, providesSubjectServiceProvider.get());
        InstantTutoringFragment_MembersInjector.injectSharedPreferencesHelper(fragment, providesSharedPreferencesHelperProvider.get());
        InstantTutoringFragment_MembersInjector.injectEventBus(fragment, providesAppEventBusProvider.get());
        InstantTutoringFragment_MembersInjector.injectTutoringSessionService(fragment, providesTutoringSessionServiceProvider.get());
        InstantTutoringFragment_MembersInjector.injectClientService(fragment, providesClientServiceProvider.get());
        InstantTutoringFragment_MembersInjector.injectPrincipalService(fragment, providesPrincipalServiceProvider.get());
        InstantTutoringFragment_MembersInjector.injectUserService(fragment, providesUserServiceProvider.get());
        return fragment;
    }

    /**
     * The student details activity gets the base fields, then EventBus and the tutor service.
     */
    public final StudentDetailsTutorActivity injectStudentDetailsTutorActivity(StudentDetailsTutorActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        StudentDetailsTutorActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        StudentDetailsTutorActivity_MembersInjector.injectTutorMeService(activity, providesTutorMeServiceProvider.get());
        return activity;
    }

    @Override
    public void injectDebugKotlin(DebugKotlinActivity activity) {
        injectDebugKotlinActivity(activity);
    }

    @Override
    public void injectOpportunityRouterActivity(OpportunityRouterActivity activity) {
        injectOpportunityRouterMembers(activity);
    }

    /**
     * The start fragment gets only AppEventBus and the principal service.
     */
    public final InstantTutoringStartFragment injectInstantTutoringStartFragment2(InstantTutoringStartFragment fragment) {
        InstantTutoringStartFragment_MembersInjector.injectEventBus(fragment, providesAppEventBusProvider.get());
        InstantTutoringStartFragment_MembersInjector.injectPrincipalService(fragment, providesPrincipalServiceProvider.get());
        return fragment;
    }

    /**
     * The student list drawer gets the base and drawer fields, then the tutor service and
     * EventBus. Its drawer bus field still receives AppEventBus.
     */
    public final StudentListDrawerActivity injectStudentListDrawerActivity(StudentListDrawerActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        DrawerActivity_MembersInjector.injectEventBus(activity, providesAppEventBusProvider.get());
        DrawerActivity_MembersInjector.injectTutorRequestCache(activity, providesTutorRequestCacheProvider.get());
        DrawerActivity_MembersInjector.injectNotificationsManager(activity, providesNotificationsManagerProvider.get());
        DrawerActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        DrawerActivity_MembersInjector.injectClientService(activity, providesClientServiceProvider.get());
        DrawerActivity_MembersInjector.injectMessagingService(activity, providesDefaultMessagingServiceProvider.get());
        DrawerActivity_MembersInjector.injectWebScreenService(activity, providesWebScreenServiceProvider.get());
        DrawerActivity_MembersInjector.injectImpersonateService(activity, providesImpersonateServiceProvider.get());
        DrawerActivity_MembersInjector.injectInstantTutoringService(activity, providesInstantTutoringServiceProvider.get());
        DrawerActivity_MembersInjector.injectNspRepo(activity, providesNSPRepoProvider.get());
        DrawerActivity_MembersInjector.injectCredentialsManager(activity, providesCredentialsManagerProvider.get());
        DrawerActivity_MembersInjector.injectVtCommonSharedPrefsRepo(activity, createVtCommonSharedPrefsRepo());
        DrawerActivity_MembersInjector.injectVtPushNotificationManager(activity, vtPushNotificationManagerProvider.get());
        StudentListDrawerActivity_MembersInjector.injectTutorMeService(activity, providesTutorMeServiceProvider.get());
        StudentListDrawerActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        return activity;
    }

    @Override
    public void injectAssessmentTestViewActivity(AssessmentTestViewActivity activity) {
        injectAssessmentTestViewMembers(activity);
    }

    @Override
    public void injectOnlineSessionRequestHelpFormActivity(OnlineSessionRequestHelpFormActivity activity) {
        injectOnlineSessionRequestHelpFormMembers(activity);
    }

    /**
     * The waiting fragment gets a new schedule service plus the tutoring session, instant tutoring
     * and principal services from providers.
     */
    public final InstantTutoringWaitingFragment injectInstantTutoringWaitingFragment(InstantTutoringWaitingFragment fragment) {
        InstantTutoringWaitingFragment_MembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        InstantTutoringWaitingFragment_MembersInjector.injectScheduleService(fragment, createScheduleService());
        InstantTutoringWaitingFragment_MembersInjector.injectTutoringSessionService(fragment, providesTutoringSessionServiceProvider.get());
        InstantTutoringWaitingFragment_MembersInjector.injectInstantTutoringService(fragment, providesInstantTutoringServiceProvider.get());
        InstantTutoringWaitingFragment_MembersInjector.injectPrincipalService(fragment, providesPrincipalServiceProvider.get());
        return fragment;
    }

    /**
     * The availability activity gets the base fields, then its own AppEventBus, the tutor service
     * and a second preferences field.
     */
    public final TutorAvailabilityActivity injectTutorAvailabilityMembers(TutorAvailabilityActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        TutorAvailabilityActivity_MembersInjector.injectEventBus(activity, providesAppEventBusProvider.get());
        TutorAvailabilityActivity_MembersInjector.injectTutorMeService(activity, providesTutorMeServiceProvider.get());
        TutorAvailabilityActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        return activity;
    }

    @Override
    public void injectDocumentEditor(DocumentEditorFragment fragment) {
        injectDocumentEditorFragment(fragment);
    }

    @Override
    public void injectEmergencyContactTutorFragment(EmergencyContactTutorFragment fragment) {
        injectEmergencyContactMembers(fragment);
    }

    /**
     * The bio dialog needs only the image loader.
     */
    public final InstantWaitingTutorBioDialog injectInstantWaitingTutorBioDialog(InstantWaitingTutorBioDialog dialog) {
        InstantWaitingTutorBioDialog_MembersInjector.injectImageLoadingService(dialog, providesImageLoadingServiceProvider.get());
        return dialog;
    }

    /**
     * The tutor details fragment gets the principal service and the image loader.
     */
    public final TutorDetailsFragment injectTutorDetailsMembers(TutorDetailsFragment fragment) {
        TutorDetailsFragment_MembersInjector.injectPrincipalService(fragment, providesPrincipalServiceProvider.get());
        TutorDetailsFragment_MembersInjector.injectImageLoadingService(fragment, providesImageLoadingServiceProvider.get());
        return fragment;
    }

    @Override
    public void injectInNotificationReply(InNotificationMessageReplyIntentService service) {
        injectInNotificationReplyService(service);
    }

    @Override
    public void injectTwilioConversation(TwilioConversation conversation) {
        injectTwilioConversationMembers(conversation);
    }

    /**
     * The invoice activity repeats the user service and preferences on its own fields. It also
     * gets a new schedule service and the appointment data sync.
     */
    public final InvoiceSessionActivity injectInvoiceSessionActivity(InvoiceSessionActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        InvoiceSessionActivity_MembersInjector.injectTutorMeService(activity, providesTutorMeServiceProvider.get());
        InvoiceSessionActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        InvoiceSessionActivity_MembersInjector.injectScheduleService(activity, createScheduleService());
        InvoiceSessionActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        InvoiceSessionActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        InvoiceSessionActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        InvoiceSessionActivity_MembersInjector.injectAppointmentDataSync(activity, providesPrincipalutoringAppointmentDataSyncProvider.get());
        return activity;
    }

    /**
     * The assessments fragment gets EventBus, the tutor service and the assessment service, which
     * is declared as TutorRequestService.
     */
    public final TutoringAssessmentsFragment injectTutoringAssessmentsMembers(TutoringAssessmentsFragment fragment) {
        TutoringAssessmentsFragment_MembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        TutoringAssessmentsFragment_MembersInjector.injectTutorMeService(fragment, providesTutorMeServiceProvider.get());
        TutoringAssessmentsFragment_MembersInjector.injectAssessmentService(fragment, providesAssessmentServiceProvider.get());
        return fragment;
    }

    @Override
    public void injectNotificationsTutorFragment(NotificationsTutorFragment fragment) {
        injectNotificationsTutorMembers(fragment);
    }

    /**
     * The chat view needs only the image loader.
     */
    public final LlpChatView injectLlpChatView(LlpChatView view) {
        LlpChatView_MembersInjector.injectImageLoadingService(view, providesImageLoadingServiceProvider.get());
        return view;
    }

    /**
     * The nested preferences fragment gets EventBus, preferences, the calendar service and the
     * appointment data sync. The injector class is named by its full package.
     */
    public final PreferencesTutorActivity.TutoringPreferencesFragment injectPreferencesTutoringFragment(PreferencesTutorActivity.TutoringPreferencesFragment fragment) {
        com.obvono.tutoringtools.ui.activity.tutor.TutoringPreferencesFragment_MembersInjector.injectEventBus(fragment,
                providesEventBusProvider.get());
        com.obvono.tutoringtools.ui.activity.tutor.TutoringPreferencesFragment_MembersInjector.injectSharedPreferencesHelper(fragment,
                providesSharedPreferencesHelperProvider.get());
        com.obvono.tutoringtools.ui.activity.tutor.TutoringPreferencesFragment_MembersInjector.injectCalendarService(fragment,
                providesCalendarServiceProvider.get());
        com.obvono.tutoringtools.ui.activity.tutor.TutoringPreferencesFragment_MembersInjector.injectScheduleSync(fragment,
                providesPrincipalutoringAppointmentDataSyncProvider.get());
        return fragment;
    }

    @Override
    public void injectAppointmentCreateOrUpdateActivity(AppointmentCreateOrUpdateActivity activity) {
        injectAppointmentCreateOrUpdateMembers(activity);
    }

    @Override
    public void injectCompanionWhatsActivity(CompanionWhatsActivity activity) {
        injectCompanionWhatsMembers(activity);
    }

    /**
     * The Llp online session activity gets the base fields, then the Llp session, whiteboard and
     * peer data services, a new schedule service and the API.
     */
    public final LlpOnlineSessionActivity injectLlpOnlineSessionActivity(LlpOnlineSessionActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        LlpOnlineSessionActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        // These three come from the Llp chain in initialize: peer data first, then the practice
        // test API, then the whiteboard over both, and finally the session service over the
        // whiteboard.
        LlpOnlineSessionActivity_MembersInjector.injectOnlineSessionService(activity, providesLlpOnlineSessionServiceProvider.get());
        LlpOnlineSessionActivity_MembersInjector.injectWhiteboardService(activity, providesLlpWhiteboardServiceProvider.get());
        LlpOnlineSessionActivity_MembersInjector.injectPeerDataService(activity, providesLlpPeerDataServiceProvider.get());
        LlpOnlineSessionActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        LlpOnlineSessionActivity_MembersInjector.injectScheduleService(activity, createScheduleService());
        LlpOnlineSessionActivity_MembersInjector.injectApi(activity, provideVtApiProvider.get());
        // Llp messaging is a different scoped object from the default messaging service, even
        // though both are typed MessagingService.
        LlpOnlineSessionActivity_MembersInjector.injectMessagingService(activity, providesLlpMessagingServiceProvider.get());
        return activity;
    }

    /**
     * This fragment gets EventBus and the tutor service.
     */
    public final TutoringSubjectsFragment injectTutoringSubjectsMembers(TutoringSubjectsFragment fragment) {
        TutoringSubjectsFragment_MembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        TutoringSubjectsFragment_MembersInjector.injectTutorMeService(fragment, providesTutorMeServiceProvider.get());
        return fragment;
    }

    @Override
    public void injectMessagingContactDialog(MessagingContactDialog dialog) {
        injectMessagingContactDialog2(dialog);
    }

    @Override
    public void injectLlpOnlineSession(LlpOnlineSessionActivity activity) {
        injectLlpOnlineSessionActivity(activity);
    }

    /**
     * The main activity gets the base fields, then both data syncs, messaging, notifications,
     * calendar, web screen, the Zoom listener, credentials, a new login view model and a Play
     * services checker.
     */
    public final MainActivity injectMainActivityMembers(MainActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        MainActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        MainActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        MainActivity_MembersInjector.injectUserDataSync(activity, providesUserDataSyncProvider.get());
        MainActivity_MembersInjector.injectScheduleSync(activity, providesPrincipalutoringAppointmentDataSyncProvider.get());
        MainActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        MainActivity_MembersInjector.injectTutorRequestCache(activity, providesTutorRequestCacheProvider.get());
        MainActivity_MembersInjector.injectMessagingService(activity, providesDefaultMessagingServiceProvider.get());
        MainActivity_MembersInjector.injectNotificationsService(activity, providesNotificationsManagerProvider.get());
        MainActivity_MembersInjector.injectCalendarService(activity, providesCalendarServiceProvider.get());
        MainActivity_MembersInjector.injectWebScreenService(activity, providesWebScreenServiceProvider.get());
        // Only the Zoom listener goes to MainActivity; the OpenTok listener is not set here.
        MainActivity_MembersInjector.injectZoomAvService(activity, providesZoomAudioVisualServiceProvider.get());
        // Builds a new LoginViewModel and with it a new UserMeRepository and repositories.
        MainActivity_MembersInjector.injectLoginViewModel(activity, createUserDataViewModel());
        MainActivity_MembersInjector.injectCredentialsManager(activity, providesCredentialsManagerProvider.get());
        // The checker is built on each injection by calling the factory's static method with the
        // tutoringToolsModule field, not through any provider.
        MainActivity_MembersInjector.injectGooglePlayServicesCheckerManager(activity, ProvidesGooglePlayServicesCheckerManagerFactory.providesGooglePlayServicesCheckerManager(tutoringToolsModule));
        return activity;
    }

    /**
     * Twilio conversation objects are injected like screens, receiving EventBus and the API.
     */
    public final TwilioConversation injectTwilioConversationMembers(TwilioConversation conversation) {
        TwilioConversation_MembersInjector.injectEventBus(conversation, providesEventBusProvider.get());
        TwilioConversation_MembersInjector.injectApi(conversation, provideVtApiProvider.get());
        return conversation;
    }

    @Override
    public void injectSessionDetailsActivity(SessionDetailsActivity activity) {
        injectSessionDetailsMembers(activity);
    }

    @Override
    public void injectMessagingNewMessagePushHandlerIntentService(MessagingNewMessagePushHandlerIntentService service) {
        injectMessagingNewMessagePushHandlerMembers(service);
    }

    /**
     * The contact dialog needs only the image loader.
     */
    public final MessagingContactDialog injectMessagingContactDialog2(MessagingContactDialog dialog) {
        MessagingContactDialog_MembersInjector.injectImageLoadingService(dialog, providesImageLoadingServiceProvider.get());
        return dialog;
    }

    /**
     * This injector is for a bare VTActivity and sets the seven base fields only.
     */
    public final VTActivity injectVTActivity(VTActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        return activity;
    }

    /**
     * This getter exposes the default messaging service, not the Llp one.
     */
    @Override
    public MessagingService getDefaultMessagingService() {
        return providesDefaultMessagingServiceProvider.get();
    }

    /**
     * This getter returns the greenrobot EventBus; no getter for AppEventBus appears in the shown
     * interface methods.
     */
    @Override
    public EventBus getEventBus() {
        return providesEventBusProvider.get();
    }

    /**
     * The conversation activity gets the base fields, EventBus again and the default messaging
     * service.
     */
    public final MessagingConversationActivity injectMessagingConversationActivity(MessagingConversationActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        MessagingConversationActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        MessagingConversationActivity_MembersInjector.injectMessagingService(activity, providesDefaultMessagingServiceProvider.get());
        return activity;
    }

    /**
     * The video fragment takes the non-Llp peer data service, along with the tutoring session,
     * analytics and principal services.
     */
    public final VideoFragment injectVideoFragment2(VideoFragment fragment) {
        VideoFragment_MembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        VideoFragment_MembersInjector.injectTutoringSessionService(fragment, providesTutoringSessionServiceProvider.get());
        VideoFragment_MembersInjector.injectPeerDataService(fragment, providesPeerDataServiceProvider.get());
        VideoFragment_MembersInjector.injectAnalyticsService(fragment, providesAnalyticsServiceProvider.get());
        VideoFragment_MembersInjector.injectPrincipalService(fragment, providesPrincipalServiceProvider.get());
        return fragment;
    }

    @Override
    public void injectOnlineSessionWorkboardFragment(OnlineSessionWorkboardFragment fragment) {
        injectOnlineSessionWorkboardMembers(fragment);
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
        injectMainActivityMembers(activity);
    }

    /**
     * The conversation fragment gets EventBus, the user service and the image loader.
     */
    public final MessagingConversationFragment injectMessagingConversationFragment(MessagingConversationFragment fragment) {
        MessagingConversationFragment_MembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        MessagingConversationFragment_MembersInjector.injectUserService(fragment, providesUserServiceProvider.get());
        MessagingConversationFragment_MembersInjector.injectImageLoadingService(fragment, providesImageLoadingServiceProvider.get());
        return fragment;
    }

    /**
     * The Firebase messaging service gets notifications and default messaging.
     */
    public final VtFirebaseMessagingService injectVtFirebaseMessagingService2(VtFirebaseMessagingService service) {
        VtFirebaseMessagingService_MembersInjector.injectNotificationsManager(service, providesNotificationsManagerProvider.get());
        VtFirebaseMessagingService_MembersInjector.injectMessagingService(service, providesDefaultMessagingServiceProvider.get());
        return service;
    }

    @Override
    public void injectGeneralVtPushHandlerIntentService(GeneralVtPushHandlerIntentService service) {
        injectGeneralPushHandlerService(service);
    }

    @Override
    public void injectScheduleRequestsFragment(SchedulePageKeyedItemSource fragment) {
        injectScheduleRequestsMembers(fragment);
    }

    /**
     * The conversation list fragment gets default messaging, EventBus and the image loader.
     */
    public final MessagingConversationListFragment injectMessagingConversationListFragment(MessagingConversationListFragment fragment) {
        MessagingConversationListFragment_MembersInjector.injectMessagingService(fragment, providesDefaultMessagingServiceProvider.get());
        MessagingConversationListFragment_MembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        MessagingConversationListFragment_MembersInjector.injectImageLoadingService(fragment, providesImageLoadingServiceProvider.get());
        return fragment;
    }

    /**
     * ConferenceServiceImpl receives the OpenTok listener. The Zoom implementation, injected
     * elsewhere, gets only the user service.
     */
    public final ConferenceServiceImpl injectOnlineSessionServiceMembers(ConferenceServiceImpl service) {
        ConferenceServiceImpl_MembersInjector.injectAudioVisualService(service, providesOpenTokAudioVisualServiceProvider.get());
        return service;
    }

    @Override
    public void injectInvoiceSession(InvoiceSessionActivity activity) {
        injectInvoiceSessionActivity(activity);
    }

    @Override
    public void injectCustomUriHandler(WebProvidedScreenFragment handler) {
        injectCustomUriHandlerMembers(handler);
    }

    /**
     * Builds a new repository each call; only the RetrofitWrapper instance and the database behind
     * the repositories are shared.
     */
    public final ClientMeRepository createClientRepository() {
        // In the argument chain, createContactInfoDataSource builds a
        // PhoneAndLanguageOptionsFetcher over two new DAOs, and createClientDao returns a
        // Repository<Subject>.
        return new ClientMeRepository(retrofitWrapperProvider.get(), createContactInfoDataSource(), createClientDao());
    }

    /**
     * The messaging drawer gets the base and drawer fields, then its own AppEventBus, messaging
     * and notifications fields.
     */
    public final MessagingDrawerActivity injectMessagingDrawer(MessagingDrawerActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        DrawerActivity_MembersInjector.injectEventBus(activity, providesAppEventBusProvider.get());
        DrawerActivity_MembersInjector.injectTutorRequestCache(activity, providesTutorRequestCacheProvider.get());
        DrawerActivity_MembersInjector.injectNotificationsManager(activity, providesNotificationsManagerProvider.get());
        DrawerActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        DrawerActivity_MembersInjector.injectClientService(activity, providesClientServiceProvider.get());
        DrawerActivity_MembersInjector.injectMessagingService(activity, providesDefaultMessagingServiceProvider.get());
        DrawerActivity_MembersInjector.injectWebScreenService(activity, providesWebScreenServiceProvider.get());
        DrawerActivity_MembersInjector.injectImpersonateService(activity, providesImpersonateServiceProvider.get());
        DrawerActivity_MembersInjector.injectInstantTutoringService(activity, providesInstantTutoringServiceProvider.get());
        DrawerActivity_MembersInjector.injectNspRepo(activity, providesNSPRepoProvider.get());
        DrawerActivity_MembersInjector.injectCredentialsManager(activity, providesCredentialsManagerProvider.get());
        DrawerActivity_MembersInjector.injectVtCommonSharedPrefsRepo(activity, createVtCommonSharedPrefsRepo());
        DrawerActivity_MembersInjector.injectVtPushNotificationManager(activity, vtPushNotificationManagerProvider.get());
        MessagingDrawerActivity_MembersInjector.injectEventBus(activity, providesAppEventBusProvider.get());
        MessagingDrawerActivity_MembersInjector.injectMessagingService(activity, providesDefaultMessagingServiceProvider.get());
        MessagingDrawerActivity_MembersInjector.injectNotificationsManager(activity, providesNotificationsManagerProvider.get());
        return activity;
    }

    /**
     * The handler gets the scoped CustomUriNavigationService through the field named for URI navigation.
     */
    public final WebProvidedScreenFragment injectCustomUriHandlerMembers(WebProvidedScreenFragment handler) {
        WebProvidedScreenFragment_MembersInjector.injectCustomUriNavigationService(handler, providesCustomUriNavigationServiceProvider.get());
        return handler;
    }

    @Override
    public void injectOnlineSessionLaunchActivity(OnlineSessionLaunchActivity activity) {
        injectOnlineSessionLaunchMembers(activity);
    }

    @Override
    public void injectMessagingConversationList(MessagingConversationListFragment fragment) {
        injectMessagingConversationListFragment(fragment);
    }

    /**
     * This returns a Repository<Client> by calling the factory's static method with the current
     * database. It bypasses providesClientRepositoryProvider, and its only caller is
     * createUserDataManager.
     */
    public final Repository<Client> createAppointmentDao() {
        return ProvidesClientRepositoryFactory.providesClientRepository(tutoringToolsModule, providesDbProvider.get());
    }

    /**
     * The new-message push handler gets EventBus, default messaging and the user service.
     */
    public final MessagingNewMessagePushHandlerIntentService injectMessagingNewMessagePushHandlerMembers(MessagingNewMessagePushHandlerIntentService service) {
        MessagingNewMessagePushHandlerIntentService_MembersInjector.injectEventBus(service, providesEventBusProvider.get());
        MessagingNewMessagePushHandlerIntentService_MembersInjector.injectMessagingService(service,
                providesDefaultMessagingServiceProvider.get());
        MessagingNewMessagePushHandlerIntentService_MembersInjector.injectUserService(service, providesUserServiceProvider.get());
        return service;
    }

    /**
     * The Zoom service implementation is itself injected and receives the user service.
     */
    public final ZoomAudioVisualServiceImpl injectUserAwareComponentMembers(ZoomAudioVisualServiceImpl component) {
        ZoomAudioVisualServiceImpl_MembersInjector.injectUserService(component, providesUserServiceProvider.get());
        return component;
    }

    @Override
    public void injectInstantTutoringDrawer(InstantTutoringDrawerActivity activity) {
        injectInstantTutoringDrawerActivity(activity);
    }

    @Override
    public void injectAssessmentTestViewFragment(AssessmentTestViewFragment fragment) {
        injectAssessmentTestViewFragmentMembers(fragment);
    }

    /**
     * Each call returns a new ClientViewModel over a new ClientMeRepository. The dashboard, client
     * profile and activity log fragments each get their own.
     */
    public final ClientViewModel createClientViewModel() {
        return new ClientViewModel(createClientRepository());
    }

    /**
     * The notifications fragment gets EventBus, the principal service and the tutor service.
     */
    public final NotificationsTutorFragment injectNotificationsTutorMembers(NotificationsTutorFragment fragment) {
        NotificationsTutorFragment_MembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        NotificationsTutorFragment_MembersInjector.injectPrincipalService(fragment, providesPrincipalServiceProvider.get());
        NotificationsTutorFragment_MembersInjector.injectTutorMeService(fragment, providesTutorMeServiceProvider.get());
        return fragment;
    }

    /**
     * Each call returns a new LoginViewModel; MainActivity and the dashboard drawer take it.
     */
    public final LoginViewModel createUserDataViewModel() {
        return new LoginViewModel(createUserDataManager());
    }

    @Override
    public void injectStatementTutorFragment(StatementTutorFragment fragment) {
        injectStatementTutorMembers(fragment);
    }

    @Override
    public void injectAdapterMembers(com.obvono.tutoringtools.ui.adapter.SessionListAdapter adapter) {
        injectAdapter(adapter);
    }

    /**
     * This combines createPhoneDao, a Repository<PhoneNumberType>, with createAddressDao, a
     * Repository<PreferredLanguage>. One createUserDataManager run calls it twice, once per Me
     * repository.
     */
    public final PhoneAndLanguageOptionsFetcher createContactInfoDataSource() {
        return new PhoneAndLanguageOptionsFetcher(createPhoneDao(), createAddressDao());
    }

    /**
     * OnBoardActivity is not injected through the VTActivity layer here; it only gets its
     * preferences helper and the credentials store.
     */
    public final OnBoardActivity injectOnBoardMembers(OnBoardActivity activity) {
        OnBoardActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        OnBoardActivity_MembersInjector.injectCredentialsManager(activity, providesCredentialsManagerProvider.get());
        return activity;
    }

    /**
     * This returns a Repository<PhoneNumberType> from the static factory method, built over the
     * database provider's current value.
     */
    public final Repository<PhoneNumberType> createPhoneDao() {
        return ProvidesPhoneNumberTypeRepositoryFactory.providesPhoneNumberTypeRepository(tutoringToolsModule, providesDbProvider.get());
    }

    @Override
    public void injectTutoringAssessmentsFragment(TutoringAssessmentsFragment fragment) {
        injectTutoringAssessmentsMembers(fragment);
    }

    @Override
    public void injectScoresTutorFragment(ScoresTutorFragment fragment) {
        injectScoresTutorMembers(fragment);
    }

    /**
     * This returns the Repository<CompanyType> that TutorMeRepository takes as its third argument.
     */
    public final Repository<CompanyType> createTutorMeDao() {
        return ProvidesCompanyTypeRepositoryFactory.providesCompanyTypeRepository(tutoringToolsModule, providesDbProvider.get());
    }

    /**
     * The register fragment gets only the register service, which is typed TutorAppDataHelper.
     */
    public final OnboardRegisterFragment injectOnboardRegisterMembers(OnboardRegisterFragment fragment) {
        OnboardRegisterFragment_MembersInjector.injectRegisterService(fragment, providesRegisterServiceProvider.get());
        return fragment;
    }

    /**
     * This returns a Repository<PreferredLanguage>, the second argument to the options fetcher.
     */
    public final Repository<PreferredLanguage> createAddressDao() {
        return ProvidesPreferredLanguageRepositoryFactory.providesPreferredLanguageRepository(tutoringToolsModule, providesDbProvider.get());
    }

    @Override
    public void injectSessionTutorFeedback(SessionTutorFeedbackActivity activity) {
        injectSessionTutorFeedbackActivity(activity);
    }

    @Override
    public void injectSendFeedback(SendFeedbackDialog dialog) {
        injectSendFeedbackDialog(dialog);
    }

    /**
     * This returns a Repository<ContactPhoneNumber>, passed to UserMeRepository.
     */
    public final Repository<ContactPhoneNumber> createSessionDao() {
        return ProvidesContactPhoneNumberRepositoryFactory.providesContactPhoneNumberRepository(tutoringToolsModule, providesDbProvider.get());
    }

    /**
     * The sign-in fragment gets only the sign-in service, which is typed AuthService.
     */
    public final OnboardSignInFragment injectOnboardSignInFragment(OnboardSignInFragment fragment) {
        OnboardSignInFragment_MembersInjector.injectSignInService(fragment, providesSignInServiceProvider.get());
        return fragment;
    }

    /**
     * New wrapper per call around the scoped RetrofitWrapper instance.
     */
    public final ScheduleApi createScheduleApi() {
        return new ScheduleApi(retrofitWrapperProvider.get());
    }

    @Override
    public void injectCompanionLaunchActivity(CompanionLaunchActivity activity) {
        injectCompanionLaunchMembers(activity);
    }

    @Override
    public void injectOnlineSessionChatFragment(OnlineSessionChatFragment fragment) {
        injectOnlineSessionChatMembers(fragment);
    }

    /**
     * This returns a Repository<Contact>, passed to UserMeRepository.
     */
    public final Repository<Contact> createMessageDao() {
        return ProvidesContactRepositoryFactory.providesContactRepository(tutoringToolsModule, providesDbProvider.get());
    }

    /**
     * The online session activity gets the base fields, then EventBus and the practice test,
     * tutoring session and principal services.
     */
    public final OnlineSessionActivity injectOnlineSessionActivityMembers(OnlineSessionActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        OnlineSessionActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        OnlineSessionActivity_MembersInjector.injectPracticeTestService(activity, providesPracticeTestServiceProvider.get());
        OnlineSessionActivity_MembersInjector.injectTutoringSessionService(activity, providesTutoringSessionServiceProvider.get());
        OnlineSessionActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        return activity;
    }

    public final ScheduleService createScheduleService() {
        // Besides the module, this passes thirteen provider values: Context, EventBus, the API,
        // and the ten appointment and assignment repositories. They are in the same order that
        // providesScheduleServiceProvider takes them, so both paths build from the same inputs.
        return ProvidesScheduleServiceFactory.providesScheduleService(tutoringToolsModule, providesApplicationProvider.get(), providesEventBusProvider.get(),
                provideVtApiProvider.get(), providesTutoringAppointmentRepositoryProvider.get(),
                providesTutoringAppointmentSubjectRepositoryProvider.get(),
                providesTutoringAppointmentStudentRepositoryProvider.get(),
                providesTutoringAppointmentTutorRepositoryProvider.get(),
                providesTutoringAppointmentClientRepositoryProvider.get(),
                providesTutoringAssignmentRepositoryProvider.get(),
                providesTutoringAssignmentSubjectRepositoryProvider.get(),
                providesTutoringAssignmentStudentRepositoryProvider.get(),
                providesTutoringAssignmentTutorRepositoryProvider.get(),
                providesTutoringAssignmentVenueRepositoryProvider.get());
    }

    @Override
    public void injectRecommendActivity(RecommendActivity activity) {
        injectRecommendMembers(activity);
    }

    @Override
    public void injectScheduleBaseFragment(BaseScheduleFragment fragment) {
        injectScheduleBaseMembers(fragment);
    }

    /**
     * This returns a Repository<ContactSubject>, passed to UserMeRepository.
     */
    public final Repository<ContactSubject> createSettingsDao() {
        return ProvidesContactSubjectRepositoryFactory.providesContactSubjectRepository(tutoringToolsModule, providesDbProvider.get());
    }

    /**
     * The chat fragment gets five provider-backed fields, including the image loader.
     */
    public final OnlineSessionChatFragment injectOnlineSessionChatMembers(OnlineSessionChatFragment fragment) {
        OnlineSessionChatFragment_MembersInjector.injectTutoringSessionService(fragment, providesTutoringSessionServiceProvider.get());
        OnlineSessionChatFragment_MembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        OnlineSessionChatFragment_MembersInjector.injectUserService(fragment, providesUserServiceProvider.get());
        OnlineSessionChatFragment_MembersInjector.injectPrincipalService(fragment, providesPrincipalServiceProvider.get());
        OnlineSessionChatFragment_MembersInjector.injectImageLoadingService(fragment, providesImageLoadingServiceProvider.get());
        return fragment;
    }

    /**
     * Each call returns a new ScheduleViewModel over a new ScheduleRepository.
     */
    public final ScheduleViewModel createScheduleViewModel() {
        return new ScheduleViewModel(createScheduleRepository());
    }

    public final ScheduleRepository createScheduleRepository() {
        // Each repository gets a new ScheduleApi; the user service comes from its provider.
        return new ScheduleRepository(createScheduleApi(), providesUserServiceProvider.get());
    }

    @Override
    public void injectInstantTutoringWaiting(InstantTutoringWaitingFragment fragment) {
        injectInstantTutoringWaitingFragment(fragment);
    }

    @Override
    public void injectImpersonateStart(ImpersonateStartDialog dialog) {
        injectImpersonateStartDialog(dialog);
    }

    public VtCommonSharedPrefsRepository createVtCommonSharedPrefsRepo() {
        // This is the same factory class as vtCommonSharedPrefsRepoProvider, but called through
        // its static method with the module field and the current Context.
        return ProvidesVtCommonSharedPrefsRepoFactory.providesVtCommonSharedPrefsRepo(tutoringToolsModule, providesApplicationProvider.get());
    }

    /**
     * The companion session activity gets the companion tutoring session service, which is typed
     * VtopPeerService.
     */
    public final OnlineSessionCompanionActivity injectOnlineSessionCompanionMembers(OnlineSessionCompanionActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        OnlineSessionCompanionActivity_MembersInjector.injectCompanionService(activity,
                providesCompanionTutoringSessionServiceProvider.get());
        return activity;
    }

    /**
     * This returns a Repository<Subject>, the third argument to ClientMeRepository.
     */
    public final Repository<Subject> createClientDao() {
        return ProvidesSubjectRepositoryFactory.providesSubjectRepository(tutoringToolsModule, providesDbProvider.get());
    }

    @Override
    public void injectOnBoardActivity(OnBoardActivity activity) {
        injectOnBoardMembers(activity);
    }

    /**
     * Java reads each provider field at the moment it is passed, so a factory given a field that
     * is not yet assigned receives null. The assignment order below therefore carries the
     * dependencies. For example, the user service factory takes providesPrincipalServiceProvider,
     * so it must stay below the principal service line. The principal service does not take the
     * user service, so there is no cycle. This method reads its serviceModule parameter, not the
     * tutoringToolsModule field.
     */
    public final void initialize(ServiceModule serviceModule) {
        // Preferences and Context come first because most later factories take one or both of
        // them.
        providesSharedPreferencesHelperProvider = ScopedProviders.scoped(ProvidesSharedPreferencesHelperFactory.create(serviceModule));
        providesApplicationProvider = ScopedProviders.scoped(ProvidesApplicationFactory.create(serviceModule));
        providesNSPRepoProvider = ScopedProviders.scoped(ProvidesNSPRepoFactory.create(serviceModule));
        // There are two buses: EventBus from its factory, and AppEventBus from a method reference
        // to the module.
        providesEventBusProvider = ScopedProviders.scoped(ProvidesEventBusFactory.create(serviceModule));
        providesAppEventBusProvider = ScopedProviders.scoped(serviceModule::providesAppEventBus);
        // The API provider precedes the client, tutor and avatar services, each of which takes
        // Context, EventBus and the API.
        provideVtApiProvider = ScopedProviders.scoped(ProvideVtApiFactory.create(serviceModule));
        providesClientServiceProvider = ScopedProviders.scoped(ProvidesClientServiceFactory.create(serviceModule,
                providesApplicationProvider, providesEventBusProvider, provideVtApiProvider));
        providesTutorMeServiceProvider = ScopedProviders.scoped(ProvidesTutorMeServiceFactory.create(serviceModule,
                providesApplicationProvider, providesEventBusProvider, provideVtApiProvider));
        providesAvatarServiceProvider = ScopedProviders.scoped(ProvidesAvatarServiceFactory.create(serviceModule,
                providesApplicationProvider, providesEventBusProvider, provideVtApiProvider));
        // The database is assigned before every Repository provider, since each one takes it.
        providesDbProvider = ScopedProviders.scoped(ProvidesDbFactory.create(serviceModule));
        providesFeedbackTypeRepositoryProvider = ScopedProviders.scoped(ProvidesFeedbackTypeRepositoryFactory.create(serviceModule, providesDbProvider));
        providesClientRepositoryProvider = ScopedProviders.scoped(ProvidesClientRepositoryFactory.create(serviceModule, providesDbProvider));
        providesTutorMeRepositoryProvider = ScopedProviders.scoped(ProvidesTutorMeRepositoryFactory.create(serviceModule, providesDbProvider));
        providesPhoneRepositoryProvider = ScopedProviders.scoped(ProvidesPhoneRepositoryFactory.create(serviceModule, providesDbProvider));
        providesAddressRepositoryProvider = ScopedProviders.scoped(ProvidesAddressRepositoryFactory.create(serviceModule, providesDbProvider));
        providesClientPhoneRepositoryProvider = ScopedProviders.scoped(ProvidesClientPhoneRepositoryFactory.create(serviceModule, providesDbProvider));
        providesClientAddressRepositoryProvider = ScopedProviders.scoped(ProvidesClientAddressRepositoryFactory.create(serviceModule, providesDbProvider));
        providesClientSettingsRepositoryProvider = ScopedProviders.scoped(ProvidesClientSettingsRepositoryFactory.create(serviceModule, providesDbProvider));
        providesTutorPhoneRepositoryProvider = ScopedProviders.scoped(ProvidesTutorPhoneRepositoryFactory.create(serviceModule, providesDbProvider));
        providesTutorAddressRepositoryProvider = ScopedProviders.scoped(ProvidesTutorAddressRepositoryFactory.create(serviceModule, providesDbProvider));
        providesTutorSettingsRepositoryProvider = ScopedProviders.scoped(ProvidesTutorSettingsRepositoryFactory.create(serviceModule, providesDbProvider));
        providesTutorSettingsOtherLanguageRepositoryProvider = ScopedProviders.scoped(
                ProvidesTutorSettingsOtherLanguageRepositoryFactory.create(serviceModule, providesDbProvider));
        providesPreferredLanguageRepositoryProvider = ScopedProviders.scoped(
                ProvidesPreferredLanguageRepositoryFactory.create(serviceModule, providesDbProvider));
        // The principal service takes seventeen providers: EventBus, the client, tutor and avatar
        // services, and thirteen repositories. All of them are assigned above.
        providesPrincipalServiceProvider = ScopedProviders.scoped(ProvidesPrincipalServiceFactory.create(serviceModule,
                providesEventBusProvider, providesClientServiceProvider,
                providesTutorMeServiceProvider, providesAvatarServiceProvider, providesFeedbackTypeRepositoryProvider,
                providesClientRepositoryProvider, providesTutorMeRepositoryProvider, providesPhoneRepositoryProvider,
                providesAddressRepositoryProvider, providesClientPhoneRepositoryProvider,
                providesClientAddressRepositoryProvider, providesClientSettingsRepositoryProvider,
                providesTutorPhoneRepositoryProvider, providesTutorAddressRepositoryProvider,
                providesTutorSettingsRepositoryProvider, providesTutorSettingsOtherLanguageRepositoryProvider,
                providesPreferredLanguageRepositoryProvider));
        providesUserRepositoryProvider = ScopedProviders.scoped(ProvidesUserRepositoryFactory.create(serviceModule, providesDbProvider));
        providesContactRepositoryProvider = ScopedProviders.scoped(ProvidesContactRepositoryFactory.create(serviceModule, providesDbProvider));
        providesContactSubjectRepositoryProvider = ScopedProviders.scoped(ProvidesContactSubjectRepositoryFactory.create(serviceModule, providesDbProvider));
        providesContactPhoneNumberRepositoryProvider = ScopedProviders.scoped(
                ProvidesContactPhoneNumberRepositoryFactory.create(serviceModule, providesDbProvider));
        // The user service depends on the principal service and on the user and contact
        // repositories assigned just above.
        providesUserServiceProvider = ScopedProviders.scoped(ProvidesUserServiceFactory.create(serviceModule,
                providesApplicationProvider, providesEventBusProvider,
                provideVtApiProvider, providesSharedPreferencesHelperProvider, providesPrincipalServiceProvider,
                providesUserRepositoryProvider, providesPreferredLanguageRepositoryProvider,
                providesContactRepositoryProvider, providesContactSubjectRepositoryProvider,
                providesContactPhoneNumberRepositoryProvider));
        providesAnalyticsServiceProvider = ScopedProviders.scoped(ProvidesAnalyticsServiceFactory.create(serviceModule, providesApplicationProvider));
        providesImageLoadingServiceProvider = ScopedProviders.scoped(ProvidesImageLoadingServiceFactory.create(serviceModule, providesApplicationProvider));
        // The notifications manager needs the user and principal services plus analytics and image
        // loading, so those four are assigned first.
        providesNotificationsManagerProvider = ScopedProviders.scoped(ProvidesNotificationsManagerFactory.create(serviceModule,
                providesApplicationProvider, providesNSPRepoProvider,
                providesSharedPreferencesHelperProvider, providesUserServiceProvider, providesPrincipalServiceProvider,
                providesAnalyticsServiceProvider, providesImageLoadingServiceProvider));
        vtPushNotificationManagerProvider = ScopedProviders.scoped(VtPushNotificationManagerFactory.create(serviceModule));
        providesTotalUnreadBroadcastServiceProvider = ScopedProviders.scoped(
                ProvidesTotalUnreadBroadcastServiceFactory.create(serviceModule, providesApplicationProvider));
        // unscoped: a new repo instance on every get()
        vtCommonSharedPrefsRepoProvider = ProvidesVtCommonSharedPrefsRepoFactory.create(serviceModule, providesApplicationProvider);
        // Default messaging takes the notifications manager, the unread broadcast service and the
        // unwrapped shared-prefs repo provider, all assigned above.
        providesDefaultMessagingServiceProvider = ScopedProviders.scoped(ProvidesDefaultMessagingServiceFactory.create(serviceModule,
                providesApplicationProvider, providesEventBusProvider,
                provideVtApiProvider, providesNotificationsManagerProvider, providesSharedPreferencesHelperProvider,
                providesTotalUnreadBroadcastServiceProvider, vtCommonSharedPrefsRepoProvider, providesAnalyticsServiceProvider));
        // The incomplete-profile, rate-us and survey services feed the VTActivity base fields, and
        // each needs the user service built above.
        providesIncompleteProfileServiceProvider = ScopedProviders.scoped(ProvidesIncompleteProfileServiceFactory.create(serviceModule,
                providesApplicationProvider,
                providesUserServiceProvider, providesPrincipalServiceProvider, providesSharedPreferencesHelperProvider,
                providesAnalyticsServiceProvider));
        providesRateUsServiceProvider = ScopedProviders.scoped(ProvidesRateUsServiceFactory.create(serviceModule,
                providesApplicationProvider, provideVtApiProvider,
                providesEventBusProvider, providesUserServiceProvider, providesSharedPreferencesHelperProvider));
        providesSurveyServiceProvider = ScopedProviders.scoped(ProvidesSurveyServiceFactory.create(serviceModule,
                providesApplicationProvider, providesEventBusProvider,
                provideVtApiProvider, providesUserServiceProvider, providesAnalyticsServiceProvider,
                providesSharedPreferencesHelperProvider));
        // RetrofitWrapper needs only the context; it must exist before the update service and the
        // repositories and APIs built from it.
        retrofitWrapperProvider = ScopedProviders.scoped(RetrofitWrapper_Factory.create(providesApplicationProvider));
        providesRequireUpdateServiceProvider = ScopedProviders.scoped(ProvidesRequireUpdateServiceFactory.create(serviceModule,
                providesApplicationProvider, retrofitWrapperProvider,
                providesPrincipalServiceProvider, providesSharedPreferencesHelperProvider));
        providesSubjectRepositoryProvider = ScopedProviders.scoped(ProvidesSubjectRepositoryFactory.create(serviceModule, providesDbProvider));
        providesPhoneNumberTypeRepositoryProvider = ScopedProviders.scoped(
                ProvidesPhoneNumberTypeRepositoryFactory.create(serviceModule, providesDbProvider));
        providesCompanyTypeRepositoryProvider = ScopedProviders.scoped(ProvidesCompanyTypeRepositoryFactory.create(serviceModule, providesDbProvider));
        // The user data sync takes the subject, phone number type and company type repositories
        // assigned just before it, along with the feedback type and preferred language
        // repositories.
        providesUserDataSyncProvider = ScopedProviders.scoped(ProvidesUserDataSyncFactory.create(serviceModule,
                providesApplicationProvider, providesEventBusProvider,
                provideVtApiProvider, providesSharedPreferencesHelperProvider, providesNSPRepoProvider,
                providesPrincipalServiceProvider, providesUserRepositoryProvider, providesSubjectRepositoryProvider,
                providesPhoneNumberTypeRepositoryProvider, providesPreferredLanguageRepositoryProvider,
                providesCompanyTypeRepositoryProvider, providesFeedbackTypeRepositoryProvider));
        // The calendar service must precede the appointment data sync, which takes it.
        providesCalendarServiceProvider = ScopedProviders.scoped(ProvidesCalendarServiceFactory.create(serviceModule,
                providesApplicationProvider, providesEventBusProvider));
        // Ten appointment and assignment repositories, all over the database, precede the
        // appointment data sync and the schedule service provider that take them.
        providesTutoringAppointmentRepositoryProvider = ScopedProviders.scoped(
                ProvidesTutoringAppointmentRepositoryFactory.create(serviceModule, providesDbProvider));
        providesTutoringAppointmentSubjectRepositoryProvider = ScopedProviders.scoped(
                ProvidesTutoringAppointmentSubjectRepositoryFactory.create(serviceModule, providesDbProvider));
        providesTutoringAppointmentStudentRepositoryProvider = ScopedProviders.scoped(
                ProvidesTutoringAppointmentStudentRepositoryFactory.create(serviceModule, providesDbProvider));
        providesTutoringAppointmentTutorRepositoryProvider = ScopedProviders.scoped(
                ProvidesTutoringAppointmentTutorRepositoryFactory.create(serviceModule, providesDbProvider));
        providesTutoringAppointmentClientRepositoryProvider = ScopedProviders.scoped(
                ProvidesTutoringAppointmentClientRepositoryFactory.create(serviceModule, providesDbProvider));
        providesTutoringAssignmentRepositoryProvider = ScopedProviders.scoped(
                ProvidesTutoringAssignmentRepositoryFactory.create(serviceModule, providesDbProvider));
        providesTutoringAssignmentSubjectRepositoryProvider = ScopedProviders.scoped(
                ProvidesTutoringAssignmentSubjectRepositoryFactory.create(serviceModule, providesDbProvider));
        providesTutoringAssignmentStudentRepositoryProvider = ScopedProviders.scoped(
                ProvidesTutoringAssignmentStudentRepositoryFactory.create(serviceModule, providesDbProvider));
        providesTutoringAssignmentTutorRepositoryProvider = ScopedProviders.scoped(
                ProvidesTutoringAssignmentTutorRepositoryFactory.create(serviceModule, providesDbProvider));
        providesTutoringAssignmentVenueRepositoryProvider = ScopedProviders.scoped(
                ProvidesTutoringAssignmentVenueRepositoryFactory.create(serviceModule, providesDbProvider));
        // The appointment data sync also takes the calendar service, so it follows that
        // assignment.
        providesPrincipalutoringAppointmentDataSyncProvider = ScopedProviders.scoped(
                ProvidesPrincipalTutoringAppointmentDataSyncFactory.create(serviceModule, providesApplicationProvider,
                providesEventBusProvider, provideVtApiProvider, providesSharedPreferencesHelperProvider,
                providesPrincipalServiceProvider, providesCalendarServiceProvider,
                providesTutoringAppointmentRepositoryProvider, providesTutoringAppointmentSubjectRepositoryProvider,
                providesTutoringAppointmentStudentRepositoryProvider,
                providesTutoringAppointmentTutorRepositoryProvider, providesTutoringAppointmentClientRepositoryProvider,
                providesTutoringAssignmentRepositoryProvider, providesTutoringAssignmentSubjectRepositoryProvider,
                providesTutoringAssignmentStudentRepositoryProvider, providesTutoringAssignmentTutorRepositoryProvider,
                providesTutoringAssignmentVenueRepositoryProvider));
        // The tutor request cache, typed SettingsStore, depends only on preferences.
        providesTutorRequestCacheProvider = ScopedProviders.scoped(ProvidesTutorRequestCacheFactory.create(serviceModule,
                providesSharedPreferencesHelperProvider));
        providesWebScreenDrawerConfigRepositoryProvider = ScopedProviders.scoped(
                ProvidesWebScreenDrawerConfigRepositoryFactory.create(serviceModule, providesDbProvider));
        // The web screen service reads the drawer config repository assigned just above.
        providesWebScreenServiceProvider = ScopedProviders.scoped(ProvidesWebScreenServiceFactory.create(serviceModule, provideVtApiProvider,
                providesSharedPreferencesHelperProvider, providesWebScreenDrawerConfigRepositoryProvider));
        providesZoomAudioVisualServiceProvider = ScopedProviders.scoped(ProvidesZoomAudioVisualServiceFactory.create(serviceModule,
                providesApplicationProvider, providesEventBusProvider,
                providesPrincipalServiceProvider));
        providesCredentialsManagerProvider = ScopedProviders.scoped(ProvidesCredentialsManagerFactory.create(serviceModule));
        // The Vtop service precedes the peer data, practice test, tutoring session, companion and
        // Llp factories that take it.
        providesVtopServiceProvider = ScopedProviders.scoped(ProvidesVtopServiceFactory.create(serviceModule, providesApplicationProvider,
                providesSharedPreferencesHelperProvider, providesEventBusProvider, provideVtApiProvider));
        providesPeerDataServiceProvider = ScopedProviders.scoped(ProvidesPeerDataServiceFactory.create(serviceModule, providesApplicationProvider,
                providesSharedPreferencesHelperProvider, providesEventBusProvider));
        // The practice test service takes the peer data and Vtop providers assigned on the lines
        // above.
        providesPracticeTestServiceProvider = ScopedProviders.scoped(ProvidesPracticeTestServiceFactory.create(serviceModule,
                providesEventBusProvider, providesPeerDataServiceProvider,
                providesVtopServiceProvider));
        // The tutoring session service takes twelve providers, including default messaging,
        // practice test and peer data, so it sits after all of them.
        providesTutoringSessionServiceProvider = ScopedProviders.scoped(ProvidesTutoringSessionServiceFactory.create(serviceModule,
                providesApplicationProvider, providesEventBusProvider,
                providesSharedPreferencesHelperProvider, providesNotificationsManagerProvider,
                providesVtopServiceProvider, providesPeerDataServiceProvider, providesPracticeTestServiceProvider,
                providesDefaultMessagingServiceProvider, providesUserServiceProvider, providesAnalyticsServiceProvider,
                providesPrincipalServiceProvider, providesTutorMeServiceProvider));
        // unscoped: a new schedule service on every get()
        providesScheduleServiceProvider = ProvidesScheduleServiceFactory.create(serviceModule, providesApplicationProvider,
                providesEventBusProvider, provideVtApiProvider, providesTutoringAppointmentRepositoryProvider,
                providesTutoringAppointmentSubjectRepositoryProvider,
                providesTutoringAppointmentStudentRepositoryProvider,
                providesTutoringAppointmentTutorRepositoryProvider, providesTutoringAppointmentClientRepositoryProvider,
                providesTutoringAssignmentRepositoryProvider, providesTutoringAssignmentSubjectRepositoryProvider,
                providesTutoringAssignmentStudentRepositoryProvider, providesTutoringAssignmentTutorRepositoryProvider,
                providesTutoringAssignmentVenueRepositoryProvider);
        // The resolution service is wrapped, but the schedule service provider it receives is not.
        // When get() is called on that inner provider is up to the resolution service, not this
        // component.
        providesTutoringAppointmentResolutionServiceProvider = ScopedProviders.scoped(
                ProvidesTutoringAppointmentResolutionServiceFactory.create(serviceModule, providesEventBusProvider,
                providesScheduleServiceProvider, providesPrincipalutoringAppointmentDataSyncProvider));
        providesClientLedgerRepositoryProvider = ScopedProviders.scoped(ProvidesClientLedgerRepositoryFactory.create(serviceModule, providesDbProvider));
        providesTutoringSessionRepositoryProvider = ScopedProviders.scoped(
                ProvidesTutoringSessionRepositoryFactory.create(serviceModule, providesDbProvider));
        // The activity log service takes the ledger and session repositories assigned on the two
        // lines above.
        providesActivityLogServiceProvider = ScopedProviders.scoped(ProvidesActivityLogServiceFactory.create(serviceModule,
                providesApplicationProvider, providesEventBusProvider,
                provideVtApiProvider, providesClientLedgerRepositoryProvider, providesTutoringSessionRepositoryProvider));
        providesImpersonateServiceProvider = ScopedProviders.scoped(ProvidesImpersonateServiceFactory.create(serviceModule,
                providesApplicationProvider, providesEventBusProvider,
                provideVtApiProvider));
        providesProfileMetaServiceProvider = ScopedProviders.scoped(ProvidesProfileMetaServiceFactory.create(serviceModule,
                providesApplicationProvider, provideVtApiProvider, providesEventBusProvider));
        // Profile data operations wrap the profile meta service assigned just above, together with
        // the principal, user, client and tutor services.
        providesProfileDataOperationServiceProvider = ScopedProviders.scoped(ProvidesProfileDataOperationServiceFactory.create(serviceModule,
                providesApplicationProvider, providesEventBusProvider, providesProfileMetaServiceProvider,
                providesPrincipalServiceProvider, providesUserServiceProvider,
                providesClientServiceProvider, providesTutorMeServiceProvider));
        providesRegisterServiceProvider = ScopedProviders.scoped(ProvidesRegisterServiceFactory.create(serviceModule));
        providesSignInServiceProvider = ScopedProviders.scoped(ProvidesSignInServiceFactory.create(serviceModule));
        // The OpenTok listener must exist before the Llp online session factory, which also takes
        // the Zoom provider assigned earlier.
        providesOpenTokAudioVisualServiceProvider = ScopedProviders.scoped(ProvidesOpenTokAudioVisualServiceFactory.create(serviceModule,
                providesApplicationProvider,
                providesSharedPreferencesHelperProvider, providesEventBusProvider, providesAnalyticsServiceProvider,
                providesPrincipalServiceProvider));
        providesAssessmentServiceProvider = ScopedProviders.scoped(ProvidesAssessmentServiceFactory.create(serviceModule,
                providesApplicationProvider, providesEventBusProvider,
                provideVtApiProvider));
        // The subject search service takes only the subject repository.
        providesSubjectServiceProvider = ScopedProviders.scoped(ProvidesSubjectServiceFactory.create(serviceModule, providesSubjectRepositoryProvider));
        providesInstantPeerDataServiceProvider = ScopedProviders.scoped(ProvidesInstantPeerDataServiceFactory.create(serviceModule,
                providesEventBusProvider, providesSharedPreferencesHelperProvider));
        // Instant tutoring takes the instant peer data service, typed InstantTutoringEvents, from
        // the line above.
        providesInstantTutoringServiceProvider = ScopedProviders.scoped(ProvidesInstantTutoringServiceFactory.create(serviceModule,
                providesApplicationProvider, providesInstantPeerDataServiceProvider,
                providesEventBusProvider, provideVtApiProvider));
        providesVtopSessionResolvingServiceProvider = ScopedProviders.scoped(ProvidesVtopSessionResolvingServiceFactory.create(serviceModule,
                providesApplicationProvider, providesEventBusProvider, provideVtApiProvider));
        providesCustomUriNavigationServiceProvider = ScopedProviders.scoped(ProvidesCustomUriNavigationServiceFactory.create(serviceModule,
                providesApplicationProvider, providesPrincipalServiceProvider));
        providesCompanionTutoringSessionServiceProvider = ScopedProviders.scoped(ProvidesCompanionTutoringSessionServiceFactory.create(serviceModule,
                providesEventBusProvider, providesPeerDataServiceProvider, providesVtopServiceProvider,
                providesPrincipalServiceProvider, providesAnalyticsServiceProvider));
        // The Llp chain order is: peer data, then the practice test API, then the whiteboard over
        // both, then the session service over the whiteboard.
        providesLlpPeerDataServiceProvider = ScopedProviders.scoped(ProvidesLlpPeerDataServiceFactory.create(serviceModule,
                providesApplicationProvider, providesSharedPreferencesHelperProvider, providesEventBusProvider));
        providesLlpPracticeTestServiceProvider = ScopedProviders.scoped(ProvidesLlpPracticeTestServiceFactory.create(serviceModule, provideVtApiProvider));
        providesLlpWhiteboardServiceProvider = ScopedProviders.scoped(ProvidesLlpWhiteboardServiceFactory.create(serviceModule,
                providesEventBusProvider, provideVtApiProvider, providesVtopServiceProvider, providesLlpPeerDataServiceProvider,
                providesAnalyticsServiceProvider, providesLlpPracticeTestServiceProvider));
        providesLlpOnlineSessionServiceProvider = ScopedProviders.scoped(ProvidesLlpOnlineSessionServiceFactory.create(serviceModule,
                providesApplicationProvider, providesEventBusProvider,
                provideVtApiProvider, providesVtopServiceProvider, providesLlpWhiteboardServiceProvider, providesLlpPeerDataServiceProvider,
                providesOpenTokAudioVisualServiceProvider, providesZoomAudioVisualServiceProvider,
                providesAnalyticsServiceProvider, providesPrincipalServiceProvider, providesUserServiceProvider,
                providesSharedPreferencesHelperProvider));
        // Llp messaging takes the same providers as default messaging, in the same order, but
        // through its own factory.
        providesLlpMessagingServiceProvider = ScopedProviders.scoped(ProvidesLlpMessagingServiceFactory.create(serviceModule,
                providesApplicationProvider, providesEventBusProvider,
                provideVtApiProvider, providesNotificationsManagerProvider, providesSharedPreferencesHelperProvider,
                providesTotalUnreadBroadcastServiceProvider, vtCommonSharedPrefsRepoProvider,
                providesAnalyticsServiceProvider));
        // The companion context building service, typed UserSessionService, comes last; nothing
        // assigned in initialize takes it.
        providesCompanionSessionContextBuildingServiceProvider = ScopedProviders.scoped(
                ProvidesCompanionSessionContextBuildingServiceFactory.create(serviceModule,
                providesSharedPreferencesHelperProvider, providesApplicationProvider, providesEventBusProvider,
                providesPrincipalServiceProvider, provideVtApiProvider));
    }

    /**
     * The require-update check is injected into both the base field and this activity's own field;
     * both get the same scoped instance.
     */
    public final OnlineSessionLaunchActivity injectOnlineSessionLaunchMembers(OnlineSessionLaunchActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        // This activity's own bus field takes AppEventBus, while the base field above took
        // EventBus.
        OnlineSessionLaunchActivity_MembersInjector.injectEventBus(activity, providesAppEventBusProvider.get());
        OnlineSessionLaunchActivity_MembersInjector.injectTutoringSessionService(activity, providesTutoringSessionServiceProvider.get());
        OnlineSessionLaunchActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        OnlineSessionLaunchActivity_MembersInjector.injectWebScreenService(activity, providesWebScreenServiceProvider.get());
        // The Vtop session resolver is read only by this activity's injector.
        OnlineSessionLaunchActivity_MembersInjector.injectVtopSessionResolvingService(activity,
                providesVtopSessionResolvingServiceProvider.get());
        OnlineSessionLaunchActivity_MembersInjector.injectVtRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        return activity;
    }

    /**
     * Each call returns a new TutorInfoViewModel over a new TutorMeRepository; the personal info
     * fragment takes it.
     */
    public final TutorInfoViewModel createTutorMeViewModel() {
        return new TutorInfoViewModel(createTutorMeRepository());
    }

    @Override
    public void injectStudentListDrawer(StudentListDrawerActivity activity) {
        injectStudentListDrawerActivity(activity);
    }

    @Override
    public void injectPracticeTestStudentView(PracticeTestTutorStudentViewFragment fragment) {
        injectPracticeTestStudentViewMembers(fragment);
    }

    /**
     * The about dialog gets the principal and web screen services.
     */
    public final AboutDialog injectAboutDialogMembers(AboutDialog dialog) {
        AboutDialog_MembersInjector.injectPrincipalService(dialog, providesPrincipalServiceProvider.get());
        AboutDialog_MembersInjector.injectWebScreenService(dialog, providesWebScreenServiceProvider.get());
        return dialog;
    }

    /**
     * The help form activity gets the base fields and then the principal service.
     */
    public final OnlineSessionRequestHelpFormActivity injectOnlineSessionRequestHelpFormMembers(OnlineSessionRequestHelpFormActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        OnlineSessionRequestHelpFormActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        return activity;
    }

    /**
     * Each call builds a new repository with new DAOs; RetrofitWrapper and the database are shared.
     */
    public final TutorMeRepository createTutorMeRepository() {
        // createTutorMeDao supplies a Repository<CompanyType>, passed next to a new options
        // fetcher.
        return new TutorMeRepository(retrofitWrapperProvider.get(), createContactInfoDataSource(), createTutorMeDao());
    }

    @Override
    public void injectDebugActivity(DebugActivity activity) {
        injectDebugActivity2(activity);
    }

    @Override
    public void injectActivityLogTutorDrawer(ActivityLogTutorDrawerActivity activity) {
        injectActivityLogTutorDrawerMembers(activity);
    }

    /**
     * The activity log details fragment gets the tutor service and EventBus.
     */
    public final ActivityLogDetailsTutorFragment injectActivityLogDetailsMembers(ActivityLogDetailsTutorFragment fragment) {
        ActivityLogDetailsTutorFragment_MembersInjector.injectTutorMeService(fragment, providesTutorMeServiceProvider.get());
        ActivityLogDetailsTutorFragment_MembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        return fragment;
    }

    /**
     * The workboard fragment takes AppEventBus, unlike the chat fragment, which takes EventBus.
     */
    public final OnlineSessionWorkboardFragment injectOnlineSessionWorkboardMembers(OnlineSessionWorkboardFragment fragment) {
        OnlineSessionWorkboardFragment_MembersInjector.injectTutoringSessionService(fragment, providesTutoringSessionServiceProvider.get());
        OnlineSessionWorkboardFragment_MembersInjector.injectEventBus(fragment, providesAppEventBusProvider.get());
        OnlineSessionWorkboardFragment_MembersInjector.injectSharedPreferencesHelper(fragment, providesSharedPreferencesHelperProvider.get());
        return fragment;
    }

    public final UserMeRepository createUserDataManager() {
        // One call builds three repositories and eleven DAOs. TutorMeRepository and
        // ClientMeRepository each build an options fetcher over two DAOs plus one DAO of their
        // own, which makes six. Five more go straight in: user, contact, client, contact subject
        // and contact phone number. The network wrapper, services and credentials come from
        // providers.
        return new UserMeRepository(providesApplicationProvider.get(), retrofitWrapperProvider.get(),
                providesUserServiceProvider.get(), providesPrincipalServiceProvider.get(),
                providesAnalyticsServiceProvider.get(), createTutorMeRepository(), createClientRepository(), createUserDao(),
                createMessageDao(), createAppointmentDao(), createSettingsDao(), createSessionDao(),
                providesWebScreenServiceProvider.get(), providesRequireUpdateServiceProvider.get(),
                providesCredentialsManagerProvider.get());
    }

    @Override
    public void injectImageOverlay(ImageOverlayActivity activity) {
        injectImageOverlayActivity(activity);
    }

    @Override
    public void injectDrawer(DrawerActivity activity) {
        injectDrawerActivity(activity);
    }

    /**
     * ActivityLogFragment gets only a new ClientViewModel.
     */
    public final ActivityLogFragment injectClientInfoFragmentMembers(ActivityLogFragment fragment) {
        ActivityLogFragment_MembersInjector.injectClientViewModel(fragment, createClientViewModel());
        return fragment;
    }

    /**
     * The opportunity router gets the base fields, then the web screen service.
     */
    public final OpportunityRouterActivity injectOpportunityRouterMembers(OpportunityRouterActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        OpportunityRouterActivity_MembersInjector.injectWebScreenService(activity, providesWebScreenServiceProvider.get());
        return activity;
    }

    /**
     * This returns a Repository<User> for UserMeRepository. providesUserRepositoryProvider uses
     * the same factory class through create().
     */
    public final Repository<User> createUserDao() {
        return ProvidesUserRepositoryFactory.providesUserRepository(tutoringToolsModule, providesDbProvider.get());
    }

    @Override
    public void injectActivityLogDetails(ActivityLogDetailsTutorFragment fragment) {
        injectActivityLogDetailsMembers(fragment);
    }

    @Override
    public void injectScheduleDetailsFragment(ScheduleDetailsFragment fragment) {
        injectScheduleDetailsFragmentMembers(fragment);
    }

    /**
     * The activity log list fragment gets only the principal service.
     */
    public final ActivityLogListTutorFragment injectActivityLogListMembers(ActivityLogListTutorFragment fragment) {
        ActivityLogListTutorFragment_MembersInjector.injectPrincipalService(fragment, providesPrincipalServiceProvider.get());
        return fragment;
    }

    /**
     * The password dialog gets the user service and AppEventBus.
     */
    public final PasswordChangeDialog injectPasswordChangeDialog(PasswordChangeDialog dialog) {
        PasswordChangeDialog_MembersInjector.injectUserService(dialog, providesUserServiceProvider.get());
        PasswordChangeDialog_MembersInjector.injectEventBus(dialog, providesAppEventBusProvider.get());
        return dialog;
    }

    /**
     * Each call returns a new UserViewModel over its own UserMeRepository; the address dialog
     * takes it.
     */
    public final UserViewModel createUserDataInteractor() {
        return new UserViewModel(createUserDataManager());
    }

    @Override
    public void injectMessagingConversation(MessagingConversationActivity activity) {
        injectMessagingConversationActivity(activity);
    }

    @Override
    public void injectTutoringSession(ScheduleCalendarFragment fragment) {
        injectTutoringSessionFragment(fragment);
    }

    /**
     * The activity log drawer gets the base and drawer fields, then the tutor service and
     * EventBus.
     */
    public final ActivityLogTutorDrawerActivity injectActivityLogTutorDrawerMembers(ActivityLogTutorDrawerActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        DrawerActivity_MembersInjector.injectEventBus(activity, providesAppEventBusProvider.get());
        DrawerActivity_MembersInjector.injectTutorRequestCache(activity, providesTutorRequestCacheProvider.get());
        DrawerActivity_MembersInjector.injectNotificationsManager(activity, providesNotificationsManagerProvider.get());
        DrawerActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        DrawerActivity_MembersInjector.injectClientService(activity, providesClientServiceProvider.get());
        DrawerActivity_MembersInjector.injectMessagingService(activity, providesDefaultMessagingServiceProvider.get());
        DrawerActivity_MembersInjector.injectWebScreenService(activity, providesWebScreenServiceProvider.get());
        DrawerActivity_MembersInjector.injectImpersonateService(activity, providesImpersonateServiceProvider.get());
        DrawerActivity_MembersInjector.injectInstantTutoringService(activity, providesInstantTutoringServiceProvider.get());
        DrawerActivity_MembersInjector.injectNspRepo(activity, providesNSPRepoProvider.get());
        DrawerActivity_MembersInjector.injectCredentialsManager(activity, providesCredentialsManagerProvider.get());
        DrawerActivity_MembersInjector.injectVtCommonSharedPrefsRepo(activity, createVtCommonSharedPrefsRepo());
        DrawerActivity_MembersInjector.injectVtPushNotificationManager(activity, vtPushNotificationManagerProvider.get());
        ActivityLogTutorDrawerActivity_MembersInjector.injectTutorMeService(activity, providesTutorMeServiceProvider.get());
        ActivityLogTutorDrawerActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        return activity;
    }

    /**
     * The pending document activity gets the base fields, then AppEventBus and the principal
     * service.
     */
    public final PendingDocumentToSignActivity injectPendingDocumentMembers(PendingDocumentToSignActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        PendingDocumentToSignActivity_MembersInjector.injectEventBus(activity, providesAppEventBusProvider.get());
        PendingDocumentToSignActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        return activity;
    }

    @Override
    public void injectTutorAvailabilityActivity(TutorAvailabilityActivity activity) {
        injectTutorAvailabilityMembers(activity);
    }

    @Override
    public void injectDashboardDrawer(DashboardDrawerActivity activity) {
        injectDashboardDrawerActivity(activity);
    }

    /**
     * This fragment gets AppEventBus plus the user, principal and tutor services.
     */
    public final AdditionalDetailsTutorFragment injectAdditionalDetailsMembers(AdditionalDetailsTutorFragment fragment) {
        AdditionalDetailsTutorFragment_MembersInjector.injectEventBus(fragment, providesAppEventBusProvider.get());
        AdditionalDetailsTutorFragment_MembersInjector.injectUserService(fragment, providesUserServiceProvider.get());
        AdditionalDetailsTutorFragment_MembersInjector.injectPrincipalService(fragment, providesPrincipalServiceProvider.get());
        AdditionalDetailsTutorFragment_MembersInjector.injectTutorMeService(fragment, providesTutorMeServiceProvider.get());
        return fragment;
    }

    /**
     * Gets a fresh TutorInfoViewModel along with the shared profile, avatar and tutor services.
     */
    public final PersonalInfoTutorFragment injectPersonalInfoMembers(PersonalInfoTutorFragment fragment) {
        PersonalInfoTutorFragment_MembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        PersonalInfoTutorFragment_MembersInjector.injectProfileDataOperationService(fragment,
                providesProfileDataOperationServiceProvider.get());
        PersonalInfoTutorFragment_MembersInjector.injectAvatarService(fragment, providesAvatarServiceProvider.get());
        PersonalInfoTutorFragment_MembersInjector.injectUserService(fragment, providesUserServiceProvider.get());
        PersonalInfoTutorFragment_MembersInjector.injectTutorMeService(fragment, providesTutorMeServiceProvider.get());
        PersonalInfoTutorFragment_MembersInjector.injectPrincipalService(fragment, providesPrincipalServiceProvider.get());
        PersonalInfoTutorFragment_MembersInjector.injectImageLoadingService(fragment, providesImageLoadingServiceProvider.get());
        PersonalInfoTutorFragment_MembersInjector.injectTutorInfoViewModel(fragment, createTutorMeViewModel());
        return fragment;
    }

    /**
     * This getter exposes the preferences helper from the first provider assigned in initialize.
     */
    @Override
    public AppPreferences getSharedPreferencesHelper() {
        return providesSharedPreferencesHelperProvider.get();
    }

    @Override
    public void injectUserAwareComponent(ZoomAudioVisualServiceImpl component) {
        injectUserAwareComponentMembers(component);
    }

    /**
     * The address dialog receives only a user view model, which carries its own new UserMeRepository.
     */
    public final AddressDialogFragment injectAccountFragmentMembers(AddressDialogFragment fragment) {
        AddressDialogFragment_MembersInjector.injectUserViewModel(fragment, createUserDataInteractor());
        return fragment;
    }

    /**
     * The browse view takes the Llp practice test API, typed VtopProblemApi, not the
     * PracticeTestService used by the fragments.
     */
    public final PracticeSetBrowseView injectPracticeSetBrowseViewMembers(PracticeSetBrowseView view) {
        PracticeSetBrowseView_MembersInjector.injectPracticeTestService(view, providesLlpPracticeTestServiceProvider.get());
        return view;
    }

    @Override
    public void injectInstantHookup(InstantHookupDialog dialog) {
        injectInstantHookupDialog(dialog);
    }

    @Override
    public void injectInstantTutoring(InstantTutoringFragment fragment) {
        injectInstantTutoringFragment(fragment);
    }

    /**
     * The create-or-update activity gets only the seven base fields.
     */
    public final AppointmentCreateOrUpdateActivity injectAppointmentCreateOrUpdateMembers(AppointmentCreateOrUpdateActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        return activity;
    }

    /**
     * The practice set view gets the Llp whiteboard and EventBus.
     */
    public final PracticeSetView injectPracticeSetViewMembers(PracticeSetView view) {
        PracticeSetView_MembersInjector.injectWhiteboardService(view, providesLlpWhiteboardServiceProvider.get());
        PracticeSetView_MembersInjector.injectEventBus(view, providesEventBusProvider.get());
        return view;
    }

    @Override
    public void injectPasswordChange(PasswordChangeDialog dialog) {
        injectPasswordChangeDialog(dialog);
    }

    @Override
    public void injectInstantWaitingTutorBio(InstantWaitingTutorBioDialog dialog) {
        injectInstantWaitingTutorBioDialog(dialog);
    }

    /**
     * This fragment gets AppEventBus, a new schedule service and the principal service.
     */
    public final AppointmentCreateOrUpdateFragment injectAppointmentCreateOrUpdateFragmentMembers(AppointmentCreateOrUpdateFragment fragment) {
        AppointmentCreateOrUpdateFragment_MembersInjector.injectEventBus(fragment, providesAppEventBusProvider.get());
        AppointmentCreateOrUpdateFragment_MembersInjector.injectScheduleService(fragment, createScheduleService());
        AppointmentCreateOrUpdateFragment_MembersInjector.injectPrincipalService(fragment, providesPrincipalServiceProvider.get());
        return fragment;
    }

    /**
     * This practice test fragment gets EventBus with the practice test and tutoring session
     * services.
     */
    public final PracticeTestFragment injectPracticeTestFragmentMembers(PracticeTestFragment fragment) {
        PracticeTestFragment_MembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        PracticeTestFragment_MembersInjector.injectPracticeTestService(fragment, providesPracticeTestServiceProvider.get());
        PracticeTestFragment_MembersInjector.injectTutoringSessionService(fragment, providesTutoringSessionServiceProvider.get());
        return fragment;
    }

    @Override
    public void injectScheduleDrawer(ScheduleDrawerActivity activity) {
        injectScheduleDrawerActivity(activity);
    }

    @Override
    public void injectClientInfoFragment(ActivityLogFragment fragment) {
        injectClientInfoFragmentMembers(fragment);
    }

    /**
     * The assessment view activity gets the base fields, then the assessment service and EventBus.
     */
    public final AssessmentTestViewActivity injectAssessmentTestViewMembers(AssessmentTestViewActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        AssessmentTestViewActivity_MembersInjector.injectAssessmentService(activity, providesAssessmentServiceProvider.get());
        AssessmentTestViewActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        return activity;
    }

    /**
     * The add-questions fragment takes EventBus with the practice test and tutoring session
     * services.
     */
    public final PracticeTestTutorAddQuestionsFragment injectPracticeTestAddQuestionsMembers(PracticeTestTutorAddQuestionsFragment fragment) {
        PracticeTestTutorAddQuestionsFragment_MembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        PracticeTestTutorAddQuestionsFragment_MembersInjector.injectPracticeTestService(fragment, providesPracticeTestServiceProvider.get());
        PracticeTestTutorAddQuestionsFragment_MembersInjector.injectTutoringSessionService(fragment,
                providesTutoringSessionServiceProvider.get());
        return fragment;
    }

    /**
     * This getter exposes the notifications manager, which is built over the user, principal,
     * analytics and image services.
     */
    @Override
    public NotificationsService getNotificationsManager() {
        return providesNotificationsManagerProvider.get();
    }

    @Override
    public void injectTutorDetailsFragment(TutorDetailsFragment fragment) {
        injectTutorDetailsMembers(fragment);
    }

    /**
     * The assessment view fragment takes AppEventBus and the assessment service.
     */
    public final AssessmentTestViewFragment injectAssessmentTestViewFragmentMembers(AssessmentTestViewFragment fragment) {
        AssessmentTestViewFragment_MembersInjector.injectEventBus(fragment, providesAppEventBusProvider.get());
        AssessmentTestViewFragment_MembersInjector.injectAssessmentService(fragment, providesAssessmentServiceProvider.get());
        return fragment;
    }

    /**
     * The tutor practice test fragment takes AppEventBus, while the add-questions and student-view
     * fragments take EventBus.
     */
    public final PracticeTestTutorFragment injectPracticeTestTutorMembers(PracticeTestTutorFragment fragment) {
        PracticeTestTutorFragment_MembersInjector.injectEventBus(fragment, providesAppEventBusProvider.get());
        PracticeTestTutorFragment_MembersInjector.injectTutoringSessionService(fragment, providesTutoringSessionServiceProvider.get());
        PracticeTestTutorFragment_MembersInjector.injectPracticeTestService(fragment, providesPracticeTestServiceProvider.get());
        return fragment;
    }

    @Override
    public void injectVTActivityEntry(VTActivity activity) {
        injectVTActivity(activity);
    }

    @Override
    public void injectStudentDetailsTutor(StudentDetailsTutorActivity activity) {
        injectStudentDetailsTutorActivity(activity);
    }

    /**
     * The availability edit activity gets the base fields, then EventBus and the tutor service.
     */
    public final AvailabilityEditActivity injectAvailabilityEditActivity(AvailabilityEditActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        AvailabilityEditActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        AvailabilityEditActivity_MembersInjector.injectTutorMeService(activity, providesTutorMeServiceProvider.get());
        return activity;
    }

    /**
     * The student-view fragment gets EventBus with the practice test and tutoring session
     * services.
     */
    public final PracticeTestTutorStudentViewFragment injectPracticeTestStudentViewMembers(PracticeTestTutorStudentViewFragment fragment) {
        PracticeTestTutorStudentViewFragment_MembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        PracticeTestTutorStudentViewFragment_MembersInjector.injectPracticeTestService(fragment, providesPracticeTestServiceProvider.get());
        PracticeTestTutorStudentViewFragment_MembersInjector.injectTutoringSessionService(fragment,
                providesTutoringSessionServiceProvider.get());
        return fragment;
    }

    @Override
    public void injectPlatformFragmentEntry(DashboardFragment fragment) {
        injectPlatformFragment(fragment);
    }

    @Override
    public void injectMessagingConversationFragmentEntry(MessagingConversationFragment fragment) {
        injectMessagingConversationFragment(fragment);
    }

    /**
     * The avatar crop activity gets the base fields, EventBus and the principal service.
     */
    public final AvatarCropActivity injectAvatarCropActivityMembers(AvatarCropActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        AvatarCropActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        AvatarCropActivity_MembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        return activity;
    }

    /**
     * The client profile fragment gets provider-backed services plus a new ClientViewModel.
     */
    public final ProfileClientFragment injectProfileClientMembers(ProfileClientFragment fragment) {
        ProfileClientFragment_MembersInjector.injectEventBus(fragment, providesEventBusProvider.get());
        ProfileClientFragment_MembersInjector.injectOpService(fragment,
                providesProfileDataOperationServiceProvider.get());
        ProfileClientFragment_MembersInjector.injectAvatarService(fragment, providesAvatarServiceProvider.get());
        ProfileClientFragment_MembersInjector.injectUserService(fragment, providesUserServiceProvider.get());
        ProfileClientFragment_MembersInjector.injectPrincipalService(fragment, providesPrincipalServiceProvider.get());
        ProfileClientFragment_MembersInjector.injectImageLoadingService(fragment, providesImageLoadingServiceProvider.get());
        ProfileClientFragment_MembersInjector.injectClientViewModel(fragment, createClientViewModel());
        return fragment;
    }

    @Override
    public void injectLlpChatViewEntry(LlpChatView view) {
        injectLlpChatView(view);
    }

    @Override
    public void injectPersonalInfoTutorFragment(PersonalInfoTutorFragment fragment) {
        injectPersonalInfoMembers(fragment);
    }

    /**
     * The companion launch activity gets the context building service, which is typed
     * UserSessionService.
     */
    public final CompanionLaunchActivity injectCompanionLaunchMembers(CompanionLaunchActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        CompanionLaunchActivity_MembersInjector.injectCompanionSessionContextBuildingService(activity,
                providesCompanionSessionContextBuildingServiceProvider.get());
        return activity;
    }

    /**
     * The non-client profile dialog gets profile data operations and EventBus.
     */
    public final ProfileNonClientDialog injectProfileNonClientMembers(ProfileNonClientDialog dialog) {
        ProfileNonClientDialog_MembersInjector.injectProfileDataOperationService(dialog,
                providesProfileDataOperationServiceProvider.get());
        ProfileNonClientDialog_MembersInjector.injectEventBus(dialog, providesEventBusProvider.get());
        return dialog;
    }

    @Override
    public void injectOnboardSignIn(OnboardSignInFragment fragment) {
        injectOnboardSignInFragment(fragment);
    }

    @Override
    public void injectAvailabilityEdit(AvailabilityEditActivity activity) {
        injectAvailabilityEditActivity(activity);
    }

    public final CompanionWhatsActivity injectCompanionWhatsMembers(CompanionWhatsActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        CompanionWhatsActivityMembersInjector.injectPrincipalService(activity, providesPrincipalServiceProvider.get());
        return activity;
    }

    /**
     * The recommend activity gets the base fields and one more EventBus field.
     */
    public final RecommendActivity injectRecommendMembers(RecommendActivity activity) {
        VTActivity_MembersInjector.injectIncompleteProfileService(activity, providesIncompleteProfileServiceProvider.get());
        VTActivity_MembersInjector.injectSharedPreferencesHelper(activity, providesSharedPreferencesHelperProvider.get());
        VTActivity_MembersInjector.injectUserService(activity, providesUserServiceProvider.get());
        VTActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        VTActivity_MembersInjector.injectRateUsService(activity, providesRateUsServiceProvider.get());
        VTActivity_MembersInjector.injectSurveyService(activity, providesSurveyServiceProvider.get());
        VTActivity_MembersInjector.injectRequireUpdateService(activity, providesRequireUpdateServiceProvider.get());
        RecommendActivity_MembersInjector.injectEventBus(activity, providesEventBusProvider.get());
        return activity;
    }

    /**
     * Builder.build calls this constructor, and any caller holding a module can call it directly
     * too.
     */
    public TutoringToolsComponent(ServiceModule tutoringToolsModule) {
        // The field is set before initialize runs, so the create* helpers that read it can work as
        // soon as construction returns; initialize itself uses its parameter.
        this.tutoringToolsModule = tutoringToolsModule;
        initialize(tutoringToolsModule);
    }

    /**
     * No fields are set; the fragment is left exactly as it was passed in.
     */
    @Override
    public void injectDashboardNonClientFragment(DashboardNonClientFragment fragment) {}

    /**
     * Like the previous method, this sets nothing on the screen it receives.
     */
    @Override
    public void injectNonInjectedScreen(NonInjectedScreen screen) {}

    /**
     * The builder collects the single module and hands it to the constructor.
     */
    public static final class Builder {
        private ServiceModule tutoringToolsModule;

        public TutoringComponent build() {
            // The stored module goes through BuilderPreconditions before construction. build
            // returns the component under its interface type.
            BuilderPreconditions.checkBuilderRequirement(tutoringToolsModule, ServiceModule.class);
            return new TutoringToolsComponent(tutoringToolsModule);
        }

        public Builder tutoringToolsModule(ServiceModule tutoringToolsModule) {
            // The argument goes through BuilderPreconditions.checkNotNull before it is stored, and
            // the method returns this so calls can be chained.
            this.tutoringToolsModule = BuilderPreconditions.checkNotNull(tutoringToolsModule);
            return this;
        }

        public Builder() {}
    }
}
