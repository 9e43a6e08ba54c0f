package unnamed

import android.os.Looper
import com.google.gson.JsonObject
import com.obvono.common.data.TutoringAppointment
import com.obvono.common.data.TutoringAppointmentCreateRequest
import com.obvono.standin.StandInBackend
import com.obvono.tutoringtools.data.ScheduleItemType
import com.obvono.tutoringtools.mvvm.retrofit.RetrofitErrorType
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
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
 * The program's backend clients (ReferralLinks' RetrofitApi, TutorApi over Volley) against the
 * stand-in backend on 127.0.0.1, pointed at by the "backend.url" setting.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientsDataTest {

    private lateinit var backend: StandInBackend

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

    /** Runs the main looper (where Volley answers) until the call has answered. */
    private fun <T> awaitMain(result: Array<T?>): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (result[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result[0]!!
    }

    private fun onlyErrors(failure: Array<String?>) = object : TutorApi.ErrorCallback {
        override fun onError(message: String) {
            failure[0] = message
        }

        override fun onUnauthorized() {
            failure[0] = "unauthorized"
        }
    }

    @Test
    fun signInReadTheUserAndSeeACreatedAppointmentInTheSchedule() = runBlocking {
        val api = ReferralLinks(RuntimeEnvironment.getApplication()).api
        // The body UserMeRepository.authenticate builds, and the header it keeps the token from.
        val credentials = JsonObject().apply {
            add("user", JsonObject().apply {
                addProperty("email", "tutor@learning.example")
                addProperty("password", "tutor-pass")
            })
        }
        val signIn = api.authenticate(credentials) as ApiResult.Success
        SessionManager.saveToken(signIn.response.headers()["x-vt-authentication-token"], true)

        val me = api.getUserMe() as ApiResult.Success
        assertEquals(1L, me.body.userId)
        assertEquals("tutor@learning.example", me.body.email)

        val start = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(2030, Calendar.FEBRUARY, 4, 16, 0) }
        val end = (start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 1) }
        val created = arrayOfNulls<TutoringAppointment>(1)
        val failure = arrayOfNulls<String>(1)
        ApiServiceImpl().createTutoringAppointment(TutoringAppointmentCreateRequest(100L, start, end, null, null, null),
            { created[0] = it }, onlyErrors(failure))
        val appointment = awaitMain(created)
        assertEquals(start.timeInMillis, appointment.scheduledStart.timeInMillis)

        val schedule = api.getTutorSchedule("10", 1, 20, "2030-01-01T00:00:00Z", null) as ApiResult.Success
        val listed = schedule.body.single { it.appointment?.tutoringAppointmentId == appointment.tutoringAppointmentId }
        assertEquals(ScheduleItemType.APPOINTMENT, listed.type)
        assertEquals(end.time, listed.endTime)
        assertEquals(4, schedule.body.size)
    }

    @Test
    fun withoutASessionBothClientsReportUnauthorized() = runBlocking {
        val failure = arrayOfNulls<String>(1)
        ApiServiceImpl().getAppointments({ failure[0] = "answered" }, onlyErrors(failure))
        assertEquals("unauthorized", awaitMain(failure))

        val me = ReferralLinks(RuntimeEnvironment.getApplication()).api.getUserMe()
        assertTrue(me is ApiResult.Error && me.error == RetrofitErrorType.UNAUTHORIZED)
    }
}
