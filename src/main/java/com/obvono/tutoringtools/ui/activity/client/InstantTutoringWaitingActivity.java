/*
 * Hosts one instant tutoring waiting fragment, built from a subject id, a subject name and an
 * optional goal text. On first launch these come from the intent extras; on re-creation they come
 * from the saved state, which onSaveInstanceState writes under the same keys. onCreate keeps the
 * screen on, sets up the toolbar, reads the arguments and only then shows the fragment, because
 * the fragment is built from the fields that readArguments fills. The fragment handles back
 * presses first and closes the screen through onFragmentClosed. Title events delivered on the main
 * thread set the activity title.
 */
package com.obvono.tutoringtools.ui.activity.client;

import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;

import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.fragment.client.InstantTutoringWaitingFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.FragmentCloseListener;
import unnamed.Logger2;
import unnamed.MainNavigator;
import unnamed.ActionRequestListener;

public class InstantTutoringWaitingActivity extends VTActivity implements FragmentCloseListener, ActionRequestListener {

    /**
     * Default read when the id key is absent. readArguments logs an error whenever the read id
     * equals this value, including when -1 was passed explicitly.
     */
    private static final long NO_SUBJECT_ID = -1;
    public static String PARAM_INSTANT_TUTORING_SUBJECT_ID = "instantTutoringSubjectId";
    public static String PARAM_INSTANT_TUTORING_SUBJECT_NAME = "instantTutoringSubjectName";
    public static String PARAM_INSTANT_TUTORING_GOAL_TEXT = "instantTutoringGoalText"; // optional goal string

    private long instantSubjectToStartId;
    private String instantSubjectToStartName;
    private String instantTutoringGoalText;

    //region Instance

    private InstantTutoringWaitingFragment instantTutoringWaitingFragment;

    //endregion

    //region FragmentCloseListener Methods

    @Override
    public void onFragmentClosed(Class fragment) {
        // Classes are compared by identity, so close reports from any other fragment class are
        // ignored.
        if (fragment == InstantTutoringWaitingFragment.class) {
            if (instantTutoringWaitingFragment != null) {
                // commitAllowingStateLoss lets the removal go through even after the state was
                // saved, where a plain commit would throw.
                getSupportFragmentManager().beginTransaction().remove(instantTutoringWaitingFragment).commitAllowingStateLoss();
            }
            // The activity finishes even when no fragment reference is held.
            finish();
        }
    }

    //endregion

    //region ActionRequestListener Methods

    @Override
    public void onActionRequested(MainNavigator.Destination destination, Bundle extras) {
        // Forwards the request with no request code.
        launchActionActivity(destination, extras, null);
    }

    @Override
    public void launchActionActivity(MainNavigator.Destination destination, Bundle extras, Integer requestCode) {
        // Intentionally left empty
    }

    //endregion

    //region Callbacks

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance; default back handling runs only when
        // handleBackPressed returns false.
        if (instantTutoringWaitingFragment != null && !instantTutoringWaitingFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setAnalyticsScreen(AnalyticsCategory.InstantTutoringWaitRoom);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        // Prevent the screen from going to sleep
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupToolbar();

        // Saved state is preferred because it holds the latest field values. Intent extras may be
        // null; readArguments handles that case.
        readArguments(savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);

        // Must follow readArguments, since showWaitingFragment builds the fragment from the fields
        // it sets.
        showWaitingFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu on this screen
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An id of NO_SUBJECT_ID is saved as is and logged again when restored.
        outState.putLong(PARAM_INSTANT_TUTORING_SUBJECT_ID, instantSubjectToStartId);
        outState.putString(PARAM_INSTANT_TUTORING_SUBJECT_NAME, instantSubjectToStartName);
        outState.putString(PARAM_INSTANT_TUTORING_GOAL_TEXT, instantTutoringGoalText);
    }

    //endregion

    //region Initialization

    public final void showWaitingFragment() {
        instantTutoringWaitingFragment = InstantTutoringWaitingFragment.newInstance(instantSubjectToStartId, instantSubjectToStartName, instantTutoringGoalText);
        // replace rather than add, so the container holds only the new fragment even when
        // re-creation restored an old one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, instantTutoringWaitingFragment).commit();
    }

    /**
     * Missing values are logged but never stop the screen. For example, a bundle holding only the
     * name gives an id of -1 and logs two errors: one for the missing key and one for the -1
     * value.
     */
    public final void readArguments(Bundle args) {

        // Only logs; a null bundle is then read as an empty one.
        if (args == null) {
            Logger2.logError("No bundle was passed to Instant Tutoring Waiting Activity");
            args = new Bundle();
        }

        if (!args.containsKey(PARAM_INSTANT_TUTORING_SUBJECT_ID)) {
            Logger2.logError("Tutoring subject wasn't passed to Instant Tutoring Waiting Activity");
        }
        instantSubjectToStartId = args.getLong(PARAM_INSTANT_TUTORING_SUBJECT_ID, NO_SUBJECT_ID);
        if (instantSubjectToStartId == NO_SUBJECT_ID) {
            Logger2.logError("Tutoring subject passed to Instant Tutoring Waiting is null");
        }

        if (!args.containsKey(PARAM_INSTANT_TUTORING_SUBJECT_NAME)) {
            Logger2.logError("Tutoring subject name wasn't passed to Instant Tutoring Waiting Activity");
        }
        // Null both when the key is absent and when null was stored under it.
        instantSubjectToStartName = args.getString(PARAM_INSTANT_TUTORING_SUBJECT_NAME, null);
        if (instantSubjectToStartName == null) {
            Logger2.logError("Tutoring subject name was null in Instant Tutoring Waiting Activity");
        }

        // The goal is optional, so nothing is logged when it is missing.
        instantTutoringGoalText = args.getString(PARAM_INSTANT_TUTORING_GOAL_TEXT, null);
    }

    public final void setupToolbar() {
        // The action bar can be absent, depending on the theme.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Home-as-up indicator drawable
            getSupportActionBar().setHomeAsUpIndicator(2131232511);
        }
    }

    //endregion

    //region EventBus Methods

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InstantTutoringWaitingFragment.TitleEvent event) {
        // Update the action bar
        setTitle(event.title);
    }

    //endregion
}
