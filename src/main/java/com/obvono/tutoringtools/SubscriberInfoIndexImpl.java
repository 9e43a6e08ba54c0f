/*
 * Builds a fixed EventBus subscriber index. For each subscriber class it records the handler
 * methods, the event type each one takes, the thread each is delivered on, and whether it is
 * sticky. The static block fills one shared map through putIndex once, when the class is
 * initialized. When this index is handed to EventBus, registering a subscriber looks up the
 * subscriber's class here with getSubscriberInfo and uses these entries instead of scanning the
 * class's annotations. A class with no entry yields null, which leaves that class to EventBus's
 * reflection scan. Each entry must therefore stay in step with the method it names.
 */
package com.obvono.tutoringtools;

import unnamed.QuestionLoadResponse;
import unnamed.QuestionFetchResponse;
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
import com.obvono.tutoringtools.ui.activity.LlpOnlineSessionActivity;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;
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
import unnamed.AppointmentService2;
import unnamed.AvatarService;
import unnamed.CanvasPageManager;
import unnamed.CanvasSizeRequestedEvent;
import unnamed.ClientService;
import unnamed.CompanionSessionManager;
import unnamed.ConferenceService;
import unnamed.ConferenceServiceImpl;
import unnamed.DataSync;
import unnamed.FileUploadEvent;
import unnamed.ImageUploadedEvent;
import unnamed.ImpersonationService;
import unnamed.InstantHookupServiceImpl;
import unnamed.InstantTutoringEvents;
import unnamed.InstantTutoringService;
import unnamed.LedgerService;
import unnamed.LegacyPeerDataService;
import unnamed.LlpSessionService;
import unnamed.MessageEvent;
import unnamed.VtopSessionResolvingService;
import unnamed.MessagingService;
import unnamed.PageActivatedEvent;
import unnamed.PageAddedEvent;
import unnamed.PeerDataService;
import unnamed.PeerWhiteboardEvent;
import unnamed.PracticeTestService;
import unnamed.PrincipalAppointmentCalendarSync;
import unnamed.PrincipalService;
import unnamed.ProfileMetaApi;
import unnamed.ProfileMetaService;
import unnamed.ProfileUpdateProcessor;
import unnamed.RateUsService;
import unnamed.RefreshWorkboardEvent;
import unnamed.ScheduleDetailsFragment;
import unnamed.ScheduleService;
import unnamed.ServiceCallback;
import unnamed.ServiceError;
import unnamed.ServiceResult;
import unnamed.SessionConfigPutEvent;
import unnamed.SigningInterface;
import unnamed.SurveyService;
import unnamed.TabPeerDataEvent;
import unnamed.TutorMeService;
import unnamed.TutorRequestService;
import unnamed.TutoringAppointmentScheduler;
import unnamed.TutoringAppointmentSchedulerImpl;
import unnamed.UserService;
import unnamed.UserSessionService;
import unnamed.VtopPeerService;
import unnamed.VtopSessionApi;
import unnamed.VtopSessionController;
import unnamed.WhiteboardElementEvent;
import unnamed.WhiteboardEvent;
import unnamed.WhiteboardRefreshEvent;
import unnamed.WhiteboardResetEvent;
import unnamed.WhiteboardService;
import unnamed.WhiteboardStateEvent;
import unnamed.WhiteboardStatePutEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Maps each subscriber class to its EventBus subscriber methods. */
public class SubscriberInfoIndexImpl implements SubscriberInfoIndex {
    /**
     * Shared by every instance and keyed by the concrete subscriber class. Lookups use exact Class
     * equality. While building a subscriber's method list, EventBus walks up the subscriber's
     * superclasses and looks each one up here too, so a superclass with its own entry contributes
     * its handlers as well.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Written only inside this static block, which the JVM runs once before the class is first
        // used, so the map is complete before any getSubscriberInfo call can read it.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Both handlers share the name onEvent and differ only by parameter type. Each entry is
        // resolved to the declared method with exactly that name and event class. Renaming a
        // handler or changing its parameter without editing the entry makes that resolution fail.
        // MAIN delivers on the Android main thread: directly when posted there, otherwise through
        // the main-thread queue.
        putIndex(new SimpleSubscriberInfo(PracticeSetView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.PracticeSetUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.QuestionAnswerEvent.class, ThreadMode.MAIN),
        }));

        // The two-argument form leaves the thread mode at POSTING, priority 0 and not sticky.
        // These four messaging callbacks therefore run synchronously inside post(), on whichever
        // thread posted them. Each entry covers a different event type, so their order in the
        // array has no effect on delivery.
        putIndex(new SimpleSubscriberInfo(InNotificationMessageReplyIntentService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessagingService.Initialized.class),
            new SubscriberMethodInfo("onEvent", MessagingService.ProviderError.class),
            new SubscriberMethodInfo("onEvent", MessagingService.ContextAvailable.class),
            new SubscriberMethodInfo("onEvent", MessagingService.RequestContextErrorEvent.class),
        }));

        // TokenEvent is a type nested in the application class, and this service is the only class
        // in this index that lists it. All four entries default to POSTING, so a token event
        // posted from a worker thread is handled on that same thread before post() returns.
        putIndex(new SimpleSubscriberInfo(TwilioMessagingService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutoringToolsApplication.TokenEvents.TokenEvent.class),
            new SubscriberMethodInfo("onEvent", MessagingService.MessageReceived.class),
            new SubscriberMethodInfo("onEvent", MessagingService.ReadStatusChanged.class),
            new SubscriberMethodInfo("onEvent", MessagingService.Deleted.class),
        }));

        // Subscribes to the same four messaging lifecycle events as the reply service above, in a
        // different order. When both are registered, one posted MessagingService.Initialized
        // reaches both, each on the posting thread.
        putIndex(new SimpleSubscriberInfo(MessagingNewMessagePushHandlerIntentService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessagingService.Initialized.class),
            new SubscriberMethodInfo("onEvent", MessagingService.ContextAvailable.class),
            new SubscriberMethodInfo("onEvent", MessagingService.ProviderError.class),
            new SubscriberMethodInfo("onEvent", MessagingService.RequestContextErrorEvent.class),
        }));

        // Sync results and reminder results are each paired with their failure event:
        // SyncSuccessEvent with SyncFailureEvent, ReminderEvent with ErrorEvent. Either outcome of
        // both requests has a handler. With POSTING, none of these handlers is moved to the main
        // thread.
        putIndex(new SimpleSubscriberInfo(ReminderSchedulingIntentService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DataSync.SyncSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", DataSync.SyncFailureEvent.class),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ReminderEvent.class),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ErrorEvent.class),
        }));

        // Fourteen overloads of onEvent, one per response type, all on MAIN. ServiceError is also
        // the type ServiceCallback subscribes to below. When both classes are registered, one
        // posted ServiceError reaches both: here on the main thread, there once per thread mode.
        putIndex(new SimpleSubscriberInfo(VtopQuestionService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ServiceError.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.QuestionIdResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.ShowExplanationQuestionResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.ShowCorrectQuestionResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.SetActiveQuestionResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.ProblemSubjectListResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.ProblemConceptListResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.QuestionResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.ProblemQuestionListResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", QuestionFetchResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", QuestionLoadResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.QuestionListResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.ProblemQuestionResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.ActiveQuestionResponse.class, ThreadMode.MAIN),
        }));

        // Both the success and the failure of the avatar update arrive on MAIN, so either handler
        // runs on the thread that owns the views.
        putIndex(new SimpleSubscriberInfo(AvatarCropActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarUpdateFailed.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarUpdated.class, ThreadMode.MAIN),
        }));

        // Unlike most activities in this index, these session callbacks use POSTING. They run on
        // the thread that posted SessionReady or SessionError and are not switched to the main
        // thread.
        putIndex(new SimpleSubscriberInfo(CompanionLaunchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UserSessionService.SessionError.class),
            new SubscriberMethodInfo("onEvent", UserSessionService.SessionReady.class),
        }));

        // Takes the ActiveSessionEvent/ErrorEvent pair from PrincipalService on MAIN.
        // VtopSessionController and CompanionSessionManager list the same pair with POSTING, so
        // one posted event is delivered to each registered class under that class's own mode.
        putIndex(new SimpleSubscriberInfo(CompanionWhatsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PrincipalService.ActiveSessionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PrincipalService.ErrorEvent.class, ThreadMode.MAIN),
        }));

        // PrincipalChangedEvent is the only sticky entry here (priority 0, sticky true). If one
        // was posted sticky earlier, registering this class hands over the most recent one at
        // once, on the main thread. The other nine entries see only events posted after
        // registration.
        putIndex(new SimpleSubscriberInfo(DrawerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UserService.ErrorOccurred.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImpersonationService.ImpersonateRequestEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserService.RoleChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.MessageReceived.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.UnreadCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.Deleted.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.ReadStatusChanged.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PrincipalService.PrincipalChangedEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", PrincipalService.ErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PrincipalService.ActiveSessionEvent.class, ThreadMode.MAIN),
        }));

        // All five entries use POSTING, so the sync and schedule handlers run on whichever thread
        // posts those events. Handler code here may be on the main thread only when the poster is.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DataSync.SyncFailureEvent.class),
            new SubscriberMethodInfo("onEvent", DataSync.SyncSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", ScheduleService.ClearEvent.class),
            new SubscriberMethodInfo("onEvent", ScheduleService.UpdatedEvent.class),
            new SubscriberMethodInfo("onEvent", ScheduleService.CreatedEvent.class),
        }));

        // The same four messaging events as the intent services above, but on MAIN. For a post
        // from a worker thread, the services handle the event inside post(), while this activity's
        // handler waits in the main-thread queue.
        putIndex(new SimpleSubscriberInfo(MessagingConversationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessagingService.Initialized.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.ContextAvailable.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.ProviderError.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.RequestContextErrorEvent.class, ThreadMode.MAIN),
        }));

        // Adds ContextRequestedEvent to the usual four messaging events, all on MAIN. No other
        // class listed in this index subscribes to ContextRequestedEvent.
        putIndex(new SimpleSubscriberInfo(MessagingDrawerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessagingService.Initialized.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.ProviderError.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.ContextAvailable.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.RequestContextErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.ContextRequestedEvent.class, ThreadMode.MAIN),
        }));

        // Eighteen entries, all on MAIN except SessionStartedEvent, which is sticky with POSTING.
        // A stored SessionStartedEvent is therefore handed over inside register() on the
        // registering thread, and later posts run on the poster's thread. TabSelectedEvent and
        // TabBadgeEvent are nested in this same activity. SubViewEvent and ConceptEvent come from
        // PracticeTestTutorFragment.
        putIndex(new SimpleSubscriberInfo(OnlineSessionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TabPeerDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceService.SessionErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", OnlineSessionActivity.TabSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", OnlineSessionActivity.TabBadgeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceService.SessionEndedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.PublisherStreamCreatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SessionConnectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SubscriberViewAddedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SubscriberStreamTypeChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SubscriberVideoChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.ScreenSharingChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SharingChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceService.SessionStartedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", PracticeTestTutorFragment.SubViewEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestTutorFragment.ConceptEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceService.HelpRequestedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceService.HelpClearedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.PlatformUpdatedEvent.class, ThreadMode.MAIN),
        }));

        // VtopPeerService.SessionStartedEvent is sticky on MAIN. When this activity registers from
        // the main thread after that event was posted sticky, its handler runs during register()
        // itself. PageAddedEvent, PageActivatedEvent, ImageUploadedEvent and
        // WhiteboardStatePutEvent are also listed by OnlineSessionWorkboardFragment. There
        // WhiteboardStatePutEvent runs on POSTING; here it runs on MAIN.
        putIndex(new SimpleSubscriberInfo(OnlineSessionCompanionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.PlatformUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopPeerService.SessionStartedEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", VtopPeerService.ErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PeerWhiteboardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardStatePutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PageAddedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PageActivatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FileUploadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImageUploadedEvent.class, ThreadMode.MAIN),
        }));

        // Two request/response pairs plus PlatformUpdatedEvent. The pairs are session list or
        // PrincipalService error, and VTOP session resolved or resolve error. Every entry is MAIN
        // and none is sticky, so only events posted after registration arrive.
        putIndex(new SimpleSubscriberInfo(OnlineSessionLaunchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PrincipalService.SessionListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PrincipalService.ErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopSessionResolvingService.VtopSessionResolvedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopSessionResolvingService.VtopSessionResolveErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.PlatformUpdatedEvent.class, ThreadMode.MAIN),
        }));

        // The completed and not-ready signing outcomes, both on MAIN. Neither entry is sticky, so
        // an outcome posted before this activity registers is not delivered to it.
        putIndex(new SimpleSubscriberInfo(PendingDocumentToSignActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SigningInterface.SigningCompletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SigningInterface.SigningNotReadyEvent.class, ThreadMode.MAIN),
        }));

        // Listens for SyncSuccessEvent and DataModelChangedEvent on MAIN. It has no entry for
        // SyncFailureEvent, so a posted SyncFailureEvent produces no call on this class.
        putIndex(new SimpleSubscriberInfo(ScheduleDrawerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DataSync.SyncSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DataSync.DataModelChangedEvent.class, ThreadMode.MAIN),
        }));

        // Both entries are sticky on MAIN. SessionInProgressEvent is nested in this activity and
        // AppointmentEndedEvent in InvoiceSessionActivity. On registration the activity receives
        // the last stored instance of each, even one posted while it was not registered. A sticky
        // event stays stored in the bus until removed, so it is replayed to every new
        // registration.
        putIndex(new SimpleSubscriberInfo(VTActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", VTActivity.SessionInProgressEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", InvoiceSessionActivity.AppointmentEndedEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Subscribes only to DrawerActivity.DrawerEvent, on MAIN, with the handler named onEvent.
        putIndex(new SimpleSubscriberInfo(WebProvidedScreenDrawerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DrawerActivity.DrawerEvent.class, ThreadMode.MAIN),
        }));

        // Receives TitleEvent, a type nested in InstantTutoringWaitingFragment, on MAIN. That
        // fragment has its own entry further down.
        putIndex(new SimpleSubscriberInfo(InstantTutoringWaitingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InstantTutoringWaitingFragment.TitleEvent.class, ThreadMode.MAIN),
        }));

        // Two services, each with a result and an error type, all on MAIN. LedgerService gives
        // session URLs or a ledger error, and ClientService gives client saved or a client error.
        putIndex(new SimpleSubscriberInfo(SessionDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LedgerService.SessionUrlsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LedgerService.LedgerErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ClientService.ClientSavedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ClientService.ClientError.class, ThreadMode.MAIN),
        }));

        // Eleven MAIN handlers spanning messaging, reminders, sync, appointments and tutor
        // clients. EventBus delivers each posted event to every registered subscriber of its type.
        // Registering this activity adds another receiver and takes no event away from the other
        // subscribers listed here.
        putIndex(new SimpleSubscriberInfo(DebugActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessagingService.ContextAvailable.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.RequestContextErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ReminderEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DataSync.SyncSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DataSync.SyncFailureEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.AssignmentsListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ScheduleInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.UpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorClientsResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        // ResetPeriodEvent is nested in this activity and handled by it, so any code holding the
        // bus can post one and have it handled on the main thread. The other four entries are
        // TutorMeService results and TutorError.
        putIndex(new SimpleSubscriberInfo(ActivityLogTutorDrawerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorPeriodsLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.LedgersResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.SessionsListResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ActivityLogTutorDrawerActivity.ResetPeriodEvent.class, ThreadMode.MAIN),
        }));

        // Assessment cancellation and cancellation error from TutorRequestService, both on MAIN.
        putIndex(new SimpleSubscriberInfo(AssessmentTestViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorRequestService.AssessmentCancelledEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorRequestService.AssessmentCancelErrorEvent.class, ThreadMode.MAIN),
        }));

        // AvailabilityListResult and AvailabilityResult alongside TutorError, all on MAIN.
        // ProfileUpdateProcessor also lists AvailabilityResult, with POSTING. One posted result is
        // handled there on the posting thread and here on the main thread.
        putIndex(new SimpleSubscriberInfo(AvailabilityEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.AvailabilityListResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.AvailabilityResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        // Ten MAIN handlers. TutorMeService.TutorError and AppointmentService2.ErrorEvent each
        // have their own entry, so failures from the two services arrive through different
        // overloads. DataSync success and failure are listed too.
        putIndex(new SimpleSubscriberInfo(InvoiceSessionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.AssignmentBonusesEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorClientsResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.RateTypesResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.SessionResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.SessionUpdateResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DataSync.SyncSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DataSync.SyncFailureEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.AssignmentsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ErrorEvent.class, ThreadMode.MAIN),
        }));

        // Keyed by the nested TutoringPreferencesFragment class, not by PreferencesTutorActivity.
        // Lookup uses the exact Class, so this entry applies only when an instance of the nested
        // fragment registers.
        putIndex(new SimpleSubscriberInfo(PreferencesTutorActivity.TutoringPreferencesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DataSync.SyncSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DataSync.SyncFailureEvent.class, ThreadMode.MAIN),
        }));

        // TutorClientsResult and TutorError on MAIN, the same pair StudentListDrawerActivity lists
        // below. When both are registered, one posted TutorClientsResult reaches both.
        putIndex(new SimpleSubscriberInfo(StudentDetailsTutorActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorClientsResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        // EventBus routes by event type alone. A TutorClientsResult posted after either screen's
        // request also reaches StudentDetailsTutorActivity if it is registered.
        putIndex(new SimpleSubscriberInfo(StudentListDrawerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorClientsResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        // Lists AvailabilityListResult and TutorError on MAIN. It has no AvailabilityResult entry,
        // so single-availability results posted on the bus are not delivered here.
        putIndex(new SimpleSubscriberInfo(TutorAvailabilityActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.AvailabilityListResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        // Dialogs are indexed like activities. Impersonation info or error arrives on MAIN. These
        // entries decide only which methods are called once the dialog is registered with the bus,
        // not when it registers.
        putIndex(new SimpleSubscriberInfo(ImpersonateStartDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ImpersonationService.ImpersonationInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImpersonationService.ImpersonationErrorEvent.class, ThreadMode.MAIN),
        }));

        // Success and error of the instant hookup request, on MAIN. InstantHookupDialog also owns
        // InstantHookupCompletedEvent, which InstantTutoringWaitingFragment subscribes to further
        // down.
        putIndex(new SimpleSubscriberInfo(InstantHookupDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InstantTutoringService.InstantHookupSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", InstantTutoringService.InstantHookupErrorEvent.class, ThreadMode.MAIN),
        }));

        // UserUpdated and ErrorOccurred on MAIN. ProfileUpdateProcessor lists both with POSTING,
        // so a posted UserUpdated reaches the processor synchronously and this dialog on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(PasswordChangeDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UserService.UserUpdated.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserService.ErrorOccurred.class, ThreadMode.MAIN),
        }));

        // The name onEventMainThread is matched literally against the declared method. It is
        // ThreadMode.MAIN in this entry, not the method name, that moves delivery to the main
        // thread. PersonalInfoTutorFragment handles the same OperationFinished type through a
        // method named onEvent.
        putIndex(new SimpleSubscriberInfo(ProfileNonClientDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ProfileMetaService.OperationFinished.class, ThreadMode.MAIN),
        }));

        // Feedback types or PrincipalService.ErrorEvent, on MAIN. While this dialog is registered,
        // any posted PrincipalService.ErrorEvent reaches it, whichever request produced it.
        putIndex(new SimpleSubscriberInfo(SendFeedbackDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PrincipalService.FeedbackTypesEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PrincipalService.ErrorEvent.class, ThreadMode.MAIN),
        }));

        // Seven AppointmentService2 events on MAIN. They cover the lookups (schedule info,
        // schedule infos, assignments list, busy list), the created and updated results, and
        // ErrorEvent.
        putIndex(new SimpleSubscriberInfo(AppointmentCreateOrUpdateFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppointmentService2.ScheduleInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.AssignmentsListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ScheduleInfosEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.CreatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.UpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.BusyListEvent.class, ThreadMode.MAIN),
        }));

        // SessionStartedEvent is sticky with POSTING here, as in OnlineSessionActivity,
        // OnlineSessionWorkboardFragment and VideoFragment. A fragment that registers after the
        // event was stored still receives it inside register(), on the registering thread.
        putIndex(new SimpleSubscriberInfo(DocumentEditorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ConferenceService.SessionStartedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", ConferenceListener.QualityChangedEvent.class, ThreadMode.MAIN),
        }));

        // Finished, ConversationSelected and MessageReceived, on MAIN. MessageReceived is also
        // listed by the messaging service above (POSTING) and by DrawerActivity (MAIN).
        putIndex(new SimpleSubscriberInfo(MessagingConversationListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessagingService.Finished.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.ConversationSelected.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.MessageReceived.class, ThreadMode.MAIN),
        }));

        // SessionUpdatedEvent is sticky with POSTING, so the latest stored update is replayed when
        // the fragment registers. The top-level MessageEvent and
        // ConferenceService.ChatMessageEvent are distinct types, each with its own overload.
        putIndex(new SimpleSubscriberInfo(OnlineSessionChatFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ConferenceService.ChatMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceService.SessionUpdatedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", ConferenceListener.QualityChangedEvent.class, ThreadMode.MAIN),
        }));

        // Nineteen entries in three modes. CanvasSizeRequestedEvent, SessionConfigPutEvent,
        // WhiteboardStatePutEvent and MathTextPutEvent default to POSTING, so their handlers run
        // inside the poster's post() call before it returns. SessionStartedEvent is sticky with
        // POSTING, PermissionsGrantedEvent is sticky with MAIN, and the rest are plain MAIN. The
        // top-level WhiteboardEvent and ConferenceService.WhiteboardEvent are separate classes
        // with separate overloads.
        putIndex(new SimpleSubscriberInfo(OnlineSessionWorkboardFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", WhiteboardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshWorkboardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardElementEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", CanvasSizeRequestedEvent.class),
            new SubscriberMethodInfo("onEvent", PageAddedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PageActivatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImageUploadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.SessionFileResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceService.SessionConfigEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceService.WhiteboardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceService.MathTextEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SessionConfigPutEvent.class),
            new SubscriberMethodInfo("onEvent", WhiteboardStatePutEvent.class),
            new SubscriberMethodInfo("onEvent", ConferenceService.MathTextPutEvent.class),
            new SubscriberMethodInfo("onEvent", OnlineSessionActivity.PermissionsGrantedEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ConferenceService.SessionStartedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", OnlineSessionActivity.TabChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VTActivity.KeyEventMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.QualityChangedEvent.class, ThreadMode.MAIN),
        }));

        // Conference stream, session and camera callbacks on MAIN, plus the sticky POSTING
        // SessionStartedEvent. QualityChangedEvent is also listed by DocumentEditorFragment, the
        // chat and workboard fragments and both practice-test fragments. One posted quality change
        // reaches each of them that is registered.
        putIndex(new SimpleSubscriberInfo(VideoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ConferenceListener.PublisherStreamDestroyedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SessionDisconnectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SessionErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.PublisherVideoChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.CameraChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceService.SessionStartedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", ConferenceListener.QualityChangedEvent.class, ThreadMode.MAIN),
        }));

        // Client students or client error, on MAIN. ClientService.ClientError is also listed by
        // SessionDetailsActivity and ProfileUpdateProcessor, and each registered one receives it.
        putIndex(new SimpleSubscriberInfo(InstantTutoringFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ClientService.ClientStudentsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ClientService.ClientError.class, ThreadMode.MAIN),
        }));

        // Combines InstantTutoringService.StateChangeEvent, AppointmentService2's AppointmentEvent
        // and ErrorEvent, and the dialog's InstantHookupCompletedEvent, all on MAIN and none
        // sticky.
        putIndex(new SimpleSubscriberInfo(InstantTutoringWaitingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InstantTutoringService.StateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.AppointmentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", InstantHookupDialog.InstantHookupCompletedEvent.class, ThreadMode.MAIN),
        }));

        // The sticky POSTING entry here is ConferenceService.SessionEvent, not
        // SessionStartedEvent. Sticky replay on registration looks up stored events by this
        // entry's event type.
        putIndex(new SimpleSubscriberInfo(PracticeTestFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ConferenceService.SessionEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", ConferenceListener.QualityChangedEvent.class, ThreadMode.MAIN),
        }));

        // Answer and explanation reveals plus VtopServiceErrorEvent from PracticeTestService, and
        // PeerDataService.AnswerSelectEvent, all on MAIN.
        putIndex(new SimpleSubscriberInfo(PracticeTestTutorStudentViewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PracticeTestService.AnswerRevealedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.ExplanationRevealedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.VtopServiceErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PeerDataService.AnswerSelectEvent.class, ThreadMode.MAIN),
        }));

        // Handler names differ: OperationFinished goes to onEventMainThread and every other entry
        // to onEvent. Each name must match the method declared for that parameter type. Five
        // AvatarService events on MAIN cover cropped, changed, updated, deleted and error.
        putIndex(new SimpleSubscriberInfo(ProfileClientFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UserService.ErrorOccurred.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ProfileMetaService.OperationFinished.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarCroppedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarDeletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarErrorEvent.class, ThreadMode.MAIN),
        }));

        // SessionDeleteResult or TutorError, on MAIN. TutorError has entries in many classes in
        // this index, and every registered one of them receives the same posted error.
        putIndex(new SimpleSubscriberInfo(ActivityLogDetailsTutorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.SessionDeleteResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        // Languages, settings and TutorMe data on MAIN. UserService.ErrorOccurred and
        // TutorMeService.TutorError are separate overloads, so each service's failure reaches a
        // different method.
        putIndex(new SimpleSubscriberInfo(AdditionalDetailsTutorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UserService.LanguagesLoaded.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.SettingsResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorMeResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserService.ErrorOccurred.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        // Problem loaded, results, and TutorRequestService.ErrorEvent, on MAIN. The same
        // ErrorEvent type is also listed by TutoringAssessmentsFragment.
        putIndex(new SimpleSubscriberInfo(AssessmentTestViewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorRequestService.ProblemLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorRequestService.ResultsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorRequestService.ErrorEvent.class, ThreadMode.MAIN),
        }));

        // Load and update results for the emergency contact, with TutorError.
        // EmergencyContactUpdateResult also reaches ProfileUpdateProcessor, on the posting thread.
        putIndex(new SimpleSubscriberInfo(EmergencyContactTutorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.EmergencyContactResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.EmergencyContactUpdateResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        // The settings results use the two-argument form (POSTING), while the times results and
        // TutorError use MAIN. For a post from a worker thread, the settings handlers run on that
        // worker before post() returns and the times handlers are queued to the main thread.
        putIndex(new SimpleSubscriberInfo(NotificationsTutorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.NotificationSettingsResult.class),
            new SubscriberMethodInfo("onEvent", TutorMeService.NotificationTimesResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.NotificationSettingsUpdateResult.class),
            new SubscriberMethodInfo("onEvent", TutorMeService.NotificationTimesUpdateResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        // Handles ProfileMetaService.OperationFinished through onEvent with MAIN, where the client
        // fragment and the non-client dialog use onEventMainThread. Avatar entries cover response,
        // ready, refresh, deleted and error.
        putIndex(new SimpleSubscriberInfo(PersonalInfoTutorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarResponseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ProfileMetaService.OperationFinished.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserService.ErrorOccurred.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarReadyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AvatarService.AvatarDeletedEvent.class, ThreadMode.MAIN),
        }));

        // ResetEvent is the only sticky entry here (MAIN, priority 0), so the latest stored
        // ResetEvent is delivered when the fragment registers. The subject, concept and question
        // browse results and the save, update and delete results are ordinary MAIN handlers.
        putIndex(new SimpleSubscriberInfo(PracticeTestTutorAddQuestionsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PracticeTestService.VtopServiceErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.ProblemSubjectsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.ProblemConceptsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.ProblemQuestionsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.QuestionSavedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.QuestionUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.QuestionDeletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.ProblemQuestionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestService.ResetEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Receives BrowsableQuestionEvent and ModeChangeEvent, types nested in the add-questions
        // fragment, plus OnlineSessionActivity.TabChangedEvent. OnlineSessionActivity in turn
        // lists this fragment's SubViewEvent and ConceptEvent, so events pass both ways between
        // the two through the bus.
        putIndex(new SimpleSubscriberInfo(PracticeTestTutorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ConferenceListener.QualityChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestTutorAddQuestionsFragment.BrowsableQuestionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PracticeTestTutorAddQuestionsFragment.ModeChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", OnlineSessionActivity.TabChangedEvent.class, ThreadMode.MAIN),
        }));

        // ScoresResultEvent or TutorError, on MAIN. Neither is sticky, so a result posted before
        // registration is not seen.
        putIndex(new SimpleSubscriberInfo(ScoresTutorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.ScoresResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        // Load and update results of the personal statement with TutorError, on MAIN.
        // PersonalStatementUpdateResult is also handled by ProfileUpdateProcessor, on the posting
        // thread.
        putIndex(new SimpleSubscriberInfo(StatementTutorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.PersonalStatementResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.PersonalStatementUpdateResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        // Combines TutorMeService and TutorRequestService results with
        // TutorSubjectsAdapter.SubjectSelectedEvent, a type nested in an adapter. A selection
        // posted from the adapter's code reaches this fragment on the main thread.
        putIndex(new SimpleSubscriberInfo(TutoringAssessmentsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.SubjectsLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorRequestService.ProblemIdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorRequestService.ErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorSubjectsAdapter.SubjectSelectedEvent.class, ThreadMode.MAIN),
        }));

        // Also subscribes to SubjectSelectedEvent. While this fragment and
        // TutoringAssessmentsFragment are both registered, one selection event is delivered to
        // both.
        putIndex(new SimpleSubscriberInfo(TutoringSubjectsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutorMeService.SubjectsLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.SubjectsUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorSubjectsAdapter.SubjectSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class, ThreadMode.MAIN),
        }));

        // The largest entry: thirty-six handlers, all on MAIN. ContextEvent and ActivityDefaults
        // are sticky, so both stored values are replayed during register(). The rest cover session
        // state, whiteboard UI state, legacy peer data, messaging and conference callbacks.
        // CanvasPageManager takes the same sticky ContextEvent on POSTING instead.
        putIndex(new SimpleSubscriberInfo(LlpOnlineSessionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LlpSessionService.ContextEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", LlpSessionService.TutoringAppointmentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LlpSessionService.VtopSessionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LlpSessionService.IdleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LlpSessionService.SubscriptionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LlpSessionService.DisconnectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LlpSessionService.VtopServiceException.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LlpOnlineSessionActivity.ActivityDefaults.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", WhiteboardService.PagesUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.UndoRedoStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.WhiteboardModeHasChanged.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasSelectionChanged.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.WhiteboardTapDelete.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.TextEditingEntered.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.GridEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.DocEditorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.PrunedObjectsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.UnsupportedFeature.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.WorkboardCreatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.ChannelSubscribedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.PlatformUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.SessionEndEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.Initialized.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.ContextAvailable.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.LlpError.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessagingService.ProviderError.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SessionConnectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.PublisherStreamCreatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SessionDisconnectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SessionErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SubscriberViewAddedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SubscriberVideoChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SubscriberStreamTypeChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.SharingChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.ScreenSharingChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConferenceListener.CameraChangedEvent.class, ThreadMode.MAIN),
        }));

        // Three modes in one class. The peer canvas and grid events and viewport changes use MAIN.
        // AsyncUpdateCompleteEvent uses ASYNC, which runs on a pooled thread that is never the
        // poster's and may overlap other async deliveries. WhiteboardUpdateEvent and
        // CanvasContentEvent use POSTING, and the sticky ContextEvent uses POSTING, which replays
        // the stored context on the thread calling register().
        putIndex(new SimpleSubscriberInfo(CanvasPageManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.WhiteboardCanvasEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LegacyPeerDataService.WhiteboardGridEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.ViewportChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhiteboardService.AsyncUpdateCompleteEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", WhiteboardService.WhiteboardUpdateEvent.class),
            new SubscriberMethodInfo("onEvent", WhiteboardService.CanvasContentEvent.class),
            new SubscriberMethodInfo("onEvent", LlpSessionService.ContextEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Twelve entries, all on POSTING. Nine of its ten VtopSessionApi types are also listed by
        // ConferenceServiceImpl, which moves some of them to MAIN. For example, a
        // VtopSessionChangedEvent posted from a worker thread reaches this class on that worker
        // inside post() and ConferenceServiceImpl later on the main thread.
        putIndex(new SimpleSubscriberInfo(CompanionSessionManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", VtopSessionApi.WhiteboardRequestEvent.class),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.VtopSessionResponseEvent.class),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.SessionFetchResultEvent.class),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.SessionUpdateResultEvent.class),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.TutorInvoicePromptEvent.class),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.VtopErrorEvent.class),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.SessionConfigRequestEvent.class),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.VtopSessionChangedEvent.class),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.AppointmentSessionEvent.class),
            new SubscriberMethodInfo("onEvent", PrincipalService.ActiveSessionEvent.class),
            new SubscriberMethodInfo("onEvent", PrincipalService.ErrorEvent.class),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.SessionFileResponse.class),
        }));

        // Nineteen entries with the mode chosen per event type. VtopSessionChangedEvent,
        // PendingHelpTicketsEvent, SessionChatsEvent, DesiredPlacementResult,
        // ChatMessageReceivedEvent, VtopErrorEvent and TutorInvoicePromptEvent use MAIN, and the
        // other twelve run on the posting thread. Changing a handler's thread requires editing
        // this entry, because a class found in the index has no annotations read.
        putIndex(new SimpleSubscriberInfo(ConferenceServiceImpl.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", VtopSessionApi.AppointmentSessionEvent.class),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.HelpTicketClearedEvent.class),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.VtopSessionChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.PendingHelpTicketsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.SessionChatsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.DesiredPlacementResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.ChatMessageReceivedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.VtopErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class),
            new SubscriberMethodInfo("onEvent", MessagingService.ContextAvailable.class),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.MathTextRequestEvent.class),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.SessionConfigRequestEvent.class),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.VtopSessionResponseEvent.class),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.TutorInvoicePromptEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.SessionFetchResultEvent.class),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.WhiteboardRequestEvent.class),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.SessionPutResultEvent.class),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.SessionUpdateResultEvent.class),
            new SubscriberMethodInfo("onEvent", VtopSessionApi.HelpTicketEvent.class),
        }));

        // Four InstantTutoringEvents types (placement made, assignment made, session ready,
        // timeout), all on POSTING, so the service handles each on whatever thread posts it.
        putIndex(new SimpleSubscriberInfo(InstantHookupServiceImpl.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InstantTutoringEvents.PlacementMadeEvent.class),
            new SubscriberMethodInfo("onEvent", InstantTutoringEvents.AssignmentMadeEvent.class),
            new SubscriberMethodInfo("onEvent", InstantTutoringEvents.SessionReadyEvent.class),
            new SubscriberMethodInfo("onEvent", InstantTutoringEvents.InstantTimeoutEvent.class),
        }));

        // A single POSTING entry for PrincipalService.AppointmentsEvent. No other class in this
        // index lists that type.
        putIndex(new SimpleSubscriberInfo(PrincipalAppointmentCalendarSync.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PrincipalService.AppointmentsEvent.class),
        }));

        // Scheduler results and AppointmentService2 events, on MAIN.
        // AppointmentCreateOrUpdateFragment.AppointmentIdHolder is subscribed here as an event
        // type. EventBus routes any object by its class, so an event type needs no particular
        // name.
        putIndex(new SimpleSubscriberInfo(ScheduleDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TutoringAppointmentScheduler.AppointmentScheduledEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TutoringAppointmentScheduler.AppointmentSchedulingErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.RespondRequestEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.AppointmentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ClearEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentCreateOrUpdateFragment.AppointmentIdHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ErrorEvent.class, ThreadMode.MAIN),
        }));

        // Listens on POSTING to schedule info, appointment loaded and error events and to sync
        // results. The scheduler's AppointmentScheduledEvent and AppointmentSchedulingErrorEvent
        // types go to ScheduleDetailsFragment on MAIN.
        putIndex(new SimpleSubscriberInfo(TutoringAppointmentSchedulerImpl.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppointmentService2.ScheduleInfoEvent.class),
            new SubscriberMethodInfo("onEvent", AppointmentService2.AppointmentLoadedEvent.class),
            new SubscriberMethodInfo("onEvent", AppointmentService2.ErrorEvent.class),
            new SubscriberMethodInfo("onEvent", DataSync.SyncSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", DataSync.SyncFailureEvent.class),
        }));

        // Twenty-one POSTING entries gather profile changes from principal, profile meta, user,
        // client and TutorMe sources, plus each source's error type. These run synchronously, so a
        // slow handler here delays the post() call of whichever component emitted the event,
        // including code posting on the main thread.
        putIndex(new SimpleSubscriberInfo(ProfileUpdateProcessor.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PrincipalService.PrincipalEvent.class),
            new SubscriberMethodInfo("onEvent", ProfileMetaApi.AddressAddedEvent.class),
            new SubscriberMethodInfo("onEvent", ProfileMetaApi.AddressUpdatedEvent.class),
            new SubscriberMethodInfo("onEvent", ProfileMetaApi.AddressRemovedEvent.class),
            new SubscriberMethodInfo("onEvent", ProfileMetaApi.PhoneAddedEvent.class),
            new SubscriberMethodInfo("onEvent", ProfileMetaApi.PhoneUpdatedEvent.class),
            new SubscriberMethodInfo("onEvent", ProfileMetaApi.PhoneRemovedEvent.class),
            new SubscriberMethodInfo("onEvent", UserService.UserUpdated.class),
            new SubscriberMethodInfo("onEvent", UserService.TutorMeUpdated.class),
            new SubscriberMethodInfo("onEvent", ClientService.ClientSettingsLoadedEvent.class),
            new SubscriberMethodInfo("onEvent", TutorMeService.SettingsResult.class),
            new SubscriberMethodInfo("onEvent", TutorMeService.CompanyResult.class),
            new SubscriberMethodInfo("onEvent", TutorMeService.NotificationSettingsUpdateResult.class),
            new SubscriberMethodInfo("onEvent", TutorMeService.PersonalStatementUpdateResult.class),
            new SubscriberMethodInfo("onEvent", TutorMeService.EmergencyContactUpdateResult.class),
            new SubscriberMethodInfo("onEvent", TutorMeService.AvailabilityResult.class),
            new SubscriberMethodInfo("onEvent", ClientService.ClientError.class),
            new SubscriberMethodInfo("onEvent", TutorMeService.TutorError.class),
            new SubscriberMethodInfo("onEvent", UserService.ErrorOccurred.class),
            new SubscriberMethodInfo("onEvent", ProfileMetaApi.ProfileMetaError.class),
            new SubscriberMethodInfo("onEvent", PrincipalService.ErrorEvent.class),
        }));

        // The score, cancel and never-recommend events nested in RecommendActivity, all on MAIN.
        putIndex(new SimpleSubscriberInfo(RateUsService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RecommendActivity.ScoreRecommendEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RecommendActivity.CancelRecommendEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RecommendActivity.NeverRecommendEvent.class, ThreadMode.MAIN),
        }));

        // Five ServiceResult handlers and five ServiceError handlers, one per ThreadMode, so one
        // posted ServiceResult calls all five result methods. Posted from the main thread,
        // onEventPosting and onEventMain run inside post(), onEventMainOrdered is queued,
        // onEventBackground goes to EventBus's background thread and onEventAsync to a pooled
        // thread. Posted from a worker, onEventPosting and onEventBackground both run on that
        // worker.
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

        // SurveyResponded and ErrorOccurred from UserService, on POSTING. ErrorOccurred also
        // reaches several UI classes in this index on MAIN, each independently of this service.
        putIndex(new SimpleSubscriberInfo(SurveyService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UserService.SurveyResponded.class),
            new SubscriberMethodInfo("onEvent", UserService.ErrorOccurred.class),
        }));

        // ActiveSessionEvent and ErrorEvent on POSTING: the same pair CompanionWhatsActivity takes
        // on MAIN and CompanionSessionManager also takes on POSTING.
        putIndex(new SimpleSubscriberInfo(VtopSessionController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PrincipalService.ActiveSessionEvent.class),
            new SubscriberMethodInfo("onEvent", PrincipalService.ErrorEvent.class),
        }));

    }

    /**
     * Keys the entry by the class the info names. HashMap.put replaces any earlier entry for that
     * class, so a second call for one subscriber discards the first method set rather than merging
     * the two. Each class in the static block appears once, so none of those calls overwrites
     * another.
     */
    public static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Looks up by exact Class and returns the stored info, or null when the class was never added.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // For a class found here, EventBus uses only the listed methods with their listed mode,
        // priority and sticky flag. A handler that is annotated but missing from the entry is not
        // called, and the annotation's own settings are not read.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Null is the normal answer for an unlisted class, not an error: EventBus then falls back
        // to scanning that class by reflection.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
