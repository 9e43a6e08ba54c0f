/*
 * Decides when to ask the signed-in user to take an app-launch survey, launches it, and reports
 * the outcome. A per-user survey hash is fetched through TutorApi and stored in AppPreferences.
 * maybeShowSurvey reads it into the surveyMonkeyHash field, which the dialog buttons and
 * onActivityResult then use, so maybeShowSurvey has to run before them. A completed, failed or
 * postponed survey blanks the stored hash and hands it to UserService.requestSurvey, whose reply
 * comes back as an event-bus event that triggers a new fetch.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsOutcome;
import com.obvono.common.data.SurveyHashesResponse;
import com.obvono.common.data.User;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;
import com.obvono.tutoringtools.ui.activity.RecommendActivity;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.surveymonkey.surveymonkeyandroidsdk.utils.SMError;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyService implements ActivityAware, BusSubscriber
{
    private static final String CUSTOM_VARIABLE_KEY_TUTOR_ID = "tutor_id";
    private static final String LOG_PREPEND = "SurveyService - %s";
    private static final String KEY_SM_ERROR = "smError";
    private final AppPreferences sharedPreferencesHelper;
    private final TutorApi api;
    private final UserService userService;
    private final AnalyticsTracker analyticsService;
    private final Context context;
    /**
     * When true, maybeShowSurvey shows only a toast in place of the prompt and returns false.
     */
    private final boolean isSurveyDialogDisabled;
    /**
     * Hash read by the most recent maybeShowSurvey; the button handlers and onActivityResult
     * submit this value, not whatever is stored at that later moment.
     */
    private String surveyMonkeyHash;
    /**
     * Current screen, set through setActivity; while it is null no dialog is shown.
     */
    private VTActivity activity;

    public SurveyService(Context context, AppEventBus eventBus, TutorApi api, UserService userService, AnalyticsTracker analyticsTracker, AppPreferences sharedPreferences, boolean isSurveyDialogDisabled)
    {
        this.context = context;
        this.api = api;
        this.sharedPreferencesHelper = sharedPreferences;
        this.userService = userService;
        this.analyticsService = analyticsTracker;
        this.isSurveyDialogDisabled = isSurveyDialogDisabled;
        // Registers during construction so the SurveyResponded and ErrorOccurred handlers below
        // receive the replies to requestSurvey calls.
        eventBus.register(this);
    }

    @Override
    public void setActivity(VTActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Treats any result other than RESULT_OK, including a cancelled survey, as an error outcome.
     * The request code is not inspected here; isSurveyRequest is the check that matches the launch
     * code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            AnalyticsEvent event = new AnalyticsEventBuilder()
                    .setCategory(AnalyticsCategory.Surveys)
                    .setFlow(AnalyticsFlow.Survey)
                    .addLabel(AnalyticsLabel.Type, "App Launch")
                    .setOutcome(AnalyticsOutcome.Success).build();
            analyticsService.sendEvent(event);

            // The thank-you dialog needs an attached activity, but the result is submitted whether
            // or not it is shown.
            if (activity != null)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setTitle(context.getString(R.string.survey_post_dialog_title));

                builder.setMessage(context.getString(R.string.survey_post_dialog_body));

                builder.setPositiveButton(context.getString(R.string.button_ok), (dialog, which) -> {
                    dismissDialog(dialog, which);
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
            // Submitted as completed with answers sent; the hash is blanked first, so the same
            // survey is not offered on the next launch unless a later fetch stores it again.
            clearHashAndSubmit(surveyMonkeyHash, true, true);
        }
        else
        {
            String errorMessage = getSurveyError(intent);
            AnalyticsEvent event = new AnalyticsEventBuilder()
                    .setCategory(AnalyticsCategory.Surveys)
                    .setFlow(AnalyticsFlow.Survey)
                    .addLabel(AnalyticsLabel.Type, "App Launch")
                    .setOutcome(AnalyticsOutcome.Error).setErrorMessage(errorMessage).build();
            analyticsService.sendEvent(event);

            // A failed survey still blanks the hash and is submitted with isCompleted false.
            clearHashAndSubmit(surveyMonkeyHash, true, false);
        }
    }

    @Override
    public boolean isSurveyRequest(int requestCode)
    {
        // 203 is the request code the survey is launched with
        return requestCode == 203;
    }

    /**
     * Returns true only after passing every gate: an eligible activity, a non-empty stored hash
     * for the current user, and the test switch turned off. A null user counts as having no hash.
     */
    @Override
    public boolean maybeShowSurvey()
    {
        // if the currently active activity shouldn't have a dialog popped over it, do nothing
        if (!canShowSurvey(activity))
        {
            logMessage("not opening the survey because the current activity shouldn't have a popup shown above it");
            return false;
        }

        // if there isn't a survey hash saved, do nothing
        User user = userService.getCurrentUser();
        // The tutor id is captured now and carried into the OK handler, so the custom params
        // reflect the user at prompt time.
        Long tutorId = RoleResolver.getTutorId(user);
        surveyMonkeyHash = user == null ? null : sharedPreferencesHelper.getSurveyHashAppLaunch(user.getUserId());
        if (StringUtils.isNullOrEmpty(surveyMonkeyHash))
        {
            logMessage("not opening the survey because the survey hash is empty or null");
            return false;
        }

        if(isSurveyDialogDisabled)
        {
            logMessage("not opening the survey dialog because it has been disabled");
            // The toast stands in for the dialog; the stored hash is left untouched, so the prompt
            // is tried again on the next call.
            DialogUtils.showOrUpdateToast(null, context, "[SURVEY] would have shown survey dialog, but disabled for test purposes", Toast.LENGTH_LONG);
            return false;
        }

        Activity activity = this.activity;
        if (activity != null)
        {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);

            builder.setTitle(context.getString(R.string.survey_dialog_title));

            builder.setMessage(context.getString(R.string.survey_dialog_body));

            builder.setPositiveButton(context.getString(R.string.button_ok), (dialog, which) -> {
                openSurveyDialog(activity, tutorId, dialog, which);
            });
            // Remind-me-later also blanks the stored hash, so the prompt returns only after a
            // later fetch stores a hash again.
            builder.setNegativeButton(context.getString(R.string.rate_us_remind_me_later), (dialog, which) -> {
                remindLater(dialog, which);
            });

            builder.create().show();
        }
        return true;
    }

    /**
     * With a tutor id of 42 this yields {"tutor_id":"42"}, the id sent as a string; a null id
     * yields an empty object. The result is passed to the launcher together with the hash.
     */
    public final JSONObject createCustomParams(Long tutorId)
    {
        JSONObject customParams = new JSONObject();
        if (tutorId != null)
        {
            try
            {
                customParams.put(CUSTOM_VARIABLE_KEY_TUTOR_ID, tutorId.toString());
            }
            catch (JSONException ignored)
            {
            }
        }

        Logger2.d("customParams: %s", customParams.toString());
        return customParams;
    }

    /**
     * A null intent, a missing "smError" extra or a null error object all fall back to the generic
     * "Error taking survey" text.
     */
    public String getSurveyError(Intent data)
    {
        if (data != null && data.getExtras() != null && data.getExtras().containsKey(KEY_SM_ERROR))
        {
            SMError smError = (SMError) data.getSerializableExtra(KEY_SM_ERROR);

            if (smError != null)
            {
                return smError.getMessage();
            }
        }

        return "Error taking survey";
    }

    private void openSurveyDialog(Activity activity, Long tutorId, DialogInterface dialog, int which)
    {
        if (activity != null)
        {
            // Launches with request code 203, the value isSurveyRequest matches, so the result
            // arrives through onActivityResult.
            new SurveyLauncher().launch(activity, 203, surveyMonkeyHash, createCustomParams(tutorId));

            dialog.dismiss();
        }
    }

    private void remindLater(DialogInterface dialog, int which)
    {
        clearHashAndSubmit(surveyMonkeyHash, true, false);

        dialog.dismiss();
    }

    @Subscribe
    public void onEvent(UserService.SurveyResponded event)
    {
        // Acts only on events whose isFor check matches this service; after a successful
        // submission a fresh hash is fetched for the next launch.
        if (event.isFor(this))
        {
            fetchSurveyHash();
        }
    }

    @Subscribe
    public void onEvent(UserService.ErrorOccurred event)
    {
        //since we got an error posting the survey, just fetch it again next time just incase
        if (event.isFor(this))
        {
            Logger2.e("Unable to post survey result, error: %s", event.message);

            fetchSurveyHash();
        }
    }

    /**
     * Asynchronous: the result is written for whoever is the current user when the callback runs,
     * not when the call was made.
     */
    public final void fetchSurveyHash()
    {
        final SurveyService self = this;

        api.getSurveyHashes(self::saveSurveyHash, new TutorApi.ErrorCallback()
        {
            @Override
            public void onError(String errorMessage)
            {
                Logger2.e("Unable to get survey hash, error: %s", errorMessage);
                // On failure an empty hash is stored, which maybeShowSurvey treats as having no
                // survey.
                saveSurveyHashForCurrentUser("");
            }

            @Override
            public void onUnauthorized()
            {
                Logger2.e("Unable to get survey hash, unauthorized");
                // Unauthorized is handled like any other failure, and an empty hash is stored.
                saveSurveyHashForCurrentUser("");
            }
        });
    }

    public final void logMessage(String s)
    {
        // Prefixes each message with "SurveyService - ", the same pattern held in LOG_PREPEND.
        Logger2.log("SurveyService - %s", s);
    }

    /**
     * Closes the post-survey dialog; which is not used.
     */
    public static void dismissDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    private void saveSurveyHash(SurveyHashesResponse response)
    {
        saveSurveyHashForCurrentUser(response.getAppLaunchSurveyHash());
    }

    private void saveSurveyHashForCurrentUser(String hash)
    {
        // No user is signed in once a reply arrives after sign-out: there is no one to save it for.
        User user = userService.getCurrentUser();
        if (user != null)
        {
            sharedPreferencesHelper.setSurveyHashAppLaunch(user.getUserId(), hash);
        }
    }

    public final void clearHashAndSubmit(String surveyHash, boolean shouldSendAnswers, boolean isCompleted)
    {
        // Blanks the stored hash before submitting, keyed by the current user's id, so this
        // expects a signed-in user.
        sharedPreferencesHelper.setSurveyHashAppLaunch(userService.getCurrentUser().getUserId(), "");

        userService.requestSurvey(this, surveyHash, shouldSendAnswers, isCompleted);
    }

    /**
     * These checks are the first gate in maybeShowSurvey: only a DrawerActivity that is not a
     * RecommendActivity qualifies, and only when it is neither opened from a notification nor
     * moving on to a secondary activity.
     */
    public final boolean canShowSurvey(VTActivity activity)
    {
        return activity != null && (activity instanceof DrawerActivity) && !(activity instanceof RecommendActivity)
                && !((DrawerActivity) activity).isNavigatingFromNotification() && !((DrawerActivity) activity).isNavigatingToSecondaryActivity();
    }
}
