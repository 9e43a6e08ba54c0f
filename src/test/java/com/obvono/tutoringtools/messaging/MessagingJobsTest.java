/*
 * End-to-end Robolectric tests of the tutor's messaging. Most tests sign the tutor in and open the
 * conversation list from the drawer. They pick the first contact, then check the resulting channel
 * through a second chat client created under the client's identity. The chat helpers turn library
 * callbacks into return values through AtomicReference, so they rely on each callback having run
 * before its call returns. Push tests hand a Bundle to the app's Firebase messaging service and
 * run the intent service it starts by hand. They then read the notifications from the notification
 * manager's shadow.
 */
package com.obvono.tutoringtools.messaging;

import static com.obvono.tutoringtools.ui.client.ClientPartSession.assertScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.nextScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.pickDrawerItem;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.signIn;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.start;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.StartFlows;
import com.obvono.tutoringtools.push.VtFirebaseMessagingService;
import com.obvono.tutoringtools.ui.activity.MessagingConversationActivity;
import com.obvono.tutoringtools.ui.client.ClientPartSession;
import com.obvono.tutoringtools.ui.fragment.MessagingConversationListFragment;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ChatClient;
import com.twilio.chat.Message;
import com.twilio.chat.StatusListener;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * E1-E3, H4, H6 signed in as the stand-in's tutor; the client's side is the chat stand-in's client
 * for the client's identity (the other device).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessagingJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class, so every test shares one backend.
        ClientPartSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        ClientPartSession.stopBackend();
    }

    /**
     * Signs the tutor in from the launch intent; the gate's first prompt (notifications) is allowed
     * when asked for, the others declined. The landing screen, started.
     */
    private static Activity signInTutor(boolean allowNotifications) throws Exception {
        if (!allowNotifications) {
            // Without notifications the signIn intent is started directly, which bypasses the gate
            // and its prompt.
            return start(signIn("tutor@learning.example", "tutor-pass"));
        }
        // With notifications the launch gate is driven by hand: it starts onboarding for a result,
        // and that is started as its own activity.
        Activity gate = start(StartFlows.launchIntent());
        ShadowActivity.IntentForResult onboarding = shadowOf(gate).getNextStartedActivityForResult();
        // Empties the application's started-activity queue so the final nextScreen() returns the
        // screen opened after sign-in.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity onboard = start(onboarding.intent);
        onboard.findViewById(R.id.sign_in_button).performClick();
        ClientPartSession.idle();
        StartFlows.submitSignIn(onboard, "tutor@learning.example", "tutor-pass");
        // Onboarding must finish first, so its result intent is set before it is fed back to the
        // gate.
        waitFor(onboard::isFinishing);
        // Delivers onboarding's result to the gate as the system would; the gate's prompt only
        // comes after this.
        shadowOf(gate).receiveResult(onboarding.intent, Activity.RESULT_OK, shadowOf(onboard).getResultIntent());
        // The first dialog after the result is the notifications prompt; its positive button
        // allows notifications.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return start(nextScreen());
    }

    /** The tutor's conversation list, reached from the drawer. */
    private static AppCompatActivity inbox(Activity landing) throws Exception {
        // The entry is chosen by its label text, and the drawer must then have started the
        // messaging drawer screen.
        pickDrawerItem(landing, landing.getString(R.string.menu_messaging));
        Intent next = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.MessagingDrawerActivity", next);
        AppCompatActivity inbox = (AppCompatActivity) start(next);
        // the add button shows from the layout on; the picker has the contacts once the list has the messaging context
        waitFor(() -> inbox.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MessagingConversationListFragment
                && MessagingConversationListFragment.getMessagingContext((MessagingConversationListFragment) f) != null));
        return inbox;
    }

    /** The inbox's add button and the contact picked: the conversation with the client (its screen's intent). */
    private static Intent startConversationWithClient(AppCompatActivity inbox) {
        // The add button opens the contact picker as a dialog fragment; idle lets it attach, so it
        // becomes the newest fragment read below.
        inbox.findViewById(R.id.fab_add_conversation).performClick();
        ClientPartSession.idle();
        List<Fragment> fragments = inbox.getSupportFragmentManager().getFragments();
        RecyclerView contacts = ((DialogFragment) fragments.get(fragments.size() - 1)).getDialog().findViewById(R.id.recyclerView);
        // Taps the first contact row once it is bound. The tests expect the conversation with
        // user-2, so that contact must be listed first, as the contacts put in e3 keep it.
        waitFor(() -> contacts.findViewHolderForAdapterPosition(0) != null);
        contacts.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.MessagingConversationActivity", next);
        return next;
    }

    private static AppCompatActivity conversationWithClient() throws Exception {
        return (AppCompatActivity) start(startConversationWithClient(inbox(signInTutor(false))));
    }

    /** The client's chat on the other device: the stand-in's ChatClient with the client's identity. */
    private static ChatClient clientChat() {
        // user-2 is the identity whose channel with user-1 clientChannel looks up.
        return chatOf("user-2");
    }

    /** The chat of another device: the stand-in's ChatClient with this identity. */
    private static ChatClient chatOf(String identity) {
        // The token's middle part is the unpadded URL-safe Base64 of a JSON grants object naming
        // the identity, set between a fixed first part and a fixed signature part.
        String payload = Base64.encodeToString(("{\"grants\":{\"identity\":\"" + identity + "\"}}").getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        AtomicReference<ChatClient> client = new AtomicReference<>();
        ChatClient.create(RuntimeEnvironment.getApplication(), "e30." + payload + ".sig", new ChatClient.Properties.Builder().createProperties(),
                new CallbackListener<ChatClient>() {
                    @Override
                    public void onSuccess(ChatClient result) {
                        client.set(result);
                    }
                });
        // Returns what onSuccess stored, which is null unless create answered before returning.
        return client.get();
    }

    private static String lastMessage(Channel channel) {
        // Starts empty, so an empty channel, or a callback that has not run, reads as no message;
        // the waitFor loops keep polling until it matches.
        AtomicReference<String> body = new AtomicReference<>("");
        channel.getMessages().getLastMessages(1, new CallbackListener<List<Message>>() {
            @Override
            public void onSuccess(List<Message> result) {
                body.set(result.isEmpty() ? "" : result.get(0).getMessageBody());
            }
        });
        return body.get();
    }

    /** The client's channel with the tutor, as the client's device has it. */
    private static Channel clientChannel(ChatClient client) {
        // Only subscribed channels are searched, so the client must already be a member; the name
        // puts the tutor's identity first, as e1 checks.
        for (Channel channel : client.getChannels().getSubscribedChannels()) {
            if (channel.getFriendlyName().equals("user-1 > user-2")) {
                return channel;
            }
        }
        throw new AssertionError("the client has no conversation with the tutor");
    }

    /** Sends a message from the client's device; its sid. */
    private static String clientSends(Channel channel, String body) {
        AtomicReference<String> sid = new AtomicReference<>();
        channel.getMessages().sendMessage(Message.options().withBody(body), new CallbackListener<Message>() {
            @Override
            public void onSuccess(Message result) {
                sid.set(result.getSid());
            }
        });
        // Null if sendMessage's callback has not run by now; the push tests put this sid in
        // message_id.
        return sid.get();
    }

    /** FCM's part: the push is delivered to the app's messaging service, which starts its handler. */
    private static void deliverPush(Bundle data) throws Exception {
        // A fresh service is built for each push, and onMessageReceived runs on the test thread.
        Robolectric.buildService(VtFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        runStartedService();
    }

    /** Runs the intent service the program started (the device runs it on a worker thread). */
    private static void runStartedService() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The next started service must be an IntentService subclass; asSubclass throws otherwise.
        Class<? extends IntentService> type = Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class);
        IntentService service = Robolectric.buildService(type, intent).create().get();
        // getMethod finds only public methods, so the handler class must declare onHandleIntent
        // public; it runs here on the test thread.
        type.getMethod("onHandleIntent", Intent.class).invoke(service, intent);
        // Runs what the handler posted to the main looper.
        ClientPartSession.idle();
    }

    private static Notification shownNotification(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for a notification with this title, then returns the first such one; earlier
        // notifications stay in the manager.
        waitFor(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(n -> title.equals(shadowOf(n).getContentTitle().toString())));
        return shadowOf(manager).getAllNotifications().stream().filter(n -> title.equals(shadowOf(n).getContentTitle().toString())).findFirst().get();
    }

    @Test
    public void e1InboxStartsAConversationWithAContact() throws Exception {
        AppCompatActivity conversation = conversationWithClient();
        // The screen's texts double as the failure message; the contact's bracketed display name
        // must be among them.
        assertTrue(ClientPartSession.texts(conversation.getWindow().getDecorView()), ClientPartSession.texts(conversation.getWindow().getDecorView()).contains("[Carl C.]"));
        // The client's device sees the channel the tutor's side created, under the tutor-first
        // name.
        assertEquals("user-1 > user-2", clientChannel(clientChat()).getFriendlyName());
    }

    @Test
    public void e1TheConversationStaysShownThroughARotation() throws Exception {
        ActivityController<MessagingConversationActivity> conversation =
                Robolectric.buildActivity(MessagingConversationActivity.class, startConversationWithClient(inbox(signInTutor(false)))).setup();
        // recreate() runs a configuration change; the new instance must still show the contact's
        // name.
        conversation.recreate();
        ClientPartSession.idle();
        String shown = ClientPartSession.texts(conversation.get().getWindow().getDecorView());
        assertTrue(shown, shown.contains("[Carl C.]"));
    }

    @Test
    public void e1TheConversationsMessageLoadEndsItsThread() throws Exception {
        conversationWithClient();
        // Passes once no thread with the chat library's last-messages name is alive, meaning that
        // load's thread has ended.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "Twilio-getLastMessages-thread".equals(t.getName())));
    }

    @Test
    public void e2TutorAndClientReadEachOthersMessages() throws Exception {
        AppCompatActivity conversation = conversationWithClient();
        ((TextView) conversation.findViewById(R.id.chat_text)).setText("Hello Carl");
        // Send reads the text field, so the text is set just before.
        conversation.findViewById(R.id.send).performClick();
        Channel channel = clientChannel(clientChat());
        // Polls the client's device until the tutor's message is its newest one.
        waitFor(() -> lastMessage(channel).equals("Hello Carl"));

        // Then the reverse direction: the client's message must appear in the tutor's list as
        // bracketed text.
        clientSends(channel, "Hi Tara");
        View shown = conversation.findViewById(R.id.conversation_list);
        waitFor(() -> ClientPartSession.texts(shown).contains("[Hi Tara]"));
    }

    @Test
    public void e3NewMessagePushShowsANotificationWhoseReplyIsSent() throws Exception {
        // Notifications are allowed here because the push must show one.
        AppCompatActivity inbox = inbox(signInTutor(true));
        // Opening the conversation creates the channel that clientChannel then finds.
        startConversationWithClient(inbox);
        Channel channel = clientChannel(clientChat());
        Bundle push = new Bundle();
        // The push names the new-message type, the channel sid and the sid of the message just
        // sent.
        push.putString("twi_message_type", "twilio.channel.new_message");
        push.putString("channel_id", channel.getSid());
        push.putString("message_id", clientSends(channel, "Are we on for Monday?"));
        deliverPush(push);

        Notification notification = shownNotification("Carl C.");
        // The first action is the reply, and its PendingIntent's saved intent is what the
        // notification would send.
        Intent reply = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        Bundle typed = new Bundle();
        typed.putString("messagingReplyRemoteInputKey", "Yes, see you then");
        // The typed reply is attached under the same key as the RemoteInput, as the system does
        // when the user types into the notification.
        RemoteInput.addResultsToIntent(new RemoteInput[] {new RemoteInput.Builder("messagingReplyRemoteInputKey").build()}, reply, typed);
        // Started and run by hand, as the system would when the reply is sent.
        inbox.startService(reply);
        runStartedService();
        waitFor(() -> lastMessage(channel).equals("Yes, see you then"));
    }

    @Test
    public void e3ReplyOnTheNotificationOfALaterConversationGoesToIt() throws Exception {
        // the tutor's contacts: the client and the guest
        ClientPartSession.backendPut("/vtwa/v2/users/me", "{\"contacts\": [{\"identity\": \"user-2\", \"display_name\": \"Carl C.\", \"role\": \"client\"},"
                + " {\"identity\": \"user-3\", \"display_name\": \"Gail G.\", \"role\": \"user\"}]}", "tutor@learning.example", "tutor-pass");
        // The contacts put above keep user-2 first, so the picker's first row is still the client.
        AppCompatActivity inbox = inbox(signInTutor(true));
        startConversationWithClient(inbox);
        Channel carl = clientChannel(clientChat());
        deliverPush(newMessagePush(carl, clientSends(carl, "Are we on for Monday?")));
        shownNotification("Carl C.");
        // then the guest writes to the tutor in a conversation of her own
        AtomicReference<Channel> gail = new AtomicReference<>();
        // The guest's device creates a private channel named guest first, joins it, and adds the
        // tutor; the empty StatusListener ignores the outcomes.
        chatOf("user-3").getChannels().createChannel("user-3 > user-1", Channel.ChannelType.PRIVATE, new CallbackListener<Channel>() {
            @Override
            public void onSuccess(Channel result) {
                gail.set(result);
            }
        });
        StatusListener done = new StatusListener() {
            @Override
            public void onSuccess() {
            }
        };
        gail.get().join(done);
        gail.get().getMembers().addByIdentity("user-1", done);
        // A second new-message push, now for the guest's channel, so a second notification is
        // shown.
        deliverPush(newMessagePush(gail.get(), clientSends(gail.get(), "Do you teach chemistry?")));

        // The reply is taken from the guest's notification, not the first one shown.
        Intent reply = shadowOf(shownNotification("Gail G.").actions[0].actionIntent).getSavedIntent();
        Bundle typed = new Bundle();
        typed.putString("messagingReplyRemoteInputKey", "Yes, I do");
        RemoteInput.addResultsToIntent(new RemoteInput[] {new RemoteInput.Builder("messagingReplyRemoteInputKey").build()}, reply, typed);
        inbox.startService(reply);
        runStartedService();
        waitFor(() -> lastMessage(gail.get()).equals("Yes, I do"));
        // The client's channel keeps its own last message, so the reply reached only the guest's
        // conversation.
        assertEquals("Are we on for Monday?", lastMessage(carl));
    }

    private static Bundle newMessagePush(Channel channel, String messageSid) {
        // Builds the same fields as e3's push, for any channel and message sid.
        Bundle push = new Bundle();
        push.putString("twi_message_type", "twilio.channel.new_message");
        push.putString("channel_id", channel.getSid());
        push.putString("message_id", messageSid);
        return push;
    }

    @Test
    public void h4PushIsShownAsANotification() throws Exception {
        signInTutor(true);
        Bundle push = new Bundle();
        // An announcement for user id 1; its title must become the notification title and its
        // message the notification text.
        push.putString("event_source", "Announcement");
        push.putString("target_user_id", "1");
        push.putString("title", "News");
        push.putString("message", "New study guides are online.");
        deliverPush(push);
        Notification notification = shownNotification("News");
        assertEquals("New study guides are online.", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void h6UnreadCountShowsOnTheDrawersMessagesBadge() throws Exception {
        AppCompatActivity inbox = inbox(signInTutor(false));
        startConversationWithClient(inbox);
        Channel channel = clientChannel(clientChat());
        List<String> labels = StartFlows.openDrawer(inbox);
        // opened at once: the slide's frames are not drawn here
        ((DrawerLayout) inbox.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Sent from the client's device while the tutor's screen is on the inbox, so the message
        // counts as unread.
        clientSends(channel, "One more question");
        ListView drawer = inbox.findViewById(R.id.drawer_list);
        // The row index comes from the labels openDrawer returned; the badge is read from a
        // freshly built view of that row each time.
        int row = labels.indexOf(inbox.getString(R.string.menu_messaging));
        // Waits for any badge text, then requires exactly one unread message.
        waitFor(() -> ((TextView) drawer.getAdapter().getView(row, null, drawer).findViewById(R.id.drawer_badge)).getText().length() > 0);
        assertEquals("1", ((TextView) drawer.getAdapter().getView(row, null, drawer).findViewById(R.id.drawer_badge)).getText().toString());
    }
}
