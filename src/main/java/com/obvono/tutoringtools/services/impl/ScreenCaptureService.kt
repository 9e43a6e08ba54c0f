/*
 * Runs as a foreground service that shows an ongoing "Screen Share" notification from the moment
 * it is created. It creates the notification channel if it does not exist yet, refuses binding and
 * keeps the default start behavior.
 */
package com.obvono.tutoringtools.services.impl

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat

class ScreenCaptureService : Service() {
    override fun onCreate() {
        super.onCreate()
        // The channel id "screencapture" must match the channel created below, or the notification
        // has no channel to post to on Android 8 and later.
        val builder = NotificationCompat.Builder(applicationContext,
                "screencapture")
        builder.setAutoCancel(false)
        builder.setOngoing(true)
        builder.setContentTitle("Screen Share")
        builder.setSmallIcon(android.R.drawable.ic_menu_share)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
                as? NotificationManager
        if (notificationManager != null) {
            // The channel is created only when missing, and before startForeground, so the
            // notification always has its channel in place.
            if (notificationManager.getNotificationChannel("screencapture") == null) {
                notificationManager.createNotificationChannel(
                        NotificationChannel("screencapture", "Screen Capture", NotificationManager.IMPORTANCE_DEFAULT))
            }
        }
        // Called from onCreate, so the service enters the foreground as soon as it is created; 11
        // is the notification id, which startForeground requires to be nonzero.
        startForeground(11, builder.build())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Returning null means bindService cannot attach, so the service can only be run through a
        // start request.
        return null
    }
}
