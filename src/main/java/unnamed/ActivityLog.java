/*
 * Wraps one ledger entry, the tutoring session it may charge, a snapshot link and the session's
 * recording links, and derives display values from them. Every getter that reads the ledger or the
 * session returns null when that part is missing. The name getters choose between full and display
 * names by comparing the viewing Principal with the session's client or tutor id.
 */
package unnamed;

import com.obvono.common.data.ClientLedger;
import com.obvono.common.data.TutoringSession;

import java.util.Calendar;
import java.util.List;

/**
 * One row of the client's activity log: a ledger entry (a purchase or a session's hours) and, for
 * a session entry, the tutoring session it charges.
 */
public class ActivityLog {

    private ClientLedger ledger;
    private TutoringSession tutoringSession;
    private String snapshotUrl;
    /**
     * The setter stores the caller's list itself, not a copy, and only its first entry is read
     * here.
     */
    private List<String> sessionRecordUrls;

    public ClientLedger getLedger() {
        return ledger;
    }

    public void setLedger(ClientLedger ledger) {
        this.ledger = ledger;
    }

    /**
     * Same effect as setLedger under another name.
     */
    public void setClientLedger(ClientLedger ledger) {
        setLedger(ledger);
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
        // Unlike getTutorName there is no fallback, so an empty chosen name is returned as it is.
        return fullName ? tutoringSession.getTutorName() : tutoringSession.getTutorDisplayName();
    }

    /** The kind of tutoring the entry was charged at (its ledger's client rate type). */
    public String getSessionType() {
        return ledger == null ? null : ledger.getClientRateTypeName();
    }

    /**
     * The student's full name for the client the session belongs to, else the display name; one
     * missing gives the other.
     */
    public String getStudentName(Principal principal) {
        if (tutoringSession == null) {
            return null;
        }
        // own is true only for a client principal whose client id matches the session's.
        boolean own = principal != null && principal.isClient() && principal.getClientId() == tutoringSession.getClientId();
        return pick(own, tutoringSession.getStudentName(), tutoringSession.getStudentDisplayName());
    }

    /** The tutor's full name for the tutor who gave the session, else the display name. */
    public String getTutorName(Principal principal) {
        if (tutoringSession == null) {
            return null;
        }
        // The same test for a tutor principal against the session's tutor id.
        boolean own = principal != null && principal.isTutor() && principal.getTutorId() == tutoringSession.getTutorId();
        return pick(own, tutoringSession.getTutorName(), tutoringSession.getTutorDisplayName());
    }

    /**
     * Takes the preferred name and falls back to the other when StringUtils.isEmpty holds for it:
     * own true, full empty and display "Sam" gives "Sam".
     */
    private static String pick(boolean fullName, String full, String display) {
        String first = fullName ? full : display;
        return StringUtils.isEmpty(first) ? (fullName ? display : full) : first;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public void setSessionRecordUrls(List<String> sessionRecordUrls) {
        this.sessionRecordUrls = sessionRecordUrls;
    }

    /** The first recording of the session, or null when it has none. */
    public String getSessionRecordUrl() {
        return sessionRecordUrls == null || sessionRecordUrls.isEmpty() ? null : sessionRecordUrls.get(0);
    }
}
