/*
 * Pairs an immutable ledger reference with a paid flag that is fixed when the item is built and
 * cannot change afterwards.
 */
package unnamed;

import com.obvono.common.data.TutorLedger;

/**
 * A ledger entry shown under a tutoring session, and whether it has been paid (it belongs to a
 * past pay period) or not yet (the current period).
 */
public class LedgerItem {

    private final TutorLedger ledger;
    private final boolean paid;

    /**
     * The one-argument form marks the entry unpaid, that is, in the current period.
     */
    public LedgerItem(TutorLedger ledger) {
        this(ledger, false);
    }

    public LedgerItem(TutorLedger ledger, boolean paid) {
        this.ledger = ledger;
        this.paid = paid;
    }

    public TutorLedger getLedger() {
        return ledger;
    }

    public boolean isPaid() {
        return paid;
    }
}
