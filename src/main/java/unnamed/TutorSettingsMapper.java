/*
 * Turns the tutor's stored other languages into the array of language ids that an update request
 * expects. It is a static helper with no state.
 */
package unnamed;

import com.obvono.common.data.PreferredLanguage;
import com.obvono.common.data.TutorSettings;
import com.obvono.common.data.util.TutorSettingsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Parts of the tutor's stored settings as an update request sends them back.
 */
public final class TutorSettingsMapper {

    /**
     * It has only static members, so no instance is ever created.
     */
    private TutorSettingsMapper() {
    }

    /** The ids of the tutor's other languages, so an update keeps them. */
    public static long[] toRequestFields(TutorSettings tutorSettings) {
        List<Long> ids = new ArrayList<>();
        List<PreferredLanguage> others = TutorSettingsUtil.getOtherLanguages(tutorSettings);
        // When there are no other languages the result is an empty array, not null.
        if (others != null) {
            for (PreferredLanguage language : others) {
                ids.add(language.getPreferredLanguageId());
            }
        }
        return CollectionUtils.toArray(ids);
    }
}
