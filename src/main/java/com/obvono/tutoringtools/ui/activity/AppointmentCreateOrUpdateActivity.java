package com.obvono.tutoringtools.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.fragment.AppointmentCreateOrUpdateFragment;

import java.util.Date;

import unnamed.BackRequestHandler;
import unnamed.CloseRequestHandler;
import unnamed.FragmentHost;

// This class supports CREATING a new appointment and UPDATING an already-existing appointment
public class AppointmentCreateOrUpdateActivity extends VTActivity implements FragmentHost, CloseRequestHandler, BackRequestHandler {

    // ----------------------------------- MUST PASS IN

    // The date to add an appointment on
    private Date dateToAdd;

    // The ID of the tutoring appointment to update (required for UPDATE mode)
    private long tutoringAppointmentId;

    // The mode to be in
    private AppointmentCreateOrUpdateFragment.PageMode pageMode;

    // ----------------------------------- OPTIONAL

    private Long preselectThisStudentIdForCreate = null;

    // ----------------------------------- PRIVATE VALUES

    // The arguments to use
    private Bundle argsToUse;

    @Override
    public void closeActivity(Class anInterface) {
        // Bypasses this class's onBackPressed, so the fragment is not asked to confirm discarding
        // changes before closing.
        super.finish();
    }

    @Override
    public void onBackRequested(Class anInterface) {
        // Calls the superclass directly so the discard-changes check in this class's onBackPressed
        // is skipped.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // Ask the create screen if we can go back
        if (!getCreateOrUpdateFragment().confirmDiscardChanges()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_appointment_create_or_update);

        // Dependency injection
        TutoringToolsApplication.getAppComponent().inject(this);

        // Bind the views
        ButterKnife.bind(this);

        // Initialize our data
        initArguments(savedInstanceState, getIntent().getExtras());

        // Hook up the toolbar
        setupToolbar();
    }

    /**
     * Initializes our instance variables from the saved state, or else from the intent
     */
    public final void initArguments(Bundle savedBundle, Bundle intentBundle) {

        // First make sure we actually have a bundle
        argsToUse = savedBundle != null ? savedBundle : intentBundle;
        // Saved state wins over the intent, so after recreation the values come from what
        // onSaveInstanceState wrote.
        if (argsToUse == null) {
            throw new RuntimeException("CreateOrUpdateAppointment Activity wasn't passed any arguments");
        }

        // Store off our parameters
        pageMode = (AppointmentCreateOrUpdateFragment.PageMode) argsToUse.getSerializable("createOrUpdateMode");
        dateToAdd = (Date) argsToUse.getSerializable("dateToAdd");

        // -1 is the "not supplied" marker; it is only rejected in UPDATE mode, so CREATE may leave
        // it unset.
        tutoringAppointmentId = argsToUse.getLong("tutoringAppointmentId", -1L);

        if (pageMode == null) {
            throw new RuntimeException("CreateOrUpdateAppointment Activity wasn't passed a mode");
        } else if (pageMode == AppointmentCreateOrUpdateFragment.PageMode.UPDATE && tutoringAppointmentId == -1) {
            throw new RuntimeException("CreateOrUpdateAppointment Activity wasn't passed an appointment ID to update");
        }

        // Handle our optional value
        preselectThisStudentIdForCreate = null;
        // Same -1 marker: a missing extra leaves the field null, meaning no student is
        // preselected.
        long tempStudentId = argsToUse.getLong("createShouldPreselectThisStudentId", -1L);
        if (tempStudentId != -1L) preselectThisStudentIdForCreate = tempStudentId;
    }

    /**
     * Sets up the toolbar.
     */
    public final void setupToolbar() {

        // Enable the back button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initToolbar();
        setToolbarIcon("calendar.svg");
        // Any mode other than CREATE gets the update title.
        setTitleFromResource(pageMode == AppointmentCreateOrUpdateFragment.PageMode.CREATE ? R.string.title_request_appointment :
                R.string.title_update_appointment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_about_only, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Treat the home button as back
        int itemId = item.getItemId();
        // The toolbar up arrow goes through onBackPressed so unsaved changes are still confirmed.
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    // Saves the arguments so they can be restored
    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Save off our local state
        outState.putLong("tutoringAppointmentId", tutoringAppointmentId);
        // These keys match those read in initArguments, so a restored bundle passes the same
        // checks as the intent.
        outState.putSerializable("createOrUpdateMode", pageMode);
        outState.putSerializable("dateToAdd", dateToAdd);

        // Skipped when null; on restore the -1 default then leaves the preselection null again.
        if (preselectThisStudentIdForCreate != null) {
            outState.putSerializable("createShouldPreselectThisStudentId", preselectThisStudentIdForCreate);
        }

        super.onSaveInstanceState(outState);
    }

    /////////////////// PUBLIC UTILITY FUNCTIONS

    @Override
    public Bundle getFragmentArgs() {
        // If we are rotating, return the old bundle
        return argsToUse == null ? getIntent().getExtras() : argsToUse;
    }

    /**
     * Returns null if the layout lacks the fragment, which would make onBackPressed throw.
     */
    public AppointmentCreateOrUpdateFragment getCreateOrUpdateFragment() {
        return (AppointmentCreateOrUpdateFragment) getSupportFragmentManager().findFragmentById(R.id.create_or_update_fragment);
    }
}
