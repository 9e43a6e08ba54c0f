/*
 * Drives the app from sign-in as the tutor through two flows against a local backend and Pusher
 * server. The first moves appointment 1000 online around the current time and joins it from the
 * schedule, through the launch screen to the session screen. The second goes through the
 * companion-mode menu and tutorial to the companion screen, feeds its whiteboard page a canvas
 * size so that it joins the session, and then exchanges strokes with a separately connected
 * student PusherEventService. The student's channel subscription and the companion's
 * WhiteboardSubscribedEvent both feed the onBoard queue, so one wait covers both sides.
 */
package com.obvono.tutoringtools.ui;

import static com.obvono.tutoringtools.ui.client.ClientPartSession.assertScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.backendGet;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.nextScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.pickDrawerItem;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.signIn;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.start;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.client.ClientPartSession;

import java.time.Instant;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.obvono.tutoringtools.services.impl.PusherEventService;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AppPreferences;
import unnamed.CompanionSessionContext;
import unnamed.PeerDataService;
import unnamed.WhiteboardSubscribedEvent;
import unnamed.WorkboardBridge;

/**
 * F1 and F7 from the program's start, signed in as the stand-in backend's tutor (F6: OnlineLlpSessionJobTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OnlineJobsTest {


    @BeforeClass
    public static void startBackend() throws Exception {
        ClientPartSession.startBackendAndPusher();
    }

    @AfterClass
    public static void stopBackend() {
        ClientPartSession.stopBackend();
    }

    /** F1: on the tutor's schedule (his landing screen), the join button of his first appointment, moved online to now, resolves its session and opens the session screen. */
    @Test
    public void f1JoiningAnAppointmentFromTheScheduleOpensItsSession() throws Exception {
        // Truncating to whole seconds makes the instants print without a fraction in the JSON
        // below.
        Instant now = Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS);
        // The start is 600 s before now and the end 3000 s after, so the appointment is ten
        // minutes in with fifty left, and the schedule shows its join button.
        ClientPartSession.backendPut("/vtwa/v2/tutoring_appointments/1000", "{\"is_online\":true,\"scheduled_start\":\""
                + now.minusSeconds(600) + "\",\"scheduled_end\":\"" + now.plusSeconds(3000)
                + "\",\"vtop_session\":{\"session_uid\":\"abc-123\",\"access_key\":\"tutor-key-abc\"}}",
                "tutor@learning.example", "tutor-pass");
        Intent landing = signIn("tutor@learning.example", "tutor-pass");
        assertScreen("com.obvono.tutoringtools.ui.activity.ScheduleDrawerActivity", landing);
        Activity schedule = start(landing);
        View root = schedule.getWindow().getDecorView();
        // The schedule fills in asynchronously, so the test polls until the button is shown before
        // clicking it.
        waitFor(() -> ClientPartSession.shown(root, R.id.join_button) != null);
        ClientPartSession.shown(root, R.id.join_button).performClick();

        // nextScreen returns the intent of the activity that the click asked to start, which the
        // test then starts by hand.
        Intent launch = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.OnlineSessionLaunchActivity", launch);
        start(launch);
        assertScreen("com.obvono.tutoringtools.ui.activity.OnlineSessionActivity", nextScreen());
    }

    /** F7: the tutor's companion device joins his active session directly; its joining is written to the session member, and strokes on its whiteboard page go both ways. */
    @Test
    public void f7CompanionModeJoinsTheTutorsActiveSession() throws Exception {
        Activity home = start(signIn("tutor@learning.example", "tutor-pass"));
        pickDrawerItem(home, home.getString(R.string.menu_companion_mode));
        Activity whats = start(nextScreen());
        whats.findViewById(R.id.endTutorialButton).performClick();
        Intent launch = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.CompanionLaunchActivity", launch);
        start(launch);
        Intent companion = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.OnlineSessionCompanionActivity", companion);
        assertEquals("abc-123", companion.getStringExtra("directJoinSessionUid"));
        // Registers before the companion screen starts, so a WhiteboardSubscribedEvent posted on
        // the default bus during start is not missed.
        EventBus.getDefault().register(this);
        Activity board = start(companion);
        // The whiteboard page loads; once loaded it reports its canvas size through the bridge, and the session is joined then.
        WebView web = board.findViewById(R.id.workboardWebView);
        assertEquals("file:///android_asset/whiteboard/android_whiteboard.html", shadowOf(web).getLastLoadedUrl());
        WorkboardBridge page = (WorkboardBridge) shadowOf(web).getJavascriptInterface(WorkboardBridge.INTERFACE_NAME);
        // The JSON stands in for the page's report of its canvas size; the join request follows
        // from it.
        page.onCanvasSizeCalculated("{\"width\":1000,\"height\":800,\"left\":0,\"top\":0}");
        // The lambda cannot throw checked exceptions, so a failing backend call becomes an
        // AssertionError and fails the test.
        waitFor(() -> {
            try {
                return backendGet("/vtwa/v2/vtop_sessions/abc-123", "tutor@learning.example", "tutor-pass").contains("\"joined\":true");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The page is set up and handed the session's board.
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("loadWhiteboardHistoryActivePageWithJsonString("));
        // The student's device on the session's whiteboard channel: a stroke drawn on the page reaches it, its stroke is handed to the page.
        BlockingQueue<String> strokes = new LinkedBlockingQueue<>();
        // The student has its own EventBus, and its whiteboard listener adds to the same onBoard
        // queue that the companion's bus event goes into.
        PusherEventService student = new PusherEventService(new AppPreferences(board), new EventBus(), "android", "phone", "1.0");
        student.connect(new CompanionSessionContext("abc-123", "client-key-abc", 502L), null);
        student.addWhiteboardListener(new PeerDataService.WhiteboardListener() {
            @Override public void onChannelSubscribed(PusherEventService.ChannelType channelType) { onBoard.add(channelType); }
            @Override public void onWhiteboardEvent(String eventName, String data) { if ("client-shape-update".equals(eventName)) strokes.add(data); }
        });
        try {
            // Both on the channel: the student's client and the companion's (its WhiteboardSubscribedEvent).
            java.util.Set<Object> subscribed = new java.util.HashSet<>();
            // Two polls of up to 10 s each. The companion's event is stored as its class, because
            // each event is a distinct instance; a timeout adds null, which breaks the expected
            // set.
            for (int i = 0; i < 2; i++) {
                Object one = onBoard.poll(10, TimeUnit.SECONDS);
                subscribed.add(one instanceof WhiteboardSubscribedEvent ? WhiteboardSubscribedEvent.class : one);
            }
            assertEquals(java.util.Set.of(PusherEventService.ChannelType.WHITEBOARD, WhiteboardSubscribedEvent.class), subscribed);
            // Acts as the page's script sending a shape update whose jsonString holds stroke c1.
            page.triggerString("{\"event\":\"client-shape-update\",\"jsonString\":\"[{\\\"name\\\":\\\"c1\\\",\\\"className\\\":\\\"Path\\\",\\\"page\\\":0,\\\"segments\\\":[[10,10],[90,40]]}]\"}");
            String stroke = strokes.poll(10, TimeUnit.SECONDS);
            assertTrue(String.valueOf(stroke), stroke != null && stroke.contains("\"c1\""));
            // The student's stroke s1 must reach the page through
            // receivePusherEventTriggerWithJsonString with the same event name.
            student.sendWhiteboardEvent("client-shape-update", "[{\"name\":\"s1\",\"className\":\"Path\",\"page\":0,\"segments\":[[5,5],[50,50]]}]");
            waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("receivePusherEventTriggerWithJsonString('client-shape-update',")
                    && shadowOf(web).getLastEvaluatedJavascript().contains("\"s1\""));
        } finally {
            // Runs even when an assertion fails, so the student's connection closes and the test
            // instance leaves the shared default bus.
            student.disconnect();
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Filled from two sources: the student's Pusher listener adds channel types, and the bus
     * subscriber below adds WhiteboardSubscribedEvent objects.
     */
    private final BlockingQueue<Object> onBoard = new LinkedBlockingQueue<>();

    @Subscribe
    public void onEvent(WhiteboardSubscribedEvent event) {
        onBoard.add(event);
    }
}
