package com.obvono.tutoringtools.services.impl

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * F5: the screen share keeps running as a foreground service (what OnlineSessionActivity's
 * toggleScreenShareService starts), with its ongoing notification on the "screencapture" channel.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineScreenShareTest {

    @Test
    fun theScreenShareServiceRunsInTheForegroundWithItsNotification() {
        val service = Robolectric.buildService(ScreenCaptureService::class.java, Intent()).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        assertEquals(11, shadowOf(service).lastForegroundNotificationId)
        assertEquals("screencapture", notification.channelId)
        assertEquals("Screen Share", shadowOf(notification).contentTitle)
    }
}
