/*
 * Keeps a snapshot of a tutor's settings when the form opens and answers, section by section,
 * whether the current values differ from it. Hobbies are tracked through the FormField base, which
 * watches the given EditText against the loaded interests. The language, other-language and switch
 * snapshots are fixed fields that are never updated. Each changed method compares only its own
 * section, so a caller can save only what changed.
 */
package unnamed;

import android.widget.EditText;

import com.obvono.common.data.PreferredLanguage;
import com.obvono.common.data.TutorSettings;
import com.obvono.common.data.util.TutorSettingsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The tutor's additional details as they were loaded, to tell which sections the user changed.
 */
public class TutorSettingsState extends FormField {
    /**
     * The key under which the hobbies field is registered with FormField, and later looked up by
     * hobbiesChanged.
     */
    private static final String KEY_HOBBIES = "hobbies";

    private final long preferredLanguageId;
    private final List<Long> otherLanguageIds = new ArrayList<>();
    private final boolean wantsMoreStudents;
    private final boolean sendSms;

    public TutorSettingsState(TutorSettings tutorSettings, EditText hobbiesText) {
        addField(KEY_HOBBIES, hobbiesText, tutorSettings.getInterests());
        // The id comes from the embedded language object when there is one, and from the stored
        // preferredLanguageId otherwise.
        preferredLanguageId = tutorSettings.getPreferredLanguage() != null
                ? tutorSettings.getPreferredLanguage().getPreferredLanguageId()
                : tutorSettings.getPreferredLanguageId();
        List<PreferredLanguage> others = TutorSettingsUtil.getOtherLanguages(tutorSettings);
        if (others != null) {
            for (PreferredLanguage language : others) {
                otherLanguageIds.add(language.getPreferredLanguageId());
            }
        }
        wantsMoreStudents = tutorSettings.getWantsMoreStudents();
        sendSms = tutorSettings.getSendSms();
    }

    /**
     * Compares against the id captured at construction, not the tutor's current settings.
     */
    public boolean languageChanged(long languageId) {
        return languageId != preferredLanguageId;
    }

    public boolean otherLanguagesChanged(List<PreferredLanguage> languages) {
        List<Long> ids = new ArrayList<>();
        for (PreferredLanguage language : languages) {
            ids.add(language.getPreferredLanguageId());
        }
        // The order of the ids does not matter. For example, loaded 1,2 against current 2,1 counts
        // as unchanged, and an extra or missing id counts as changed.
        return !(ids.size() == otherLanguageIds.size() && ids.containsAll(otherLanguageIds));
    }

    public boolean hobbiesChanged() {
        // Relies on the field registered in the constructor, so it reflects the EditText's current
        // text against the loaded interests.
        return getField(KEY_HOBBIES).isChanged();
    }

    public boolean settingsChanged(boolean wantsMore, boolean sms) {
        // Reports a change if either switch differs from its loaded value.
        return wantsMore != wantsMoreStudents || sms != sendSms;
    }
}
