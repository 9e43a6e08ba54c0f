/*
 * Checks UserSessionManager2, built from the same services and repositories the app's graph uses,
 * against a fresh StandInBackend for each test. The tests sign in directly through the Retrofit
 * API and save the returned token in SessionManager. They then ask the manager to resolve a user's
 * role, or to load the signed-in user's data. Loaded data is announced as a PrincipalEvent on the
 * default EventBus, so PrincipalCatcher is registered around the call while the main looper is
 * idled until an event arrives.
 */
package unnamed

import android.os.Looper
import com.google.gson.JsonObject
import com.obvono.common.data.TutorMe
import com.obvono.standin.StandInBackend
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The graph's principal service (UserSessionManager2 over the tutor and client services, as
 * ServiceModule builds it) against the stand-in backend: a signed-in user's role decides the
 * principal, and loading the user data answers with the tutor's own record.
 */
@RunWith(RobolectricTestRunner::class)
class GraphPrincipalServiceTest {

    private lateinit var backend: StandInBackend

    /**
     * Keeps the last principal posted in a PrincipalEvent, so a test can poll it until the event
     * arrives.
     */
    class PrincipalCatcher {
        var principal: Principal? = null

        @Subscribe
        fun onEvent(event: PrincipalService.PrincipalEvent) {
            principal = event.principal
        }

    }

    @Before
    fun start() {
        backend = StandInBackend.start(0)
        System.setProperty(BackendUrl.PROPERTY, backend.url())
    }

    @After
    fun stop() {
        SessionManager.saveToken(null, false)
        System.clearProperty(BackendUrl.PROPERTY)
        backend.stop()
    }

    /**
     * Signs in straight through the API instead of the UI. Success means a token in the response
     * header, which is saved so that getUserMe is sent authenticated.
     */
    private fun signIn(email: String, password: String): com.obvono.common.data.User = runBlocking {
        val api = RetrofitWrapper(RuntimeEnvironment.getApplication()).api
        val credentials = JsonObject().apply {
            add("user", JsonObject().apply {
                addProperty("email", email)
                addProperty("password", password)
            })
        }
        val signedIn = api.authenticate(credentials) as ApiResult.Success
        SessionManager.saveToken(signedIn.response.headers()["x-vt-authentication-token"], true)
        (api.getUserMe() as ApiResult.Success).body
    }

    /** The default bus as the program's AppEventBus (EventBusImpl waits for the bus index). */
    private val appBus = object : AppEventBus {
        // Each method forwards to EventBus.getDefault(), so the manager and the test share one
        // bus.
        override fun register(subscriber: BusSubscriber) = EventBus.getDefault().register(subscriber)
        override fun unregister(subscriber: BusSubscriber) = EventBus.getDefault().unregister(subscriber)
        override fun <T> getStickyEvent(sticky: Class<T>): T = EventBus.getDefault().getStickyEvent(sticky)
        override fun post(result: ServiceResult) = EventBus.getDefault().post(result)
        override fun postSticky(result: ServiceResult) = EventBus.getDefault().postSticky(result)
        override fun initDefaultBus() {}
        override fun <T> removeStickyEvent(sticky: Class<T>): T = EventBus.getDefault().removeStickyEvent(sticky)
    }

    /**
     * Services and repositories are built freshly over one EntityDatabase, and they post to the
     * same default bus as appBus.
     */
    private fun principalService(): UserSessionManager2 {
        val bus = EventBus.getDefault()
        val api = ApiServiceImpl()
        val db = EntityDatabase(RuntimeEnvironment.getApplication())
        return UserSessionManager2(appBus, ClientServiceImpl(bus, api, "unauthorized"),
            TutorMeServiceImpl(bus, api, "unauthorized"), AvatarServiceImpl(bus, api, "unauthorized"),
            FeedbackTypeRepository(db), ClientDbRepository(db), TutorMeDbRepository(db), PhoneRepository(db),
            AddressRepository(db), ClientPhoneRepository(db), ClientAddressRepository(db), ClientSettingsRepository(db),
            TutorPhoneRepository(db), TutorAddressRepository(db), TutorSettingsRepository(db),
            TutorSettingsOtherLanguageRepository(db), PreferredLanguageRepository(db))
    }

    @Test
    fun signedInTutorIsATutorPrincipalAndLoadsItsOwnRecord() {
        val tutor = signIn("tutor@learning.example", "tutor-pass")
        val principals = principalService()
        assertEquals(PrincipalService.PartyRole.TUTOR, principals.resolveRole(tutor))

        // The main principal is set to an empty tutor record before loading, and loadUserData is
        // expected to return it filled from the backend.
        principals.setMainPrincipal(Principal(TutorMe()))
        val catcher = PrincipalCatcher()
        EventBus.getDefault().register(catcher)
        try {
            principals.loadUserData(catcher)
            val deadline = System.currentTimeMillis() + 10_000
            while (catcher.principal == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        } finally {
            EventBus.getDefault().unregister(catcher)
        }
        val loaded = catcher.principal!!
        assertTrue(loaded.isTutor)
        // The seeded tutor's id is 10, the same tutor id that the assessable-subject record
        // carries.
        assertEquals(10L, loaded.tutorMe.tutorMeId)
        assertEquals("Tara", loaded.tutorMe.firstName)
    }

    @Test
    fun clientAndContactUsersAreNotTutors() {
        val client = signIn("client@learning.example", "client-pass")
        val principals = principalService()
        assertEquals(PrincipalService.PartyRole.CLIENT, principals.resolveRole(client))
        // Only the role string changes, on the local copy. A "contact" role resolves to NEITHER
        // rather than CLIENT.
        client.role = "contact"
        assertEquals(PrincipalService.PartyRole.NEITHER, principals.resolveRole(client))
    }
}
