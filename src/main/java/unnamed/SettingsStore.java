/*
 * Wraps AppPreferences to reset the saved tutor request draft: clear nulls each stored form field
 * and then sets the saved-data flag to false.
 */
package unnamed;

/**
 * The saved draft of the tutor request form, kept in the app preferences.
 */
public class SettingsStore {

    private final AppPreferences preferences;

    public SettingsStore(AppPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Forgets the saved draft, so the next user of the device starts with an empty form.
     */
    public void clear() {
        preferences.setTutorRequestFirstName(null);
        preferences.setTutorRequestLastName(null);
        preferences.setTutorRequestEmail(null);
        preferences.setTutorRequestPhone(null);
        preferences.setTutorRequestZipCode(null);
        preferences.setTutorRequestMessage(null);
        // The flag is cleared along with the fields, so a check of it after clear reports no saved
        // draft.
        preferences.setTutorRequestHasDataSaved(false);
    }
}
