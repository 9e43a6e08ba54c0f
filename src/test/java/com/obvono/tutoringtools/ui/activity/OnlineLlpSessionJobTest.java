/*
 * Joins appointment 1002 from the tutor's schedule and follows the launch screen's routing to
 * LlpOnlineSessionActivity. It then checks the session in order: the tutor's video, the student's
 * camera, the shared whiteboard in both directions, undo, the close-menu and Erase Board
 * behaviour, and chat in both directions. The student is simulated with a PusherRealtimeClient on
 * its own EventBus, an OpenTok Session and a Twilio ChatClient. TutorBoard's latch holds the test
 * back until the tutor's app knows it is on the whiteboard channel. The fields keep the screen and
 * the student's connections, so that stopBackend can close them after every test.
 */
package com.obvono.tutoringtools.ui.activity;

import static com.obvono.tutoringtools.ui.client.ClientPartSession.assertScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.nextScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.signIn;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.start;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.audiovideo.OpenTokVideoManager;
import com.obvono.tutoringtools.audiovideo.SubscriberSelector;
import com.obvono.tutoringtools.llp.controls.LlpVideoContainer;
import com.obvono.tutoringtools.ui.client.ClientPartSession;
import com.opentok.android.Publisher;
import com.opentok.android.Session;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ChatClient;
import com.twilio.chat.Message;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppPreferences;
import unnamed.LegacyPeerDataService;
import unnamed.LlpSessionContext;
import unnamed.LlpSessionService;
import unnamed.PusherRealtimeClient;
import unnamed.WhiteboardJsBridge;

/**
 * F6 from the program's start: the tutor joins his appointment whose online session runs on the live
 * learning platform (the seed's session llp-456, llp_frontend) from his schedule; the launch screen
 * routes it to LlpOnlineSessionActivity, which loads the session's whiteboard pages from the backend.
 * The tutor's own video shows, and the camera of the student who joins the session's video; the main menu, once
 * closed, leaves its three-dot menu, whose Erase Board clears the board, and opens again when that menu closes.
 * A stroke drawn on its page reaches the student's device, and the student's stroke is drawn on it;
 * a line sent in the session's chat reaches the student's chat, and the student's line shows in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OnlineLlpSessionJobTest {

    private LlpOnlineSessionActivity screen;
    private PusherRealtimeClient student;
    private Session studentVideo;
    /**
     * Filled by onEvent through the student's bus, with the source of each whiteboard canvas event
     * the student receives.
     */
    private final BlockingQueue<String> studentReceived = new LinkedBlockingQueue<>();

    /**
     * Runs before each test, so every test gets fresh servers; stopBackend tears them down
     * afterwards.
     */
    @Before
    public void startBackend() throws Exception {
        ClientPartSession.startBackendAndPusher();
    }

    @After
    public void stopBackend() {
        // The session is left as leaving it does: its realtime client would outlive the test's app.
        if (screen != null) {
            // Leaving the session shuts down its realtime client, which would otherwise keep
            // running after the test's app is gone.
            screen.onlineSessionService.leave();
        }
        if (studentVideo != null) {
            studentVideo.disconnect();
        }
        if (student != null) {
            student.disconnect();
            // disconnect and disconnectPusher are both called to close the student's realtime
            // client.
            student.disconnectPusher();
        }
        ClientPartSession.stopBackend();
    }

    @Subscribe
    public void onEvent(LegacyPeerDataService.WhiteboardCanvasEvent event) {
        studentReceived.add(event.source);
    }

    /** Counted down when the tutor's app knows it is on the session's whiteboard channel (its bus event). */
    public static class TutorBoard {
        /**
         * Starts at one, so the first whiteboard subscription releases any await.
         */
        final java.util.concurrent.CountDownLatch subscribed = new java.util.concurrent.CountDownLatch(1);

        @Subscribe
        public void onEvent(LegacyPeerDataService.ChannelSubscribedEvent event) {
            // Subscriptions to other channel types are ignored.
            if (event.channelType == LegacyPeerDataService.ChannelType.WHITEBOARD) subscribed.countDown();
        }
    }

    @Test
    public void f6TheLlpSessionsWhiteboardIsSharedWithTheStudent() throws Exception {
        Instant now = Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS);
        // Unlike appointment 1000 in the other test, this body sets no vtop_session; it only moves
        // the appointment online, from 600 s before now to 3000 s after.
        ClientPartSession.backendPut("/vtwa/v2/tutoring_appointments/1002", "{\"is_online\":true,\"scheduled_start\":\""
                + now.minusSeconds(600) + "\",\"scheduled_end\":\"" + now.plusSeconds(3000) + "\"}",
                "tutor@learning.example", "tutor-pass");
        Activity schedule = start(signIn("tutor@learning.example", "tutor-pass"));
        View root = schedule.getWindow().getDecorView();
        waitFor(() -> ClientPartSession.shown(root, R.id.join_button) != null);
        ClientPartSession.shown(root, R.id.join_button).performClick();
        start(nextScreen());
        Intent llp = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.LlpOnlineSessionActivity", llp);
        TutorBoard tutorBoard = new TutorBoard();
        EventBus.getDefault().register(tutorBoard);
        screen = (LlpOnlineSessionActivity) start(llp);

        // The tutor's own video shows, and no alert: the video managers post SessionErrorEvent once his stream is made.
        LlpVideoContainer own = screen.findViewById(R.id.publisherVideoView);
        // Waits until the publisher container holds the same view as the conference's subscriber
        // view.
        waitFor(() -> own.getVideoView() != null && own.getVideoView() == screen.onlineSessionService.getConference().getSubscriberView().getView());
        // No child in the snackbar container means no alert was shown.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.llpSnackbarContainer)).getChildCount());
        // The student's device (member 512, the session's second) joins its video (the OpenTok stand-in's session) with its camera: the tutor sees it.
        LlpSessionContext joined = EventBus.getDefault().getStickyEvent(LlpSessionService.ContextEvent.class).getContext();
        studentVideo = new Session.Builder(screen, "standin-opentok", joined.getApiKey()).build();
        studentVideo.connect("client-token-llp");
        // The publisher is named after member index 1, the session's second member, so the tutor's
        // side can identify whose camera it is.
        Publisher camera = new Publisher.Builder(screen).name(SubscriberSelector.buildUserVideoIdentity(joined.getVtopSession().getVtopSessionMembers().get(1))).build();
        studentVideo.publish(camera);
        OpenTokVideoManager video = (OpenTokVideoManager) screen.onlineSessionService.getConference();
        LlpVideoContainer studentCamera = screen.findViewById(R.id.subscriberVideoView);
        // The student's stream must be classed as a subscriber and shown in the subscriber
        // container, which holds the conference's screen-share view.
        waitFor(() -> video.getStreamRole(camera.getStream()) == OpenTokVideoManager.StreamRole.SUBSCRIBER
                && studentCamera.getVideoView() == video.getScreenShareView().getView());

        // The student's device in the session; both sides on the session's whiteboard channel.
        EventBus studentBus = EventBus.builder().build();
        studentBus.register(this);
        student = new PusherRealtimeClient(new AppPreferences(RuntimeEnvironment.getApplication()), studentBus, "android", "phone");
        student.connect(new LlpSessionContext("llp-456", "client-key-llp", 512L, null, false, false), null);
        // Two subscribers on the channel means both the tutor and the student are on it.
        waitFor(() -> ClientPartSession.pusher.subscriberCount("private-v2-whiteboard-llp-456") == 2);
        // The tutor's app sends on the channel only once it knows it is subscribed.
        assertTrue(tutorBoard.subscribed.await(10, java.util.concurrent.TimeUnit.SECONDS));

        // Page 2 (the session's page on the backend) is the active page the tutor draws on.
        waitFor(() -> screen.whiteboardService.getActivePage() != null && screen.whiteboardService.getActivePage().getWhiteboardId() == 2);
        WebView page = screen.findViewById(R.id.whiteboardWebView);
        WhiteboardJsBridge web = (WhiteboardJsBridge) shadowOf(page).getJavascriptInterface("NativeFromWeb");
        // Acts as the page's script reporting an update: the first payload adds object t1 and the
        // second removes it.
        web.onWhiteboardUpdateEvent(false, false, "{\"whiteboardId\":2,\"eventType\":\"object-added\",\"id\":\"t1\",\"objectType\":\"path\"}",
                "{\"whiteboardId\":2,\"eventType\":\"object-removed\",\"id\":\"t1\"}", "g1");
        String received = studentReceived.poll(10, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(String.valueOf(received), received != null && received.contains("\"id\":\"t1\""));
        // The tutor can take his stroke back.
        assertTrue(screen.whiteboardService.canUndo());

        student.sendWhiteboardCanvas("{\"whiteboardId\":2,\"eventType\":\"object-added\",\"id\":\"s1\",\"objectType\":\"path\"}");
        // The student's object s1 reaches the page through NativeToWeb.sendUpdatePayload, with the
        // two flags set as shown.
        waitFor(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith("NativeToWeb.sendUpdatePayload(true,false,")
                && shadowOf(page).getLastEvaluatedJavascript().contains("s1"));

        // The main menu, once closed, leaves the three-dot menu: its Erase Board clears the page, and the main menu comes back.
        View menu = screen.findViewById(R.id.mainMenuView);
        clickRow(menu, "Close Menu");
        assertEquals(View.GONE, menu.getVisibility());
        View threeDots = screen.findViewById(R.id.threeDotMenuView);
        threeDots.findViewById(R.id.expandCollapseButton).performClick();
        // Advances the main looper by two seconds so that delayed work from the click has run
        // before the menu's visibility is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(View.GONE, menu.getVisibility());
        clickRow(threeDots, "Erase Board");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The clear is sent for page 2, the active page.
        assertEquals("NativeToWeb.clearCanvas(2)", shadowOf(page).getLastEvaluatedJavascript());
        assertEquals(View.VISIBLE, menu.getVisibility());

        // The session chat: the tutor's line reaches the student's chat client, the student's line shows on the screen.
        screen.findViewById(R.id.chatButton).performClick();
        EditText line = screen.findViewById(R.id.chatMessageEditText);
        // Sending is possible only once the chat input is enabled.
        waitFor(line::isEnabled);
        line.setText("Hello Carl");
        screen.findViewById(R.id.sendFab).performClick();
        Channel chat = studentChat();
        AtomicReference<String> last = new AtomicReference<>();
        // The assertion reads last right after this call, so it passes only if the callback has
        // already run by the time the call returns.
        chat.getMessages().getLastMessages(1, new CallbackListener<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                last.set(messages.get(0).getMessageBody());
            }
        });
        assertEquals("Hello Carl", last.get());
        chat.getMessages().sendMessage(Message.options().withBody("Hi Tara"), new CallbackListener<Message>() {
            @Override
            public void onSuccess(Message message) {
            }
        });
        waitFor(() -> showsText(screen.findViewById(R.id.chatWallRecyclerView), "Hi Tara"));
    }

    /** The student's device's chat: the stand-in's chat client as user-2, and the session's channel in it. */
    private static Channel studentChat() {
        // URL-safe Base64 with no wrap and no padding, the encoding used for the middle part of
        // the dot-separated token.
        String grants = Base64.encodeToString("{\"grants\":{\"identity\":\"user-2\"}}".getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        AtomicReference<Channel> chat = new AtomicReference<>();
        // The token is three dot-separated parts, and the grants part gives the chat client the
        // identity user-2.
        ChatClient.create(RuntimeEnvironment.getApplication(), "e30." + grants + ".sig", new ChatClient.Properties.Builder().createProperties(),
                new CallbackListener<ChatClient>() {
                    @Override
                    public void onSuccess(ChatClient client) {
                        // Picks the session's channel by its unique name; if none is found, chat
                        // stays empty and null is returned.
                        client.getChannels().getSubscribedChannels().stream()
                                .filter(c -> "llp:user-1:user-2".equals(c.getUniqueName())).findFirst().ifPresent(chat::set);
                    }
                });
        // Like the message read in the test, this relies on the create callback having run before
        // create returns.
        return chat.get();
    }

    /** Clicks the row of the list under the root that shows the text. */
    private static void clickRow(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws if no view under the root shows the text.
        View row = found.get(0);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        // Runs pending main-thread work, so the click's effects are visible to the next check.
        ClientPartSession.idle();
    }

    /** Whether a shown text view under the root holds the text. */
    private static boolean showsText(View root, String text) {
        // isShown requires the view and all its ancestors to be visible; contentEquals compares
        // the characters whatever CharSequence type the text is.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        // Searches children depth first and stops at the first match.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

}
