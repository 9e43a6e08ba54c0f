package unnamed;

import java.util.List;

/**
 * A page shown by ProfileSettingsActivity: it names its unsaved changes (asked before leaving) and
 * saves them when the footer's Save is pressed.
 */
public interface ProfileSettingsPage {

    /** The labels of the fields changed since the page loaded; empty when nothing changed. */
    List<String> getChangeList();

    /** Saves the page; true keeps the activity open (a request or a message is pending), false lets it close. */
    boolean handleSave();
}
