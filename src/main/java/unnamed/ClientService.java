/*
 * Contract for the signed-in client's backend calls. Every method returns nothing and takes an
 * initiator object, and answers arrive later as one of the nested BaseEvent types or a ClientError
 * carrying that same initiator. A listener can therefore pick out the replies to its own requests.
 * The nested events are plain carriers whose public fields are set once in their constructors.
 */
package unnamed;

import com.obvono.common.data.ActiveSessionResponse;
import com.obvono.common.data.Client;
import com.obvono.common.data.ClientSettings;
import com.obvono.common.data.ClientStudent;
import com.obvono.common.data.OnlineAppointmentsRequest;
import com.obvono.common.data.TutoringAppointment;

import java.util.List;

/**
 * The signed-in client's side of the backend. Each request answers with one of the events below,
 * or a {@link ClientError}, tagged with the given initiator.
 */
public interface ClientService {

    /** Fetches the client, with its addresses, phones and settings as asked. */
    void fetchClient(Object initiator, boolean includeOnline, boolean includeAddresses, boolean includePhones, boolean includeSettings);

    void fetchOnlineAppointments(Object initiator, OnlineAppointmentsRequest request);

    void fetchActiveSession(Object initiator);

    void fetchAppointments(Object initiator);

    void requestClientStudents(Object initiator);

    /**
     * Rating and comment go in as given; this contract sets no range or emptiness rule for them.
     */
    void saveSessionFeedback(Object initiator, long tutoringSessionId, int rating, String comment);

    void updateClientSettings(Object initiator, ClientSettings clientSettings);

    /**
     * Carries the fetched Client; the field is final, so the reference cannot be reassigned once
     * the event exists.
     */
    class ClientServiceResult extends BaseEvent {
        public final Client client;

        public ClientServiceResult(Object initiator, Client client) {
            super(initiator);
            this.client = client;
        }
    }

    /**
     * The list is stored by reference as handed to the constructor, not copied.
     */
    class ClientSessionListServiceResult extends BaseEvent {
        public final List<SessionAppointmentInfo> sessionAppointmentInfoList;

        public ClientSessionListServiceResult(Object initiator, List<SessionAppointmentInfo> sessionAppointmentInfoList) {
            super(initiator);
            this.sessionAppointmentInfoList = sessionAppointmentInfoList;
        }
    }

    class ClientActiveSessionServiceResult extends BaseEvent {
        public final ActiveSessionResponse activeSessionResponse;

        public ClientActiveSessionServiceResult(Object initiator, ActiveSessionResponse activeSessionResponse) {
            super(initiator);
            this.activeSessionResponse = activeSessionResponse;
        }
    }

    class ClientAppointmentsServiceResult extends BaseEvent {
        public final List<TutoringAppointment> appointments;

        public ClientAppointmentsServiceResult(Object initiator, List<TutoringAppointment> appointments) {
            super(initiator);
            this.appointments = appointments;
        }
    }

    class ClientStudentsEvent extends BaseEvent {
        public final List<ClientStudent> clientStudents;

        public ClientStudentsEvent(Object initiator, List<ClientStudent> clientStudents) {
            super(initiator);
            this.clientStudents = clientStudents;
        }
    }

    /** The session feedback was saved. */
    class ClientSavedEvent extends BaseEvent {
        public ClientSavedEvent(Object initiator) {
            super(initiator);
        }
    }

    /**
     * Carries the ClientSettings answer, kept as the instance passed in.
     */
    class ClientSettingsLoadedEvent extends BaseEvent {
        public final ClientSettings clientSettings;

        public ClientSettingsLoadedEvent(Object initiator, ClientSettings clientSettings) {
            super(initiator);
            this.clientSettings = clientSettings;
        }
    }

    /**
     * 6 is the unauthorized answer, as with the tutor service; 17 (the backend wants a newer app,
     * on the online appointments request) and 18 (the active session request failed) are passed on
     * by the principal service as its own codes 6 and 7.
     */
    class ClientError extends ServiceError {
        public ClientError(Object initiator, int errorCode, String message) {
            super(initiator, errorCode, message);
        }

        /**
         * True only for code 6: new ClientError(tag, 6, msg) is unauthorized, while codes 7, 17
         * and 18 are not.
         */
        @Override
        public boolean isUnauthorized() {
            return errorCode == 6;
        }
    }
}
