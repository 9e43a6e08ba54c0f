/*
 * Keeps a snapshot of the tutor's notification switches and quiet-time window as loaded, and
 * compares the screen's current values against it. setSettings and setTimesResponse must run
 * before any comparison. Until they do, nothing is reported as changed. collectChanges gives the
 * display names of what differs, and hasChanges only asks whether that list is non-empty.
 */
package unnamed;

import android.content.Context;

import com.obvono.common.data.NotificationTimesResponse;
import com.obvono.common.data.TutorNotificationSetting;
import com.obvono.tutoringtools.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tutor's notification settings and quiet times as they were loaded, to tell which of them the
 * user changed. The setting values are copied when set, because the screen changes the same
 * setting objects in place.
 */
public class TutorNotificationsData {

    /**
     * Keyed by setting id, holding the value each setting had at the last setSettings call. A
     * setting whose id is missing here is never reported.
     */
    private final Map<Long, Boolean> originalValues = new HashMap<>();
    /**
     * originalFrom and originalTo stay null until setTimesResponse runs, and while either is null
     * a time change is not reported.
     */
    private Long originalFrom;
    private Long originalTo;

    public void setSettings(List<TutorNotificationSetting> settings) {
        // Clearing first makes a reload replace the snapshot instead of merging into it. If an id
        // appears twice in the list, its last value wins.
        originalValues.clear();
        for (TutorNotificationSetting setting : settings) {
            originalValues.put(setting.getTutorNotificationSettingId(), setting.getValue());
        }
    }

    public void setTimesResponse(NotificationTimesResponse timesResponse) {
        originalFrom = timesResponse.getWindowStart();
        originalTo = timesResponse.getWindowEnd();
    }

    /** True when something changed, so there is something to save. */
    public boolean hasChanges(Context context, List<TutorNotificationSetting> settings, int fromTime, int toTime) {
        // Builds the whole change list only to test whether it is empty.
        return !collectChanges(context, settings, fromTime, toTime).isEmpty();
    }

    /** The names of the settings changed, and the times if they changed. */
    public List<String> collectChanges(Context context, List<TutorNotificationSetting> settings, int fromTime, int toTime) {
        List<String> changes = new ArrayList<>();
        // A null list skips the setting comparison, but the times are still checked.
        if (settings != null) {
            for (TutorNotificationSetting setting : settings) {
                Boolean original = originalValues.get(setting.getTutorNotificationSettingId());
                if (original != null && original != setting.getValue()) {
                    changes.add(setting.getDescription());
                }
            }
        }
        // The Long fields are unboxed and compared numerically with the ints. For example, loaded
        // 8 to 22 against current 9 to 22 adds one entry, and a change to both ends still adds
        // only one.
        if (originalFrom != null && originalTo != null && (originalFrom != fromTime || originalTo != toTime)) {
            changes.add(context.getString(R.string.profile_header_notification_times));
        }
        return changes;
    }
}
