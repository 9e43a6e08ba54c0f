/*
 * An activity delegate that, once made active on an attached screen, may show a dialog asking a
 * tutor with no profile photo to add one. The time of the last prompt is stored per tutor in
 * AppPreferences and decides when the next prompt may come. The add button opens the tutor profile
 * settings for a result, and any result for that request code makes principalService reload the
 * user data. attachActivity and release set and clear the screen the dialog can use.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import androidx.appcompat.app.AlertDialog;

import com.obvono.common.data.TutorMe;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;
import com.obvono.tutoringtools.ui.activity.VTActivity;

/**
 * Reminds a tutor who has no profile picture to add one: over the screen in front, at most once in
 * {@link #MIN_DAYS_UNTIL_NEXT_PROMPT} days, with a way to the tutor's profile settings. When the
 * tutor comes back from there, the tutor's data is fetched again so a new picture counts.
 */
public class IncompleteProfileServiceImpl implements ActivityDelegate {

    private static final int REQUEST_CODE_PROFILE_PICTURE = 208;
    private static final int MIN_DAYS_UNTIL_NEXT_PROMPT = 7;

    private final Context context;
    private final UserService userService;
    private final PrincipalService principalService;
    private final AppPreferences sharedPreferencesHelper;
    private final AnalyticsTracker analyticsService;

    private VTActivity activity;

    public IncompleteProfileServiceImpl(Context context, UserService userService, PrincipalService principalService,
                                        AppPreferences sharedPreferencesHelper, AnalyticsTracker analyticsService) {
        this.context = context;
        this.userService = userService;
        this.principalService = principalService;
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.analyticsService = analyticsService;
    }

    @Override
    public void attachActivity(VTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void release() {
        this.activity = null;
    }

    /** Ready once a screen is attached to show the reminder over. */
    @Override
    public boolean isReady() {
        return activity != null;
    }

    /** The reminder is a dialog, which takes the back key itself. */
    @Override
    public boolean canGoBack() {
        return true;
    }

    /** Becoming active on a screen shows the reminder when one is due. */
    @Override
    public void setActive(boolean active) {
        final TutorMe tutorMe = principalService.isTutor() ? principalService.getTutorMe() : null;
        // Non-tutors, tutors who have a photo, inactive calls and calls with no screen all stop
        // here without touching the stored time.
        if (!active || activity == null || tutorMe == null || tutorMe.getHasProfilePhoto()) {
            return;
        }
        final long now = System.currentTimeMillis();
        final long lastPrompt = sharedPreferencesHelper.getIncompleteTutorProfilePicturePromptDate(tutorMe.getTutorMeId());
        // Seven days is 604,800,000 ms. Example: a last prompt 3 days ago skips the dialog, while
        // one 8 days ago, or none stored, shows it.
        if (lastPrompt != AppPreferences.NO_TIME_STAMP
                && now - lastPrompt < MIN_DAYS_UNTIL_NEXT_PROMPT * DateUtils.DAY_IN_MILLIS) {
            return;
        }
        // The time is saved before the dialog shows, so a dismissed or ignored dialog still counts
        // as a prompt.
        sharedPreferencesHelper.setIncompleteTutorProfilePicturePromptDate(tutorMe.getTutorMeId(), now);

        // Captured so the button still has a screen after release clears the field.
        final VTActivity host = activity;
        new AlertDialog.Builder(host)
                .setTitle(R.string.incomplete_profile_picture_title)
                .setMessage(R.string.incomplete_profile_picture_message)
                .setPositiveButton(R.string.incomplete_profile_picture_add, (dialog, which) -> host.startActivityForResult(
                        new Intent(host, DrawerActivity.getActivityClassForTarget(DrawerActivity.TARGET_TUTOR_PROFILE_SETTINGS)),
                        REQUEST_CODE_PROFILE_PICTURE))
                .setNegativeButton(R.string.incomplete_profile_picture_later, null)
                .show();
    }

    @Override
    public boolean handlesRequestCode(int requestCode) {
        return requestCode == REQUEST_CODE_PROFILE_PICTURE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any result code, a cancelled return included, so a photo added by either route
        // is picked up.
        principalService.refreshUserData();
    }
}
