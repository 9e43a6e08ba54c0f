/*
 * Keeps the state of one online tutoring session as it moves from IDLE to PREPARED
 * (prepareSession) to IN_SESSION (joinSession) and back to IDLE (endSession, tearDownSession or
 * resetSession). Setup is a chain of asynchronous API calls. Each call passes this object, and
 * each result comes back as an EventBus event that handlers accept only when isFor(this) matches.
 * The handlers store keys, session data, chats and the student's goals, and then call joinSession,
 * which connects the peer-data channel, practice tests and audio/video. While in session, UI
 * requests go through runIfInSession, which records the caller so later response events can be
 * reposted tagged with it. Peer-data listener callbacks are reposted as bus events. Demo sessions
 * skip server writes and answer reads with built-in data.
 */
package unnamed;

import javax.inject.Named;
import android.content.Context;
import android.graphics.Bitmap;

import com.pusher.client.channel.User;
import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.DesiredPlacement;
import com.obvono.common.data.MessagingContact;
import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.data.VtopChat;
import com.obvono.common.data.VtopChatPostRequest;
import com.obvono.common.data.VtopHelpRequest;
import com.obvono.common.data.VtopSession;
import com.obvono.common.data.VtopSessionChatsResponse;
import com.obvono.common.data.VtopSessionConfig;
import com.obvono.common.data.VtopSessionFileRequest;
import com.obvono.common.data.VtopSessionMathText;
import com.obvono.common.data.VtopSessionMember;
import com.obvono.common.data.VtopSessionMemberUser;
import com.obvono.common.data.VtopSessionPutMathTextRequest;
import com.obvono.common.data.VtopSessionWhiteboard;
import com.obvono.common.data.util.VtopSessionMemberUtil;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.audiovideo.ConferenceListener;
import com.obvono.tutoringtools.messaging.domain.impl.VtopConversation;
import com.obvono.tutoringtools.messaging.domain.impl.VtopConversations;
import com.obvono.tutoringtools.messaging.domain.impl.VtopMessageItem;
import com.obvono.tutoringtools.messaging.domain.impl.VtopMessageItems;
import com.obvono.tutoringtools.messaging.domain.impl.VtopParticipants;
import com.obvono.tutoringtools.services.impl.PusherEventService;
import com.obvono.tutoringtools.util.TutoringAppointmentHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Maintains state for an online session
 */
public class ConferenceServiceImpl implements BusSubscriber, ConferenceService, VtopSessionMemberGetter, PeerDataService.PresenceListener, PeerDataService.SessionListener, PeerDataService.ChatListener, PeerDataService.TabListener, PeerDataService.WhiteboardListener, PeerDataService.MathboardListener, PeerDataService.PlatformListener, PeerDataService.QuestionListener, PeerDataService.ConferenceListener, PeerDataService.OnlineSessionListener {

    /**
     * Set by onSessionScreenShown and onSessionScreenHidden. While it is true,
     * showSessionNotification does nothing and joinSession does not try to show the reminder.
     */
    private boolean isSessionScreenShowing = false;
    /**
     * Window in minutes passed to TutoringAppointmentHelper.isStartingWithin by getSessionMessage.
     * It is a non-final static, so changing it affects every instance.
     */
    public static int MINIMUM_AMOUNT_OF_MINUTES_UNTIL_WE_NOTIFY_OF_MONITORING = 15;
    private final Context context;
    /**
     * 60,000 ms, used as both the first delay and the period of the report-me task.
     */
    private static final long ONE_MINUTE_IN_MS = 1000 * 60;
    private final EventBus eventBus;
    private final AppPreferences sharedPreferencesHelper;
    private final NotificationsService notificationsService;
    private final VtopSessionApi vtopService;
    private final PeerDataService peerDataService;
    private final MessagingService messagingService;
    private final UserService userService;
    private final AnalyticsTracker analyticsService;
    private final PrincipalService principalService;
    private final TutorMeService tutorMeService;
    /**
     * Caller passed to startSession. It is attached to every SessionErrorEvent so listeners can
     * match an error to the start attempt.
     */
    private Object sessionInitiator;
    /**
     * Caller of the most recent in-session request. Response handlers repost their events tagged
     * with this value, and only the latest caller is held.
     */
    private Object vtopStateCallInitiator;
    /**
     * Appointment id saved by endSession for a tutor whose post-session prompt is due. The
     * TutorInvoicePromptEvent handler consumes and clears it, and joinSession also clears it.
     */
    private Long pendingSessionDeleteTutoringAppointmentIdForTutorInvoicePrompt = null;
    /**
     * Set when joinSession succeeds and cleared on end or teardown. The post-session checks
     * measure elapsed seconds from it, so while it is null neither prompt qualifies.
     */
    private Calendar sessionStarted;
    /**
     * Copied from the appointment info in prepareSession and reset only by resetSession. While it
     * is true, writes are skipped and reads return built-in data.
     */
    private boolean isDemoSession;

    /**
     * Filled by field injection only when an app component exists and isOnlineSupported is true.
     * Otherwise it stays null, and joinSession, endSession and stopAudioVideo return early.
     */
    @Named("tokbox")
    @Inject
    public com.obvono.tutoringtools.audiovideo.ConferenceListener audioVisualService;

    /**
     * IDLE means no session is held, PREPARED means info is stored but not joined, and IN_SESSION
     * means joinSession completed.
     */
    public enum SessionState {IDLE, PREPARED, IN_SESSION;}

    private SessionState serviceState;
    private SessionAppointmentInfo sessionAppointmentInfo;
    /**
     * Id of the open help ticket. It is cleared when prepareSession switches to a different
     * appointment, by HelpTicketClearedEvent and by clearHelpTicket. hasHelpTicket treats both
     * null and 0 as no ticket.
     */
    private Long helpTickedId;
    private final String errorMessageBadConferenceData;
    private final String formatErrorConference;
    /**
     * Start of the interval the next reportMeActive call reports. It is reset by startReportMeTask
     * and by the reportMe callback.
     */
    private Calendar reportMeLastReportDatetime;
    /**
     * Non-null only while the recurring report task is running.
     */
    private RecurringTaskRunner reportMeActiveRecurringTask;
    /**
     * Delivered asynchronously by MessagingService.ContextAvailable after prepareSession asks for
     * it. It can still be null when the reminder is shown or contacts are built.
     */
    private MessagingState messagingContext;
    private PracticeTestService practiceTestService;
    /**
     * The member record for the local user, taken from the session data when it arrives. Chats,
     * activity reports and canvas scroll updates need it.
     */
    private VtopSessionMember memberMe;
    /**
     * Fixed contact that is appended to every participant list and used as the sender of the goals
     * chat.
     */
    private final MessagingContact obvoNoMessageContactForSpecialMessages;
    private VtopConversation conversation;
    /**
     * Stored by the SessionChatsEvent handler. initConversation reads its chat list, so the
     * response must arrive before initConversation runs.
     */
    private VtopSessionChatsResponse vtopSessionChatsResponse;
    /**
     * Built by initConversation. postChatMessage reads the local user's identity from it.
     */
    private MessagingState chatMessagingContext;

    /**
     * Constructor
     *
     * @param context          To retrieve resources
     * @param eventBus         To post events to subscribers
     * @param notificationsService   To cancel notifications
     * @param vtopService              To post and delete data to APIs associated with multiple users/conferences
     * @param peerDataService      To communicate with peers in a conference
     * @param messagingService To request a MessagingService context
     * @param analyticsService To track events
     * @param principalService To check user role state
     * @param formatErrorConference Format String used to provide error messages when evented
     * @param errorMessageBadConferenceData Error message to provide when conference data is missing or corrupt
     */
    @Inject
    public ConferenceServiceImpl(Context context,
                                 EventBus eventBus,
                                 AppPreferences sharedPreferencesHelper,
                                 NotificationsService notificationsService,
                                 VtopSessionApi vtopService,
                                 PeerDataService peerDataService,
                                 PracticeTestService practiceTestService,
                                 MessagingService messagingService,
                                 UserService userService,
                                 AnalyticsTracker analyticsService,
                                 PrincipalService principalService,
                                 TutorMeService tutorMeService,
                                 String formatErrorConference,
                                 String errorMessageBadConferenceData) {
        this.context = context;
        this.eventBus = eventBus;
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.notificationsService = notificationsService;
        this.vtopService = vtopService;
        this.peerDataService = peerDataService;
        this.practiceTestService = practiceTestService;
        this.messagingService = messagingService;
        this.userService = userService;
        this.analyticsService = analyticsService;
        this.principalService = principalService;
        this.tutorMeService = tutorMeService;
        // Every instance starts idle. Only prepareSession moves it forward.
        this.serviceState = SessionState.IDLE;
        this.formatErrorConference = formatErrorConference;
        this.errorMessageBadConferenceData = errorMessageBadConferenceData;

        // The component can be null. In that case nothing is injected and audioVisualService stays
        // null.
        AppComponent appComponent = TutoringToolsApplication.getAppComponent();
        if (appComponent != null) {
            // On a tablet isOnlineSupported is false, so injection is skipped and audio/video is
            // unavailable.
            if (isOnlineSupported()) {
                appComponent.inject(this);
                audioVisualService.setVtopSessionMemberGetter(this);
            }
        }

        // Registering here lets every @Subscribe handler receive events from construction on. Each
        // handler filters with isFor(this).
        eventBus.register(this);

        // The uuid "_obvono_" must match the one createGoalsChat sets, so the goals chat is
        // shown as coming from this contact.
        this.obvoNoMessageContactForSpecialMessages = new MessagingContact("_obvono_",
                StringUtils.join("", context.getString(R.string.app_name), ""),
                "",
                0,
                null);
    }

    /**
     * Request session info such as access keys from the Core API.
     */
    public final void requestSessionInfo() {
        // Requires stored appointment info with an appointment. The result comes back as an
        // AppointmentSessionEvent, which stores the access keys and fetches the session.
        vtopService.getAppointmentSessionInfo(this, sessionAppointmentInfo.getAppointment().getTutoringAppointmentId());
    }

    /**
     * Join a Core API session
     */
    public final void joinSession() {

        // With no injected audio/video service the join does nothing, and the state stays
        // PREPARED.
        if (audioVisualService == null) return;
        audioVisualService.setVtopSessionMemberGetter(this);
        // Drops any invoice prompt left from an earlier session, so a late TutorInvoicePromptEvent
        // cannot open it during this one.
        pendingSessionDeleteTutoringAppointmentIdForTutorInvoicePrompt = null;

        String token = sessionAppointmentInfo.getSessionToken();
        String sessionId = sessionAppointmentInfo.getSessionId();
        // With a blank token or session id, only an error event is posted. Nothing connects and
        // the state stays PREPARED.
        if (StringUtils.isBlank(token) || StringUtils.isBlank(sessionId)) {
            Logger2.error("Invalid token or sessionId (token=%s sessionId=%s", StringUtils.valueOrDefault(token, "null"), StringUtils.valueOrDefault(sessionId, "null"));
            eventBus.post(new ConferenceService.SessionErrorEvent(sessionInitiator, 5, String.format(formatErrorConference, errorMessageBadConferenceData)));
        } else {
            // The peer channel is connected and started before the listeners are attached.
            // endSession later removes each of these ten listeners.
            peerDataService.connect(sessionAppointmentInfo, null);
            peerDataService.beginOnlineSession();
            peerDataService.addPresenceListener(this);
            peerDataService.addSessionListener(this);
            peerDataService.addTabListener(this);
            peerDataService.addWhiteboardListener(this);
            peerDataService.addMathboardListener(this);
            peerDataService.addPlatformListener(this);
            peerDataService.addQuestionListener(this);
            peerDataService.addConferenceListener(this);
            peerDataService.addOnlineSessionListener(this);
            peerDataService.addChatListener(this);
            // The practice-test connection is told whether the current principal is a tutor.
            practiceTestService.connect(sessionAppointmentInfo, principalService.isTutor());

            // Only a demo session subscribes as publisher.
            boolean isPublisher = sessionAppointmentInfo.isDemo();
            audioVisualService.subscribe(sessionAppointmentInfo, sessionAppointmentInfo, isPublisher, false);
            // This is the only place the state becomes IN_SESSION. Every runIfInSession call and
            // state-checked send depends on it.
            serviceState = SessionState.IN_SESSION;
            Logger2.info("OnlineSession is now IN_SESSION");
            // Start time for the post-session prompt threshold checks.
            sessionStarted = DateFormatUtils.now();
            // The analytics flow is chosen by isDemoSession. The value and session-id parameters
            // both read getVtopSession, so session data must be present here.
            analyticsService.trackEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                            .category(AnalyticsEvent.AnalyticsCategory.TutoringSessionList)
                            .action(AnalyticsEvent.Action.Join)
                            .flow(isDemoSession ? AnalyticsEvent.AnalyticsFlow.DemoSession : AnalyticsEvent.AnalyticsFlow.OnlineSession)
                            .value(AnalyticsEvent.AnalyticsLabel.Value, sessionAppointmentInfo.getVtopSession().getVtopSessionId())
                            .param(AnalyticsEvent.AnalyticsLabel.Type, TutoringAppointmentHelper.getSubjectNames(sessionAppointmentInfo.getAppointment()))
                            .param(AnalyticsEvent.AnalyticsLabel.SessionId, sessionAppointmentInfo.getVtopSession().getSessionUid())
                            .build());

            // Without a local member, the member update and the activity report task are both
            // skipped.
            if (memberMe != null) {
                vtopService.updateMember(this, sessionAppointmentInfo.getVtopSession().getSessionUid(), memberMe.getVtopSessionMemberId(), false);
                startReportMeTask();
            }

            // Posted sticky so subscribers that register later still see that a session is
            // running. endSession and tearDownSession remove it.
            eventBus.postSticky(new ConferenceService.SessionStartedEvent());

            // The reminder is shown only when the session screen is not visible.
            // showSessionNotification repeats the same check.
            if (!isSessionScreenShowing) {
                showSessionNotification();
            }
        }
    }

    /**
     * Remembers the session to start. Only possible while idle.
     */
    @Override
    public boolean prepareSession(SessionAppointmentInfo sessionAppointmentInfo) {
        boolean prepared;
        // Returns false and changes nothing unless the state is IDLE.
        if (this.serviceState == SessionState.IDLE) {
            SessionAppointmentInfo previousInfo = this.sessionAppointmentInfo;
            // Keeps an open help ticket only when the same appointment is prepared again. For
            // example, with previous id 10 and new id 11 the ticket id is cleared, while a second
            // prepare of id 10 keeps it.
            if (previousInfo != null && previousInfo.getAppointment() != null
                    && sessionAppointmentInfo.getAppointment() != null
                    && this.sessionAppointmentInfo.getAppointment().getTutoringAppointmentId()
                    != sessionAppointmentInfo.getAppointment().getTutoringAppointmentId()) {
                this.helpTickedId = null;
            }
            this.sessionAppointmentInfo = sessionAppointmentInfo;
            this.isDemoSession = sessionAppointmentInfo.isDemo();
            this.serviceState = SessionState.PREPARED;
            // The messaging context comes back later as a ContextAvailable event.
            this.messagingService.requestContext(this);
            prepared = true;
        } else {
            prepared = false;
        }
        return prepared;
    }

    @Override
    public void startSession(Object sessionInitiator) {
        // Starting without preparing only posts an error event, and the state is unchanged.
        if (this.serviceState != SessionState.PREPARED || this.sessionAppointmentInfo == null) {
            this.eventBus.post(new ConferenceService.SessionErrorEvent(this.sessionInitiator, 3, "Session not prepared"));
        } else {
            // The initiator is saved only after the check, and it tags later error events for this
            // attempt.
            this.sessionInitiator = sessionInitiator;

            // Without session data, a demo asks the server for a new session and a normal
            // appointment begins the session-info chain. If session data is already present,
            // joinSession runs directly, and the conversation and chat state are not rebuilt on
            // that path.
            if (this.sessionAppointmentInfo.getVtopSession() == null) {
                if (this.sessionAppointmentInfo.isDemo()) {
                    this.vtopService.requestNewSession(this);
                } else {
                    this.requestSessionInfo();
                }
            } else {
                this.joinSession();
            }
        }
    }

    /**
     * Handles the session-info reply. It stores both access keys and then fetches the session
     * using the stored access key and the uid from the reply.
     */
    @Subscribe
    public void onEvent(VtopSessionApi.AppointmentSessionEvent event) {
        if (event.isFor(this)) {
            this.sessionAppointmentInfo.setAccessKey(event.appointmentVtopSessionResponse.getAccessKey());
            this.sessionAppointmentInfo.setClientAccessKey(event.appointmentVtopSessionResponse.getClientAccessKey());
            this.vtopService.fetchSession(this, sessionAppointmentInfo.getAccessKey(), event.appointmentVtopSessionResponse.getSessionUid(), null);
        }
    }

    @Override
    public void onUserUnsubscribed(String id, User user) {
        peerDataService.sendMobileDeviceUpdate();
        eventBus.post(new UserLeftEvent(id, user));
    }

    @Override
    public void onUserSubscribed(String id, User user) {
        eventBus.post(new ConferenceService.ParticipantJoinedEvent(id, user));
    }

    /**
     * Cancel a 'request for help' (notifying technical support that the student needs assistance)
     */
    @Override
    public void cancelHelpRequest() {
        // Does nothing unless a ticket is open and an access key is stored. The reason code and
        // text are sent as given.
        if (hasHelpTicket() && sessionAppointmentInfo != null && sessionAppointmentInfo.getAccessKey() != null) {
            vtopService.cancelHelp(
                    this,
                    sessionAppointmentInfo.getAccessKey(),
                    helpTickedId,
                    23,
                    "Resolved before tech support arrived. Canceled by a mobile user.");
        }
    }

    @Subscribe
    public void onEvent(VtopSessionApi.HelpTicketClearedEvent event) {
        // Clears the ticket id and then announces that help was cleared.
        if (event.isFor(this)) {
            this.helpTickedId = null;
            this.eventBus.post(new ConferenceService.HelpClearedEvent());
        }
    }

    /**
     * Used by requestWhiteboard outside demo mode, through runIfInSession.
     */
    private void requestSessionDetails() {
        this.vtopService.getSessionDetails(this, this.sessionAppointmentInfo.getAccessKey(), this.sessionAppointmentInfo.getVtopSession().getSessionUid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VtopSessionApi.VtopSessionChangedEvent vtopSessionChangedEvent) {
        if (vtopSessionChangedEvent.isFor(this)) {
            VtopSession vtopSession = vtopSessionChangedEvent.vtopSession;

            // The uid is captured from the event itself for the warning log, which is written
            // after tearDownSession has already discarded the stored info.
            String sId = "<null>";
            if (vtopSession != null) {
                sId = StringUtils.orDefault(vtopSession.getSessionUid(), "<null>");
            }
            // The session is stored even when it is null, and the local member is then read from
            // the updated info.
            this.sessionAppointmentInfo.setVtopSession(vtopSession);
            this.memberMe = this.sessionAppointmentInfo.getVtopSessionMember();

            // With a local member, setup continues by loading chats. Without one, the session is
            // torn down to IDLE and an error event is posted.
            if (memberMe != null) {
                this.vtopService.getChats(this, this.sessionAppointmentInfo.getAccessKey(), this.sessionAppointmentInfo.getVtopSession().getSessionUid());
            } else {
                tearDownSession();
                Logger2.warn("No me member %s", sId);
                eventBus.post(new ConferenceService.SessionErrorEvent(this.sessionInitiator, 2, "Failed to establish me member for session."));
            }
        }
    }

    @Override
    public ChatChannel getConversation() {
        return conversation;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VtopSessionApi.PendingHelpTicketsEvent event) {
        // Ticket id is taken from a non-empty response. A help-ticket fetch is requested in every
        // case.
        if (event.isFor(this)) {
            if (event.response != null && !event.response.isEmpty()) {
                this.helpTickedId = HelpTicketParser.extractTicketId(event.response);
            }

            this.vtopService.fetchHelpTicket(
                    this,
                    this.sessionAppointmentInfo.getAccessKey(),
                    this.sessionAppointmentInfo.getVtopSession().getSessionUid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VtopSessionApi.SessionChatsEvent event) {
        if (event.isFor(this)) {
            this.vtopSessionChatsResponse = event.vtopSessionChatsResponse;

            if(sessionAppointmentInfo != null && sessionAppointmentInfo.getAppointment() != null) {
                tutorMeService.loadDesiredPlacement(this, sessionAppointmentInfo.getAppointment().getDesiredPlacementId());
            }
            else {
                initConversation(null);
                joinSession();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.DesiredPlacementResult event) {
        if(event.isFor(this)) {
            DesiredPlacement desiredPlacement = event.desiredPlacement;

            String studentGoals = desiredPlacement != null ? DesiredPlacementMapper.map(desiredPlacement, principalService.getMainPrincipal().getUserId(), sessionAppointmentInfo.getAppointment()) : null;
            initConversation(studentGoals);
            joinSession();
        }
    }

    /**
     * Initialize (or reset) objects representing the conversation content that a user can
     * join while involved in an online session.
     */
    public final void initConversation(String studentGoals) {

        // The local uuid is null when no local member is known. It becomes the identity in the
        // chat messaging state.
        VtopSessionMember meMember = this.memberMe;
        String uuidMe = meMember == null ? null : meMember.getVtopSessionMemberUser().getUuid();

        // A fresh store and conversation are built on each call, replacing the previous ones.
        ConversationStore conversationStore = new VtopConversations();

        this.conversation = new VtopConversation(this.sessionAppointmentInfo);

        List<MessagingContact> messagingContactList = this.buildParticipantContacts();
        VtopParticipants participants = new VtopParticipants(messagingContactList);
        this.conversation.setParticipants(participants);

        // The list is the response's own list, so inserting the goals chat changes the stored
        // response too.
        List<VtopChat> messageList = this.vtopSessionChatsResponse.getChatList();
        if(StringUtils.hasText(studentGoals)) {
            // The goals chat goes to position 0, and createGoalsChat gives it a time no later than
            // the earliest chat.
            messageList.add(0, createGoalsChat(context.getString(R.string.format_message_student_goals, studentGoals), messageList));
        }

        VtopMessageItems messageItems = new VtopMessageItems(
                this.conversation,
                messageList);
        this.conversation.setMessageItems(messageItems);
        conversationStore.addNewConversation(this.conversation);

        // The chat state shares the contact list that was given to the participants.
        this.chatMessagingContext = new MessagingState(uuidMe, conversationStore, messagingContactList);
    }

    public final void showSessionNotification() {
        if (!isSessionScreenShowing) {
            // Passes the messaging context as currently held, which may still be null if
            // ContextAvailable has not arrived.
            notificationsService.showOnlineSessionReminder(sessionAppointmentInfo, messagingContext);
        }
    }

    @Override
    public SessionAppointmentInfo getSessionAppointmentInfo() { return sessionAppointmentInfo; }

    /**
     * Join status of the given appointment relative to now and the current session.
     */
    @Override
    public TutoringAppointmentHelper.SessionJoinStatus getSessionType(SessionAppointmentInfo sessionInfo) {
        // Delegates to the helper with the current time, the currently held session info (possibly
        // null) and whether online sessions are supported.
        TutoringAppointment appointment = sessionInfo.getAppointment();
        return TutoringAppointmentHelper.getJoinStatus(appointment,
                DateFormatUtils.now(),
                getSessionAppointmentInfo(),
                isOnlineSupported());
    }

    /**
     * Message to show before joining: demo notice, start time, or monitoring notice.
     */
    @Override
    public String getSessionMessage(Context context) {
        // The checks run in order: demo notice first, then start time, then monitoring notice.
        if (isDemoSession) {
            return context.getString(R.string.message_demo_session);
        }
        SessionAppointmentInfo sessionAppointmentInfo = this.sessionAppointmentInfo;
        // For example, with the 15-minute window, an appointment 40 minutes away gets the
        // start-time message and one 10 minutes away gets the monitoring notice. With no stored
        // info the monitoring notice is returned.
        if (sessionAppointmentInfo != null && !TutoringAppointmentHelper.isStartingWithin(sessionAppointmentInfo.getAppointment(),
                MINIMUM_AMOUNT_OF_MINUTES_UNTIL_WE_NOTIFY_OF_MONITORING)) {
            return context.getString(R.string.format_message_session_doesnt_start_until,
                    DateFormatter2.getDateTimeFormat(context).format(this.sessionAppointmentInfo.getAppointment().getScheduledStart().getTime()));
        }
        return context.getString(R.string.message_session_will_be_monitored);
    }

    @Override
    public void onPlatformUpdated() {
        // Every platform update is reported with the same fixed platform value.
        this.eventBus.post(new LegacyPeerDataService.PlatformUpdatedEvent(PlatformUpdatedPeerData.Platform.LLP_FRONTEND));
    }

    @Override
    public void onSessionScreenShown() {
        this.isSessionScreenShowing = true;
        // A visible session screen replaces the notification, so the reminder is cancelled.
        this.notificationsService.cancelOnlineSessionNotification();
    }

    @Override
    public void onSessionScreenHidden() {
        this.isSessionScreenShowing = false;
        // The reminder comes back only while a session is running.
        if (this.serviceState == SessionState.IN_SESSION) {
            showSessionNotification();
        }
    }

    @Override
    public void requestHelp(VtopHelpRequest vtopHelpRequest) {
        // Skipped for demos. The state is not checked, but the call reads the stored session data,
        // so it needs info with a session.
        if (!isDemoSession) {
            this.vtopService.postHelpRequest(this, this.sessionAppointmentInfo.getVtopSession().getSessionUid(), this.sessionAppointmentInfo.getAccessKey(), vtopHelpRequest);
        }
    }

    @Override
    public void postChatMessage(Object vtopStateCallInitiator, String message) {
        // Without a socket id or session data the message is dropped silently. The request is
        // built before the in-session check, and the user uuid comes from the chat state built by
        // initConversation.
        String sId = this.peerDataService.getSocketId();
        if (sId != null && this.sessionAppointmentInfo != null && sessionAppointmentInfo.getVtopSession() != null) {
            VtopChatPostRequest chatRequest = new VtopChatPostRequest();
            chatRequest.setSocketId(sId);
            chatRequest.setUserUuid(chatMessagingContext.getMyIdentity());
            chatRequest.setMessage(message);
            this.runIfInSession(vtopStateCallInitiator, () -> this.sendChatRequest(chatRequest));
        }
    }

    private void sendChatRequest(VtopChatPostRequest vtopChatPostRequest) {
        // Runs only inside runIfInSession. Like the other put and request helpers below, it
        // assumes stored info with a session.
        this.vtopService.postSessionChats(this, this.sessionAppointmentInfo.getVtopSession().getSessionUid(), this.sessionAppointmentInfo.getAccessKey(), vtopChatPostRequest);
    }

    private void putSessionConfig(String config) {
        this.vtopService.putSessionConfig(this, this.sessionAppointmentInfo.getVtopSession().getSessionUid(), this.sessionAppointmentInfo.getAccessKey(), new VtopSessionConfig(config));
    }

    private void putMathTextRequest(VtopSessionPutMathTextRequest vtopSessionPutMathTextRequest) {
        // Unlike the other put helpers, this one also sends the current socket id.
        this.vtopService.putSessionMathText(this, this.sessionAppointmentInfo.getVtopSession().getSessionUid(), this.sessionAppointmentInfo.getAccessKey(), this.peerDataService.getSocketId(), vtopSessionPutMathTextRequest);
    }

    private void putWhiteboard(String activeCanvasIndex, String canvasData) {
        this.vtopService.putSessionWhiteboard(this, this.sessionAppointmentInfo.getVtopSession().getSessionUid(), this.sessionAppointmentInfo.getAccessKey(), new VtopSessionWhiteboard(activeCanvasIndex, canvasData));
    }

    private void sendRequestMathTextSession() {
        this.vtopService.requestMathText(this, this.sessionAppointmentInfo.getAccessKey(), this.sessionAppointmentInfo.getVtopSession().getSessionUid());

    }

    /**
     * The second argument, the callback's value, is ignored. Only the time is stored.
     */
    private void setReportMeLastReportDatetime(Calendar reportMeLastReportDatetime, Object o) {
        this.reportMeLastReportDatetime = reportMeLastReportDatetime;
    }

    /**
     * @see #startReportMeTask()
     */
    private void onReportMeTick() {
        // Called by the recurring task every minute.
        reportMeActive();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VtopSessionApi.ChatMessageReceivedEvent chatMessageReceivedEvent) {
        if (chatMessageReceivedEvent.isFor(this)) {
            this.eventBus.post(
                    new ConferenceService.ChatMessageEvent(this.vtopStateCallInitiator,
                            new VtopMessageItem(this.conversation,
                                    chatMessageReceivedEvent.vtopChat)));
        }
    }

    @Override
    public void onChatMessage(VtopChat emitted) {

        // Resolve the sender's uuid from the session members
        Long userId = emitted.getUserId();
        String uuidForUserId = findUuidByMemberId(userId);
        emitted.setUserUuid(uuidForUserId);

        MessageEvent handler = new MessageEvent(new VtopMessageItem(this.conversation, emitted));
        // Peer chats are posted as MessageEvent, unlike server chat replies, which are posted as
        // ChatMessageEvent.
        this.eventBus.post(handler);
    }

    @Override
    public void onChannelSubscribed(PusherEventService.ChannelType channelType) {
        // Each subscribed channel type posts its matching changed event. Any other type is
        // ignored.
        switch (channelType) {
            case TAB:
                this.eventBus.post(new TabChangedEvent());
                break;

            case WHITEBOARD:
                this.eventBus.post(new WhiteboardChangedEvent());
                break;

            case QUESTION:
                this.eventBus.post(new QuestionChangedEvent());
                break;

            case CHAT:
                this.eventBus.post(new ChatChangedEvent());
                break;

            case ONLINE_SESSION:
                this.eventBus.post(new OnlineSessionChangedEvent());
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VtopSessionApi.VtopErrorEvent errorEvent) {
        // Any API error for this service tears the session down and reports it, except a failed
        // tab-change put, which leaves the session running.
        if (errorEvent.isFor(this) && errorEvent.errorCode != VtopSessionApi.ERROR_CODE_PUT_VTOP_SESSION_TAB_CHANGE) {

            tearDownSession();

            eventBus.post(new ConferenceService.SessionErrorEvent(this.sessionInitiator, 2, errorEvent.message));
        }
    }

    @Subscribe
    public void onEvent(TutorMeService.TutorError tutorError) {
        // Only this error code continues setup, the same way as a placement result without goals.
        // Other codes are ignored here.
        if (tutorError.isFor(this) && tutorError.errorCode == 35) {
            initConversation(null);
            joinSession();
        }
    }

    @Subscribe
    public void onEvent(MessagingService.ContextAvailable event) {
        if (event.isFor(this)) {
            // Later used for the session reminder and for partner avatars.
            messagingContext = event.messagingContext;
        }
    }

    @Override
    public boolean isInSession() {
        return this.serviceState == SessionState.IN_SESSION;
    }

    /**
     * Tears down the current session. Returns false when there is no session to end.
     */
    @Override
    public boolean endSession(boolean shutdownTokBox, boolean suppressRating) {

        // Returns false with nothing torn down when there is no audio/video service, no stored
        // info or no peer service.
        if (this.audioVisualService == null || this.sessionAppointmentInfo == null || this.peerDataService == null) return false;

        VtopSession session = this.sessionAppointmentInfo.getVtopSession();
        // The activity reports stop before anything else is released.
        stopReportMeTask();

        // Token, uid and socket id are captured now because the stored info is cleared and the
        // peer channel disconnected before leaveSession runs.
        String token = this.sessionAppointmentInfo.getAccessKey();
        String sessionUid = null;
        if (session != null) {
            sessionUid = session.getSessionUid();
        }
        String socketId = this.peerDataService.getSocketId();

        boolean promptWasShown = false;
        // Demo sessions never show post-session prompts.
        if(!isDemoSession) {
            // A client's feedback screen opens immediately. A tutor's invoice screen is only
            // remembered here and opens when TutorInvoicePromptEvent arrives, and it also requires
            // shutdownTokBox.
            if (principalService.isClient() && shouldShowStudentPostSession() && !suppressRating) {
                TutoringAppointment tutoringAppointment = this.getSessionAppointmentInfo().getAppointment();
                AppointmentNavigationKt.openTutorFeedback(this.context, tutoringAppointment.getTutoringAppointmentId());
                promptWasShown = true;
            } else if (principalService.isTutor() && shouldShowTutorPostSession() && !suppressRating && shutdownTokBox) {
                this.pendingSessionDeleteTutoringAppointmentIdForTutorInvoicePrompt = this.getSessionAppointmentInfo().getAppointment().getTutoringAppointmentId();
                promptWasShown = true;
            }


            // When a prompt was chosen, the appointment is recorded as last completed for the
            // current user, if one is known.
            if (promptWasShown) {
                com.obvono.common.data.User currentUser = this.userService.getCurrentUser();
                if (currentUser != null) {
                    this.sharedPreferencesHelper.setLastCompletedSessionAppointmentId(currentUser.getUserId(), this.sessionAppointmentInfo.getAppointment().getTutoringAppointmentId());
                }
            }
        }

        this.practiceTestService.disconnect();
        peerDataService.removePresenceListener(this);
        peerDataService.removeSessionListener(this);
        peerDataService.removeTabListener(this);
        peerDataService.removeWhiteboardListener(this);
        peerDataService.removeMathboardListener(this);
        peerDataService.removePlatformListener(this);
        peerDataService.removeQuestionListener(this);
        peerDataService.removeConferenceListener(this);
        peerDataService.removeChatListener(this);
        // An empty device update goes out before the channel disconnects.
        peerDataService.sendEmptyMobileDeviceUpdate();
        peerDataService.removeOnlineSessionListener(this);
        peerDataService.disconnect();
        // Publisher video is set from shutdownTokBox.
        this.audioVisualService.setPublisherVideo(shutdownTokBox);
        this.notificationsService.cancelOnlineSessionNotification();
        sessionAppointmentInfo = null;
        this.analyticsService.logEvent(AnalyticsEvent.Action.Join.name());
        // Removes the sticky start event so late subscribers no longer see a running session.
        this.eventBus.removeStickyEvent(ConferenceService.SessionStartedEvent.class);
        this.serviceState = SessionState.IDLE;
        this.sessionStarted = null;

        // The server is told about the leave only when shutdownTokBox is true and all three
        // captured values exist. endSessionAndNotify passes false, so it never calls leaveSession
        // and never saves a tutor invoice prompt.
        if (shutdownTokBox && socketId != null && sessionUid != null && token != null) {
            this.vtopService.leaveSession(this, token, sessionUid, socketId);
        }

        return true;
    }

    /**
     * Drops a prepared or running session without prompts and returns to idle.
     */
    public final void tearDownSession() {
        SessionState serviceState = this.serviceState;
        // From PREPARED this only clears the info and returns to IDLE. From IN_SESSION it also
        // releases the connections. Unlike endSession, it shows no prompts, sends no leave, sets
        // publisher video to false and leaves isDemoSession as it is.
        if (serviceState == SessionState.PREPARED || serviceState == SessionState.IN_SESSION) {
            if (serviceState == SessionState.IN_SESSION) {
                stopReportMeTask();
                this.practiceTestService.disconnect();
                peerDataService.removeSessionListener(this);
                peerDataService.removeTabListener(this);
                peerDataService.removeWhiteboardListener(this);
                peerDataService.removeMathboardListener(this);
                peerDataService.removePlatformListener(this);
                peerDataService.removeQuestionListener(this);
                peerDataService.removeConferenceListener(this);
                peerDataService.removeChatListener(this);
                peerDataService.sendEmptyMobileDeviceUpdate();
                peerDataService.removeOnlineSessionListener(this);
                peerDataService.disconnect();
                this.audioVisualService.setPublisherVideo(false);
                this.notificationsService.cancelOnlineSessionNotification();
                this.analyticsService.logEvent(AnalyticsEvent.Action.Join.name());
                this.eventBus.removeStickyEvent(ConferenceService.SessionStartedEvent.class);
            }
            sessionAppointmentInfo = null;
            this.serviceState = SessionState.IDLE;
            this.sessionStarted = null;
        }
    }

    @Override
    public void resetSession() {
        // Only a prepared session is dropped, and isDemoSession is reset with it. In IDLE or
        // IN_SESSION nothing happens.
        if ( this.serviceState == SessionState.PREPARED) {
            sessionAppointmentInfo = null;
            isDemoSession = false;
            this.serviceState = SessionState.IDLE;
        }
    }

    @Override
    public void endSessionAndNotify() {

        // Ends with shutdownTokBox and suppressRating both false, and announces the end only when
        // endSession actually tore something down.
        boolean isSessionsEnded = endSession(false, false);

        if (isSessionsEnded) {
            this.eventBus.post(new ConferenceService.SessionEndedEvent());
        }
    }

    public boolean shouldShowStudentPostSession() {
        if (!isDemoSession && principalService.isClient()) {
            // The elapsed time must be strictly greater than the threshold, so a session exactly
            // at the threshold does not qualify.
            if (sessionStarted != null && DateFormatUtils.elapsedSecondsSince(sessionStarted) > DateFormatter2.MINIMUM_AMOUNT_OF_SECONDS_TO_SHOW_POST_SESSION_SCREEN) {
                    return true;
            }
        }
        return false;
    }

    public boolean shouldShowTutorPostSession() {
        // The tutor check is the same as the student one, but asks whether the principal is a
        // tutor.
        if (!isDemoSession && principalService.isTutor()) {
            if (sessionStarted != null && DateFormatUtils.elapsedSecondsSince(sessionStarted) > DateFormatter2.MINIMUM_AMOUNT_OF_SECONDS_TO_SHOW_POST_SESSION_SCREEN) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void stopAudioVideo() {
        if (this.audioVisualService == null) return;

        // Only a running session is affected. Audio/video disconnects, the peer channel
        // reconnects, and the state stays IN_SESSION.
        if (this.serviceState == SessionState.IN_SESSION) {
            this.audioVisualService.disconnect();
            this.peerDataService.disconnectAndReconnect();
        }
    }

    /**
     * Runs the operation only while in session; logs an error otherwise.
     */
    public final boolean runIfInSession(Object vtopStateCallInitiator, Runnable runnable) {
        boolean success = false;
        // The caller is stored before the runnable runs, so response events handled later are
        // tagged with it. When not IN_SESSION, nothing runs and false is returned.
        if (this.serviceState == SessionState.IN_SESSION) {
            this.vtopStateCallInitiator = vtopStateCallInitiator;
            runnable.run();
            success = true;
        } else {
            Logger2.error("Unable to make VtopState call because session isn't IN_SESSION");
        }
        return success;
    }

    /**
     * Request the current session config. A demo session gets a canned config.
     */
    @Override
    public boolean requestSessionConfig(Object vtopStateCallInitiator) {

        // In a demo, built-in config is fed straight to the response handler, which reposts
        // SessionConfigEvent synchronously. It returns true whatever the state is.
        if (isDemoSession) {
            this.vtopStateCallInitiator = vtopStateCallInitiator;

            // Built-in config used only by demo sessions.
            VtopSessionConfig vtopSessionConfig = new VtopSessionConfig("{\"latex_text\":\"\",\"pinned_tab\":null,\"full_screen_video\":false,\"full_screen_member_id\":0,\"available_tabs\":[\"whiteboard\",\"ether\",\"mathboard\",\"screen_share\",\"uploads\",\"code_editor\",\"learning_tools\"],\"online_conference\":true,\"current_board\":\"whiteboard\",\"monitoring\":false,\"workboard_page_count\":2,\"workboard_active_page\":1,\"components\":{\"id\":4,\"version\":\"1.0\",\"platform\":\"android\",\"device_type\":\"phone\",\"supported\":true,\"white_board\":true,\"math_board\":true,\"learning_tools\":true,\"screen_share\":false,\"document_editor\":false,\"code_editor\":false,\"full_screen_video\":false,\"created_at\":\"2015-11-25T05:34:53.296Z\",\"updated_at\":\"2015-11-25T05:34:53.296Z\"}}");

            onEvent(new VtopSessionApi.SessionConfigRequestEvent(this, vtopSessionConfig));

            return true;
        }
        return this.runIfInSession(vtopStateCallInitiator, this::requestSessionSync);
    }

    /**
     * Send an update of the session config.
     */
    @Override
    public boolean sendSessionConfig(Object vtopStateCallInitiator, String sessionConfigJson) {
        boolean ret = true;
        // Demo sessions report success without sending anything.
        if (!isDemoSession) {
            ret = this.runIfInSession(vtopStateCallInitiator, () -> this.putSessionConfig(sessionConfigJson));
        }
        return ret;
    }

    private void requestSessionSync() {
        // Sync request used for the config of a non-demo session.
        this.vtopService.requestSync(this, this.sessionAppointmentInfo.getAccessKey(), this.sessionAppointmentInfo.getVtopSession().getSessionUid());
    }

    @Override
    public boolean requestMathText(Object vtopStateCallInitiator) {
        boolean ret = true;
        // In a demo, built-in math text is delivered synchronously through the handler below, and
        // true is returned.
        if(isDemoSession) {
            this.vtopStateCallInitiator = vtopStateCallInitiator;
            VtopSessionMathText vtopSessionMathText = new VtopSessionMathText("{\"page_index_1\":\"{\\\\linebreak}\\\\gap \\\\gap \\\\gap {\\\\linebreak}\\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap A_{circle}=\\\\pi\\\\cdot r^2\\\\gap {\\\\linebreak}{\\\\linebreak}{\\\\linebreak}{\\\\linebreak}{\\\\linebreak}\\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap A_{triangle}=\\\\frac{\\\\gap \\\\left(b\\\\cdot h\\\\right)}{2}{\\\\linebreak}{\\\\linebreak}{\\\\linebreak}{\\\\linebreak}\\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap {\\\\linebreak}\\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap SA_{sphere}=4\\\\cdot\\\\pi\\\\cdot r^2{\\\\linebreak}{\\\\linebreak}{\\\\linebreak}{\\\\linebreak}{\\\\linebreak}\\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \\\\gap \"}");
            onEvent(new VtopSessionApi.MathTextRequestEvent(this, vtopSessionMathText));
        }
        else {
            ret = this.runIfInSession(vtopStateCallInitiator, this::sendRequestMathTextSession);
        }
        return ret;
    }

    @Subscribe
    public void onEvent(VtopSessionApi.MathTextRequestEvent mathTextRequestEvent) {
        // Reposts the math text, tagged with the last in-session caller.
        if (mathTextRequestEvent.isFor(this)) {
            this.eventBus.post(new ConferenceService.MathTextEvent(this.vtopStateCallInitiator, mathTextRequestEvent.vtopSessionMathText));
        }
    }

    @Override
    public void sendPageIndex(int pageIndex) {
        // Ignored unless in session. The index goes out as a select-page update.
        if (this.serviceState == SessionState.IN_SESSION) {
            this.peerDataService.sendSelectPageUpdate(pageIndex);
        }
    }

    @Override
    public void sendTabIndex(int tabIndex) {
        // Ignored unless in session. The index goes out as an add-page update.
        if (this.serviceState == SessionState.IN_SESSION) {
            this.peerDataService.sendAddPageUpdate(tabIndex);
        }
    }

    @Override
    public void onPageSelected(int tabIndex) {
        this.eventBus.post(new PageActivatedEvent(tabIndex));
    }

    @Override
    public MessagingState getChatMessagingContext() {
        return chatMessagingContext;
    }

    @Override
    public VtopSessionMember getSessionMember() {
        // Returns null when no session info is held.
        if (this.sessionAppointmentInfo != null) {
            return this.sessionAppointmentInfo.getVtopSessionMember();
        }
        return null;
    }

    @Override
    public void uploadFile(VtopSessionFileRequest file, Bitmap image) {
        // Ignored unless in session. The file, the image and the number 80 are passed to the API
        // as given.
        if (this.serviceState == SessionState.IN_SESSION) {
            this.vtopService.postSessionFile(this, this.sessionAppointmentInfo.getVtopSession().getSessionUid(), this.sessionAppointmentInfo.getAccessKey(), file, image, 80);
        }
    }

    @Override
    public boolean hasHelpTicket() {
        // For example, null or 0 gives false and 42 gives true.
        return this.helpTickedId != null && this.helpTickedId != 0;
    }

    @Override
    public void clearHelpTicket() {
        this.helpTickedId = null;
    }

    @Override
    public void sendPeerData(String key, String value) {
        // Ignored unless in session. The key and value go to the peer channel as a whiteboard
        // event.
        if (this.serviceState == SessionState.IN_SESSION) {
            this.peerDataService.sendWhiteboardEvent(key, value);
        }
    }

    @Override
    public void onTabChange(TabPeerData messageHolder) {
        // This and the following peer callbacks only repost their payload as a bus event. Each
        // event type is the one written in its own handler.
        this.eventBus.post(new TabPeerDataEvent(messageHolder));
    }

    @Override
    public void onWhiteboardEvent(String canvasUpdate, String questionId) {
        this.eventBus.post(new unnamed.WhiteboardEvent(canvasUpdate, questionId));
    }

    @Override
    public void onRevealExplanation(RevealExplanationPayload cardHolder) {
        this.eventBus.post(new CardEvent(cardHolder));
    }

    @Override
    public void onMathboardEvent(String sessionUpdate, String questionId) {
        this.eventBus.post(new WhiteboardElementEvent(sessionUpdate, questionId));
    }

    @Override
    public void onQuestionActivate(QuestionActivatePayload eventHolder) {
        this.eventBus.post(new SessionEvent(eventHolder));
    }

    @Override
    public void onRevealAnswer(RevealAnswerPayload mathHolder) {
        this.eventBus.post(new MathEvent(mathHolder));
    }

    @Override
    public void onQuestionRemove(QuestionRemovePayload countdownHandler) {
        this.eventBus.post(new CountdownEvent(countdownHandler));
    }

    @Override
    public VtopSessionMember getMemberForRole(Principal role) {
        VtopSessionMember ret = null;
        if (role != null && sessionAppointmentInfo != null) {
            // A tutor principal maps to the host member and any other principal maps to the
            // student member. A null role or no session gives null.
            ret = role.isTutor() ? sessionAppointmentInfo.findHostMember() : sessionAppointmentInfo.findStudentMember();
        }
        return ret;
    }

    @Override
    public boolean isOnlineSupported() {
        // Online sessions are supported only on devices that are not tablets.
        return !DialogUtils.isTablet(context);
    }

    /**
     * Stops the recurring "report me active" task.
     *
     * @see #startReportMeTask()
     */
    public final void stopReportMeTask() {
        // Safe to call repeatedly: the task is cancelled once and the field cleared.
        if (this.reportMeActiveRecurringTask != null) {
            this.reportMeActiveRecurringTask.cancel();
            this.reportMeActiveRecurringTask = null;
        }
    }

    /**
     * Reports the seconds elapsed since the last report for the me member.
     *
     * @see #setReportMeLastReportDatetime(Calendar, Object)
     */
    public final void reportMeActive() {
        // Does nothing without stored info or a local member.
        if (this.sessionAppointmentInfo != null && this.memberMe != null) {
            final Calendar currentReportMeDateTime = DateFormatUtils.now();
            // Milliseconds since the last acknowledged report, truncated to whole seconds. For
            // example, a 60,900 ms gap reports 60.
            long diff = currentReportMeDateTime.getTimeInMillis() - this.reportMeLastReportDatetime.getTimeInMillis();

            int dwell = (int) (diff / 1000);
            // The base time moves forward only when the callback runs, and only to this request's
            // time. If a callback never arrives, the next report covers both minutes, for example
            // about 120 seconds.
            this.vtopService.reportMe(this.sessionAppointmentInfo.getVtopSession().getSessionUid(), this.memberMe.getVtopSessionMemberId(), dwell, v -> setReportMeLastReportDatetime(currentReportMeDateTime, v));
        }
    }

    /**
     * Starts reporting activity once a minute.
     */
    public final void startReportMeTask() {
        // The base time resets on every call. A task is created only when none exists, so repeated
        // calls do not stack, and the first tick comes one minute after start.
        this.reportMeLastReportDatetime = DateFormatUtils.now();
        if (this.reportMeActiveRecurringTask == null) {
            this.reportMeActiveRecurringTask = new RecurringTaskRunner(this::onReportMeTick, ONE_MINUTE_IN_MS, null);
            this.reportMeActiveRecurringTask.start(ONE_MINUTE_IN_MS);
        }
    }

    @Override
    public void onImageUploaded(String goals) {
        // The uploaded-image value is reposted as it is.
        this.eventBus.post(new ImageUploadedEvent(goals));
    }

    @Override
    public void onPageAdded(int chatCount) {
        // The page count is reposted as it is.
        this.eventBus.post(new PageAddedEvent(chatCount));
    }

    public final void addMemberContact(List<MessagingContact> messagingContactList, VtopSessionMember member) {
        // Members without user data produce no contact and are skipped.
        MessagingContact contact = createMessagingContact(member);
        if (contact != null) {
            messagingContactList.add(contact);
        }
    }

    public final List<MessagingContact> buildParticipantContacts() {
        // Host, then student, then the fixed contact, so the list holds at most three and the
        // fixed contact always comes last. For example, a missing host gives two entries.
        List<MessagingContact> contacts = new ArrayList<>();
        addMemberContact(contacts, this.sessionAppointmentInfo.findHostMember());
        addMemberContact(contacts, this.sessionAppointmentInfo.findStudentMember());
        contacts.add(getObvoNoContact());
        return contacts;
    }

    public final MessagingContact createMessagingContact(VtopSessionMember member) {
        MessagingContact messagingContact = null;
        VtopSessionMemberUser user;

        // Returns null when the member or its user is missing.
        if (member != null && member.getVtopSessionMemberUser() != null) {
            user = member.getVtopSessionMemberUser();
            messagingContact = new MessagingContact(
                    user.getUuid(),
                    StringUtils.join("", user.getFirstName(), user.getLastName()),
                    member.getDisplayType(),
                    AvatarColors.colorForUuid(user.getUuid()),
                    null
            );

            // Only partner members get an avatar, and only once a messaging context is available.
            if (!VtopSessionMemberUtil.isMe(member) && this.messagingContext != null) {
                messagingContact.setAvatar(this.sessionAppointmentInfo.findPartnerAvatar(this.messagingContext));
            }
        }

        return messagingContact;
    }

    public final MessagingContact getObvoNoContact() {
        return this.obvoNoMessageContactForSpecialMessages;
    }

    public final String findUuidByMemberId(Long memberId) {
        // Matches the argument against each member's user id, not the member id. Needs stored
        // session data, and returns null when nothing matches.
        VtopSessionMember vtopSessionMember = CollectionUtils.findFirst(this.sessionAppointmentInfo.getVtopSession().getVtopSessionMembers(), (vtopSessionMember1, position) -> isMemberWithUserId(memberId, vtopSessionMember1, position));
        return vtopSessionMember == null ? null : vtopSessionMember.getVtopSessionMemberUser().getUuid();
    }

    public static boolean isMemberWithUserId(Long memberId, VtopSessionMember vtopSessionMember, int position) {
        // A member without user data never matches.
        return vtopSessionMember.getVtopSessionMemberUser() != null && vtopSessionMember.getVtopSessionMemberUser().getVtopSessionMemberUserId() == memberId;
    }

    public final VtopChat createGoalsChat(String goals, List<VtopChat> messageList) {
        VtopChat vtopChat = new VtopChat();
        // Id 0 and the special uuid mark this chat as the built-in goals message.
        vtopChat.setVtopChatId(0L);
        Calendar calendar = DateFormatUtils.now();
        // The time starts at now and drops to the earliest chat time. For example, chats at now−5
        // and now−9 minutes give now−9, and an empty list keeps now. The strict before test keeps
        // the first of equal times.
        for (VtopChat chat : messageList) {
            if (chat.getCreatedAt().before(calendar)) {
                calendar = chat.getCreatedAt();
            }
        }
        vtopChat.setCreatedAt(calendar);
        vtopChat.setUpdatedAt(calendar);
        vtopChat.setUserUuid("_obvono_");
        vtopChat.setMessage(goals);
        return vtopChat;
    }

    @Subscribe
    public void onEvent(VtopSessionApi.SessionConfigRequestEvent sessionConfigRequestEvent) {
        if(sessionConfigRequestEvent.isFor(this)) {
            // Reposts the config, tagged with the last in-session caller. Demo requests reach here
            // synchronously.
            eventBus.post(new ConferenceService.SessionConfigEvent(vtopStateCallInitiator, sessionConfigRequestEvent.vtopSessionConfig));
        }
    }

    @Subscribe
    public void onEvent(VtopSessionApi.VtopSessionResponseEvent vtopSessionResponseEvent) {
        if (vtopSessionResponseEvent.isFor(this)) {
            // The response event is reposted as a math-text put result for the last caller.
            eventBus.post(new MathTextPutEvent(this.vtopStateCallInitiator));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VtopSessionApi.TutorInvoicePromptEvent tutorInvoicePromptEvent) {
        if (tutorInvoicePromptEvent.isFor(this)) {
            // Opens the invoice screen only when endSession saved an appointment id, and clears it
            // so the screen opens at most once.
            if (this.pendingSessionDeleteTutoringAppointmentIdForTutorInvoicePrompt != null) {
                AppointmentNavigationKt.openInvoiceSession(this.context, this.pendingSessionDeleteTutoringAppointmentIdForTutorInvoicePrompt);
                this.pendingSessionDeleteTutoringAppointmentIdForTutorInvoicePrompt = null;
            }
        }
    }

    @Subscribe
    public void onEvent(VtopSessionApi.SessionFetchResultEvent sessionFetchResultEvent) {
        if (sessionFetchResultEvent.isFor(this)) {
            // The fetch result is reposted as a whiteboard-state put event for the last caller.
            eventBus.post(new WhiteboardStatePutEvent(this.vtopStateCallInitiator));
        }
    }

    @Subscribe
    public void onEvent(VtopSessionApi.WhiteboardRequestEvent whiteboardVtopStateEvent) {
        if (whiteboardVtopStateEvent.isFor(this)) {
            // Reposts the whiteboard data, tagged with the last in-session caller. Demo requests
            // reach here synchronously.
            eventBus.post(new WhiteboardEvent(this.vtopStateCallInitiator, whiteboardVtopStateEvent.vtopSessionWhiteboard));
        }
    }

    @Subscribe
    public void onEvent(VtopSessionApi.SessionPutResultEvent sessionPutEvent) {
        if (sessionPutEvent.isFor(this)) {
            // The put result is reposted as a config put event for the last caller.
            this.eventBus.post(new SessionConfigPutEvent(this.vtopStateCallInitiator));
        }
    }

    @Subscribe
    public void onEvent(VtopSessionApi.SessionUpdateResultEvent sessionUpdateEvent) {
        if (sessionUpdateEvent.isFor(this)) {
            // Reposts the updated session for the last caller.
            this.eventBus.post(new ConferenceService.SessionUpdatedEvent(this.vtopStateCallInitiator, sessionUpdateEvent.vtopSession));
        }
    }

    @Override
    public boolean updateWhiteboard(Object vtopStateCallInitiator, String activeCanvasIndex, String canvasData) {
        boolean ret = true;
        // Demo sessions report success without sending.
        if (!isDemoSession) {
            ret = this.runIfInSession(vtopStateCallInitiator, () -> this.putWhiteboard(activeCanvasIndex, canvasData));
        }
        return ret;
    }

    @Override
    public boolean sendMathText(Object vtopStateCallInitiator, VtopSessionPutMathTextRequest vtopSessionPutMathTextRequest) {
        boolean ret = true;
        // Demo sessions report success without sending.
        if (!isDemoSession) {
            ret = this.runIfInSession(vtopStateCallInitiator, () -> this.putMathTextRequest(vtopSessionPutMathTextRequest));
        }
        return ret;
    }

    @Override
    public boolean requestWhiteboard(Object vtopStateCallInitiator) {
        boolean ret = true;
        // In a demo, a built-in whiteboard is delivered synchronously. Otherwise the session
        // details are requested through runIfInSession.
        if (isDemoSession) {
            this.vtopStateCallInitiator = vtopStateCallInitiator;
            // Built-in whiteboard used only by demo sessions, with no second value.
            VtopSessionWhiteboard vtopSessionWhiteboard = new VtopSessionWhiteboard("{\"activeCanvasIndex\":0,\"canvasData\":[{\"width\":1600,\"height\":1600,\"project\":[[\"Layer\",{\"name\":\"upload_layer\",\"applyMatrix\":true}],[\"Layer\",{\"name\":\"grid_layer\",\"applyMatrix\":true}],[\"Layer\",{\"name\":\"draw_layer\",\"applyMatrix\":true,\"selected\":true,\"children\":[[\"Path\",{\"name\":\"2d9aa54e-a066-4eb8-9503-d9be12d380a0\",\"applyMatrix\":true,\"segments\":[[[20.08619,64.29309],[0,21.37723],[0,-21.37723]],[[60.79309,25.58619],[-22.4818,0],[22.4818,0]],[[101.5,64.29309],[0,-21.37723],[0,21.37723]],[[60.79309,103],[22.4818,0],[-22.4818,0]]],\"closed\":true,\"fillColor\":null,\"strokeColor\":[0.25882,0.5451,0.79216],\"strokeWidth\":2}],[\"Path\",{\"name\":\"5c1a7353-d301-407d-8ecc-e198303efd59\",\"applyMatrix\":true,\"segments\":[[12.99296,219],[56.74648,146],[100.5,219]],\"closed\":true,\"fillColor\":null,\"strokeColor\":[0.25882,0.5451,0.79216],\"strokeWidth\":2}],[\"Group\",{\"name\":\"74208839-3590-4602-abf4-43110e27d56d\",\"applyMatrix\":true,\"children\":[[\"Path\",{\"name\":\"a7e953d3-ad7a-4a21-8aaa-836ee0bcbdfb\",\"applyMatrix\":true,\"segments\":[[[16.5,310],[0,22.64367],[0,-22.64367]],[[59.5,269],[-23.74824,0],[23.74824,0]],[[102.5,310],[0,-22.64367],[0,22.64367]],[[59.5,351],[23.74824,0],[-23.74824,0]]],\"closed\":true,\"fillColor\":null,\"strokeColor\":[0.25882,0.5451,0.79216],\"strokeWidth\":2}],[\"Path\",{\"name\":\"c1b6019b-2ddf-4a96-8173-55b4afdac712\",\"applyMatrix\":true,\"segments\":[[[16.5,310],[0,13.5862],[0,-13.5862]],[[59.5,285.4],[-23.74824,0],[26.27766,-2.30986]],[[102.5,310],[0,-13.5862],[0,13.5862]],[[59.5,334.6],[23.74824,0],[-23.74824,0]]],\"closed\":true,\"fillColor\":null,\"strokeColor\":[0.25882,0.5451,0.79216],\"strokeWidth\":2}],[\"Path\",{\"name\":\"01be6f3b-669e-467f-a154-83a439a59f90\",\"applyMatrix\":true,\"segments\":[[102.5,310],[59.5,310]],\"fillColor\":null,\"strokeColor\":[0.25882,0.5451,0.79216],\"strokeWidth\":2}]]}],[\"Path\",{\"name\":\"0e6b5373-b547-4342-ab0b-26efb03d9a90\",\"applyMatrix\":true,\"segments\":[[62.5,67],[102.5,67]],\"strokeColor\":[1,0,0],\"strokeWidth\":2}],[\"PointText\",{\"name\":\"8d2ab980-1ee5-4525-a418-1e25b5c5266d\",\"applyMatrix\":false,\"matrix\":[1,0,0,1,80,63],\"content\":\"r\",\"fillColor\":[1,0,0],\"strokeColor\":[1,0,0],\"fontFamily\":\"Arial\",\"fontSize\":9,\"font\":\"Arial\",\"leading\":10.8}],[\"Path\",{\"name\":\"b439de60-38d0-44de-ab7f-54537f4c163a\",\"applyMatrix\":true,\"segments\":[[57.5,149],[56.5,220]],\"strokeColor\":[1,0,0],\"strokeWidth\":2}],[\"Path\",{\"name\":\"ca4bbefa-7042-4e35-8eaf-7fed6535db12\",\"applyMatrix\":true,\"segments\":[[61.5,310],[102.5,310]],\"strokeColor\":[1,0,0],\"strokeWidth\":2}],[\"PointText\",{\"name\":\"24824939-b8aa-496d-9b24-375a0da63513\",\"applyMatrix\":false,\"matrix\":[1,0,0,1,62,193],\"content\":\"r\",\"fillColor\":[1,0,0],\"strokeColor\":[1,0,0],\"fontFamily\":\"Arial\",\"fontSize\":9,\"font\":\"Arial\",\"leading\":10.8}],[\"PointText\",{\"name\":\"3187c59a-8bb8-4161-bfa1-10653601549c\",\"applyMatrix\":false,\"matrix\":[1,0,0,1,81,305],\"content\":\"r\",\"fillColor\":[1,0,0],\"strokeColor\":[1,0,0],\"fontFamily\":\"Arial\",\"fontSize\":9,\"font\":\"Arial\",\"leading\":10.8}],[\"Path\",{\"name\":\"fff2bd70-7e14-444d-b627-6b497b05f5e5\",\"applyMatrix\":true,\"segments\":[[14.5,219],[99.5,218]],\"strokeColor\":[0,0.50196,0],\"strokeWidth\":2}],[\"PointText\",{\"name\":\"567f15e7-7a3d-48ab-8bcb-54c3214e2b93\",\"applyMatrix\":false,\"matrix\":[1,0,0,1,76,213],\"selected\":true,\"content\":\"b\",\"fillColor\":[0,0.50196,0],\"strokeColor\":[0,0.50196,0],\"fontFamily\":\"Arial\",\"fontSize\":9,\"font\":\"Arial\",\"leading\":10.8}]]}],[\"Layer\",{\"name\":\"frame_layer\",\"applyMatrix\":true}]]}]}", null);
            this.onEvent(new VtopSessionApi.WhiteboardRequestEvent(this, vtopSessionWhiteboard));
        } else {

            ret = this.runIfInSession(vtopStateCallInitiator, this::requestSessionDetails);
        }
        return ret;
    }

    @Override
    public void sendUploadedFileUrl(String line) {
        // Ignored unless in session. The line goes out as a whiteboard update.
        if (this.serviceState == SessionState.IN_SESSION) {
            this.peerDataService.sendWhiteboardUpdate(line);
        }
    }

    @Override
    public void sendSessionMessage(String line) {
        if (this.serviceState == SessionState.IN_SESSION) {
            // Without a socket id the message is dropped.
            String socketId = this.peerDataService.getSocketId();
            if (socketId != null) {
                this.vtopService.postSessionMessage(this, this.sessionAppointmentInfo.getVtopSession().getSessionUid(), this.sessionAppointmentInfo.getAccessKey(), line, socketId);
            }
        }
    }

    @Subscribe
    public void onEvent(VtopSessionApi.HelpTicketEvent helpTicketEvent) {
        if (helpTicketEvent.isFor(this)) {
            // A ticket id of 0 is stored, but hasHelpTicket still reports no ticket for it.
            this.helpTickedId = helpTicketEvent.response.ticketId;
            this.eventBus.post(new ConferenceService.HelpRequestedEvent());
        }
    }

    @Override
    public com.obvono.tutoringtools.audiovideo.ConferenceListener getAudioVisualService() {
        return this.audioVisualService;
    }

    @Override
    public void findMemberById(long id, Callback<VtopSessionMember> callback) {
        // Outside a session, or without member data, the callback gets null at once.
        if (this.serviceState == SessionState.IN_SESSION && this.sessionAppointmentInfo != null && this.sessionAppointmentInfo.getVtopSession() != null && this.sessionAppointmentInfo.getVtopSession().getVtopSessionMembers() != null) {
            // Local lookup compares member ids. For example, id 7 matching a student member is
            // answered immediately.
            VtopSessionMember vtopSessionMember = CollectionUtils.findFirst(this.sessionAppointmentInfo.getVtopSession().getVtopSessionMembers(), (vtopSessionMember1, position1) -> isMemberWithId(id, vtopSessionMember1, position1));

            // Tech support members are looked up through the API instead
            if (vtopSessionMember != null && VtopSessionMemberUtil.Role.roleForIntegerValue(vtopSessionMember.getRole()) == VtopSessionMemberUtil.Role.TechSupport) {
                vtopSessionMember = null;
            }

            if (vtopSessionMember != null) {
                callback.accept(vtopSessionMember);
            } else {
                // The members API answers both when there is no local match and when the match is
                // tech support, and the result reaches the callback through deliverMember.
                vtopService.getSessionMembers(this.sessionAppointmentInfo.getVtopSession().getSessionUid(), id, v -> deliverMember(callback, v));
            }
        } else {
            callback.accept(null);
        }
    }

    public static void deliverMember(Callback<VtopSessionMember> callback, VtopSessionMember vtopSessionMember) {
        // Passes the API result through unchanged, including null.
        callback.accept(vtopSessionMember);
    }

    public static boolean isMemberWithId(long id, VtopSessionMember vtopSessionMember, int position) {
        // Compares the member id itself, unlike isMemberWithUserId, which compares user ids.
        return vtopSessionMember.getVtopSessionMemberId() == id;
    }

    @Override
    public void sendCanvasScroll(float x, float y, long eventVtopStateCount, long timestamp) {
        if (this.serviceState == SessionState.IN_SESSION) {
            // Ignored unless in session. It also reads the local member's id, so that member must
            // be set.
            this.peerDataService.sendCanvasSize(x, y, eventVtopStateCount, timestamp, this.memberMe.getVtopSessionMemberId());
        }
    }
}
