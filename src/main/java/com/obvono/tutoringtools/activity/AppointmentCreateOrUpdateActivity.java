package com.obvono.tutoringtools.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.fragment.AppointmentCreateOrUpdateFragment;

import java.util.Date;

import unnamed.ArgumentsProvider;
import unnamed.BusRegistrar;
import unnamed.ChildBackListener;
import unnamed.ChildFinishListener;

/**
 * The activity class that controls the Create/Update Appointment Experience.
 */
public class AppointmentCreateOrUpdateActivity extends VTActivity implements ArgumentsProvider, ChildBackListener, ChildFinishListener {

    /**
     * Required. readArguments throws when it is missing.
     */
    private AppointmentCreateOrUpdateFragment.Mode mode;

    /** Used when the activity is opened to ADD a new appointment, choosing a specific day **/
    private Date dateToAdd;

    /**
     * The saved state if present, otherwise the intent extras. It is also what getArguments hands
     * to the fragment.
     */
    private Bundle arguments;

    public BusRegistrar busRegistrar;

    /** Used when the activity is used to UPDATE an existing appointment **/
    private long appointmentId;

    /**
     * Used when the activity is used to create a new appointment with an existing preselected
     * student
     **/
    private Long preselectStudentId = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_basic);

        // Injection must run before anything relies on busRegistrar.
        TutoringToolsApplication.getComponent().inject(this);

        ButterKnife.bind(this);

        // read the mode, date and IDs from the saved state or the intent extras
        readArguments(savedInstanceState, getIntent().getExtras());

        setupToolbar();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // These keys must match readArguments, so a restored activity reads back the same values.
        outState.putLong("tutoringAppointmentId", appointmentId);
        outState.putSerializable("createOrUpdateMode", mode);
        outState.putSerializable("dateToAdd", dateToAdd);
        // Written only when set. On restore, a missing key reads as -1, and readArguments turns
        // that into null.
        if (preselectStudentId != null) {
            outState.putSerializable("createShouldPreselectThisStudentId", preselectStudentId);
        }
        super.onSaveInstanceState(outState);
    }

    private void readArguments(final Bundle savedInstanceState, final Bundle params) {

        // Saved state replaces the extras entirely and is never merged with them.
        this.arguments = (savedInstanceState != null) ? savedInstanceState : params;

        if (this.arguments == null) {
            throw new RuntimeException("CreateOrUpdateAppointment Activity wasn't passed any arguments");
        }

        this.mode = (AppointmentCreateOrUpdateFragment.Mode) this.arguments.getSerializable("createOrUpdateMode");

        this.dateToAdd = (Date) this.arguments.getSerializable("dateToAdd");

        // -1 means no appointment. In CREATE mode it normally stays -1.
        this.appointmentId = this.arguments.getLong("tutoringAppointmentId", -1);

        if (this.mode == null) {
            throw new RuntimeException("CreateOrUpdateAppointment Activity wasn't passed a mode");
        }

        // UPDATE needs an appointment ID. CREATE does not.
        if (this.mode == AppointmentCreateOrUpdateFragment.Mode.UPDATE && this.appointmentId == -1) {
            throw new RuntimeException("CreateOrUpdateAppointment Activity wasn't passed an appointment ID to update");
        }

        this.preselectStudentId = null;
        // -1 stands for "no student", so a student ID of -1 cannot be preselected.
        long maybePreselectedStudentId = this.arguments.getLong("createShouldPreselectThisStudentId", -1);
        if (maybePreselectedStudentId == -1) {
            // no preselected student, leave it null
        } else {
            // a preselected student ID was passed in
            preselectStudentId = maybePreselectedStudentId;
        }
    }


    /**
     * Sets up the toolbar for this Activity.
     */
    private void setupToolbar() {

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        prepareToolbar();
        setToolbarIcon("calendar.svg");
        // Any mode other than CREATE gets the update title.
        setToolbarTitle(this.mode == AppointmentCreateOrUpdateFragment.Mode.CREATE ? R.string.create_appointment : R.string.update_appointment);
    }

    public AppointmentCreateOrUpdateFragment getFragment() {
        // Returns null when the container holds no fragment.
        return (AppointmentCreateOrUpdateFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Override
    public void onDestroy() {
        this.cleanup();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // only go back if the fragment doesn't handle the back press itself
        if (!getFragment().consumeBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.second_level_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // see if the up arrow was pressed - ignore other options
        // items
        if (item.getItemId() != android.R.id.home)
            return super.onOptionsItemSelected(item);

        // react as though the back button was pressed
        onBackPressed();
        return true;
    }

    private void cleanup() {

    }

    @Override
    public Bundle getArguments() {
        // Falls back to the extras only before readArguments has stored a bundle.
        return this.arguments == null ? getIntent().getExtras() : this.arguments;
    }

    /**
     * Sends us back to the previous view if the back key was pressed.
     */
    @Override
    public void onChildBack(final Class dialogClass) {
        // Calls the superclass directly, skipping the fragment's consumeBackPress check.
        super.onBackPressed();
    }


    /**
     * Closes this activity
     */
    @Override
    public void onChildFinish(final Class dialogClass) {
        super.finish();
    }

}
