/*
 * Decides when to ask the current user to rate the app and drives a two-step flow: a net promoter
 * score screen first, then a store rating dialog for high scorers. maybeShowPrompt, run against
 * the activity given through setActivity, updates per-user launch counters and timestamps in
 * preferences and compares them with fixed launch and day minimums. Until a good score is recorded
 * it starts RecommendActivity, whose score, cancel and never events arrive here over the event
 * bus; a score of 9 or more records a good score and shows the rating dialog. The dialog's buttons
 * come back through the RateDialogListener callbacks, which store the don't-ask flag, open the
 * store and dismiss.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.NetPromoterScoreResponse;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;
import com.obvono.tutoringtools.ui.activity.RecommendActivity;
import com.obvono.tutoringtools.ui.activity.VTActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class RateUsService implements RatingPrompt, BusSubscriber, RateAppDialogFragment.RateDialogListener {

    private VTActivity activity;
    private RateAppDialogFragment rateUsDialog;

    /**
     * A score at or above this, e.g. 9 or 10, records a good promoter score and shows the rating
     * dialog; 8 or lower just closes the score screen.
     */
    private static final int PROMOTER_SCORE_THRESHOLD = 9;  // Promoter score threshold to display ratings prompt
    private final Context context;
    private final TutorApi api;
    private final EventBus eventBus;
    private final UserService userService;
    private final AppPreferences sharedPreferencesHelper;
    /**
     * Set when the rating dialog is shown from the score screen so that dismissing it also
     * finishes that screen; cleared only once that finish has happened.
     */
    private boolean shouldFinishTheStartingActivityAfterRatingDialog = false;
    private static final int MIN_LAUNCHES_UNTIL_INITIAL_PROMPT = 4;
    private static final int MIN_DAYS_UNTIL_INITIAL_PROMPT = 5;
    private static final int MIN_LAUNCHES_UNTIL_NEXT_PROMPT = 4;
    private static final int MIN_DAYS_UNTIL_NEXT_PROMPT = 5;
    private static final String DIALOG_TAG = "rateUsDialogFragmentTag";
    private static final String LOG_PREPEND = "RateUsService - %s";

    public RateUsService(
            Context context,
            TutorApi api,
            EventBus eventBus,
            UserService userService,
            AppPreferences appPreferences){

        this.sharedPreferencesHelper = appPreferences;
        this.context = context;
        this.api = api;
        this.eventBus = eventBus;
        this.userService = userService;
        // Registering here lets this instance receive the RecommendActivity events handled by the
        // onEvent methods below.
        this.eventBus.register(this);
    }

    //region ---------------------- Listeners ---------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecommendActivity.ScoreRecommendEvent event) {
        // The score screen stays open until the request returns: success goes on to
        // handlePromoterScore, while an error or unauthorized reply only finishes the screen,
        // recording nothing.
        api.submitNetPromoterScore(event.score, response -> handleScoreResponse(event, response), new TutorApi.ErrorCallback() {
            @Override
            public void onError(String message) {
                Logger2.warn("Problem posting net promoter score: %s", message);
                event.recommendActivity.finish();
            }

            @Override
            public void onUnauthorized() {
                Logger2.warn("Problem posting net promoter score: Unauthorized");
                event.recommendActivity.finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecommendActivity.CancelRecommendEvent event) {
        event.recommendActivity.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecommendActivity.NeverRecommendEvent event) {
        // Choosing never sets the same don't-show flag as declining the rating dialog, so
        // maybeShowPrompt stops prompting this user entirely.
        sharedPreferencesHelper.setRateDontShow(getCurrentUserId(), true);
        event.recommendActivity.finish();
    }

    @Override
    public void setActivity(VTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoThanks() {
        sharedPreferencesHelper.setRateDontShow(getCurrentUserId(), true);
        dismissRateUsDialog();
    }

    @Override
    public boolean maybeShowPrompt() {


        // Ineligible screens still count as launches toward both launch minimums but never prompt,
        // and they do not set the first-launch timestamp.
        boolean activityEligible = isActivityEligible(activity);
        if (!activityEligible) {
            logMessage("Activity not included for rating prompt consideration, just incrementing counters");
            sharedPreferencesHelper.incrementTotalLaunchCount(getCurrentUserId());
            sharedPreferencesHelper.incrementLaunchesSinceLastPrompt(getCurrentUserId());
            return false;
        }

        // The don't-ask and store checks return before any counter changes, so launches in those
        // states are not counted.
        if (isDontAskAgain()) {
            logMessage("User specified to not be asked again or have already placed a rating, not showing dialog");
            return false;
        }

        if (!isPlayStoreInstalled()) {
            logMessage("Device doesn't have play store, not showing dialog");
            return false;
        }

        if(activity != null) {
            logMessage("Current screen: " + activity.getAnalyticsScreen());
        }

        // get prefs counters
        sharedPreferencesHelper.incrementTotalLaunchCount(getCurrentUserId());
        // The total is incremented before it is read, so it includes this launch; e.g. on the
        // fourth counted launch it reads 4 and meets the initial launch minimum.
        int totalLaunchCount = sharedPreferencesHelper.getTotalLaunchCount(getCurrentUserId());
        logMessage("Total launches: "+totalLaunchCount);

        long now = System.currentTimeMillis();
        long firstLaunch = sharedPreferencesHelper.getAbsoluteFirstLaunchTimeStamp(getCurrentUserId());
        // A stored value of -1 is treated as no first launch yet; that launch is stamped with now,
        // so the day check then measures 0 days.
        boolean first = isFirstLaunch(firstLaunch);
        if (first) {
            logMessage("this is the first time we've opened the app");
            sharedPreferencesHelper.setAbsoluteFirstLaunchTimeStamp(getCurrentUserId(), now);
            firstLaunch = now;
        }

        long lastPrompt = sharedPreferencesHelper.getAbsoluteLastPromptTimeStamp(getCurrentUserId());

        // Incremented before reading, like the total, and reset to 0 whenever a prompt is
        // attempted.
        sharedPreferencesHelper.incrementLaunchesSinceLastPrompt(getCurrentUserId());
        int launchesSinceLastPrompt = sharedPreferencesHelper.getLaunchesSinceLastPrompt(getCurrentUserId());

        // Both first-prompt minimums must hold, e.g. 4 counted launches and 5 full days since
        // first launch; 4 launches within 2 days is not enough.
        boolean requirementsForInitialPromptMet =
                hasMetLaunchesForInitialPrompt(totalLaunchCount)
                        &&
                hasMetDaysForInitialPrompt(now, firstLaunch);



        if (requirementsForInitialPromptMet) {

            logMessage("requirements for initial prompt are met");
            // The repeat minimums apply only once a prompt time is recorded; with none recorded,
            // meeting the initial requirements is enough.
            boolean promptUser = isFirstPrompt(lastPrompt) ||
                    (hasMetLaunchesSinceLastPrompt(launchesSinceLastPrompt)
                            && hasMetDaysSinceLastPrompt(now, lastPrompt));


            if(promptUser){


                // Once a good score is on record, later prompts go straight to the rating dialog;
                // otherwise the score screen opens and counts as shown. activity is non-null here
                // because it passed isActivityEligible.
                if(sharedPreferencesHelper.isRateUsRecordedGoodPromoterScore(getCurrentUserId())) {
                    promptUser = showRatingPrompt();
                }
                else {
                    //submit promoter score
                    Intent intent = new Intent(activity, RecommendActivity.class);
                    activity.startActivity(intent);
                    promptUser = true;

                }
                // The prompt time and the since-prompt counter are reset even when the rating
                // dialog could not be shown, so the next attempt waits the full repeat interval.
                sharedPreferencesHelper.setAbsoluteLastPromptTimeStamp(getCurrentUserId(), now);

                sharedPreferencesHelper.setLaunchesSinceLastPrompt(getCurrentUserId(),0);

                return promptUser;
            }
        }
        return false;
    }

    public boolean isDontAskAgain(){
        return sharedPreferencesHelper.isRateDontShow(getCurrentUserId());
    }

    @Override
    public void onRemindMeLater() {

        dismissRateUsDialog();
    }

    @Override
    public void onRateMe() {
        sharedPreferencesHelper.setRateDontShow(getCurrentUserId(), true);
        openPlayStore();
        dismissRateUsDialog();
    }

    //endregion

    //region ---------------------- Helpers-------------------------------------------------



    public final void dismissRateUsDialog() {
        // Clearing the field lets a later showRateUsDialog build a new dialog.
        if(rateUsDialog != null){
            rateUsDialog.dismiss();
        }
        rateUsDialog = null;
        // If no activity is present the flag stays set, so a later dismissal with an activity
        // still finishes it.
        if(shouldFinishTheStartingActivityAfterRatingDialog){
            if(activity != null) {
                shouldFinishTheStartingActivityAfterRatingDialog = false;
                activity.finish();
            }
        }

    }

    public boolean showRateUsDialog() {

        if(activity != null && context != null){
            // A finishing activity cannot host the dialog, so this reports it as not shown.
            if(activity.isFinishing()){
                return false;
            }
            // A dialog already attached under this tag counts as shown, and no second one is
            // added.
            if (activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG) != null) {
                return true;
            }

            AnalyticsEvent.AnalyticsCategory category = activity.getAnalyticsScreen();

            rateUsDialog = RateAppDialogFragment.newInstance(category,
                    context.getString(R.string.title_rate_us, context.getString(R.string.app_name)),
                    context.getString(R.string.message_rate_us),
                    context.getString(R.string.rate_us_rate_it_now),
                    context.getString(R.string.rate_us_remind_me_later),
                    context.getString(R.string.rate_us_no_thanks),
                    this);

            // Not cancelable, so back or outside taps do not close it; it closes through its
            // listener callbacks, each of which calls dismissRateUsDialog.
            rateUsDialog.setCancelable(false);
            rateUsDialog.show(activity.getSupportFragmentManager(), DIALOG_TAG);

            return true;
        }
        Logger2.warn("Activity or context was null in rate us service");
        return false;

    }

    /**
     * The argument is the stored first-launch timestamp, despite the parameter name; -1 means none
     * has been recorded.
     */
    public final boolean isFirstLaunch(long lastPrompt) {
        return lastPrompt == -1;
    }

    public final boolean isFirstPrompt(long lastPrompt) {
        boolean first = lastPrompt == -1;

        logMessage("User has "+(first ? "NOT ": "")+"seen the prompt before");

        return first;
    }



    /**
     * The logged day count is truncated, e.g. 4.9 days logs as 4 while still below the 5-day
     * threshold of 432,000,000 ms; int times long gives a long, so the product does not overflow.
     */
    public final boolean hasMetDaysSinceLastPrompt(long nowMillis, long lastPromptTimestamp){
        long threshold = MIN_DAYS_UNTIL_NEXT_PROMPT * DateUtils.DAY_IN_MILLIS;   // Days since prompt
        boolean metDaysFromLastPrompt = (nowMillis - lastPromptTimestamp) >= threshold;

        logMessage("Have "+(metDaysFromLastPrompt ? "": "NOT ")+"met minimum number of days since last prompt (minimum: "+
                MIN_DAYS_UNTIL_NEXT_PROMPT+", current:"+(nowMillis - lastPromptTimestamp) / DateUtils.DAY_IN_MILLIS+" days)");

        return metDaysFromLastPrompt;
    }

    public final boolean hasMetDaysForInitialPrompt(long nowMillis, long firstLaunchTimestamp){
        long threshold = MIN_DAYS_UNTIL_INITIAL_PROMPT * DateUtils.DAY_IN_MILLIS;   // Days since first launch
        boolean metDaysFromLaunch = (nowMillis - firstLaunchTimestamp) >= threshold;

        logMessage("Have "+(metDaysFromLaunch ? "": "NOT ")+"met minimum number of days for initial prompt (minimum: "+
                MIN_DAYS_UNTIL_INITIAL_PROMPT+", current:"+(nowMillis - firstLaunchTimestamp) / DateUtils.DAY_IN_MILLIS+" days)");

        return metDaysFromLaunch;
    }

    /**
     * Compared against a count that already includes the current launch.
     */
    public final boolean hasMetLaunchesSinceLastPrompt(int launchesSinceLastPrompt){
        boolean metLaunchesSinceLastPrompt = launchesSinceLastPrompt >= MIN_LAUNCHES_UNTIL_NEXT_PROMPT; // Launches since prompt

        logMessage("Have "+(metLaunchesSinceLastPrompt ? "": "NOT ")+"met minimum number of launches since last prompt (minimum: "+
                MIN_LAUNCHES_UNTIL_NEXT_PROMPT+", current:"+launchesSinceLastPrompt+" launches)");

        return metLaunchesSinceLastPrompt;
    }

    public final boolean hasMetLaunchesForInitialPrompt(int totalLaunchCount){
        boolean metTotalLaunchCount = totalLaunchCount >= MIN_LAUNCHES_UNTIL_INITIAL_PROMPT; // Total launches

        logMessage("Have "+(metTotalLaunchCount ? "": "NOT ")+"met minimum number of launches for initial prompt (minimum: "+
                MIN_LAUNCHES_UNTIL_INITIAL_PROMPT+", current:"+totalLaunchCount+" launches)");

        return metTotalLaunchCount;
    }

    /**
     * Only the event's own score decides what follows; the response content plays no part.
     */
    private void handleScoreResponse(RecommendActivity.ScoreRecommendEvent event, NetPromoterScoreResponse response){
        handlePromoterScore(event.recommendActivity, event.score);
    }



    /**
     * Makes the score screen the tracked activity so the dialog is shown over it and the screen is
     * finished when the dialog closes; if the dialog cannot be shown, the screen is finished at
     * once.
     */
    public final void handlePromoterScore(RecommendActivity recommendActivity, int score) {

        if(score >= PROMOTER_SCORE_THRESHOLD){

            sharedPreferencesHelper.setRateUsRecordedGoodPromoterScore(getCurrentUserId(), true);

            shouldFinishTheStartingActivityAfterRatingDialog = true;
            activity = recommendActivity;
            if(!showRatingPrompt()){
                recommendActivity.finish();
            }
        }
        else{
            recommendActivity.finish();
        }
    }

    public final boolean showRatingPrompt(){
        return showRateUsDialog();
    }

    /**
     * -1 stands for no signed-in user, so every preference read and write then uses the -1 entry.
     */
    public final long getCurrentUserId(){
        return userService.getCurrentUser() != null ? userService.getCurrentUser().getUserId() : -1;
    }

    public final void logMessage(String message){
        Logger2.info(LOG_PREPEND, message);
    }


    /**
     * Opens the store through a market: URI; if no app handles it, startActivity throws, and that
     * is caught and reported with a short toast.
     */
    public final void openPlayStore(){
        if(activity != null && context != null){
            try{
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
            }
            catch(Exception ex){
                Toast.makeText(activity, context.getString(R.string.error_rate_us), Toast.LENGTH_SHORT).show();
                Logger2.warn("Unable to launch play store from rate us service");

                logMessage("Unable to open play store, error: "+ex.getMessage());

            }
        }
        else {
            Logger2.warn("Activity or context was null in rate us service");
        }
    }

    /**
     * Scans every installed package for either store package name and returns true on the first
     * match.
     */
    public final boolean isPlayStoreInstalled() {
        final List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

        for ( ApplicationInfo pInfo : packages ) {
            if (pInfo.packageName.equals("com.google.market") || pInfo.packageName.equals("com.android.vending"))
                return true;
        }
        return false;
    }

    /**
     * Only DrawerActivity screens other than RecommendActivity, with neither the exclusion nor the
     * suppression flag set, are eligible; null or any other screen type is not.
     */
    public final boolean isActivityEligible(VTActivity activity){
        boolean eligibleDrawerActivity = false;

        if(activity != null){
            if(!(activity instanceof RecommendActivity)){
                if(activity instanceof DrawerActivity){
                    DrawerActivity drawerActivity = (DrawerActivity) activity;
                    eligibleDrawerActivity = !drawerActivity.isRatePromptExcluded() && !drawerActivity.isRatePromptSuppressed();
                }
            }
        }

        return eligibleDrawerActivity;
    }

    //endregion
}
