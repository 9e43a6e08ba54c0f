package unnamed;

import com.obvono.common.data.TutoringAppointment;

/**
 * The realtime message that the instant session is ready: its appointment.
 */
public class SessionReadyData {

    @FieldKey("session")
    private TutoringAppointment session;

    public TutoringAppointment getSession() {
        return session;
    }
}
