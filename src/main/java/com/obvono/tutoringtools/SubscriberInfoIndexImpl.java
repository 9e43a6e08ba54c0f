package com.obvono.tutoringtools;

import com.obvono.tutoringtools.audiovideo.ConferenceListener;
import com.obvono.tutoringtools.llp.controls.PracticeSetView;
import com.obvono.tutoringtools.messaging.services.impl.InNotificationMessageReplyIntentService;
import com.obvono.tutoringtools.messaging.services.impl.TwilioMessagingService;
import com.obvono.tutoringtools.push.MessagingNewMessagePushHandlerIntentService;
import com.obvono.tutoringtools.services.impl.ReminderSchedulingIntentService;
import com.obvono.tutoringtools.services.impl.VtopQuestionService;
import com.obvono.tutoringtools.ui.activity.AvatarCropActivity;
import com.obvono.tutoringtools.ui.activity.CompanionLaunchActivity;
import com.obvono.tutoringtools.ui.activity.CompanionWhatsActivity;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;
import com.obvono.tutoringtools.ui.activity.LlpOnlineSessionActivity;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.activity.MessagingConversationActivity;
import com.obvono.tutoringtools.ui.activity.MessagingDrawerActivity;
import com.obvono.tutoringtools.ui.activity.OnlineSessionActivity;
import com.obvono.tutoringtools.ui.activity.OnlineSessionCompanionActivity;
import com.obvono.tutoringtools.ui.activity.OnlineSessionLaunchActivity;
import com.obvono.tutoringtools.ui.activity.PendingDocumentToSignActivity;
import com.obvono.tutoringtools.ui.activity.RecommendActivity;
import com.obvono.tutoringtools.ui.activity.ScheduleDrawerActivity;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.activity.WebProvidedScreenDrawerActivity;
import com.obvono.tutoringtools.ui.activity.client.InstantTutoringWaitingActivity;
import com.obvono.tutoringtools.ui.activity.client.SessionDetailsActivity;
import com.obvono.tutoringtools.ui.activity.client.SessionTutorFeedbackActivity;
import com.obvono.tutoringtools.ui.activity.debug.DebugActivity;
import com.obvono.tutoringtools.ui.activity.tutor.ActivityLogTutorDrawerActivity;
import com.obvono.tutoringtools.ui.activity.tutor.AssessmentTestViewActivity;
import com.obvono.tutoringtools.ui.activity.tutor.AvailabilityEditActivity;
import com.obvono.tutoringtools.ui.activity.tutor.InvoiceSessionActivity;
import com.obvono.tutoringtools.ui.activity.tutor.PreferencesTutorActivity;
import com.obvono.tutoringtools.ui.activity.tutor.StudentDetailsTutorActivity;
import com.obvono.tutoringtools.ui.activity.tutor.StudentListDrawerActivity;
import com.obvono.tutoringtools.ui.activity.tutor.TutorAvailabilityActivity;
import com.obvono.tutoringtools.ui.adapter.TutorSubjectsAdapter;
import com.obvono.tutoringtools.ui.dialog.ImpersonateStartDialog;
import com.obvono.tutoringtools.ui.dialog.InstantHookupDialog;
import com.obvono.tutoringtools.ui.dialog.PasswordChangeDialog;
import com.obvono.tutoringtools.ui.dialog.ProfileNonClientDialog;
import com.obvono.tutoringtools.ui.dialog.SendFeedbackDialog;
import com.obvono.tutoringtools.ui.fragment.AppointmentCreateOrUpdateFragment;
import com.obvono.tutoringtools.ui.fragment.DocumentEditorFragment;
import com.obvono.tutoringtools.ui.fragment.MessagingConversationListFragment;
import com.obvono.tutoringtools.ui.fragment.OnlineSessionChatFragment;
import com.obvono.tutoringtools.ui.fragment.OnlineSessionWorkboardFragment;
import com.obvono.tutoringtools.ui.fragment.VideoFragment;
import com.obvono.tutoringtools.ui.fragment.client.InstantTutoringFragment;
import com.obvono.tutoringtools.ui.fragment.client.InstantTutoringWaitingFragment;
import com.obvono.tutoringtools.ui.fragment.client.PracticeTestFragment;
import com.obvono.tutoringtools.ui.fragment.client.PracticeTestTutorStudentViewFragment;
import com.obvono.tutoringtools.ui.fragment.client.ProfileClientFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.ActivityLogDetailsTutorFragment;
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

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import unnamed.TutorRequestEvents;
import unnamed.InstantHookupServiceImpl;
import unnamed.ServiceCallback;
import unnamed.ScheduleDetailsFragment;
import unnamed.PeerDataService;
import unnamed.UserSessionService;
import unnamed.TutorRequestServiceImpl;
import unnamed.WhiteboardService;
import unnamed.VtopPeerService;
import unnamed.ChatMessageEvent;
import unnamed.PrincipalService;
import unnamed.ProfileMetaServiceImpl;
import unnamed.SigningInterface;
import unnamed.TutorMeService;
import unnamed.WhiteboardUpdateEvent;
import unnamed.PointerPositionEvent;
import unnamed.CanvasSizeEvent;
import unnamed.PageIndexEvent;
import unnamed.TabIndexEvent;
import unnamed.SessionConfigEvent;
import unnamed.MathTextEvent;
import unnamed.PeerMessageEvent;
import unnamed.CardEvent;
import unnamed.AnnotationEvent;
import unnamed.SessionEndedEvent;
import unnamed.HelpRequestEvent;
import unnamed.ServiceError;
import unnamed.ClientService;
import unnamed.ConversationEvents;
import unnamed.ConferenceService;
import unnamed.InstantTutoringEvents;
import unnamed.InstantTutoringService;
import unnamed.ProfileMetaApi;
import unnamed.ProfileMetaService;
import unnamed.TutoringAppointmentScheduler;
import unnamed.TutoringAppointmentSyncManager;
import unnamed.VtopSessionService;
import unnamed.LedgerService;
import unnamed.MessagingEventService;
import unnamed.TutorRequestService;
import unnamed.PracticeTestService;
import unnamed.AppointmentService2;
import unnamed.ImpersonationService;
import unnamed.CanvasPageManager;
import unnamed.AvatarService;
import unnamed.VtopService;
import unnamed.UserService;
import unnamed.UserRoleType;
import unnamed.MessagingService;
import unnamed.ScheduleService;
import unnamed.RateUsService;
import unnamed.ServiceResult;
import unnamed.PracticeProblemError;
import unnamed.LegacyPeerDataService;
import unnamed.CompanionSessionManager;
import unnamed.OnlineSessionService;
import unnamed.SurveyService;
import unnamed.DataSync;
import unnamed.UserSessionServiceImpl;
import unnamed.TutoringAppointmentSchedulerImpl;

/** Maps each subscriber class to its EventBus subscriber methods. */
public class SubscriberInfoIndexImpl implements SubscriberInfoIndex {
    /**
     * Keys are subscriber classes, values hold every subscriber method declared directly on that
     * class. One entry per class: a second putIndex call for the same class replaces the first, so
     * all methods of a class must be listed in a single SimpleSubscriberInfo.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Filled once, in the static initializer below, when this class is first loaded. EventBus
        // reads it whenever an object of an indexed class is registered, so entries must exist
        // before the first register call that needs them.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each entry is built as SimpleSubscriberInfo(subscriber class, shouldCheckSuperclass,
        // methods). The true flag lets EventBus keep walking up to the superclass and look it up
        // here too, so a subclass entry lists only the methods declared on that subclass. Each
        // SubscriberMethodInfo names a method and its single event parameter type. EventBus finds
        // the real method by that exact name and parameter type when the subscriber registers, so
        // renaming a handler or changing its parameter without updating its line here makes
        // registration fail. The two-argument form delivers on ThreadMode.POSTING, priority 0, not
        // sticky. MAIN runs the handler on the Android main thread, which every UI class below
        // needs for touching views.
        putIndex(new SimpleSubscriberInfo(AvatarCropActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarErrorEvent.class, ThreadMode.MAIN),
        }));

        // Several handlers share the name onEvent and differ only by parameter type. EventBus
        // tells them apart by the event class, so one class may list many onEvent entries but
        // never two with the same event type.
        putIndex(new SimpleSubscriberInfo(AvailabilityEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.AvailabilityChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorDataChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PendingDocumentToSignActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SigningInterface.SigningCompletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SigningInterface.SigningNotReadyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AppointmentCreateOrUpdateFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppointmentService2.ScheduleInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.AssignmentsListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ScheduleInfosEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.UpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.CreatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.BusyListEvent.class, ThreadMode.MAIN),
        }));

        // This fragment also listens to events declared on other screens (the add-questions
        // fragment and OnlineSessionActivity). Moving or renaming those nested event classes must
        // be mirrored here, or the file will not compile.
        putIndex(new SimpleSubscriberInfo(PracticeTestTutorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PracticeTestTutorAddQuestionsFragment.BrowsableQuestionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestTutorAddQuestionsFragment.ModeChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", OnlineSessionActivity.TabChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.QualityChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(InstantTutoringWaitingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InstantTutoringWaitingFragment.TitleEvent.class, ThreadMode.MAIN),
        }));

        // No thread mode is given, so these handlers run on whichever thread posted the user
        // event. For a service that can be any thread, including a background one, so its handlers
        // must not touch views directly.
        putIndex(new SimpleSubscriberInfo(SurveyService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UserService.UserPasswordChangedEvent.class),
            new SubscriberMethodInfo("onEvent", UserService.UserUpdatedEvent.class),
        }));

        // POSTING delivery: the handler runs synchronously inside the post call, so slow work here
        // delays the poster and every later subscriber of the same event.
        putIndex(new SimpleSubscriberInfo(TutoringAppointmentSyncManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PrincipalService.AppointmentsEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(ScheduleDrawerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DataSync.SyncStartedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DataSync.SyncFinishedEvent.class, ThreadMode.MAIN),
        }));

        // The same two event types are each delivered to five methods, one per EventBus thread
        // mode. A single post of ServiceResult or ServiceError therefore invokes all five:
        // onEventPosting on the posting thread; onEventMain immediately if posted on the main
        // thread, otherwise queued to it; onEventMainOrdered always queued to the main thread,
        // even when posted there; onEventBackground on the posting thread if that is not the main
        // thread, otherwise on EventBus's single background thread; and onEventAsync on a separate
        // pooled thread each time. Handlers that must not run twice for the same result should be
        // overridden in only one of these variants.
        putIndex(new SimpleSubscriberInfo(ServiceCallback.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPosting", ServiceResult.class),
            new SubscriberMethodInfo("onEventMainOrdered", ServiceResult.class, ThreadMode.MAIN_ORDERED),
            new SubscriberMethodInfo("onEventMain", ServiceResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventBackground", ServiceResult.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEventAsync", ServiceResult.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onErrorPosting", ServiceError.class),
            new SubscriberMethodInfo("onErrorMainOrdered", ServiceError.class, ThreadMode.MAIN_ORDERED),
            new SubscriberMethodInfo("onErrorMain", ServiceError.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onErrorBackground", ServiceError.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onErrorAsync", ServiceError.class, ThreadMode.ASYNC),
        }));

        // Everything here is MAIN because the drawer updates its UI, for example unread counts, in
        // response.
        putIndex(new SimpleSubscriberInfo(MessagingDrawerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessagingService.Initialized.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.ProviderError.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.ContextAvailable.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.RequestContextErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.ContextRequestedEvent.class, ThreadMode.MAIN),
        }));

        // This service gets the same conversation events as the messaging screens but without a
        // thread mode, so they arrive on the posting thread rather than the main thread.
        putIndex(new SimpleSubscriberInfo(InNotificationMessageReplyIntentService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessagingService.Initialized.class),
            new SubscriberMethodInfo("onEvent", MessagingService.ProviderError.class),
            new SubscriberMethodInfo("onEvent", MessagingService.ContextAvailable.class),
            new SubscriberMethodInfo("onEvent", MessagingService.RequestContextErrorEvent.class),
        }));

        // The largest service entry: all of these run on the posting thread. Because
        // ProfileMetaServiceImpl both subscribes to ProfileMetaApi events and is keyed here by its
        // own class, the entry applies only to that exact class and, through the superclass flag,
        // not to its parents' methods, which need their own entries.
        putIndex(new SimpleSubscriberInfo(ProfileMetaServiceImpl.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PrincipalService.PrincipalEvent.class),
            new SubscriberMethodInfo("onEvent", ProfileMetaApi.ProfileMetaErrorEvent.class),
            new SubscriberMethodInfo("onEvent", ProfileMetaApi.ProfileMetaLoadedEvent.class),
            new SubscriberMethodInfo("onEvent", ProfileMetaApi.ProfileMetaFetchedEvent.class),
            new SubscriberMethodInfo("onEvent", ProfileMetaApi.ProfileMetaUpdatedEvent.class),
            new SubscriberMethodInfo("onEvent", ProfileMetaApi.ProfileMetaRefreshEvent.class),
            new SubscriberMethodInfo("onEvent", ProfileMetaApi.ProfileMetaSavedEvent.class),
            new SubscriberMethodInfo("onEvent", UserService.UserErrorEvent.class),
            new SubscriberMethodInfo("onEvent", UserService.UserDeletedEvent.class),
            new SubscriberMethodInfo("onEvent", ClientService.ClientRefreshEvent.class),
            new SubscriberMethodInfo("onEvent", TutorMeService.ProfileLoadedEvent.class),
            new SubscriberMethodInfo("onEvent", TutorMeService.ScheduleChangedEvent.class),
            new SubscriberMethodInfo("onEvent", TutorMeService.SettingsChangedEvent.class),
            new SubscriberMethodInfo("onEvent", TutorMeService.StatementErrorEvent.class),
            new SubscriberMethodInfo("onEvent", TutorMeService.PaymentEvent.class),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorDataChangedEvent.class),
            new SubscriberMethodInfo("onEvent", ClientService.ClientError.class),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class),
            new SubscriberMethodInfo("onEvent", UserService.UserUpdatedEvent.class),
            new SubscriberMethodInfo("onEvent", ProfileMetaApi.ProfileMetaDeletedEvent.class),
            new SubscriberMethodInfo("onEvent", PrincipalService.ErrorEvent.class),
        }));

        // A service with MAIN handlers: the recommendation events come from RecommendActivity, and
        // MAIN keeps the service's reaction on the same thread as that screen.
        putIndex(new SimpleSubscriberInfo(RateUsService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RecommendActivity.ScoreRecommendEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RecommendActivity.CancelRecommendEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RecommendActivity.NeverRecommendEvent.class, ThreadMode.MAIN),
        }));

        // ResetPeriodEvent is nested in this same activity, so the activity can post to itself
        // through the bus and receive it here.
        putIndex(new SimpleSubscriberInfo(ActivityLogTutorDrawerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.SessionLogLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.SessionLogUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.ActivityLogUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ActivityLogTutorDrawerActivity.ResetPeriodEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EmergencyContactTutorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.EmergencyContactEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.PaymentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        // AppointmentIdHolder is used as an event type, so posting one from the create/update
        // fragment reaches this fragment while it is registered.
        putIndex(new SimpleSubscriberInfo(ScheduleDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppointmentService2.RespondRequestEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ClearEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentCreateOrUpdateFragment.AppointmentIdHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.AppointmentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutoringAppointmentScheduler.AppointmentSchedulingErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutoringAppointmentScheduler.AppointmentScheduledEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PracticeSetView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.PracticeSetUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.QuestionAnswerEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WebProvidedScreenDrawerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DrawerActivity.DrawerEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(InstantTutoringWaitingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InstantTutoringService.InstantTutoringStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.AppointmentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", InstantHookupDialog.InstantHookupCompletedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TwilioMessagingService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessagingService.MessageReceived.class),
            new SubscriberMethodInfo("onEvent", MessagingService.ReadStatusChanged.class),
            new SubscriberMethodInfo("onEvent", MessagingService.Deleted.class),
            new SubscriberMethodInfo("onEvent", TutoringToolsApplication.TokenEvents.TokenEvent.class),
        }));

        // Listens for both sync start and finish; a sync that never posts the finish event leaves
        // any state set on start in place.
        putIndex(new SimpleSubscriberInfo(TutoringAppointmentSchedulerImpl.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppointmentService2.ScheduleInfoEvent.class),
            new SubscriberMethodInfo("onEvent", AppointmentService2.AppointmentLoadedEvent.class),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ErrorEvent.class),
            new SubscriberMethodInfo("onEvent", DataSync.SyncStartedEvent.class),
            new SubscriberMethodInfo("onEvent", DataSync.SyncFinishedEvent.class),
        }));

        // ConferenceStateEvent is the only sticky, POSTING entry here (arguments: POSTING,
        // priority 0, sticky true). Sticky means that on registration EventBus immediately
        // delivers the last ConferenceStateEvent posted with postSticky, so a fragment created
        // after the conference state changed still sees the current state. With POSTING, that
        // initial delivery happens on the thread calling register.
        putIndex(new SimpleSubscriberInfo(VideoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ConferenceListener.PublisherStreamDestroyedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SessionDisconnectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SessionErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.PublisherVideoChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.CameraChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceService.ConferenceStateEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", ConferenceListener.QualityChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TutorRequestServiceImpl.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorRequestEvents.RequestCreatedEvent.class),
            new SubscriberMethodInfo("onEvent", TutorRequestEvents.RequestUpdatedEvent.class),
        }));

        // PrincipalChangedEvent is sticky: registering this activity immediately replays the last
        // posted principal change, on the main thread. Subclasses of DrawerActivity inherit these
        // handlers through the superclass flag without repeating them.
        putIndex(new SimpleSubscriberInfo(DrawerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UserRoleType.UserServiceErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImpersonationService.ImpersonateRequestEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserRoleType.RoleChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.UnreadCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.ConversationChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.MessagesReadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PrincipalService.PrincipalChangedEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", PrincipalService.ErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PrincipalService.ActiveSessionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(InstantHookupDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InstantTutoringService.InstantHookupSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", InstantTutoringService.InstantHookupErrorEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TutoringAssessmentsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.SubjectsLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorRequestService.TutorRequestUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorRequestService.TutorRequestCreatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorSubjectsAdapter.SubjectSelectedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AssessmentTestViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorRequestService.TutorRequestDeletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorRequestService.TutorRequestCreatedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TutorAvailabilityActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.AvailabilityChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        // Both events are sticky, so every VTActivity, and each subclass through the superclass
        // flag, receives the most recent session-in-progress and appointment-ended events as soon
        // as it registers. A sticky event stays delivered to each new registrant until it is
        // removed from the bus.
        putIndex(new SimpleSubscriberInfo(VTActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", VTActivity.SessionInProgressEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", InvoiceSessionActivity.AppointmentEndedEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(TutoringSubjectsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.SubjectsLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.SubjectsSavedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorSubjectsAdapter.SubjectSelectedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(StudentListDrawerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.StudentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PersonalInfoTutorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ProfileMetaService.ProfileMetaChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserService.UserUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarDeletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarUploadedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SessionTutorFeedbackActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppointmentService2.EmptyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ErrorEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(InstantHookupServiceImpl.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InstantTutoringEvents.PlacementMadeEvent.class),
            new SubscriberMethodInfo("onEvent", InstantTutoringEvents.AssignmentMadeEvent.class),
            new SubscriberMethodInfo("onEvent", InstantTutoringEvents.SessionReadyEvent.class),
            new SubscriberMethodInfo("onEvent", InstantTutoringEvents.InstantTimeoutEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(MessagingConversationListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessagingService.Finished.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.ConversationSelected.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.MessageReceived.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ScoresTutorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.ScoresLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ActivityLogDetailsTutorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.ActivityLogDetailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        // ConferenceStateEvent appears here with the same sticky POSTING settings as in the other
        // conference screens. Each of these classes receives the stored state on registration.
        putIndex(new SimpleSubscriberInfo(OnlineSessionChatFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ConferenceService.ConferenceJoinEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChatMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceService.ConferenceStateEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", ConferenceListener.QualityChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ReminderSchedulingIntentService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppointmentService2.ReminderEvent.class),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ErrorEvent.class),
            new SubscriberMethodInfo("onEvent", DataSync.SyncSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", DataSync.SyncFailureEvent.class),
        }));

        // Handlers here mix MAIN and POSTING per event type; only the listed MAIN events are safe
        // to act on views from.
        putIndex(new SimpleSubscriberInfo(VtopSessionService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", VtopService.VtopHelpReceivedEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopWhiteboardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopService.VtopPeerLeftEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopPlatformEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopPeerVideoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopService.VtopLaunchEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopSwitchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.ChannelSubscribedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.PeerSubscribedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.UserSubscribedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.UserUnsubscribedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.FeatureActivatedEvent.class),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.SessionEndEvent.class, ThreadMode.MAIN),
        }));

        // PracticeProblemEvent is sticky with POSTING delivery, so a newly registered page manager
        // gets the last practice problem synchronously during register, on the registering thread.
        putIndex(new SimpleSubscriberInfo(CanvasPageManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasSetEvent.class),
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasClearEvent.class),
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasStrokeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeProblemError.PracticeProblemEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.WhiteboardCanvasEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.WhiteboardGridEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasImageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PreferencesTutorActivity.TutoringPreferencesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DataSync.SyncStartedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DataSync.SyncFinishedEvent.class, ThreadMode.MAIN),
        }));

        // SessionConfigEvent, SessionEndedEvent, HelpRequestEvent and ConferenceDisconnectEvent
        // have no thread mode and run on the posting thread, unlike the rest of this fragment.
        // PermissionsGrantedEvent and ConferenceStateEvent are sticky, so a fragment attached
        // after permissions were granted or the conference state changed still receives them.
        putIndex(new SimpleSubscriberInfo(OnlineSessionWorkboardFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PeerMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MathTextEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SessionConfigEvent.class),
            new SubscriberMethodInfo("onEvent", PageIndexEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", CanvasSizeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PointerPositionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", CardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceService.ConferenceStreamEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AnnotationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceService.ConferenceErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SessionEndedEvent.class),
            new SubscriberMethodInfo("onEvent", HelpRequestEvent.class),
            new SubscriberMethodInfo("onEvent", ConferenceService.ConferenceDisconnectEvent.class),
            new SubscriberMethodInfo("onEvent", OnlineSessionActivity.PermissionsGrantedEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ConferenceService.ConferenceStateEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", OnlineSessionActivity.TabChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VTActivity.KeyEventMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.QualityChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UserSessionServiceImpl.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PrincipalService.ErrorEvent.class),
            new SubscriberMethodInfo("onEvent", PrincipalService.ActiveSessionEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(AdditionalDetailsTutorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UserService.UserLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.ProfileLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorMeResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserService.UserUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        // NotificationsEvent and SettingsChangedEvent run on the posting thread while the other
        // three run on the main thread.
        putIndex(new SimpleSubscriberInfo(NotificationsTutorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.NotificationsEvent.class),
            new SubscriberMethodInfo("onEvent", TutorMeService.NotificationSettingsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.SettingsChangedEvent.class),
            new SubscriberMethodInfo("onEvent", TutorMeService.NotificationSaveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        // PracticeTestQuestionAddedEvent is sticky: a fragment registering later still receives
        // the last added question.
        putIndex(new SimpleSubscriberInfo(PracticeTestTutorAddQuestionsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PracticeTestService.PracticeTestQuestionRemovedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.PracticeTestUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.PracticeTestDeletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.PracticeTestSavedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.PracticeTestStartedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.PracticeTestQuestionChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.PracticeTestLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.PracticeTestErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.PracticeTestQuestionAddedEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(InstantTutoringFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ClientService.ClientAssignedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ClientService.ClientError.class, ThreadMode.MAIN),
        }));

        // No thread mode, so session start and end arrive on the posting thread even though this
        // is an activity.
        putIndex(new SimpleSubscriberInfo(CompanionLaunchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UserSessionService.UserSessionStartedEvent.class),
            new SubscriberMethodInfo("onEvent", UserSessionService.UserSessionEndedEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(StudentDetailsTutorActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.StudentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        // Both ActivityDefaults and PracticeProblemEvent are sticky, delivered on the main thread
        // right after registration if one was posted earlier.
        putIndex(new SimpleSubscriberInfo(LlpOnlineSessionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ConversationEvents.MessageDeletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConversationEvents.UnreadCountChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConversationEvents.ConversationClosedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConversationEvents.ParticipantChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConversationEvents.ConversationCreatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.ScreenSharingChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasPageAddedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasPageRemovedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasPageSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasUndoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasRedoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasSaveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeProblemError.PracticeProblemSubmittedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", CardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasToolEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasColorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasThicknessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasTextEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasZoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasPanEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasShapeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeProblemError.PracticeProblemEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", PracticeProblemError.PracticeProblemClearedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.WorkboardCreatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.WorkboardUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.ChannelSubscribedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeProblemError.PracticeProblemShownEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeProblemError.PracticeProblemRemovedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeProblemError.PracticeProblemStartedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeProblemError.PracticeProblemStoppedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.PlatformUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SubscriberViewAddedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SubscriberStreamTypeChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SessionErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SubscriberVideoChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SharingChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.CameraChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SessionDisconnectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SessionConnectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.PublisherStreamCreatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LlpOnlineSessionActivity.ActivityDefaults.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(OnlineSessionLaunchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PrincipalService.SessionListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PrincipalService.ErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingEventService.MessagingReadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingEventService.MessagingNewMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.PlatformUpdatedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SessionDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LedgerService.LedgerErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LedgerService.LedgerLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ClientService.ClientDetailsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ClientService.ClientError.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VtopQuestionService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", VtopService.VtopRoleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopService.VtopCanvasEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopService.VtopDisconnectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopService.VtopHelpRequestedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopService.VtopSessionEndedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopService.VtopSessionStartedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopService.VtopHelpCancelledEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopService.VtopFileUploadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopService.VtopFileFailedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopService.VtopMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopService.VtopConnectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopService.VtopPlatformEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MessagingConversationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessagingService.Initialized.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.ContextAvailable.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.ProviderError.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.RequestContextErrorEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CompanionWhatsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PrincipalService.ErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PrincipalService.ActiveSessionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SendFeedbackDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PrincipalService.FeedbackTypesEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PrincipalService.ErrorEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AssessmentTestViewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorRequestService.TutorRequestLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorRequestService.TutorRequestErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorRequestService.TutorRequestCreatedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DocumentEditorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ConferenceService.ConferenceStateEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", ConferenceListener.QualityChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DataSync.SyncFailureEvent.class),
            new SubscriberMethodInfo("onEvent", DataSync.SyncSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", ScheduleService.ClearEvent.class),
            new SubscriberMethodInfo("onEvent", ScheduleService.UpdatedEvent.class),
            new SubscriberMethodInfo("onEvent", ScheduleService.CreatedEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(PasswordChangeDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UserService.UserErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserService.UserUpdatedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CompanionSessionManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", VtopService.VtopMathEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopTimerEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopStatusEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopPeerJoinedEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopPlatformEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopAnnotationEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopHelpReceivedEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopPeerLeftEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopLaunchEvent.class),
            new SubscriberMethodInfo("onEvent", PrincipalService.ErrorEvent.class),
            new SubscriberMethodInfo("onEvent", PrincipalService.ActiveSessionEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(ImpersonateStartDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ImpersonationService.ImpersonationInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImpersonationService.ImpersonationErrorEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(StatementTutorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.StatementLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.StatementErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DebugActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ConversationEvents.UnreadCountChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConversationEvents.ParticipantChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ReminderEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DataSync.SyncStartedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DataSync.SyncFinishedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.AssignmentsListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.StudentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.UpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ScheduleInfoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MessagingNewMessagePushHandlerIntentService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessagingService.Initialized.class),
            new SubscriberMethodInfo("onEvent", MessagingService.ContextAvailable.class),
            new SubscriberMethodInfo("onEvent", MessagingService.ProviderError.class),
            new SubscriberMethodInfo("onEvent", MessagingService.RequestContextErrorEvent.class),
        }));

        // PeerConnectedEvent is sticky, so an activity opened after the peer connected still
        // receives it on registration; PeerDisconnectedEvent is not, so a disconnect posted before
        // registration is not replayed.
        putIndex(new SimpleSubscriberInfo(OnlineSessionCompanionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", VtopPeerService.PeerConnectedEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", VtopPeerService.PeerDisconnectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PeerMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AnnotationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", HelpRequestEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MathTextEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SessionConfigEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PageIndexEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", CanvasSizeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", CardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PointerPositionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.PlatformUpdatedEvent.class, ThreadMode.MAIN),
        }));

        // ConferenceStateEvent is sticky with POSTING delivery, so the stored state reaches this
        // activity during its register call, on that call's thread.
        putIndex(new SimpleSubscriberInfo(OnlineSessionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TabIndexEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceService.ConferenceMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", OnlineSessionActivity.TabSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", OnlineSessionActivity.TabBadgeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceService.ConferenceConnectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SessionConnectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.PublisherStreamCreatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SubscriberViewAddedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SubscriberStreamTypeChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SubscriberVideoChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.ScreenSharingChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SharingChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceService.ConferenceStateEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", PracticeTestTutorFragment.SubViewEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestTutorFragment.ConceptEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceService.ConferenceVideoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceService.ConferenceAudioEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.PlatformUpdatedEvent.class, ThreadMode.MAIN),
        }));

        // The handler for ProfileMetaChangedEvent is named onEventMainThread, not onEvent. The
        // index refers to it by that exact name, so the two names must stay in step.
        putIndex(new SimpleSubscriberInfo(ProfileClientFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ProfileMetaService.ProfileMetaChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserService.UserUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarDeletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarUploadedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(InvoiceSessionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.StudentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.InvoiceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.InvoiceLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.InvoiceCreatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.InvoiceSentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.AssignmentsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DataSync.SyncStartedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DataSync.SyncFinishedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PracticeTestTutorStudentViewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PracticeTestService.PracticeTestAnswerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.PracticeTestResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.PracticeTestQuestionRemovedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PeerDataService.PeerDataReceivedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PracticeTestFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ConferenceService.ConferenceStateEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", ConferenceListener.QualityChangedEvent.class, ThreadMode.MAIN),
        }));

        // Same method name as in ProfileClientFragment: the entry must match onEventMainThread
        // exactly.
        putIndex(new SimpleSubscriberInfo(ProfileNonClientDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ProfileMetaService.ProfileMetaChangedEvent.class, ThreadMode.MAIN),
        }));

        // Most Vtop events run on the posting thread here; only the ones marked MAIN are delivered
        // on the main thread.
        putIndex(new SimpleSubscriberInfo(OnlineSessionService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", VtopService.VtopPeerLeftEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopHelpReceivedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopService.VtopPointerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopService.VtopLayoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.ProfileSavedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopService.VtopEndEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopService.VtopSwitchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopService.VtopPlatformEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopService.VtopLaunchEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopAnnotationEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopStatusEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopMathEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopTimerEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopCardEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopErrorEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopPeerMutedEvent.class),
            new SubscriberMethodInfo("onEvent", VtopService.VtopPeerChangedEvent.class),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class),
            new SubscriberMethodInfo("onEvent", ConversationEvents.UnreadCountChangedEvent.class),
        }));

    }

    /**
     * Adds or replaces the entry for info's subscriber class. A later call for a class already in
     * the map discards its earlier method list.
     */
    public static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by EventBus while finding subscriber methods for a class being registered. Returns
     * null for any class not listed above; EventBus then moves on to other indexes or finds the
     * methods by reflection, depending on how the bus was built.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
