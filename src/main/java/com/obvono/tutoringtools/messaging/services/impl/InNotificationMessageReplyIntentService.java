/*
 * Sends the text a user typed into a notification's inline reply as an outbound message to the
 * conversation named in the intent. Each intent is stored as workingIntent and the service
 * registers on the EventBus. If the messaging service is ready, the reply is sent at once.
 * Otherwise the service starts initialization or requests a context, and a matching event callback
 * later sends the reply or gives up, then unregisters and clears workingIntent. Intents that
 * arrive while one is pending are parked and drained after the next reply that is handled.
 */
package com.obvono.tutoringtools.messaging.services.impl;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.RemoteInput;

import com.obvono.tutoringtools.TutoringToolsApplication;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.Subscribe;

import unnamed.ChatChannel;
import unnamed.MessagingService;
import org.greenrobot.eventbus.EventBus;
import unnamed.BusSubscriber;
import javax.inject.Inject;
import unnamed.Logger2;
import unnamed.MessagingState;
import unnamed.NotificationsService;
import javax.inject.Named;
import unnamed.UserService;

public class InNotificationMessageReplyIntentService extends IntentService implements BusSubscriber {
    /**
     * Extra key for the target conversation id, read in handleIntentFollowingSetup.
     */
    public static final String PARAM_CONVERSATION_ID = "PARAM_CONVERSATION_ID";

    private static final String SERVICE_NAME = "InNotificationMessageReplyIntentService";

    //----------------------------------------
    // Inject
    //----------------------------------------

    @Inject
    public EventBus eventBus;

    @Named("default")
    @Inject
    public MessagingService messagingService;

    @Inject
    public NotificationsService notificationsService;

    @Inject
    public UserService userService;

    //----------------------------------------
    // Instance
    //----------------------------------------

    private Intent workingIntent = null;

    // Replies that arrive while workingIntent is still waiting; sent after the next handled one.
    private final Queue<Intent> parkedIntents = new ConcurrentLinkedQueue<>();


    //----------------------------------------
    //  Constructor
    //----------------------------------------

    public InNotificationMessageReplyIntentService() {
        // IntentService uses this name for its worker thread.
        super(SERVICE_NAME);
    }

    //----------------------------------------
    //  onCreate
    //----------------------------------------

    @Override
    public void onCreate() {
        super.onCreate();

        // Fields are injected in onCreate, which runs before any onHandleIntent call that uses
        // them.
        TutoringToolsApplication.getAppComponent().inject(this);
    }

    //----------------------------------------
    //  onHandleIntent
    //----------------------------------------

    @Override
    public void onHandleIntent(Intent workingIntent) {
        // The lock makes the test and set of workingIntent atomic with handlerTeardown, which is
        // synchronized on the same instance; an intent that arrives while another is pending is
        // parked, and this call returns without sending it.
        synchronized (this) {
            if (this.workingIntent != null) {
                parkedIntents.add(workingIntent);
                return;
            }
            // Registration happens before init or requestContext, so the completion event those
            // calls lead to is received.
            handlerSetup(workingIntent);
        }

        // When the service is ready, the reply is sent now; when it is uninitialized or its last
        // init failed, init is started and Initialized or ProviderError ends the wait; otherwise
        // requestContext is called and ContextAvailable or RequestContextErrorEvent ends it.
        if (messagingService.isReady()) {
            Logger2.debug("service ready... handle");
            handleIntentFollowingSetup();
            handlerTeardown();
        } else if (messagingService.isUninitialized() || messagingService.didFailLastInitialization()) {
            userService.isLoggedIn();
            messagingService.init(this);
        } else {
            messagingService.requestContext(this);
        }
    }

    //----------------------------------------
    // misc
    //----------------------------------------

    private void handlerSetup(final Intent workingIntent) {
        this.workingIntent = workingIntent;
        eventBus.register(this);
    }

    private synchronized void handlerTeardown() {
        eventBus.unregister(this);
        this.workingIntent = null;
    }

    private void handleIntentFollowingSetup() {
        if (workingIntent != null) {
            final Bundle bundle = workingIntent.getExtras();
            // Null when the intent carries no remote-input results; then nothing is sent, but
            // parked intents are still drained.
            final Bundle reply = RemoteInput.getResultsFromIntent(workingIntent);
            if (reply != null) {
                final String conversationId = bundle.getString(PARAM_CONVERSATION_ID, null);
                // This key must match the one given to the notification's RemoteInput; if the text
                // is missing, an empty body is sent.
                final String messageBody = reply.getString("messagingReplyRemoteInputKey", "");

                // The callback only logs; the resulting MessagingState is not inspected.
                messagingService.addOutboundMessageToConversation(messageBody, conversationId,
                        (MessagingState messageState, ChatChannel chatChannel) ->
                                Logger2.debug("done adding new outbound message!  this will trigger notification update!"));
            }
            // Drains the queue one intent per recursion: each parked intent becomes workingIntent
            // and is handled in turn until poll returns null, so three parked intents nest three
            // calls deep.
            final Intent parked = parkedIntents.poll();
            if (parked != null) {
                workingIntent = parked;
                handleIntentFollowingSetup();
            }
        }
    }

    @Subscribe
    public void onEvent(final MessagingService.Initialized event) {
        // Events for other callers are ignored, leaving this service registered and its intent
        // pending.
        if (event.isFor(this)) {
            handleIntentFollowingSetup();
            handlerTeardown();
        } else {
            Logger2.debug("message service init success ignored");
        }
    }

    @Subscribe
    public void onEvent(final MessagingService.ProviderError event) {
        if (event.isFor(this)) {
            Logger2.error("messaging init failed!  we failed to handle a push message");
            // The pending reply is dropped, and any parked intents stay queued until a later
            // handled intent drains them.
            handlerTeardown();
        } else {
            Logger2.debug("message service init error ignored");
        }
    }

    @Subscribe
    public void onEvent(final MessagingService.ContextAvailable event) {
        if (event.isFor(this)) {
            handleIntentFollowingSetup();
            handlerTeardown();
        } else {
            Logger2.debug("message service request success ignored");
        }
    }

    @Subscribe
    public void onEvent(final MessagingService.RequestContextErrorEvent event) {
        if (event.isFor(this)) {
            Logger2.error("messaging request failed!  we failed to handle a messaging notification reply");
            // As with ProviderError, the reply is dropped and the parked intents wait for a later
            // intent.
            handlerTeardown();
        } else {
            Logger2.debug("message service request error ignored");
        }
    }
}
