/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService of Firebase Cloud Messaging,
 * which can't run here (no Google Play services, no Firebase project). A plain Service: nothing
 * delivers to it by itself. The host's part is one call on the created service, e.g. from a test:
 *   Robolectric.buildService(VtFirebaseMessagingService.class).create().get()
 *       .onMessageReceived(new RemoteMessage(data));
 * and onNewToken(token) for a new registration token.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
