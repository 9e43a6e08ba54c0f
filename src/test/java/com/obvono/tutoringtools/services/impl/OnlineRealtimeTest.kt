/*
 * Runs two members of session abc-123 against a local backend and Pusher server: the tutor and the
 * student each own a PusherEventService, and the test checks that both reach the whiteboard and
 * chat channels and that a stroke and a chat line cross from student to tutor. Each Side connects
 * in its constructor and records its service in services, so that stop can disconnect it before
 * the servers go down. A key that belongs to no member gets only the chat channel.
 */
package com.obvono.tutoringtools.services.impl

import com.google.gson.JsonObject
import com.obvono.common.data.VtopChat
import com.obvono.standin.StandInBackend
import com.obvono.standin.StandInPusher
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ApiResult
import unnamed.AppPreferences
import unnamed.BackendUrl
import unnamed.PeerDataService
import unnamed.PusherHost
import unnamed.RetrofitWrapper
import unnamed.CompanionSessionContext
import unnamed.SessionManager
import unnamed.VolleyApi
import unnamed.VtopSessionApiImpl

/**
 * The realtime path of a session (F2, F7): two members of one online session, each with the program's
 * PusherEventService and session context,
 * through the Pusher stand-in (channel auth from the stand-in backend's pusher_authentication path).
 */
@RunWith(RobolectricTestRunner::class)
class OnlineRealtimeTest {

    private lateinit var pusher: StandInPusher
    private lateinit var backend: StandInBackend
    private val services = ArrayList<PusherEventService>()

    @Before
    fun start() {
        pusher = StandInPusher.start(0)
        backend = StandInBackend.start(0).attach(pusher)
        // BackendUrl and PusherHost read these properties, so the services built later talk to
        // this test's servers; stop clears both.
        System.setProperty(BackendUrl.PROPERTY, backend.url())
        System.setProperty(PusherHost.PROPERTY, pusher.url())
        // What UserDataSync.applyVtopConfig keeps from the backend's vtop_config.
        AppPreferences(RuntimeEnvironment.getApplication()).apply {
            setVtopHostUrl(backend.url())
            setVtopPusherKey(StandInPusher.KEY)
        }
    }

    @After
    fun stop() {
        // Every service a Side made is disconnected before the backend and Pusher server stop, so
        // no socket of one test carries into the next.
        services.forEach { it.disconnect() }
        // Clears the token that the chat test saves while signing in.
        SessionManager.saveToken(null, false)
        System.clearProperty(BackendUrl.PROPERTY)
        System.clearProperty(PusherHost.PROPERTY)
        backend.stop()
        pusher.shutdown()
    }

    /** A member's side: its session info and peer data service, its whiteboard and chat listeners' inboxes. */
    private inner class Side(accessKey: String, memberId: Long?) {
        /**
         * Both listeners report into this one queue, so a member that reaches both channels yields
         * two entries in whatever order the subscriptions land.
         */
        val subscribed = LinkedBlockingQueue<PusherEventService.ChannelType>()
        val strokes = LinkedBlockingQueue<Pair<String, String>>()
        val chats = LinkedBlockingQueue<VtopChat>()
        /**
         * Each side gets its own EventBus, so one member's bus events never reach the other
         * member's subscribers.
         */
        val service = PusherEventService(AppPreferences(RuntimeEnvironment.getApplication()), EventBus(), "android", "phone", "1.0")

        init {
            services.add(service)
            // Joins with the session uid, the member's access key and member id; a null id is what
            // a non-member uses.
            service.connect(CompanionSessionContext("abc-123", accessKey, memberId), null)
            service.addWhiteboardListener(object : PeerDataService.WhiteboardListener {
                override fun onChannelSubscribed(channelType: PusherEventService.ChannelType) { subscribed.add(channelType) }
                override fun onWhiteboardEvent(eventName: String, data: String) { strokes.add(eventName to data) }
            })
            service.addChatListener(object : PeerDataService.ChatListener {
                override fun onChannelSubscribed(channelType: PusherEventService.ChannelType) { subscribed.add(channelType) }
                override fun onChatMessage(chat: VtopChat) { chats.add(chat) }
            })
        }

        /**
         * Polls twice, waiting up to 10 s each time. For example, WHITEBOARD then CHAT gives the
         * full set; a timeout adds null, and the same channel twice gives a one-element set, so
         * either case fails the comparison.
         */
        fun awaitSubscribed() = setOf(subscribed.poll(10, TimeUnit.SECONDS), subscribed.poll(10, TimeUnit.SECONDS))
    }

    @Test
    fun aStrokeAndAChatLineOfTheStudentReachTheTutor() = runBlocking {
        val tutor = Side("tutor-key-abc", 501L)
        val student = Side("client-key-abc", 502L)
        val both = setOf(PusherEventService.ChannelType.WHITEBOARD, PusherEventService.ChannelType.CHAT)
        assertEquals(both, tutor.awaitSubscribed())
        assertEquals(both, student.awaitSubscribed())

        val stroke = "{\"type\":\"path\",\"points\":[[10,10],[40,60]],\"stroke\":\"#000000\"}"
        student.service.sendWhiteboardEvent(PusherEventService.EVENT_WHITEBOARD_CLIENT_SHAPE_UPDATE, stroke)
        // The tutor must receive the event name and the JSON exactly as the student sent them.
        assertEquals(PusherEventService.EVENT_WHITEBOARD_CLIENT_SHAPE_UPDATE to stroke, tutor.strokes.poll(10, TimeUnit.SECONDS))

        // The student posts a chat line the way the session does (VtopSessionApi, signed in);
        // the backend hands it to the session's chat channel.
        val credentials = JsonObject().apply {
            add("user", JsonObject().apply {
                addProperty("email", "client@learning.example")
                addProperty("password", "client-pass")
            })
        }
        // The cast throws if sign-in does not succeed, which ends the test there.
        val signIn = RetrofitWrapper(RuntimeEnvironment.getApplication()).api.authenticate(credentials) as ApiResult.Success
        SessionManager.saveToken(signIn.response.headers()["x-vt-authentication-token"], true)
        // The post passes member id 502 as a string and uses the runBlocking scope as its
        // coroutine scope.
        VtopSessionApiImpl(EventBus(), VolleyApi()).postSessionMessage(this, "abc-123", "502", "Is it 42?", null)
        val chat = tutor.chats.poll(10, TimeUnit.SECONDS)
        assertEquals("Is it 42?", chat?.message)
        // The chat carries the sender's user id, 2, not the member id 502 that went into the post.
        assertEquals(2L, chat?.userId)
        // A member does not get its own stroke back.
        assertNull(student.strokes.poll(300, TimeUnit.MILLISECONDS))
    }

    @Test
    fun aForeignAccessKeyGetsNoPrivateChannel() {
        val stranger = Side("not-a-member", null)
        // Only the public chat channel is subscribed; the private whiteboard channel's auth is refused.
        assertEquals(PusherEventService.ChannelType.CHAT, stranger.subscribed.poll(10, TimeUnit.SECONDS))
        // Gives the refused whiteboard auth time to settle, because the check below looks at the
        // queue without waiting.
        Thread.sleep(1000)
        assertFalse(PusherEventService.ChannelType.WHITEBOARD in stranger.subscribed)
        // The Pusher server itself counts no subscriber on the session's private whiteboard
        // channel.
        assertEquals(0, pusher.subscriberCount("private-whiteboard-abc-123"))
    }
}
