/*
 * Holds the signed-in party as two references, client and tutorMe, both null before loading and
 * after clear. Nothing stops both from being set, and when both are, the tutor takes precedence in
 * getRole and getUserId.
 */
package unnamed;

import com.obvono.common.data.Client;
import com.obvono.common.data.TutorMe;

/**
 * The signed-in party the app works for: a client or a tutor (or, before anything is loaded,
 * neither).
 */
public class Principal {

    private Client client;
    private TutorMe tutorMe;

    public Principal() {
    }

    public Principal(Client client) {
        this.client = client;
    }

    public Principal(TutorMe tutorMe) {
        this.tutorMe = tutorMe;
    }

    public boolean isClient() {
        return client != null;
    }

    public boolean isTutor() {
        return tutorMe != null;
    }

    public PrincipalService.PartyRole getRole() {
        // The tutor is checked first, so with both references set the role is TUTOR.
        if (isTutor()) {
            return PrincipalService.PartyRole.TUTOR;
        }
        return isClient() ? PrincipalService.PartyRole.CLIENT : PrincipalService.PartyRole.NEITHER;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public TutorMe getTutorMe() {
        return tutorMe;
    }

    public void setTutorMe(TutorMe tutorMe) {
        this.tutorMe = tutorMe;
    }

    /** 0 when the principal is no client. */
    public long getClientId() {
        return client == null ? 0 : client.getClientId();
    }

    /** 0 when the principal is no tutor. */
    public long getTutorId() {
        return tutorMe == null ? 0 : tutorMe.getTutorMeId();
    }

    /** The user id of the client or tutor; 0 when neither is loaded. */
    public long getUserId() {
        if (tutorMe != null) {
            // Example: with tutorMe set, its user id is returned even if a client is also held.
            return tutorMe.getUserId();
        }
        return client == null ? 0 : client.getUserId();
    }

    public void clear() {
        // Afterwards getRole gives NEITHER and every id getter gives 0.
        client = null;
        tutorMe = null;
    }
}
