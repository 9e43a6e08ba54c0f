/*
 * Exercises the backend clients through the callers the app uses: AuthService sign-in, appointment
 * creation through the schedule service, and the schedule repository's fetch. Each test starts a
 * fresh StandInBackend and points BackendUrl.PROPERTY at it. Callback and event-bus answers arrive
 * on the main looper, so awaitMain pumps that looper until a slot in a one-element array is
 * filled. The created appointment is then looked up in the fetched schedule.
 */
package unnamed

import android.os.Looper
import com.obvono.common.data.AuthInfo
import com.obvono.common.data.TutoringAppointment
import com.obvono.common.data.TutoringAppointmentCreateRequest
import com.obvono.standin.StandInBackend
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.data.ScheduleItemType
import com.obvono.tutoringtools.services.impl.ReminderSchedulingIntentService
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The program's backend clients through their first-commit callers (AuthService, the schedule
 * service, the schedule repository) against the stand-in backend on 127.0.0.1, pointed at by the
 * "backend.url" setting. UserDataSync's path is DataSyncStartTest's.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientsDataTest {

    private lateinit var backend: StandInBackend

    @Before
    fun start() {
        // Port 0 lets the backend take any free port, and url() reports the port it chose.
        backend = StandInBackend.start(0)
        System.setProperty(BackendUrl.PROPERTY, backend.url())
    }

    @After
    fun stop() {
        // The saved token is cleared so that each test starts signed out, whatever the previous
        // test did.
        SessionManager.saveToken(null, false)
        System.clearProperty(BackendUrl.PROPERTY)
        backend.stop()
    }

    /** Runs the main looper (where Volley and the event bus answer) until the call has answered. */
    private fun <T> awaitMain(result: Array<T?>): T {
        // The looper is polled for up to 10 seconds. If nothing answers by then, the !! below
        // fails the test.
        val deadline = System.currentTimeMillis() + 10_000
        while (result[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result[0]!!
    }

    /**
     * The same slot receives the AuthInfo on success or the error message on failure, so a test
     * can check either outcome.
     */
    private fun signIn(password: String, outcome: Array<Any?>) = AuthService().login("tutor@learning.example", password,
        object : AuthListener {
            override fun onAuthenticated(authInfo: AuthInfo, email: String, password: String) { outcome[0] = authInfo }
            override fun hideLoading() {}
            override fun showError(messageId: Int, message: String) { outcome[0] = message }
        })

    @Test
    fun signInReadTheUserAndSeeACreatedAppointmentInTheSchedule() = runBlocking {
        val signedIn = arrayOfNulls<Any>(1)
        signIn("tutor-pass", signedIn)
        assertEquals("tutor@learning.example", (awaitMain(signedIn) as AuthInfo).user.email)

        val component = TutoringToolsApplication.component as TutoringToolsComponent
        // Injecting into a fresh service gives the test that service's event bus and schedule
        // service, as the app would wire them.
        val reminders = component.injectReminderSchedulingMembers(ReminderSchedulingIntentService())
        val created = arrayOfNulls<TutoringAppointment>(1)
        // The listener is registered before the create call, so the CreatedEvent cannot be posted
        // before anyone is listening.
        val listener = object {
            @Subscribe
            fun onEvent(event: AppointmentService2.CreatedEvent) { created[0] = event.tutoringAppointment }
        }
        reminders.eventBus.register(listener)
        // A UTC calendar cleared to zero milliseconds makes the round-tripped start comparable by
        // exact milliseconds.
        val start = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(2030, Calendar.FEBRUARY, 4, 16, 0) }
        val end = (start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 1) }
        reminders.scheduleService.createAppointment(TutoringAppointmentCreateRequest(100L, start, end, null, null, null))
        val appointment = awaitMain(created)
        reminders.eventBus.unregister(listener)
        assertEquals(start.timeInMillis, appointment.scheduledStart.timeInMillis)

        val schedule = component.createScheduleRepository()
            .fetchSchedule(ScheduleRepository.UserType.TUTOR, "10", 1, 20, "2030-01-01T00:00:00Z") as ApiResult.Success
        // single fails the test unless exactly one schedule item carries the created appointment's
        // id.
        val listed = schedule.body.single { it.appointment?.tutoringAppointmentId == appointment.tutoringAppointmentId }
        assertEquals(ScheduleItemType.APPOINTMENT, listed.type)
        assertEquals(end.time, listed.endTime)
    }

    @Test
    fun aRefusedPasswordReachesTheCallersOnUnauthorized() {
        val outcome = arrayOfNulls<Any>(1)
        signIn("wrong-pass", outcome)
        // A wrong password reaches showError with the message "Unauthorized", and onAuthenticated
        // is never called.
        assertEquals("Unauthorized", awaitMain(outcome))
    }
}
