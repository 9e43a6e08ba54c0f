/*
 * An IntentService that delivers a chat new-message push to the messaging service once that
 * service is ready. onHandleIntent stores the bundle in workingData, registers on the bus, and
 * then either handles the push at once or calls init or requestContext with this object as the
 * tag. The matching event handler then finishes the push. Every outcome, success or error, ends in
 * handlerTeardown, which unregisters from the bus and clears the bundle.
 */
package com.obvono.tutoringtools.push;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.obvono.tutoringtools.TutoringToolsApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import javax.inject.Inject;
import javax.inject.Named;

import unnamed.BusSubscriber;
import unnamed.Logger2;
import unnamed.MessagingService;
import unnamed.UserService;

/**
 * Hands a new-message push of the messaging provider to the messaging service, which shows the
 * message's notification. The service must be ready first, so the push waits in workingData until
 * a ready check or this service's own init or context request answers.
 */
public class MessagingNewMessagePushHandlerIntentService extends IntentService implements BusSubscriber {

    private static final String SERVICE_NAME = "MessagingNewMessagePushHandlerIntentService";

    @Inject
    public EventBus eventBus;

    @Named("default")
    @Inject
    public MessagingService messagingService;

    @Inject
    public UserService userService;

    private Bundle workingData = null;

    public MessagingNewMessagePushHandlerIntentService() {
        super(SERVICE_NAME);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        TutoringToolsApplication.getAppComponent().inject(this);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        workingData = intent.getExtras();
        // Registered before any call that could answer synchronously, because init and
        // requestContext may post their event straight away.
        eventBus.register(this);

        if (messagingService.isReady()) {
            messagingService.handlePushNotification(workingData);
            handlerTeardown();
        } else if (messagingService.isUninitialized() || messagingService.didFailLastInitialization()) {
            userService.isLoggedIn();
            // Uninitialized or failed: init starts a new client chain, which is answered by
            // Initialized or ProviderError.
            messagingService.init(this);
        } else {
            // Still initializing: the request waits for the running init and is answered by
            // ContextAvailable or RequestContextErrorEvent.
            messagingService.requestContext(this);
        }
    }

    /**
     * Unregistering stops the bus from holding this service, and a later intent registers again.
     */
    private void handlerTeardown() {
        eventBus.unregister(this);
        workingData = null;
    }

    @Subscribe
    public void onEvent(final MessagingService.Initialized event) {
        // Every instance listens on the same bus, so isFor limits each handler to events tagged
        // with this object.
        if (event.isFor(this)) {
            // Init has just loaded the conversations, so the post-init handler is used directly,
            // without the refresh check.
            messagingService.handlePushNotificationPostInit(workingData);
            handlerTeardown();
        }
    }

    @Subscribe
    public void onEvent(final MessagingService.ContextAvailable event) {
        if (event.isFor(this)) {
            // Channels joined since init may be missing from the context, so the full handler with
            // its refresh check is used.
            messagingService.handlePushNotification(workingData);
            handlerTeardown();
        }
    }

    @Subscribe
    public void onEvent(final MessagingService.ProviderError event) {
        if (event.isFor(this)) {
            Logger2.error("messaging init failed!  we failed to handle a new message push");
            handlerTeardown();
        }
    }

    @Subscribe
    public void onEvent(final MessagingService.RequestContextErrorEvent event) {
        if (event.isFor(this)) {
            Logger2.error("messaging request failed!  we failed to handle a new message push");
            handlerTeardown();
        }
    }
}
