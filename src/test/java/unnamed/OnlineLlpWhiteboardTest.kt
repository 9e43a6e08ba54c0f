package unnamed

import android.app.Activity
import android.webkit.WebView
import com.obvono.common.data.LlpWhiteboard
import com.obvono.standin.StandInBackend
import com.obvono.standin.StandInPusher
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe

/**
 * F6: a stroke drawn on one member's LLP whiteboard (its web page reporting it through the bridge
 * CanvasPageManager registers) reaches the other member's whiteboard page, through each side's
 * PusherRealtimeClient and the Pusher stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineLlpWhiteboardTest {

    private lateinit var pusher: StandInPusher
    private lateinit var backend: StandInBackend
    private val peers = ArrayList<PusherRealtimeClient>()

    @Before
    fun start() {
        pusher = StandInPusher.start(0)
        backend = StandInBackend.start(0).attach(pusher)
        System.setProperty(PusherHost.PROPERTY, pusher.url())
        AppPreferences(RuntimeEnvironment.getApplication()).apply {
            setVtopHostUrl(backend.url())
            setVtopPusherKey(StandInPusher.KEY)
        }
    }

    @After
    fun stop() {
        peers.forEach { it.disconnect(); it.disconnectPusher() }
        System.clearProperty(PusherHost.PROPERTY)
        backend.stop()
        pusher.shutdown()
    }

    /** One member's board: its own bus, realtime client, page manager and whiteboard page. */
    inner class Board(accessKey: String, memberId: Long) {
        val bus: EventBus = EventBus.builder().build()
        val appBus = object : AppEventBus {
            override fun register(subscriber: FormView) = bus.register(subscriber)
            override fun unregister(subscriber: FormView) = bus.unregister(subscriber)
            override fun <T> getStickyEvent(sticky: Class<T>): T? = bus.getStickyEvent(sticky)
            override fun post(result: ServiceResult) = bus.post(result)
            override fun postSticky(result: ServiceResult) = bus.postSticky(result)
            override fun initDefaultBus() {}
            override fun <T> removeStickyEvent(sticky: Class<T>): T? = bus.removeStickyEvent(sticky)
        }
        val peer = PusherRealtimeClient(AppPreferences(RuntimeEnvironment.getApplication()), bus, "android", "phone")
        val api = ApiServiceImpl()
        val manager = CanvasPageManager(appBus, api, VtopSessionApiImpl(bus, VolleyApi()), peer,
            com.obvono.common.analytics.impl.RedshiftAnalyticsService(RuntimeEnvironment.getApplication()), VtopProblemRepository(api))
        val page = WebView(RuntimeEnvironment.getApplication())
        val subscribed = LinkedBlockingQueue<LegacyPeerDataService.ChannelType>()

        @Subscribe
        fun onEvent(event: LegacyPeerDataService.ChannelSubscribedEvent) {
            subscribed.add(event.channelType)
        }

        fun awaitWhiteboardChannel() {
            while (subscribed.poll(10, TimeUnit.SECONDS) ?: return != LegacyPeerDataService.ChannelType.WHITEBOARD) continue
        }

        init {
            // Shown on a screen, as the session screen shows it.
            Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(page)
            peers.add(peer)
            bus.register(this)
            manager.attachWebView(page)
            val context = LlpSessionContext("abc-123", accessKey, memberId, null, false, false)
            bus.postSticky(PracticeProblemError.ContextEvent(context))
            peer.connect(context, null)
            val whiteboard = LlpWhiteboard()
            whiteboard.whiteboardId = 1
            whiteboard.json = "{}"
            whiteboard.isActive = true
            manager.setWhiteboards(listOf(whiteboard), null)
        }

        fun drawnByWeb() = shadowOf(page).getJavascriptInterface("NativeFromWeb") as WhiteboardJsBridge
    }

    private fun until(what: () -> Boolean) {
        val end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10)
        while (!what() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    @Test
    fun aStrokeOnTheStudentsBoardIsDrawnOnTheTutorsBoard() {
        val tutor = Board("tutor-key-abc", 501L)
        val student = Board("client-key-abc", 502L)
        tutor.awaitWhiteboardChannel()
        student.awaitWhiteboardChannel()

        val stroke = "{\"whiteboardId\":1,\"eventType\":\"object-added\",\"id\":\"s1\",\"objectType\":\"path\"}"
        student.drawnByWeb().onWhiteboardUpdateEvent(false, false, stroke, "{\"whiteboardId\":1,\"eventType\":\"object-removed\",\"id\":\"s1\"}", "g1")

        until { shadowOf(tutor.page).lastEvaluatedJavascript?.contains("sendUpdatePayload") == true }
        val drawn = shadowOf(tutor.page).lastEvaluatedJavascript
        assertTrue(drawn, drawn.startsWith("NativeToWeb.sendUpdatePayload(true,false,") && drawn.contains("object-added"))
        // The student can take the stroke back.
        assertTrue(student.manager.canUndo())
    }
}
