/*
 * Immutable row from the device calendar provider: its id, the account that owns it, and the name
 * shown to the user.
 */
package unnamed;

/**
 * One calendar on the device.
 */
public class CalendarEntry {

    /**
     * The provider row id; it is what CalendarEvent's calendarId expects.
     */
    private final long id;
    private final String accountName;
    private final String displayName;

    public CalendarEntry(long id, String accountName, String displayName) {
        this.id = id;
        this.accountName = accountName;
        this.displayName = displayName;
    }

    public long getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
