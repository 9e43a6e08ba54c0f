/*
 * Shows a single schedule event in a ScheduleDetailsFragment. The fragment is built from an
 * appointment id, a course id, a course meeting start time and an optional branch action, read
 * from saved state or, on first launch, from the launch extras. Requests from the fragment to act
 * on the event arrive through onActionRequested and are routed to one of three activities. A close
 * request from the fragment finishes this activity. The id and course values are written back in
 * onSaveInstanceState under the same keys initDetailsFragment reads.
 */
package com.obvono.tutoringtools.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.client.SessionTutorFeedbackActivity;
import com.obvono.tutoringtools.ui.activity.tutor.InvoiceSessionActivity;
import com.obvono.tutoringtools.util.TutoringAppointmentHelper;

import unnamed.ActionRequestListener;
import unnamed.FragmentCloseListener;
import unnamed.Logger2;
import unnamed.MainNavigator;
import unnamed.ScheduleDetailsFragment;
import com.obvono.common.analytics.AnalyticsEvent;

public class ScheduleDetailsActivity extends VTActivity implements ActionRequestListener, FragmentCloseListener
{

    // ---- Fields ----
    private long tutoringAppointmentId;
    /**
     * Read from the "CourseId" key; it is null when neither source supplies it.
     */
    private String courseId;
    private String courseMeetingStartTime;
    /**
     * Read only from the "TutoringAppointmentAction" key and not written in onSaveInstanceState,
     * so a recreated activity passes a null action string to fromAction.
     */
    private TutoringAppointmentHelper.BranchAppointmentAction tutoringAppointmentAction;
    /**
     * Replaced with a new instance every time initDetailsFragment runs.
     */
    private ScheduleDetailsFragment detailsFragment;

    // ---- Public Methods ----

    @Override
    public void onFragmentClosed(Class fragmentClass)
    {
        // The class argument is ignored; any close request from the fragment ends the activity.
        finish();
    }

    @Override
    public void onActionRequested(MainNavigator.Destination actionDestination,
                                  Bundle actionArguments)
    {
        // No request code is supplied, so the intent is built with null.
        launchActionActivity(actionDestination, actionArguments, null);
    }

    @Override
    public void launchActionActivity(MainNavigator.Destination actionDestination,
                                     Bundle actionArguments,
                                     Integer requestCode)
    {
        // Only these three destinations start an activity; any other destination is ignored.
        // startActivity is used, so requestCode travels only inside the intent built by
        // DrawerActivity.newIntent.
        if (actionDestination == MainNavigator.Destination.CreateOrUpdateAppointment)
        {
            startActivity(DrawerActivity.newIntent(this,
                                                   AppointmentCreateOrUpdateActivity.class,
                                                   actionArguments,
                                                   requestCode));
        }
        else if (actionDestination == MainNavigator.Destination.TutorFeedback)
        {
            startActivity(DrawerActivity.newIntent(this,
                                                   SessionTutorFeedbackActivity.class, actionArguments, requestCode));
        }
        else if (actionDestination == MainNavigator.Destination.InvoiceSession)
        {
            startActivity(DrawerActivity.newIntent(this,
                                                   InvoiceSessionActivity.class, actionArguments, requestCode));
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.ScheduleDetails);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        TutoringToolsApplication.getAppComponent().inject(this);

        // Saved state, when present, takes priority over the launch extras.
        initDetailsFragment(savedInstanceState, getIntent().getExtras());
        setupDetailsToolbar();
        // Set directly here, as ProfileSettingsActivity does through blockAboutMenu.
        blockAboutMenuAdd = true;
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
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        // Keys must match those read in initDetailsFragment; the action is not among them.
        savedInstanceState.putLong("TutoringAppointmentId", tutoringAppointmentId);
        savedInstanceState.putString("CourseId", courseId);
        savedInstanceState.putString("CourseMeetingStartTime", courseMeetingStartTime);
        super.onSaveInstanceState(savedInstanceState);
    }

    // ---- Private Methods ----

    public final void initDetailsFragment(Bundle savedInstanceState, Bundle extras)
    {
        // On first creation there is no saved state, so the launch extras supply all values.
        if (savedInstanceState == null)
        {
            savedInstanceState = extras;
        }

        if (savedInstanceState == null)
        {
            Logger2.error("ScheduleDetailsActivity wasn't passed any arguments");
        }

        // A missing id reads as -1 and is passed to the fragment unchanged.
        tutoringAppointmentId = savedInstanceState.getLong("TutoringAppointmentId", -1);
        courseId = savedInstanceState.getString("CourseId");
        courseMeetingStartTime = savedInstanceState.getString("CourseMeetingStartTime");

        tutoringAppointmentAction = TutoringAppointmentHelper.BranchAppointmentAction.fromAction(savedInstanceState.getString("TutoringAppointmentAction", null));

        // The fragment always receives all four values through its constructor, not through
        // setArguments.
        detailsFragment = new ScheduleDetailsFragment(tutoringAppointmentId, tutoringAppointmentAction, courseId, courseMeetingStartTime);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, detailsFragment).commit();
    }

    public final void setupDetailsToolbar()
    {
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setupCustomActionBar();
        // Icon and title are set after setupCustomActionBar.
        setLastTitleIcon("calendar.svg");
        setTitleFromResource(R.string.title_event_details);
    }
}
