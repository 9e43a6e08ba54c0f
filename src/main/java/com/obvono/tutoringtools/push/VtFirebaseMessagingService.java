/*
 * The Firebase messaging entry point: it routes incoming pushes and handles token rotation.
 * onMessageReceived copies the data map into a Bundle, asks the injected MessagingService whether
 * the push came from the provider, and otherwise lets PushMessage classify it. onNewToken's three
 * steps share one token: the stored copy is read by the backend registration worker and, once
 * TokenEvent is posted, by TwilioMessagingService.
 */
package com.obvono.tutoringtools.push;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obvono.common.data.PushMessage;
import com.obvono.common.services.VtPushNotificationManager;
import com.obvono.tutoringtools.TutoringToolsApplication;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import unnamed.MessagingService;
import unnamed.NotificationsService;

/**
 * Receives the app's pushes. A push from the messaging provider goes to
 * MessagingNewMessagePushHandlerIntentService; a silent schedule push resyncs the reminders at once;
 * any other goes to GeneralVtPushHandlerIntentService, which shows it. A new registration token is
 * kept, registered with the backend and announced on the bus (TokenEvent).
 */
public class VtFirebaseMessagingService extends FirebaseMessagingService {

    @Inject
    public NotificationsService notificationsManager;

    @Named("default")
    @Inject
    public MessagingService messagingService;

    @Override
    public void onCreate() {
        super.onCreate();

        // The fields come from the app graph. Application.onCreate runs before any service is
        // created, so the graph already exists here.
        TutoringToolsApplication.getAppComponent().inject(this);
    }

    @Override
    public void onNewToken(String token) {
        // The token is stored first, because both the worker and TwilioMessagingService read the
        // stored copy when they run.
        new VtPushNotificationManager(getApplicationContext()).setPushToken(getPackageName(), token);
        TutoringToolsApplication.launchRegisterTokenJob();
        EventBus.getDefault().post(new TutoringToolsApplication.TokenEvents.TokenEvent());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is copied, as strings. Any notification payload in the message is
        // not read here.
        final Bundle data = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            data.putString(entry.getKey(), entry.getValue());
        }

        // The provider check comes first: any push that carries the chat's message-type key goes
        // to the chat handler, whatever else it holds.
        if (messagingService.wasPushFromMessagingProvider(data)) {
            // The data travels as intent extras, and the handler reads it back with getExtras.
            startService(new Intent(this, MessagingNewMessagePushHandlerIntentService.class).putExtras(data));
        } else {
            final PushMessage pushMessage = new PushMessage(data);
            if (pushMessage.isSilentSchedulePush()) {
                // Silent schedule pushes are handled on this callback's thread, without starting a
                // separate service.
                notificationsManager.handleSilentSchedulePush(pushMessage);
            } else {
                startService(new Intent(this, GeneralVtPushHandlerIntentService.class).putExtras(data));
            }
        }
    }
}
