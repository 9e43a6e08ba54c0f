/*
 * Wraps either a tutor ledger or a tutoring session so both can share one list, and isLedger
 * records which constructor was used; the other reference stays null. findBySessionId searches
 * such a list for the entry whose session id matches.
 */
package unnamed;

import com.obvono.common.data.TutorLedger;
import com.obvono.common.data.TutoringSession;

import java.util.List;

public class LedgerSessionEntry
{
    private TutorLedger tutorLedger;
    private TutoringSession tutoringSession;
    private boolean isLedger;

    public static LedgerSessionEntry findBySessionId(List<LedgerSessionEntry> ledgerSessionEntries, long sessionId){
        return CollectionUtils.find(ledgerSessionEntries, (entry, index) ->
        {
            TutoringSession tutoringSession = entry.getTutoringSession();
            // Ledger entries carry no session, so the null check skips them instead of failing.
            return (tutoringSession != null && tutoringSession.getTutoringSessionId() == sessionId);
        });
    }

    public LedgerSessionEntry(TutoringSession tutoringSession)
    {
        this.isLedger = false;
        this.tutoringSession = tutoringSession;
    }

    public LedgerSessionEntry(TutorLedger tutorLedger)
    {
        this.isLedger = true;
        this.tutorLedger = tutorLedger;
    }

    public TutorLedger getTutorLedger()
    {
        return tutorLedger;
    }

    public TutoringSession getTutoringSession()
    {
        return tutoringSession;
    }

    public boolean isLedger()
    {
        return isLedger;
    }
}
