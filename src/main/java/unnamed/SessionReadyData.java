package unnamed;

import com.obvono.common.data.TutoringAppointment;

/**
<<<<<<< HEAD
 * The data of an instant-tutoring "session-ready" event: the appointment the session is for.
 */
public class SessionReadyData {

    @Exposed
=======
 * The realtime message that the instant session is ready: its appointment.
 */
public class SessionReadyData {

>>>>>>> w-client
    @FieldKey("session")
    private TutoringAppointment session;

    public TutoringAppointment getSession() {
        return session;
    }
}
