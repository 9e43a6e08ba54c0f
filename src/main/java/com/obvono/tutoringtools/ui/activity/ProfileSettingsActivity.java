/*
 * Hosts one profile settings page chosen by a ProfileSettingsScreen value passed in the launch
 * extras. It creates that screen's fragment class reflectively and places it in the fragment
 * container. onCreate must run initFromArguments before attachFragment, setupProfileToolbar and
 * setupFooter, because all three read profileSettingEnum or profileSettingFragment. The fragment
 * is treated as a ProfileSettingsPage: its change list decides whether leaving asks for
 * confirmation, and its handleSave result decides whether Save closes the screen. Back, the
 * toolbar up arrow and the footer Cancel button all lead into onBackPressed, while Discard and
 * onFragmentFinished leave through the superclass back handling and skip the change check.
 */
package com.obvono.tutoringtools.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.fragment.client.ProfileClientFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.AdditionalDetailsTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.EmergencyContactTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.NotificationsTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.PersonalInfoTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.ScoresTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.StatementTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.TutoringAssessmentsFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.TutoringSubjectsFragment;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger2;
import unnamed.ProfileSettingsHost;
import unnamed.ProfileSettingsPage;

public class ProfileSettingsActivity extends VTActivity implements ProfileSettingsHost
{

    /**
     * Extras key under which callers put the ProfileSettingsScreen value. The whole extras bundle,
     * this entry included, is later handed to the page fragment as its arguments.
     */
    public static String KEY_SUPPORTED_PROFILE_FRAGMENT = "SupportedProfileFragment";

    /**
     * Filled by ButterKnife.bind in onCreate; attachFragment targets the same R.id.fragment
     * container by id rather than through this field.
     */
    @BindView(R.id.fragment)
    public FrameLayout fragmentContainer;

    // ---- Fields ----

    public ProfileSettingsScreen profileSettingEnum;
    /**
     * Instance created from profileSettingEnum.clazz; it stays null if creation throws, and then
     * attachFragment adds nothing.
     */
    public Fragment profileSettingFragment;

    // ---- Public Methods ----

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_settings);
        ButterKnife.bind(this);
        // Must come after setContentView and bind and before the calls below, which read the
        // screen value and the fragment that this call sets.
        initFromArguments(getIntent().getExtras());
        attachFragment();
        setupProfileToolbar();
        blockAboutMenu();
        // Runs after setContentView so findViewById can locate the footer view.
        setupFooter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_about_only, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Routing up to onBackPressed gives the toolbar arrow the same unsaved-change check as
            // the system back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Copies the page's change list; an empty list means there is nothing to confirm, and the
        // activity closes through normal back handling.
        List<String> changedStrings = new ArrayList<>(getSettingFragment().getChangeList());
        if (changedStrings.isEmpty())
        {
            super.onBackPressed();
            return;
        }

        // Each change goes on its own line after a leading newline, e.g. ["Name", "Phone"] gives
        // "\nName\nPhone", which is then substituted into profile_message_change_list.
        String changedList = "\n" + TextUtils.join("\n", changedStrings);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setTitle(getString(R.string.profile_title_changes_made));

        // Not cancelable, so only a button closes the dialog. The positive button, labelled
        // Cancel, just dismisses it and keeps editing; the negative Discard button goes to
        // onDiscardClicked.
        dialogBuilder.setCancelable(false)
                     .setPositiveButton(getString(R.string.button_cancel), (dialog, which) -> dialog.cancel())
                     .setNegativeButton(getString(R.string.profile_button_discard), (dialog, which) -> onDiscardClicked(dialog, which));

        AlertDialog dialog = dialogBuilder.create();
        // The message is shown in a custom inflated view rather than through setMessage; the view
        // is set after create() and before show().
        LayoutInflater layoutInflater = dialog.getLayoutInflater();
        View dialogContent = layoutInflater.inflate(R.layout.dialog_wrap_text, null);
        ((TextView) dialogContent.findViewById(R.id.wrap_text)).setText(getString(R.string.profile_message_change_list,
                                                                                  changedList));
        dialog.setView(dialogContent);
        dialog.show();
    }

    @Override
    public void onFragmentFinished(Class fragmentClass)
    {
        // Calls the superclass back handling directly, not this class's override, so leaving here
        // skips the change-list check and the dialog.
        super.onBackPressed();
    }

    // ---- Private Methods ----

    private void onDiscardClicked(DialogInterface dialog, int which)
    {
        // Records the same Profile/Save/Cancelled event that cancelEditing records, so choosing
        // Discard after the footer Cancel tracks it twice.
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                                   .setCategory(AnalyticsEvent.AnalyticsCategory.Profile)
                                   .setAction(AnalyticsEvent.Action.Save)
                                   .setOutcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                                   .build());
        dialog.cancel();
        // onFragmentFinished does not read its class argument; it only closes through the
        // superclass back path.
        onFragmentFinished(profileSettingEnum.clazz);
    }

    private void onSaveClicked(View v)
    {
        closeIfAllowed();
    }

    private void onCancelClicked(View v)
    {
        cancelEditing();
    }

    public final void initFromArguments(Bundle extras)
    {
        if (extras == null)
        {
            Logger2.error("ProfileSettingsActivity wasn't passed any arguments");
        }

        // Expects a ProfileSettingsScreen stored as a Serializable under
        // KEY_SUPPORTED_PROFILE_FRAGMENT.
        this.profileSettingEnum = (ProfileSettingsScreen) extras.getSerializable(KEY_SUPPORTED_PROFILE_FRAGMENT);

        if (profileSettingEnum == null)
        {
            Logger2.error("ProfileSettingsActivity wasn't passed appropriate enum");
        }

        try
        {
            // Reflective creation needs an accessible no-argument constructor on the screen's
            // class. Any exception is logged and leaves profileSettingFragment null.
            profileSettingFragment = (Fragment) profileSettingEnum.clazz.newInstance();
        }
        catch (Exception e)
        {
            Logger2.error("ProfileSettingsActivity wasn't able to parse profileSettingEnum's class");
        }

        if (profileSettingFragment != null)
        {
            // The fragment gets the same extras bundle the activity was launched with, so any
            // other extras the caller supplied also reach the page.
            profileSettingFragment.setArguments(extras);
        }
    }

    public void setupFooter()
    {
        // Read-only screens (TUTOR_SCORES, TUTOR_SUBJECTS, TUTOR_ASSESSMENTS) get no footer. All
        // others, and a null screen, get Save and Cancel buttons.
        if (profileSettingEnum != null && profileSettingEnum.readOnly)
        {
            findViewById(R.id.footer).setVisibility(View.GONE);
        }
        else
        {
            findViewById(R.id.footer).setVisibility(View.VISIBLE);
            new FooterButtonsContainer.Builder()
                    .setFooterView(findViewById(R.id.footer))
                    .setPositiveButton(getString(R.string.button_save), this::onSaveClicked)
                    .setNegativeButton(getString(R.string.button_cancel), this::onCancelClicked)
                    .build();
        }
    }

    public static void cancelDialog(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }

    public ProfileSettingsPage getSettingFragment()
    {
        // Every class listed in ProfileSettingsScreen must implement ProfileSettingsPage, because
        // onBackPressed and closeIfAllowed call through this cast.
        return (ProfileSettingsPage) profileSettingFragment;
    }

    public final void blockAboutMenu()
    {
        // Sets the inherited blockAboutMenuAdd flag, the same flag ScheduleDetailsActivity sets
        // directly in its onCreate.
        blockAboutMenuAdd = true;
    }

    public final void setupProfileToolbar()
    {
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setupCustomActionBar();
        // Reads profileSettingEnum, so it depends on initFromArguments having run first.
        setTitleFromResource(profileSettingEnum.titleRes);
    }

    public final void attachFragment()
    {
        if (profileSettingFragment != null)
        {
            // The screen's tag becomes the fragment tag, e.g. TUTOR_STATEMENT adds its page as
            // "StatementFragment". replace drops whatever was already in R.id.fragment.
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, profileSettingFragment, profileSettingEnum.tag)
                .commit();
        }
    }

    public void cancelEditing()
    {
        // Tracks the cancel before leaving. onBackPressed may still show the discard dialog, so
        // the screen does not necessarily close here.
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                                   .setCategory(AnalyticsEvent.AnalyticsCategory.Profile)
                                   .setAction(AnalyticsEvent.Action.Save)
                                   .setOutcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                                   .build());
        onBackPressed();
    }

    public void closeIfAllowed()
    {
        // The screen closes only when handleSave returns false; a true result leaves the activity
        // open with the page in place.
        if (!getSettingFragment().handleSave())
        {
            finish();
        }
    }

    // ---- Utility Classes ----

    public enum ProfileSettingsScreen
    {
        /**
         * Each constant gives the page fragment class, its toolbar title string, whether the
         * footer is hidden, the fragment tag and an analytics category.
         */
        TUTOR_PERSONAL_INFO(PersonalInfoTutorFragment.class, R.string.title_personal_info, false, "SettingsFragment", AnalyticsEvent.AnalyticsCategory.TutorProfilePersonalInfo),
        TUTOR_ADDITIONAL_DETAILS(AdditionalDetailsTutorFragment.class,
                                 R.string.dialog_title_additional_details,
                                 false,
                                 "AdditionalDetailsFragment",
                                 AnalyticsEvent.AnalyticsCategory.TutorAdditionalDetails),
        TUTOR_STATEMENT(StatementTutorFragment.class, R.string.title_personal_statement, false, "StatementFragment", AnalyticsEvent.AnalyticsCategory.TutorPersonalStatement),
        TUTOR_NOTIFICATION_SETTINGS(NotificationsTutorFragment.class, R.string.dialog_title_notification_settings, false, "NotificationsTutorFragment", AnalyticsEvent.AnalyticsCategory.TutorNotifications),
        TUTOR_EMERGENCY_CONTACT(EmergencyContactTutorFragment.class,
                                R.string.dialog_title_emergency_contact,
                                false,
                                "EmergencyContactFragment",
                                AnalyticsEvent.AnalyticsCategory.TutorEmergencyContact),
        TUTOR_SCORES(ScoresTutorFragment.class, R.string.dialog_title_tutor_scores, true, "ScoresTutorFragment", AnalyticsEvent.AnalyticsCategory.TutorTestScores),
        TUTOR_SUBJECTS(TutoringSubjectsFragment.class, R.string.dialog_title_tutor_subjects, true, "TutoringSubjectsFragment", AnalyticsEvent.AnalyticsCategory.TutoringSubjects),
        TUTOR_ASSESSMENTS(TutoringAssessmentsFragment.class, R.string.dialog_title_tutor_assessments, true, "TutoringAssessmentsFragment", AnalyticsEvent.AnalyticsCategory.TutorAssessmentsMenu),
        CLIENT_FULL_PROFILE(ProfileClientFragment.class, R.string.profile_title, false, "ClientFullProfile", AnalyticsEvent.AnalyticsCategory.Profile);

        /**
         * Created reflectively by initFromArguments, so each class needs an accessible no-argument
         * constructor and must implement ProfileSettingsPage.
         */
        public Class clazz;
        public int titleRes;
        /**
         * True only for the scores, subjects and assessments screens; setupFooter hides Save and
         * Cancel for them.
         */
        public boolean readOnly;
        public String tag;
        public AnalyticsEvent.AnalyticsCategory analyticsScreen;

        ProfileSettingsScreen(Class clazz,
                              int titleRes,
                              boolean readOnly,
                              String tag,
                              AnalyticsEvent.AnalyticsCategory analyticsScreen)
        {
            this.clazz = clazz;
            this.titleRes = titleRes;
            this.readOnly = readOnly;
            this.tag = tag;
            this.analyticsScreen = analyticsScreen;
        }
    }
}
