/*
 * Shows details for one tutor student, identified by an id taken from the saved state or, on first
 * launch, from the intent extras. onCreate registers for EventBus events, adds an empty details
 * fragment and asks tutorMeService to load every client. The result arrives as a
 * TutorClientsResult event on the main thread. There the client groups are searched, and the match
 * is handed to the fragment or an error alert is shown. Load failures arrive as TutorError events.
 * As a MainNavigator, the activity opens StudentLegalActivity when asked for that destination.
 */
package com.obvono.tutoringtools.ui.activity.tutor;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.TutorClient;
import com.obvono.common.data.TutorClientStudent;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.fragment.tutor.StudentDetailsTutorFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger2;
import unnamed.MainNavigator;
import unnamed.TutorMeService;

/**
 * Shows one tutor student. The student is found by id in the full student list loaded through
 * tutorMeService.
 */
public class StudentDetailsTutorActivity extends VTActivity implements MainNavigator {
	/**
	 * Both fields are filled by inject(this) in onCreate, which must run before eventBus.register.
	 */
	@Inject
	public EventBus eventBus;
	@Inject
	public TutorMeService tutorMeService;
	/**
	 * Stays -1 when no id was supplied, which readStudentId logs as a warning.
	 */
	private long tutorStudentId;

	private StudentDetailsTutorFragment detailsFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.StudentDetails);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_details_tutor);

		TutoringToolsApplication.getComponent().inject(this);

		// Registered before requestDetails, so the activity is already subscribed when the load
		// result is posted.
		eventBus.register(this);

		readStudentId(savedInstanceState, getIntent().getExtras());

		setupActionBar();

		showDetailsFragment();
		requestDetails();
	}

	@Override
	public void onSaveInstanceState(Bundle outBundle) {
		// Saving the id lets readStudentId find it after recreation, when the saved state takes
		// precedence over the intent extras.
		outBundle.putLong("TutorStudentId", tutorStudentId);

		super.onSaveInstanceState(outBundle);
	}

	private void readStudentId(Bundle savedInstanceState, Bundle extras) {
		// The saved state is used whenever it is non-null; the intent extras are read only on a
		// fresh launch.
		Bundle intentExtras = savedInstanceState != null ? savedInstanceState : extras;

		if (intentExtras == null) {
			Logger2.warn("StudentDetailsTutorActivity wasn't passed any arguments");
		}

		// Defaults to -1 when the key is absent from the chosen bundle.
		tutorStudentId = intentExtras.getLong("TutorStudentId", -1);
		if (tutorStudentId == -1) {
			Logger2.warn("StudentDetailsTutorActivity wasn't passed an tutor student ID");
		}
	}

	private void setupActionBar() {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		showDrawerToggle();
		setToolbarTitle(R.string.title_activity_student_details);
	}

	private void showDetailsFragment() {
		detailsFragment = StudentDetailsTutorFragment.newInstance();

		// The fragment starts empty; showStudentDetails fills it once the client list arrives.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_container, detailsFragment).commit();
	}

	private void showStudentDetails(TutorClientStudent student) {
		if (detailsFragment != null) {
			detailsFragment.showStudent(student);
		}
	}

	@Override
	public void onDestroy() {
		eventBus.unregister(this);

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_student_details_tutor, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void navigateTo(MainNavigator.Destination target, Bundle args) {
		launchNavTarget(target, args, null);
	}

	@Override
	public void launchNavTarget(MainNavigator.Destination target, Bundle args, Integer flags) {
		// Only StudentLegal is handled, and other destinations are ignored. args are copied into
		// the intent as extras, and a non-null flags value replaces the intent's flags.
		if (target == MainNavigator.Destination.StudentLegal) {
			Intent intent = new Intent(this, StudentLegalActivity.class);
			intent.putExtras(args);
			if (flags != null) {
				intent.setFlags(flags);
			}
			startActivity(intent);
		}
	}

	public void onChildFinish(Class activityClass) {
		// Finishes this screen whichever child activity class is reported.
		finish();
	}

	private void requestDetails() {
		showProgress(R.string.text_loading_student_details);
		// The result comes back as an event rather than a return value, and the subscribers filter
		// it with isFor(this).
		tutorMeService.loadClients(this, null);
	}

	private void handleStudentList(List<TutorClient> fullList) {
		// Only active students can match. If several match, the last one found wins.
		TutorClientStudent matchingStudent = null;

		for (TutorClient group : fullList) {
			for (TutorClientStudent student : group.getTutorClientStudents()) {
				// A student whose getTutorStudent() is null is skipped before getIsActive is
				// called on it.
				if (student.getTutorStudent() != null && student.getTutorStudent().getIsActive() && student.getTutorStudentId() == tutorStudentId) {
					matchingStudent = student;
					// The student is linked to the client group it was found in, so the details
					// screen can reach that group.
					matchingStudent.setTutorClient(group);
				}
			}
		}
		// No match, including an empty client list, shows an error alert instead of details.
		if (matchingStudent != null) {
			showStudentDetails(matchingStudent);
		}
		else {
			DialogUtils.showAlertDialogWithOption(this, getString(R.string.title_activity_student_details), getString(R.string.text_error_student_details), true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(TutorMeService.TutorClientsResult args) {
		// isFor() filters out results from loads that other screens requested.
		if (args.isFor(this)) {
			// Progress from requestDetails is hidden only for this screen's own result.
			hideProgress();

			handleStudentList(args.tutorClients);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(TutorMeService.TutorError args) {
		if (args.isFor(this)) {
			hideProgress();

			// Unauthorized errors go to MainActivity.showUnauthorizedError; any other error shows
			// the service's message in an alert.
			if (args.isUnauthorized()) {
				MainActivity.showUnauthorizedError(this);
			}
			else {
				DialogUtils.showAlertDialogWithOption(this, getString(R.string.title_activity_student_details), args.message, true);
			}
		}
	}
}
