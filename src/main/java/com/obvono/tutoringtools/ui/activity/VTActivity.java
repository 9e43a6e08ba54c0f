/*
 * Base activity for the app's screens: after injection it attaches shared helper services, and on
 * each start it shows at most one startup popup in a fixed priority order. It also owns the custom
 * action bar views, with title and subtitle setters that fall back to the stock action bar until
 * those views exist, and a lazily created progress dialog that can be shown after a delay through
 * a CountDownTimer. Navigation is wrapped in a connectivity check whose offline dialog retries the
 * action, and is then handed to activities implementing MainNavigator. The event bus carries
 * key-up messages out, and carries sticky session-in-progress and appointment-ended events in. The
 * static pendingAppointment is shared by every instance: one activity's event handler sets it, and
 * the next qualifying onStart consumes it.
 */
package com.obvono.tutoringtools.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel;
import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.tutor.InvoiceSessionActivity;
import com.obvono.tutoringtools.ui.activity.tutor.PreferencesTutorActivity;
import com.obvono.tutoringtools.ui.dialog.AboutDialog;
import com.obvono.tutoringtools.ui.dialog.TwoOptionDialog;
import com.obvono.tutoringtools.ui.fragment.AppointmentCreateOrUpdateFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;
import unnamed.RatingPrompt;
import unnamed.ActivityAware;
import unnamed.AnalyticsTracker;
import unnamed.AppPreferences;
import unnamed.BaseEvent;
import unnamed.DateFormatter2;
import unnamed.DialogUtils;
import unnamed.ActivityDelegate;
import unnamed.BusSubscriber;
import unnamed.Logger2;
import unnamed.MainNavigator;
import unnamed.ConnectivityUtils;
import unnamed.ReadyCheck;
import unnamed.StringUtils;
import unnamed.UserService;

/**
 * Base activity providing the custom action bar, progress dialogs, connectivity checks
 * and the dialogs shown on start.
 */
public class VTActivity extends AppCompatActivity implements BusSubscriber {

    /**
     * The custom action bar views stay null until setupCustomActionBar runs, which is why each
     * title, subtitle and icon setter checks them before use.
     */
    protected TextView customTitleText;
    protected TextView customSubtitleText;
    protected SvgImageView customTitleIcon;
    protected View customTitleSpacer;
    protected Spinner spinner;
    /**
     * Non-null only while a delayed progress show is pending; showDelayedProgressDialog uses it to
     * refuse a second timer, and hideProgressDialog and onDestroy cancel it.
     */
    protected CountDownTimer progressTimer;
    /**
     * Both dialogs are created on first use and then reused; waitDialog is separate so the
     * connectivity retry flow can open and close it without touching the progress dialog shown by
     * screen code.
     */
    private ProgressDialog progressDialog;
    private ProgressDialog waitDialog;
    /**
     * These fields hold the most recent values passed to the matching setters, even when no view
     * existed yet to display them.
     */
    protected String lastTitle;
    protected String lastSubtitle;
    protected String lastTitleIcon;
    protected String pageName;
    /**
     * If either flag is true, onCreateOptionsMenu skips inflating the default menu.
     */
    protected boolean blockMenu;
    protected boolean blockAboutMenuAdd;

    /**
     * These public collaborators are filled by the inject call in onCreate and are null before it
     * runs.
     */
    public ActivityDelegate incompleteProfileService;
    public AppPreferences sharedPreferencesHelper;
    public UserService userService;
    public EventBus eventBus;
    public RatingPrompt rateUsService;
    public ActivityAware surveyService;
    public ReadyCheck requireUpdateService;
    public AnalyticsTracker analyticsService;

    /**
     * While this is null, onStart skips screen tracking and the survey, rating and profile popups,
     * and logScreenViewAnalytics does nothing.
     */
    public AnalyticsCategory analyticsScreen;
    /**
     * Static, so the value outlives the activity that received the appointment-ended event;
     * checkStartupScreens reads it and clears it before showing the reminder, so the reminder
     * appears once.
     */
    private static TutoringAppointment pendingAppointment;
    /**
     * Per instance: once one announcement has been shown, showAnnouncement ignores later calls on
     * the same activity object.
     */
    private boolean announcementShown = false;
    /**
     * Remembered so that a call placed after the permission grant, in onRequestPermissionsResult,
     * reports the same source screen as the original request.
     */
    private AnalyticsCategory pendingCallScreen;
    /**
     * Set from a launch extra; when true, onStart skips every startup popup and the screen-view
     * tracking for this instance.
     */
    private boolean ignoreConditionalDialogs = false;

    @Override public void onCreate(Bundle savedInstanceState) {
        // Injection runs before anything else here, because every collaborator used below
        // (surveyService, rateUsService, incompleteProfileService) is a field filled by this call
        // and would still be null without it.
        TutoringToolsApplication.getAppComponent().inject(this);
        this.analyticsService = TutoringToolsApplication.getAppComponent().getAnalyticsTracker();

        // Each shared helper is pointed at this activity so it can show dialogs and start
        // activities on its behalf; onDestroy lets them go again, so they hold a reference
        // only while this instance is alive. The subclasses register on the event bus themselves.
        this.surveyService.setActivity(this);
        this.rateUsService.setActivity(this);
        this.incompleteProfileService.attachActivity(this);

        // Either the intent or its extras may be absent; in both cases the flag keeps its default
        // of false.
        Bundle b = this.getIntent() == null ? null : this.getIntent().getExtras();
        if (b != null) {
            this.ignoreConditionalDialogs = b.getBoolean("ignoreConditionalDialogChecksOnStart", false);
        }

        // The framework onCreate runs only after injection and after the extras are read, so no
        // collaborator is null during it.
        super.onCreate(savedInstanceState);
    }

    @Override public void onDestroy() {
        // Unregistering here pairs with any registration made on the bus. The three helpers are
        // detached so they stop holding this activity once it is destroyed.
        this.eventBus.unregister(this);
        this.surveyService.setActivity(null);
        this.rateUsService.setActivity(null);
        this.incompleteProfileService.release();
        // Cancelling the pending timer stops its onFinish from calling show on a dialog that
        // belongs to a destroyed activity.
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
            this.progressTimer = null;
        }
        // Dismiss failures are swallowed; because the null assignment sits inside the try, the
        // field is cleared only when dismissing succeeded.
        if (this.progressDialog != null) {
            try {
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                this.progressDialog = null;
            } catch (Exception ex) { /* Swallow */ }
        }
        if (this.waitDialog != null) {
            try {
                if (this.waitDialog.isShowing()) {
                    this.waitDialog.dismiss();
                }
                this.waitDialog = null;
            } catch (Exception ex) { /* Swallow */}
        }
        super.onDestroy();
    }

    /**
     * Sets the analytics screen reported for this activity.
     */
    public void setAnalyticsScreen(AnalyticsCategory theScreen) {
        this.analyticsScreen = theScreen;
    }

    public AnalyticsCategory getAnalyticsScreen() {
        return this.analyticsScreen;
    }

    @Override public void onStart() {
        super.onStart();

        // MainActivity never runs the startup checks from here. Every other activity runs them on
        // each onStart, not only the first, so returning to a screen can show a popup again.
        if (!(this instanceof MainActivity) && !this.ignoreConditionalDialogs) {
            checkStartupScreens();
        }
    }

    /**
     * Runs the action once the screen may go on: when an update is required, the required-update
     * dialog is shown instead and the action never runs.
     */
    public void whenReady(Runnable action) {
        // For example, with the require-update preference set, calling whenReady with a save
        // action shows the blocking update dialog and the save never runs, not even later.
        if (this.sharedPreferencesHelper.isRequireUpdate()) {
            showRequireUpdate(this);
        } else {
            action.run();
        }
    }

    private boolean showPushAnnouncement() {
        // Reads the alert extras from the launching intent; it returns true only when it actually
        // showed the dialog, which tells checkStartupScreens that a popup is up.
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            String title = b.getString("pushMessageAlertTitle", null);
            String message = b.getString("pushMessageAlertMessage", null);
            String url = b.getString("pushMessageAlertOpenUrl", null);

            // Title and message must both be non-empty. The URL is optional and only controls the
            // second button of the dialog.
            if (StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(message) && !this.announcementShown) {
                showAnnouncement(title, message, url);
                return true;
            }
        }
        return false;
    }

    private void checkStartupScreens() {
        // Each later popup is tried only while popupDisplayed is false, so on any one start at
        // most one of update, reminder, announcement, survey and rating prompt is shown.
        boolean popupDisplayed = false;

        // If forced updates are required, those take precedence over anything else
        if (this.sharedPreferencesHelper.isRequireUpdate()) {
            showRequireUpdate(this);
            popupDisplayed = true;
        }

        // Immediately thereafter, session reminders take precedence over push notifications and announcements
        if (!popupDisplayed && VTActivity.pendingAppointment != null) {
            TutoringAppointment temp = VTActivity.pendingAppointment;
            // The static is cleared before the dialog is shown, so another activity that starts
            // while the dialog is still up cannot show the same reminder again.
            VTActivity.pendingAppointment = null;
            showNextSessionReminder(temp);
            popupDisplayed = true;
        }

        // Immediately thereafter, any push notification announcements
        if (!popupDisplayed) {
            popupDisplayed = showPushAnnouncement();
        }

        // Screen tracking and the remaining popups run only for activities that have called
        // setAnalyticsScreen before onStart; the ones above run for every activity.
        if (this.analyticsScreen != null) {
            this.logScreenViewAnalytics();

            // Immediately thereafter, the app launch survey
            if (!popupDisplayed && this.surveyService != null) {
                popupDisplayed = this.surveyService.maybeShowSurvey();
            }

            // Immediately thereafter, the rating prompt
            if (!popupDisplayed && this.rateUsService != null) {
                popupDisplayed = this.rateUsService.maybeShowPrompt();
            }

            // The profile reminder comes last and its result does not change popupDisplayed, since
            // nothing follows it.
            if (!popupDisplayed && this.incompleteProfileService != null) {
                this.incompleteProfileService.setActive(true);
            }
        }
    }

    /**
     * Static so any AppCompatActivity can show it. Both buttons finish the calling activity, so
     * the screen cannot be used past this dialog. The message is formatted with the first value
     * from DateFormatter2.getVersion and the default update text.
     */
    public static void showRequireUpdate(final AppCompatActivity activity) {
        String updateMessage = activity.getString(R.string.requireUpdateMessageDefault);
        TwoOptionDialog.createFull(false, false, new TwoOptionDialog.ChoiceListener() {
            @Override public void onYes(TwoOptionDialog dialog) {
                dialog.dismiss();
                // The store intent may be null, and a failed launch is only logged; in both cases
                // the activity still finishes below.
                Intent intentView = DateFormatter2.getPlayStoreIntent(activity);
                if (intentView != null) {
                    try {
                        activity.startActivity(intentView);
                    } catch (Exception e) {
                        Logger2.error("Failed to launch intent to view Play Store landing page %s %s", e.getClass().getSimpleName(), e.getMessage());
                    }
                }
                activity.finish();
            }

            @Override public void onNo(TwoOptionDialog dialog) {
                dialog.dismiss();
                activity.finish();
            }
        }, activity.getString(R.string.titleRequiredUpdate),
            activity.getString(R.string.msgRequiredUpdate, DateFormatter2.getVersion(activity).first, updateMessage),
            activity.getString(2131886335),
            activity.getString(R.string.cannotupdate),
            false).show(activity.getSupportFragmentManager(), "dlgRequireUpdate");
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code goes to at most one helper, with the profile helper checked first.
        // Codes that neither helper claims are left to the framework call above.
        super.onActivityResult(requestCode, resultCode, data);

        // Assign a higher priority to profile result handling than to survey result handling
        if (this.incompleteProfileService != null && this.incompleteProfileService.handlesRequestCode(requestCode)) {
            this.incompleteProfileService.onActivityResult(requestCode, resultCode, data);
        } else if (this.surveyService != null && this.surveyService.isSurveyRequest(requestCode)) {
                this.surveyService.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    public void logScreenViewAnalytics() {
        if (this.analyticsScreen != null) {
            // The label records the current orientation: ORIENTATION_LANDSCAPE gives "Landscape",
            // and every other value, including undefined, gives "Portrait".
            AnalyticsEventBuilder eventBuilder = new AnalyticsEventBuilder()
                .screen(this.analyticsScreen)
                .action(Action.View)
                .label(AnalyticsLabel.Value, this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "Landscape" : "Portrait");
            // The subclass hook gets the builder before build, so any fields it adds end up in the
            // single tracked event.
            this.onTrackEvent(eventBuilder);
            this.analyticsService.track(eventBuilder.build());
        }
    }

    @Override public void onResume() {
        super.onResume();

        // A missing graph means process state is not usable, so the activity
        // finishes instead of resuming with injected fields that may be stale.
        if (TutoringToolsApplication.getAppComponent() == null) {
            Logger2.info("Exiting app due to application no longer being valid");
            finish();
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // The findItem check stops the default menu from being inflated a second time when the
        // about item is already in the menu, for example because a subclass added it.
        if (!this.blockAboutMenuAdd && !this.blockMenu && menu.findItem(R.id.action_about) == null) {
            getMenuInflater().inflate(R.menu.menu_default, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // If super.onBackPressed throws IllegalStateException, supportFinishAfterTransition() is
        // called in its place so that the back press does not crash the activity.
        try {
            super.onBackPressed();
        } catch (IllegalStateException ex) {
            super.supportFinishAfterTransition();
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow in the action bar behaves exactly like the back button.
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        if (id == R.id.action_about) {
            AboutDialog dialog = new AboutDialog();
            FragmentManager manager = this.getSupportFragmentManager();
            dialog.show(manager, "about");
            return true;
        }

        if (id == R.id.action_settings) {
            Intent settings = new Intent(this, PreferencesTutorActivity.class);
            startActivity(settings);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The icon, title and subtitle click listeners set up in setupCustomActionBar all route here.
     */
    protected void onTitleClicked() { /* Subclasses should optionally override this to yield desired behavior */ }

    public void setupCustomActionBar() {
        // With no support action bar nothing is inflated, so the custom view fields stay null and
        // the setters keep writing to the stock title.
        ActionBar mActionBar = getSupportActionBar();

        if (mActionBar != null) {
            // The layout is inflated without a parent because it is handed to the action bar
            // through setCustomView further down.
            View actionBarContainer = LayoutInflater.from(this).inflate(R.layout.actionbar_main, null);
            this.customTitleIcon    = (SvgImageView)actionBarContainer.findViewById(R.id.action_bar_icon);
            this.customTitleText    = (TextView)actionBarContainer.findViewById(R.id.action_bar_title);
            this.customSubtitleText = (TextView)actionBarContainer.findViewById(R.id.action_bar_subtitle);
            this.customTitleSpacer  = actionBarContainer.findViewById(R.id.action_bar_subtitle_divider);

            this.spinner = (Spinner)actionBarContainer.findViewById(R.id.action_bar_spinner);

            // Handle logo click to invoke subclass on-click response
            this.customTitleIcon.setClickable(true);
            this.customTitleIcon.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    VTActivity.this.onTitleClicked();
                }
            });

            // Handle title click to invoke subclass on-click response
            this.customTitleText.setClickable(true);
            this.customTitleText.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    VTActivity.this.onTitleClicked();
                }
            });

            // Handle subtitle click to invoke subclass on-click response
            this.customSubtitleText.setClickable(true);
            this.customSubtitleText.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    VTActivity.this.onTitleClicked();
                }
            });

            // Set title text to this activity's title. Hide subtitle if the ActionBar has none
            if (this.getTitle() != null) {
                this.customTitleText.setText(this.getTitle());
            }

            if (mActionBar.getSubtitle() == null) {
                this.customSubtitleText.setVisibility(View.GONE);
                this.customTitleSpacer.setVisibility(View.GONE);
            } else {
                this.customSubtitleText.setText(mActionBar.getSubtitle());
            }

            // The icon and spinner start hidden; setLastTitleIcon makes the icon visible again,
            // and subclasses make the spinner visible when they use it.
            this.customTitleIcon.setVisibility(View.GONE);
            this.spinner.setVisibility(View.GONE);

            // Manually set the spinner arrow color
            Drawable background = this.spinner.getBackground().getConstantState().newDrawable();
            background.setColorFilter(ContextCompat.getColor(this, R.color.actionBarSpinnerArrowColor), PorterDuff.Mode.SRC_ATOP);

            // setBackground needs API 16; older releases use the deprecated setBackgroundDrawable
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.spinner.setBackground(background);
            } else {
                this.spinner.setBackgroundDrawable(background);
            }

            // The stock title is hidden so that only the custom view's title is shown.
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setCustomView(actionBarContainer);
            mActionBar.setDisplayShowCustomEnabled(true);
        }
    }

    // The screens call the members above in other forms too; these are those names.
    public void initToolbar() {
        setupCustomActionBar();
    }

    public void showDrawerToggle() {
        setupCustomActionBar();
    }

    /**
     * These delegate to the members above, so stored state and view updates stay in one place.
     */
    public void setToolbarIcon(String svgName) {
        setLastTitleIcon(svgName);
    }

    public void setToolbarTitle(int titleRes) {
        setTitleFromResource(titleRes);
    }

    public void setTitleFromResource(int titleRes) {
        this.setLastTitle(this.getString(titleRes));
    }

    public void setLastTitle(String text) {
        this.lastTitle = text;
        // Before setupCustomActionBar has run, customTitleText is null and the text goes to the
        // stock action bar title. The text is stored in the field either way.
        if (this.getSupportActionBar() != null) {
            if (this.customTitleText == null) {
                this.getSupportActionBar().setTitle(text);
            } else {
                this.customTitleText.setText(text);
            }
        }

    }

    /**
     * Shows the named svg in front of the title; a null or empty name hides the icon.
     */
    public void setLastTitleIcon(String svgName) {
        // For example, null or "" hides the icon and skips setSvgName. A name such as "star" makes
        // the icon visible and loads it. With no custom icon view, the name is only stored.
        this.lastTitleIcon = svgName;
        if (this.customTitleIcon != null) {
            this.customTitleIcon.setVisibility(StringUtils.isEmpty(svgName) ? View.GONE : View.VISIBLE);
            if (!StringUtils.isEmpty(svgName)) {
                this.customTitleIcon.setSvgName(svgName);
            }
        }
    }

    public void setLastSubtitle(String text) {
        this.lastSubtitle = text;
        // Unlike setLastTitle, this reads the custom view first; with no custom view and no action
        // bar, the text is only stored.
        if (this.customSubtitleText == null) {
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().setSubtitle(text);
            }
        } else {
            // Empty or null text hides both the subtitle and its divider; null is written as "" so
            // setText never receives null.
            this.customSubtitleText.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            this.customTitleSpacer.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            this.customSubtitleText.setText(text == null ? "" : text);
        }
    }

    public void setPageName(String pageName) {
        // Only stored here; nothing in this class reads it.
        this.pageName = pageName;
    }

    public void showProgressDialog(int stringId) {
        // A delay of 0 makes showDelayedProgressDialog show the dialog at once, without a timer.
        showDelayedProgressDialog(stringId, 0L);
    }

    public void showProgress(int stringId) {
        showDelayedProgressDialog(stringId, 0L);
    }

    public void showProgress(int stringId, long delayMS) {
        showDelayedProgressDialog(stringId, delayMS);
    }

    public void showDelayedProgressDialog(int stringId, long delayMS) {
        // Nothing is shown for an activity that is finishing, and no dialog is created for it.
        if (this.isFinishing()) {
            return;
        }

        if (this.progressDialog == null) {
            this.progressDialog = DialogUtils.createProgressDialog((Context) this);
        }

        // The message is updated on every call, so a call made while the dialog is showing, or
        // while a delayed show is pending, still changes the text that is displayed.
        this.progressDialog.setMessage(this.getString(stringId));

        if (!this.progressDialog.isShowing()) {
            try {
                // If there's a delay, fire up the timer
                if (delayMS != 0) {

                    // A delayed show is already pending
                    if (this.progressTimer != null) {
                        // The first caller's delay stays in force. For example, a call with 500 ms
                        // followed by one with 2000 ms shows the dialog 500 ms after the first
                        // call, carrying the second call's message.
                        return;
                    }

                    // Create and start the timer to show the progress dialog
                    this.progressTimer = new CountDownTimer(delayMS, delayMS + 1) {
                        @Override public void onFinish() {
                            // Clearing the field lets a later delayed call schedule a fresh timer.
                            progressTimer.cancel();
                            progressTimer = null;
                            // The activity may have begun finishing during the delay, so this is
                            // checked again before showing.
                            if (isFinishing()) {
                                return;
                            }
                            progressDialog.show();
                        }

                        @Override public void onTick(long millisUntilFinished) {}
                    };

                    this.progressTimer.start();

                } else {
                    this.progressDialog.show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger2.error("Exception trying to show progressDialog: %s", ex.getMessage());
            }
        }
    }

    public void hideProgressDialog() {
        // Cancelling the pending timer means that work which finishes before the delay never
        // flashes the dialog. The dialog object itself is kept for reuse.
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
            this.progressTimer = null;
        }

        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception ex) { /* Swallow */ }
        }
    }

    public void dismissProgressDialog() {
        hideProgressDialog();
    }

    public void hideProgress() {
        hideProgressDialog();
    }

    /**
     * Used only by the Retry button of the connectivity dialog; runWithNetworkCheck dismisses it
     * again at the start of its next check.
     */
    private void showWaitDialog(int resourceId) {
        if (this.isFinishing()) {
            return;
        }

        if (this.waitDialog == null) {
            this.waitDialog = DialogUtils.createProgressDialog((Context) this);
        }
        this.waitDialog.setMessage(this.getString(resourceId));

        if (!this.waitDialog.isShowing()) {
            try{
                this.waitDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error("Exception trying to show dialog: %s", e.getMessage());
            }
        }
    }

    private void dismissWaitDialog() {

        if (this.waitDialog != null && this.waitDialog.isShowing()) {

            try{
                this.waitDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void runWithNetworkCheck(final Runnable action) {
        // Dismissing first closes a wait dialog left open by a previous Retry, whichever way this
        // check turns out.
        dismissWaitDialog();
        // When online, the action runs synchronously on the caller's thread. When offline, a
        // dialog that cannot be cancelled offers Quit, Retry and Settings.
        if (!ConnectivityUtils.isConnected(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.dialog_no_connectivity));

            builder.setCancelable(false)
                .setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Quit finishes this activity and every activity below it in the same task
                        // affinity.
                        finishAffinity();
                    }
                })
                .setNeutralButton(R.string.retry, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        VTActivity.this.showWaitDialog(R.string.please_wait);
                        dialog.cancel();
                        // Check the connection again after a short delay
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                runWithNetworkCheck(action);
                            }
                        }, 500);
                    }
                })

                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The settings screen is opened in a new task, and the recheck is posted
                        // 500 ms later, while the user may still be in settings; a still-offline
                        // check simply shows the dialog again.
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        dialog.cancel();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                runWithNetworkCheck(action);
                            }
                        }, 500);
                    }
                });

            AlertDialog alert = builder.create();
            LayoutInflater inflater = alert.getLayoutInflater();
            View customTitleView = inflater.inflate(R.layout.custom_alert_title, null);
            // The inflated custom layout supplies the offline message text, and setView places it
            // in the dialog body.
            TextView title = (TextView)customTitleView.findViewById(2131363280);
            title.setText(getString(R.string.no_internet_connection_message));
            alert.setView(customTitleView);
            alert.show();
            return;
        }

        action.run();
    }

    public void openNavTarget(MainNavigator.Destination target, final Bundle arguments) {
        // With no result target, launchNavTarget receives null for resultTarget.
        this.openNavTarget(target, arguments, null);
    }

    public void openNavTarget(final MainNavigator.Destination target, final Bundle arguments, final Integer resultTarget) {

        // Navigation waits until connectivity is confirmed, through the same dialog and retry flow
        // as any other action.
        runWithNetworkCheck(new Runnable() {
            @Override public void run() {
                // Navigation happens only in activities that implement MainNavigator; in any
                // other activity the request is logged and dropped once connectivity is confirmed.
                if (VTActivity.this instanceof MainNavigator) {
                    ((MainNavigator)VTActivity.this).launchNavTarget(target, arguments, resultTarget);
                } else {
                    Logger2.warn("VT Activity asked to navigate to %s but this activity does not implement MainNavigator", target);
                }
            }
        });

    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Place the pending call once the phone permission was granted
        if (requestCode == 100 && permissions.length > 0 && permissions[0].equals(Manifest.permission.CALL_PHONE) && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.callTutoringPhone(pendingCallScreen);
            }
        }

        // Handle additional requested dangerous permissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void requestPermission(Activity activity, String rationale, int requestCode, String... permissions) {
        // Takes the activity to request for as a parameter instead of always using this one.
        EasyPermissions.requestPermissions(activity, rationale, requestCode, permissions);
    }

    public void callTutoringPhone(AnalyticsCategory sourceScreen) {
        // Stored before any branch, so the permission callback can place the call with the same
        // source screen.
        this.pendingCallScreen = sourceScreen;
        String number = this.sharedPreferencesHelper.getTutorNumber();

        if (number != null) {
            String[] permissionsToQuery = new String[]{ Manifest.permission.CALL_PHONE };

            // With CALL_PHONE already granted, a contact/call event is tracked and the number is
            // dialed straight away. Without it, a request is made with code 100 and the call
            // resumes in onRequestPermissionsResult after a grant.
            if (EasyPermissions.hasPermissions(this, permissionsToQuery)) {
                this.analyticsService.track(new AnalyticsEventBuilder().screen(sourceScreen).action(Action.Contact).flow(AnalyticsFlow.Call).label(AnalyticsLabel.Type, "Acme Learning").build());
                DialogUtils.dialPhoneNumber(this, number);
            } else {
                EasyPermissions.requestPermissions(this, this.getString(R.string.permissions_access_contacts), 100, permissionsToQuery);
            }
        } else {
            // Only null counts as missing here; any non-null stored value goes on to the dialer.
            Logger2.warn("Tutoring number stored as null, unable to call");
            Toast.makeText(this, this.getString(R.string.message_set_number), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds an intent that opens the drawer activity for the given destination,
     * or null if no drawer activity is registered for it.
     */
    public static Intent createCrossDrawerIntent(Context context, DrawerActivity.DrawerDestination crossDrawerDestination, Bundle navigationArguments, MainNavigator.Destination navigationTarget) {
        // Returns null when no drawer class is registered for the target. The navigation target is
        // only added when there is an arguments bundle to hold it, and that bundle is changed in
        // place.
        Class<?> drawerClass = DrawerActivity.getActivityClassForTarget(crossDrawerDestination.getTargetName());
        Intent intent = null;
        if (null != drawerClass) {
            intent = new Intent(context, drawerClass);
            intent.setAction("CrossDrawerNavigation");
            if ( null != navigationArguments && null != navigationTarget ) {
                navigationArguments.putSerializable("NavTarget", navigationTarget);
            }
            if (null != navigationArguments) {
                intent.putExtras(navigationArguments);
            }
        }

        return intent;
    }

    public void openCrossDrawer(DrawerActivity.DrawerDestination crossDrawerDestination, Bundle navigationArguments, MainNavigator.Destination navigationTarget) {
        // A null bundle is swapped for an empty one, so the navigation target is always added to
        // the intent when one is given, unlike a direct createCrossDrawerIntent call with null
        // arguments.
        Intent nextPageIntent = createCrossDrawerIntent(this, crossDrawerDestination, navigationArguments == null ? new Bundle() : navigationArguments, navigationTarget);
        if ( null != nextPageIntent ) {
            startActivity(nextPageIntent);
        }
    }

    /**
     * Posted to the event bus for every key-up event.
     */
    public static class KeyEventMessage extends BaseEvent {

        public final KeyEvent event;
        public final int keyCode;

        public KeyEventMessage(KeyEvent event) {
            // The key code is copied at construction so subscribers can read it without going
            // through the event object.
            this.keyCode = event.getKeyCode();
            this.event = event;
        }
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-up events are posted, so each key press reaches subscribers once. Posting never
        // consumes the event, and normal dispatch always continues.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            this.eventBus.post(new KeyEventMessage(event));
        }
        return super.dispatchKeyEvent(event);
    }

    public void showAnnouncement(final String title, final String message, final String url) {
        // The flag is set after show, so every later call on this instance returns here, whether
        // it comes from a push extra or from elsewhere.
        if (this.announcementShown) { // Only one announcement per activity instance
            return;
        }

        TwoOptionDialog.createFull(true, false, new TwoOptionDialog.ChoiceListener() {
            @Override public void onYes(TwoOptionDialog dialog) {
                dialog.dismiss();
            }

            // The second button is labelled "learn more" only when a URL exists; choosing it opens
            // the URL with ACTION_VIEW through whatever app handles it.
            @Override public void onNo(TwoOptionDialog dialog) {
                dialog.dismiss();
                if (url != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
                    startActivity(intent);
                }
            }

        }, title, message, this.getString(R.string.dialogok), url == null ? null : this.getString(R.string.learn_more), true).show(this.getSupportFragmentManager(), "announcement");
        this.announcementShown = true;
    }

    public void showNextSessionReminder(final TutoringAppointment appointment) {
        // Showing the reminder, confirming it and cancelling it each track an event with the
        // Activate, Confirm and Cancelled flows. The screen field may be null here, since
        // checkStartupScreens reaches the reminder before it checks analyticsScreen.
        this.analyticsService.track(new AnalyticsEventBuilder()
            .screen(this.analyticsScreen)
            .action(Action.NextSessionReminder)
            .flow(AnalyticsFlow.Activate)
            .build());

        TwoOptionDialog.createWithLayout(true, new TwoOptionDialog.ChoiceListener() {
            @Override public void onYes(TwoOptionDialog dialog) {
                VTActivity.this.analyticsService.track(new AnalyticsEventBuilder().screen(VTActivity.this.analyticsScreen).action(Action.NextSessionReminder).flow(AnalyticsFlow.Confirm).build());
                dialog.dismiss();

                Bundle bundle = new Bundle();
                bundle.putSerializable("createOrUpdateMode", AppointmentCreateOrUpdateFragment.PageMode.CREATE);
                // Yes opens appointment creation with the reminded appointment's student
                // preselected; this path goes through the online check in openNavTarget.
                bundle.putLong("createShouldPreselectThisStudentId", appointment.getTutoringAppointmentStudentId());
                VTActivity.this.openNavTarget(MainNavigator.Destination.CreateOrUpdateAppointment, bundle);
            }

            @Override public void onNo(TwoOptionDialog dialog) {
                VTActivity.this.analyticsService.track(new AnalyticsEventBuilder().screen(VTActivity.this.analyticsScreen).action(Action.NextSessionReminder).flow(AnalyticsFlow.Cancelled).build());
                dialog.dismiss();
            }
        }, this.getString(R.string.titleNextSessionScheduleReminder), this.getString(R.string.msgNextSessionScheduleReminder, appointment.getTutoringAppointmentClient().getDisplayName()), this.getString(R.string.dialogYes), this.getString(R.string.dialogNo))
            .show(this.getSupportFragmentManager(), "nextSessionScheduleReminder");
    }

    /**
     * An inner, non-static class, so an instance can only be created through an enclosing
     * VTActivity instance.
     */
    public class SessionInProgressEvent extends BaseEvent {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SessionInProgressEvent event) {
        // OnlineSessionActivity neither shows the snackbar nor removes the sticky event, so the
        // event is still there for the next activity that is registered.
        if (!(this instanceof OnlineSessionActivity)) {
            final Snackbar snackbar = Snackbar.make(this.findViewById(android.R.id.content), this.getString(R.string.snack_online_session_notification), Snackbar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.green)).setAction(this.getString(R.string.label_goto), new View.OnClickListener() {
                @Override public void onClick(View v) {
                    snackbar.dismiss();
                    VTActivity.this.openNavTarget(MainNavigator.Destination.OnlineSession, null);
                }
            });
            snackbar.show();
            // Removing the sticky event means the next activity to register is not told again
            // about the same session.
            eventBus.removeStickyEvent(SessionInProgressEvent.class);

            // Hide snackbar after 5 seconds
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    if (snackbar != null)
                        snackbar.dismiss();
                }
            }, 5000);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final InvoiceSessionActivity.AppointmentEndedEvent event) {
        // The sticky event is removed so it is delivered once. The appointment is left for the
        // next onStart of a non-main activity that does not ignore the startup checks, which shows
        // the reminder.
        this.eventBus.removeStickyEvent(InvoiceSessionActivity.AppointmentEndedEvent.class);
        VTActivity.pendingAppointment = event.tutoringAppointment;
    }

    /**
     * Called only from logScreenViewAnalytics, before the event is built; the default does
     * nothing.
     */
    protected void onTrackEvent(AnalyticsEventBuilder eventBuilder) {
        // Overridden by subclass that wishes to add additional params to the screen track event
    }
}
