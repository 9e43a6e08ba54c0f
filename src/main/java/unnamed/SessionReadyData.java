package unnamed;

import com.obvono.common.data.TutoringAppointment;

/**
 * The data of an instant-tutoring "session-ready" event: the appointment the session is for.
 */
public class SessionReadyData {

    @Exposed
    @FieldKey("session")
    private TutoringAppointment session;

    public TutoringAppointment getSession() {
        return session;
    }
}
