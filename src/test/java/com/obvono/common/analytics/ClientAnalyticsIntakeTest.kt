/*
 * Runs the app's start flow into onboarding against a StandInBackend and signs in through its
 * authenticate endpoint. It then broadcasts onboarding analytics events and checks that they are
 * first stored in VTAnalyticsDB and later appear in the backend's /v1/track list. Each test gets a
 * fresh backend, whose URL reaches the program through the BackendUrl system property. waitFor
 * drives both the main looper and its clock, so delayed work can run.
 */
package com.obvono.common.analytics

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.gson.JsonParser
import com.obvono.common.analytics.db.VTAnalyticsDB
import com.obvono.common.analytics.impl.RedshiftAnalyticsService
import com.obvono.standin.StandInBackend
import com.obvono.tutoringtools.StartFlows
import com.obvono.tutoringtools.ui.activity.OnBoardActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.BackendUrl
import unnamed.SessionManager
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * H5: analytics intake events broadcast while the program's onboarding runs (its AnalyticsReceiver)
 * are stored by the program's tracker, RedshiftAnalyticsService, and, once a batch is due, sent by
 * its worker to the analytics endpoint of the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class ClientAnalyticsIntakeTest {

    private lateinit var backend: StandInBackend

    @Before
    fun start() {
        // Port 0 is passed to start; the URL actually in use is read back from backend.url().
        backend = StandInBackend.start(0)
        System.setProperty(BackendUrl.PROPERTY, backend.url())
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty(BackendUrl.PROPERTY)
        SessionManager.saveToken(null, false)
    }

    /**
     * Sends a raw HTTP request to the backend. A call without a token that gets 200 returns the
     * Authorization header without its Bearer prefix, which is how the authenticate reply yields a
     * token. Any other call returns the body, and HttpURLConnection throws when the body of an
     * error status is read.
     */
    private fun call(method: String, path: String, token: String?, body: String?): String {
        val c = URL(backend.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (token != null) c.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return if (c.responseCode == 200 && token == null) c.getHeaderField("Authorization").removePrefix("Bearer ")
        else c.inputStream.bufferedReader().readText()
    }

    @Test
    fun intakeEventsSentWhileTheOnboardingRunsAreStoredThenPostedToTheTrackEndpoint() {
        val context = RuntimeEnvironment.getApplication()
        // the upload waits for a validated network, which Robolectric's default one is not
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        WorkManager.initialize(context, Configuration.Builder().build())
        // the program's start opens the onboarding (no account on the device)
        val gate = StartFlows.start(StartFlows.launchIntent())
        // The gate activity's next started intent is the onboarding, and it is started for real so
        // that its receiver is running.
        val onboard = StartFlows.start(shadowOf(gate).nextStartedActivityForResult.intent)
        val token = call("POST", "/vtwa/v3/devices/authenticate", null,
            "{\"email\":\"client@learning.example\",\"password\":\"client-pass\"}")
        SessionManager.saveToken(token, true)

        // Sends one broadcast per threshold slot, each with a distinct Step event name and Screen
        // Register.
        repeat(RedshiftAnalyticsService.Companion.Constants.BATCH_THRESHOLD) { i ->
            LocalBroadcastManager.getInstance(onboard).sendBroadcast(Intent(OnBoardActivity.ACTION_ONBOARD_ANALYTICS)
                .putExtra("onboard-analytics-screen_name", "Register")
                .putExtra("onboard-analytics-event", "Step $i"))
        }
        val dao = VTAnalyticsDB.getDatabase(context).getAnalyticsDao()
        // getLimit is a suspend call, hence runBlocking. The wait ends once 15 Register rows are
        // stored.
        waitFor { runBlocking { dao.getLimit(50) }.count { it.params["Screen"] == "Register" } == 15 }

        // the upload is delayed by 20 s and then posts the stored batch
        waitFor(Duration.ofSeconds(1)) { runBlocking { dao.getLimit(50).isEmpty() } }
        // A GET with a token reads the body, which is the JSON array of events the backend
        // received.
        val received = JsonParser.parseString(call("GET", "/v1/track", token, null)).asJsonArray
        assertEquals(15, received.count { it.asJsonObject.getAsJsonObject("params").get("Screen")?.asString == "Register" })
    }

    /** Runs the main looper (and its clock by step) until the condition holds. */
    private fun waitFor(step: Duration = Duration.ZERO, condition: () -> Boolean) {
        // A 30-second wall-clock limit; once it passes, check throws IllegalStateException with
        // the message timed out.
        val end = System.currentTimeMillis() + 30000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // idleFor runs the due main-looper tasks and advances the looper's clock by step. With
            // ZERO it only runs what is already due. The 50 ms sleep gives the other threads time
            // to work.
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(50)
        }
    }
}
