package com.obvono.tutoringtools.ui.activity;

import static com.obvono.tutoringtools.ui.client.ClientPartSession.backendGet;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.idle;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obvono.standin.StandInMediaProjection;
import com.obvono.tutoringtools.audiovideo.SubscriberSelector;
import com.obvono.tutoringtools.services.impl.ScreenCaptureService;
import com.opentok.android.Publisher;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.client.ClientPartSession;
import com.obvono.tutoringtools.ui.fragment.OnlineSessionChatFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.obvono.common.data.TutoringAppointment;
import java.util.Calendar;
import com.obvono.tutoringtools.services.impl.PusherEventService;
import com.obvono.tutoringtools.ui.fragment.tutor.PracticeTestTutorFragment;
import unnamed.AppPreferences;
import unnamed.CompanionSessionContext;
import unnamed.PeerDataService;
import unnamed.PracticeTestJavascriptInterface;
import unnamed.SessionAppointmentInfo;
import unnamed.WorkboardBridge;

/**
 * Online session jobs F2-F5, from the program's start: signed in, the appointment's session is joined
 * through the launch screen (OnlineSessionLaunchActivity) to the session screen. F2: the tutor's chat line
 * reaches the session, and strokes on the workboard page go both ways.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineSessionJobsTest {

    private OnlineSessionActivity screen;
    private ActivityController<OnlineSessionActivity> session;

    @Before
    public void start() throws Exception {
        ClientPartSession.startBackendAndPusher();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stop() throws Exception {
        // f2 and f3 listen on the app's bus; a finished test's instance hears no later test's events.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // The session ends as leaving it does: its realtime clients and timers would outlive the test's app.
        if (screen != null) {
            screen.tutoringSessionService.endSession(false, true);
            idle();
        }
        ClientPartSession.stopBackend();
    }

    /**
     * Signs in and joins appointment 1000's online session as the launch screen does once the join
     * status is Ready (the seed's appointment lies in 2030, too early to pass that check today):
     * the session is prepared and the session screen started.
     */
    private OnlineSessionActivity joinSession(String email, String password) throws Exception {
        ClientPartSession.signIn(email, password);
        OnlineSessionLaunchActivity launch = Robolectric.buildActivity(OnlineSessionLaunchActivity.class).create().get();
        TutoringAppointment appointment = new TutoringAppointment();
        appointment.setTutoringAppointmentId(1000);
        appointment.setScheduledStart(Calendar.getInstance());
        appointment.setScheduledEnd(Calendar.getInstance());
        launch.tutoringSessionService.prepareSession(new SessionAppointmentInfo(appointment));
        session = Robolectric.buildActivity(OnlineSessionActivity.class,
                new Intent(launch, OnlineSessionActivity.class)).setup();
        screen = session.get();
        waitFor(launch.tutoringSessionService::isInSession);
        return screen;
    }

    /** Counted down when the tutor's device is on the session's whiteboard channel (the app's bus event). */
    private final java.util.concurrent.CountDownLatch tutorBoard = new java.util.concurrent.CountDownLatch(1);

    @org.greenrobot.eventbus.Subscribe
    public void onTutorBoard(unnamed.ConferenceService.WhiteboardChangedEvent event) {
        tutorBoard.countDown();
    }

    /** Counted down when the tutor's practice test service is connected (its session questions read; the app's bus event). */
    private final java.util.concurrent.CountDownLatch practiceReady = new java.util.concurrent.CountDownLatch(1);

    @org.greenrobot.eventbus.Subscribe
    public void onPracticeReady(unnamed.PracticeTestService.ResetEvent event) {
        practiceReady.countDown();
    }

    @Test
    public void f2TheTutorsChatLineIsPostedToTheSession() throws Exception {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        OnlineSessionActivity screen = joinSession("tutor@learning.example", "tutor-pass");
        OnlineSessionChatFragment chat = screen.getChatFragment();
        // The line comes back to the chat on the session's chat channel, once the tutor's device is on it.
        waitFor(() -> ClientPartSession.pusher.subscriberCount("chat-abc-123") == 1);
        ((TextView) chat.getView().findViewById(R.id.chat_text)).setText("Start with question 1.");
        chat.getView().findViewById(R.id.send_button).performClick();
        waitFor(() -> {
            try {
                return backendGet("/vtwa/v2/vtop_sessions/abc-123", "tutor@learning.example", "tutor-pass").contains("Start with question 1.");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // It stands on the tutor's own side of his chat (the rows the chat draws).
        waitFor(() -> !screen.tutoringSessionService.getConversation().getMessageItems().getMessageItemList().isEmpty());
        java.util.List<com.obvono.tutoringtools.data.ChatItem> rows = unnamed.ContactFilter.toChatItems(
                screen.tutoringSessionService.getConversation(), screen.tutoringSessionService.getChatMessagingContext());
        assertTrue(String.valueOf(rows), ((com.obvono.tutoringtools.data.ChatItemMessage) rows.get(rows.size() - 1)).isSentByMe());

        // The workboard tab loads its page.
        android.webkit.WebView web = screen.getWorkboardFragment().webView;
        waitFor(() -> "file:///android_asset/whiteboard/android_whiteboard.html".equals(shadowOf(web).getLastLoadedUrl()));
        // A stroke the tutor draws on it (reported through the page's bridge, as the page does) reaches the student's device.
        java.util.concurrent.BlockingQueue<String> studentStrokes = new java.util.concurrent.LinkedBlockingQueue<>();
        PusherEventService student = studentSide(new PeerDataService.WhiteboardListener() {
            @Override public void onChannelSubscribed(PusherEventService.ChannelType channelType) { }
            @Override public void onWhiteboardEvent(String eventName, String data) { if ("client-shape-update".equals(eventName)) studentStrokes.add(data); }
        });
        try {
            waitFor(() -> ClientPartSession.pusher.subscriberCount("private-whiteboard-abc-123") == 2);
            // The tutor's app sends on the channel only once it knows it is subscribed.
            assertTrue(tutorBoard.await(10, java.util.concurrent.TimeUnit.SECONDS));
            WorkboardBridge page = (WorkboardBridge) shadowOf(web).getJavascriptInterface(WorkboardBridge.INTERFACE_NAME);
            page.triggerString("{\"event\":\"client-shape-update\",\"jsonString\":\"[{\\\"name\\\":\\\"t1\\\",\\\"className\\\":\\\"Path\\\",\\\"page\\\":0,\\\"segments\\\":[[10,10],[90,40]]}]\"}");
            String stroke = studentStrokes.poll(10, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(String.valueOf(stroke), stroke != null && stroke.contains("\"t1\""));
            // The student's stroke is handed to the page to draw.
            student.sendWhiteboardEvent("client-shape-update", "[{\"name\":\"s1\",\"className\":\"Path\",\"page\":0,\"segments\":[[5,5],[50,50]]}]");
            waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("receivePusherEventTriggerWithJsonString('client-shape-update',")
                    && shadowOf(web).getLastEvaluatedJavascript().contains("\"s1\""));
        } finally {
            student.disconnect();
        }
    }

    @Test
    public void f2TheStudentsMathLineReachesTheTutorsPageWhole() throws Exception {
        OnlineSessionActivity screen = joinSession("tutor@learning.example", "tutor-pass");
        android.webkit.WebView web = screen.getWorkboardFragment().webView;
        waitFor(() -> ClientPartSession.pusher.subscriberCount("math-abc-123") == 1);
        // The student's mathboard line (URI-encoded, as the pages send it) is handed to the page as one string literal.
        ClientPartSession.pusher.trigger("math-abc-123", "math-change", "f'(x)%20%3D%202x");
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("receivePusherMathEventTriggerWithJsonString("));
        assertEquals("receivePusherMathEventTriggerWithJsonString('math-change', 'f\\'(x) = 2x')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void f4TheStudentsHelpRequestReachesSupport() throws Exception {
        OnlineSessionActivity screen = joinSession("client@learning.example", "client-pass");
        screen.onRequestHelp();
        org.robolectric.shadows.ShadowActivity.IntentForResult form = shadowOf(screen).getNextStartedActivityForResult();
        Activity help = ClientPartSession.start(form.intent);
        // The form tells the support hours (a range such as "9am - 9pm").
        String hours = ((TextView) help.findViewById(R.id.hoursMessageTextView)).getText().toString();
        assertTrue(hours, hours.matches(".*\\d{1,2}[ap]m - \\d{1,2}[ap]m.*") && !hours.contains("%"));
        ((android.widget.CompoundButton) help.findViewById(R.id.audio_switch)).setChecked(true);
        ((TextView) help.findViewById(R.id.describe_issue)).setText("I cannot hear my tutor");
        help.findViewById(R.id.send_help_request_button).performClick();
        assertTrue(help.isFinishing());
        shadowOf(screen).receiveResult(form.intent, shadowOf(help).getResultCode(), shadowOf(help).getResultIntent());
        waitFor(screen.tutoringSessionService::hasHelpTicket);
        String requests = backendGet("/vtwa/v2/vtop_help_requests", "client@learning.example", "client-pass");
        assertTrue(requests, requests.contains("\"audio_issue\":true") && requests.contains("\"session_member_id\":502"));
    }

    @Test
    public void f3TheTutorsAddedQuestionIsAnsweredByTheStudent() throws Exception {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        OnlineSessionActivity screen = joinSession("tutor@learning.example", "tutor-pass");
        screen.bottomBar.selectTab(3);
        idle();
        // The add button asks the practice test service, which refuses until it is connected.
        waitFor(() -> practiceReady.getCount() == 0);
        android.view.View page = screen.getPracticeTestTutorFragment().getView();
        page.findViewById(R.id.fab_addquestion).performClick();
        pickRow("Algebra");
        pickRow("Linear equations (2)");
        android.webkit.WebView web = page.findViewById(R.id.webview_practice);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Solve 2x + 3 = 11."));
        // The page's "+" link (QuizHtmlBuilder's script) tells the bridge the question left the "add" state.
        PracticeTestJavascriptInterface bridge = (PracticeTestJavascriptInterface) shadowOf(web).getJavascriptInterface("Android");
        bridge.pageLoaded();
        bridge.addRemoveToggled(false);
        waitFor(() -> {
            try {
                return backendGet("/vtwa/v2/vtop_sessions/abc-123/questions", "tutor@learning.example", "tutor-pass").contains("\"problem_question_id\":7");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The tutor turns to the student view; the student's device picks the first answer.
        screen.getPracticeTestTutorFragment().presentView(PracticeTestTutorFragment.PresentedView.STUDENT_VIEW);
        idle();
        PusherEventService student = studentSide();
        try {
            waitFor(() -> ClientPartSession.pusher.subscriberCount("private-question-abc-123") == 2);
            student.sendQuestionAnswerSelect(0);
            waitFor(() -> {
                android.webkit.WebView view = page.findViewById(R.id.webview_practice);
                return view != null && "javascript:selectAnswerByIndex(0)".equals(shadowOf(view).getLastLoadedUrl());
            });
        } finally {
            student.disconnect();
        }
    }

    @Test
    public void f3TheTutorAddsAQuestionAfterARotationWithTheSubjectPickerOpen() throws Exception {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        joinSession("tutor@learning.example", "tutor-pass");
        screen.bottomBar.selectTab(3);
        idle();
        waitFor(() -> practiceReady.getCount() == 0);
        screen.getPracticeTestTutorFragment().getView().findViewById(R.id.fab_addquestion).performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("selectSubjectDialog") != null);

        session.recreate();
        idle();
        screen = session.get();
        // The picker the system recreates has lost its subjects and listener: it is closed, and opened again.
        screen.bottomBar.selectTab(3);
        idle();
        screen.getPracticeTestTutorFragment().getView().findViewById(R.id.fab_addquestion).performClick();
        pickRow("Algebra");
        pickRow("Linear equations (2)");
        android.webkit.WebView web = screen.getPracticeTestTutorFragment().getView().findViewById(R.id.webview_practice);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Solve 2x + 3 = 11."));
    }

    @Test
    public void f2TheToolPickerIsClosedByARotationAndOpensAgainWithItsTools() throws Exception {
        joinSession("tutor@learning.example", "tutor-pass");
        screen.getWorkboardFragment().colorToolButton.performClick();
        idle();
        assertTrue(screen.getWorkboardFragment().getChildFragmentManager().findFragmentByTag("TagWorkboardToolChoiceDialog") != null);

        session.recreate();
        idle();
        screen = session.get();
        // The picker the system recreates has lost its tools and listener: it is closed, and opened again.
        assertEquals(null, screen.getWorkboardFragment().getChildFragmentManager().findFragmentByTag("TagWorkboardToolChoiceDialog"));
        screen.getWorkboardFragment().colorToolButton.performClick();
        idle();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.ListView) picker.findViewById(R.id.listview)).getAdapter().getCount() > 1);
    }

    @Test
    public void f5TheTutorsScreenShareReachesTheStudent() throws Exception {
        OnlineSessionActivity screen = joinSession("tutor@learning.example", "tutor-pass");
        // The student's device joins the session's video (the OpenTok stand-in's session of the same id) with its camera.
        SessionAppointmentInfo info = screen.tutoringSessionService.getSessionAppointmentInfo();
        java.util.List<Stream> seen = new java.util.concurrent.CopyOnWriteArrayList<>();
        Session student = new Session.Builder(screen, "standin-opentok", info.getApiKey()).build();
        student.setSessionListener(new Session.SessionListener() {
            @Override public void onConnected(Session session) { }
            @Override public void onDisconnected(Session session) { }
            @Override public void onStreamReceived(Session session, Stream stream) { seen.add(stream); }
            @Override public void onStreamDropped(Session session, Stream stream) { }
            @Override public void onError(Session session, com.opentok.android.OpentokError error) { }
        });
        student.connect(info.getSessionId());
        for (com.obvono.common.data.VtopSessionMember m : info.getVtopSession().getVtopSessionMembers()) {
            if (m.getVtopSessionMemberId() == 502L) student.publish(new Publisher.Builder(screen).name(SubscriberSelector.buildUserVideoIdentity(m)).build());
        }
        try {
            android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) screen.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
            waitFor(() -> menu.findItem(R.id.action_start_or_stop_screenshare) != null && menu.findItem(R.id.action_start_or_stop_screenshare).isVisible());
            menu.performIdentifierAction(R.id.action_start_or_stop_screenshare, 0);
            // The system's consent screen is answered "Start now".
            org.robolectric.shadows.ShadowActivity.IntentForResult consent = shadowOf(screen).getNextStartedActivityForResult();
            StandInMediaProjection projection = new StandInMediaProjection();
            shadowOf(screen).receiveResult(consent.intent, Activity.RESULT_OK, projection.consentResult());
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(ScreenCaptureService.class.getName(), started.getComponent().getClassName());
            ScreenCaptureService service = Robolectric.buildService(ScreenCaptureService.class, started).create().startCommand(0, 1).get();
            assertEquals("Screen Share", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle());
            assertEquals("screencapture", shadowOf(service).getLastForegroundNotification().getChannelId());
            waitFor(() -> seen.stream().anyMatch(s -> s.getStreamVideoType() == Stream.StreamVideoType.StreamVideoTypeScreen));
            assertTrue(projection.isStarted() && screen.audioVisualService.isScreenSharing());
        } finally {
            student.disconnect();
        }
    }

    @Test
    public void f5TheScreenShareNotificationHasItsStatusBarIcon() {
        // A device refuses a foreground notification without a small icon, and the share stops.
        ScreenCaptureService service = Robolectric.buildService(ScreenCaptureService.class).create().get();
        assertTrue(shadowOf(service).getLastForegroundNotification().getSmallIcon() != null);
    }

    @Test
    public void theJoinedSessionKnowsItsTutorAndClientByTheirRoles() throws Exception {
        com.obvono.common.data.VtopSession session = joinSession("client@learning.example", "client-pass")
                .tutoringSessionService.getSessionAppointmentInfo().getVtopSession();
        assertEquals("Tara T.", unnamed.VtopSessionExtensionsKtKt.findMemberByRole(session, com.obvono.common.data.util.VtopSessionMemberUtil.Role.Tutor).getScreenName());
        assertEquals("Carl C.", unnamed.VtopSessionExtensionsKtKt.findMemberByRole(session, com.obvono.common.data.util.VtopSessionMemberUtil.Role.Client).getScreenName());
    }

    /** The student's device in the session (its own realtime client), once its question channel is subscribed. */
    private static PusherEventService studentSide() throws InterruptedException {
        return studentSide(null);
    }

    /** The same, on the session's whiteboard channel too when a whiteboard listener is given. */
    private static PusherEventService studentSide(PeerDataService.WhiteboardListener whiteboard) throws InterruptedException {
        java.util.concurrent.BlockingQueue<PusherEventService.ChannelType> subscribed = new java.util.concurrent.LinkedBlockingQueue<>();
        PusherEventService student = new PusherEventService(new AppPreferences(RuntimeEnvironment.getApplication()), new org.greenrobot.eventbus.EventBus(), "android", "phone", "1.0");
        student.connect(new CompanionSessionContext("abc-123", "client-key-abc", 502L), null);
        student.addQuestionListener(new PeerDataService.QuestionListener() {
            @Override public void onChannelSubscribed(PusherEventService.ChannelType channelType) { subscribed.add(channelType); }
            @Override public void onRevealExplanation(unnamed.RevealExplanationPayload payload) { }
            @Override public void onRevealAnswer(unnamed.RevealAnswerPayload payload) { }
            @Override public void onQuestionActivate(unnamed.QuestionActivatePayload payload) { }
            @Override public void onQuestionRemove(unnamed.QuestionRemovePayload payload) { }
        });
        assertEquals(PusherEventService.ChannelType.QUESTION, subscribed.poll(10, java.util.concurrent.TimeUnit.SECONDS));
        if (whiteboard != null) student.addWhiteboardListener(whiteboard);
        return student;
    }

    /** Taps the row with this label in the choice dialog that is showing, once it shows. */
    private static void pickRow(String label) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        waitFor(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            found.clear();
            if (d != null && d.isShowing()) d.getWindow().getDecorView().findViewsWithText(found, label, android.view.View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        android.view.View row = found.get(0);
        while (!row.isClickable() && row.getParent() instanceof android.view.View) row = (android.view.View) row.getParent();
        row.performClick();
        idle();
    }
}
