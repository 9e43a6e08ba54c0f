package unnamed;

import com.obvono.common.data.ClientLedger;
import com.obvono.common.data.TutoringSession;

import java.util.Calendar;

/**
 * One row of the client's activity log: a ledger entry (a purchase or a session's hours) and, for
 * a session entry, the tutoring session it charges.
 */
public class ActivityLog {

    private ClientLedger ledger;
    private TutoringSession tutoringSession;

    public ClientLedger getLedger() {
        return ledger;
    }

    public void setLedger(ClientLedger ledger) {
        this.ledger = ledger;
    }

    public TutoringSession getTutoringSession() {
        return tutoringSession;
    }

    public void setTutoringSession(TutoringSession tutoringSession) {
        this.tutoringSession = tutoringSession;
    }

    /** When the entry happened, as its ledger has it; null when unknown. */
    public Calendar getDate() {
        return ledger == null ? null : ledger.getOccurredAt();
    }

    /** The tutor who gave the session (full or display name), or null without a session. */
    public String getTutorNotes(boolean fullName) {
        if (tutoringSession == null) {
            return null;
        }
        return fullName ? tutoringSession.getTutorName() : tutoringSession.getTutorDisplayName();
    }
}
