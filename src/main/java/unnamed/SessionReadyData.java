/*
 * Gson target for the event data. @Expose keeps the field when Gson skips unexposed fields, and
 * getSession returns null when "session" is absent.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obvono.common.data.TutoringAppointment;

/**
 * The data of an instant-tutoring "session-ready" event: the appointment the session is for.
 */
public class SessionReadyData {

    @Expose
    @SerializedName("session")
    private TutoringAppointment session;

    public TutoringAppointment getSession() {
        return session;
    }
}
