/*
 * Lists the subjects whose status is "pending" and lets the user start an assessment for one of
 * them. onCreateView registers on the event bus and asks assessmentPresenter for subjects; the
 * loaded event filters and sorts them into the list. Tapping a row, or loading with an
 * assessmentSubjectId argument that matches a pending subject, sets selectedSubject and shows a
 * yes/no dialog. Yes asks problemPresenter for a problem, and a positive problem id opens
 * AssessmentTestViewActivity. Returning from that activity reloads the subjects.
 */
package com.obvono.tutoringtools.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.AssessmentTestViewActivity;
import com.obvono.tutoringtools.activity.MainActivity;
import com.obvono.tutoringtools.adapter.TutorSubjectsAdapter;
import com.obvono.tutoringtools.dialog.TwoOptionDialog;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.TutorSubject;
import unnamed.DialogUtils;
import unnamed.CollectionUtils;
import unnamed.ValueHolder;
import unnamed.AnalyticsEvent;
import unnamed.SubjectComparators;
import unnamed.BaseFragment;
import unnamed.AppEventBus;
import unnamed.CallRequester;
import unnamed.UnsavedChangesGuard;
import unnamed.ProblemPresenter;
import unnamed.SettingsSaveManager;

public class TutoringAssessmentsFragment extends BaseFragment implements CallRequester, UnsavedChangesGuard {

	@Inject
	public AppEventBus navigationHelper;

	@BindView(R.id.list) ListView      				  listView;
	@BindView(R.id.list_empty) TextView             emptyText;

	@BindView(R.id.instructions)
	View 											  instructionsView;

	private Unbinder 								  unbinder;
	private TutorSubjectsAdapter 				      subjectsAdapter;

	/**
	 * Null unless the arguments carry an assessmentSubjectId other than -1. It is used to open the
	 * confirmation for that subject automatically.
	 */
	Long										      assessmentSubjectId = null;

	/**
	 * Set by a row click or by the automatic match. It is read by the dialog, openProblem and
	 * logError.
	 */
	private TutorSubject 						  	  selectedSubject;
	/**
	 * Only the pending subjects from the last load; null until the first SubjectsLoadedEvent.
	 */
	private List<TutorSubject>                        subjects;

	@Inject
	public SettingsSaveManager assessmentPresenter;
	@Inject
	public ProblemPresenter problemPresenter;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		analyticsTracker.track(new AnalyticsEvent.Builder().
				screen(AnalyticsEvent.Screen.TutorAssessmentsMenu).
				action(AnalyticsEvent.Action.View).build());

		View view = inflater.inflate(R.layout.tutoring_assessments_fragment, container, false);

		// Binding must come before setEmptyView, because listView and emptyText are null until
		// then.
		unbinder = ButterKnife.bind(this, view);
		listView.setEmptyView(emptyText);

		TutoringToolsApplication.getComponent().inject(this);
		navigationHelper.register(this);

		Bundle arguments = getArguments();
		if(arguments != null){
			// -1 is the default for a missing key and means no preselection; a stored id of -1 is
			// treated the same way.
			long id = arguments.getLong("assessmentSubjectId", -1);
			if(id != -1) {
				assessmentSubjectId = id;
			}
		}

		showProgress(R.string.loading_subjects);
		// The fragment is passed so that the loaded event can be matched back with isFor.
		assessmentPresenter.loadSubjects(this);

		//Hides the keyboard while fragment is visible
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		return view;
    }

    @Override
    public void onDestroyView() {
		unbinder.unbind();
	    navigationHelper.unregister(this);
	    super.onDestroyView();
    }

	private void updateSubjectList() {

    	// An empty list detaches the previous adapter, if any, and relies on the empty view; the
    	// instructions are hidden.
    	if(subjects.isEmpty()){
    		listView.setAdapter(null);
    		emptyText.setText(R.string.no_assessments_to_take);
    		instructionsView.setVisibility(View.GONE);
	    }
	    else{
		    // Sorts subjects in place before a new adapter is built over it.
		    Collections.sort(subjects, SubjectComparators.DEFAULT);
		    subjectsAdapter = new TutorSubjectsAdapter(getContext(), R.layout.tutor_subjects_list_detail, subjects, navigationHelper);

		    listView.setAdapter(subjectsAdapter);
		    instructionsView.setVisibility(View.VISIBLE);
	    }
    }

	/**
	 * Asks the user to confirm starting the assessment of the selected subject.
	 */
	private void confirmBeginAssessment() {
		// Without a selected subject, no dialog is shown.
		if( selectedSubject != null ) {
            TwoOptionDialog.newInstance( new TwoOptionDialog.Listener() {
				@Override
				public void onPositive( TwoOptionDialog dialog ) {
					dialog.dismiss();
					// selectedSubject is read when Yes is pressed, not when the dialog opens.
					problemPresenter.loadProblem(TutoringAssessmentsFragment.this, selectedSubject.getId());
				}

				@Override
				public void onNegative( TwoOptionDialog   dialog ) {
					dialog.dismiss();
				}
            },
				getString(R.string.assessment_prompt_title),
				getString(R.string.assessment_prompt_message, selectedSubject.getName()),
				getString(R.string.action_yes),
				getString(R.string.action_no) )
                    .show( getFragmentManager(), "confirmBegin" );
		}
	}

	/**
	 * Requires selectedSubject to be set. Request code 215 ties the result back to
	 * onActivityResult.
	 */
	private void openProblem(long problemId) {

		Bundle problemBundle = new Bundle();
		problemBundle.putLong("problemId", problemId);
		problemBundle.putLong("subjectId", selectedSubject.getId());
		Intent problemIntent = new Intent(getContext(), AssessmentTestViewActivity.class);
		problemIntent.putExtras(problemBundle);
		startActivityForResult(problemIntent, 215);
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for request 215, whatever its resultCode, reloads the subject list.
		if(requestCode == 215) {
			showProgress(R.string.loading_subjects);
			assessmentPresenter.loadSubjects(this);
		}
	}

	/**
	 * Skipped when no subject is selected, because the event carries the subject name.
	 */
	private void logError(String errorMsg) {
		if( selectedSubject != null ) {
			analyticsTracker.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.TutorAssessmentTest)
					.action(AnalyticsEvent.Action.View).status(AnalyticsEvent.EventStatus.Error)
					.param(AnalyticsEvent.AnalyticsParam.Subject, selectedSubject.getName())
					.param(AnalyticsEvent.AnalyticsParam.Error, errorMsg).build());
		}
	}

    /**
     * No unsaved edits are ever reported.
     */
    @Override
    public List<String> getPendingChanges() {
        return Collections.emptyList();
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SettingsSaveManager.SubjectsLoadedEvent event) {

		// Loads requested by other callers are ignored.
		if(event.isFor(this)) {
			// The holder lets the predicate hand the matching subject out; if several entries
			// matched, the last one would be kept.
			final ValueHolder<TutorSubject> pendingSubjects = new ValueHolder<>();
			subjects = CollectionUtils.filter(event.subjects, new CollectionUtils.ListPredicate<TutorSubject>() {
				@Override
				public boolean apply(TutorSubject subject, int iIgnoredInt) {
					boolean pendingSubject = subject.getStatus().equals("pending");
					// Only a pending subject can be the preselected one; a match in any other
					// status is ignored.
					if( pendingSubject && assessmentSubjectId != null && subject.getId() == assessmentSubjectId ) {

						pendingSubjects.set( subject );

					}
					return pendingSubject;
				}


			});

			// The list is rebuilt before any automatically opened dialog appears.
			updateSubjectList();
			hideProgress();

			// A pending subject matching the assessmentSubjectId argument opens the confirmation dialog
			if( pendingSubjects.get() != null ) {
				selectedSubject = pendingSubjects.get();
				confirmBeginAssessment();
			}
		}
	}

	/**
	 * isFor is not checked, so an error for any requester hides progress here. Expired sessions
	 * relaunch through MainActivity; other errors show an alert under the login title.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SettingsSaveManager.SubjectsErrorEvent event) {

		hideProgress();

		if(event.isSessionExpired()){
			MainActivity.finishSyncAndRelaunch(navigationHelper, getActivity(), event.message);
		}
		else{
			DialogUtils.showAlert(getActivity(), getString(R.string.login), event.message);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProblemPresenter.ProblemLoadedEvent event) {
		if( event.isFor(this) ) {
			// A problem id of zero or less counts as a failed load: it is tracked as an error and
			// an alert is shown instead of opening the test.
			if(event.problemId > 0)
				openProblem(event.problemId);
			else {
				logError("Failed to load problem id");
				DialogUtils.showAlert(getActivity(), getString(R.string.login), getString(R.string.assessment_problem_load_error));
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProblemPresenter.ProblemErrorEvent event) {
		if( event.isFor(this) ) {

			logError(event.message);
			DialogUtils.showAlert(getActivity(), getString(R.string.login), event.message);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(TutorSubjectsAdapter.SubjectClickEvent event) {
		// Only clicks from this fragment's current adapter are handled.
		if(event.isFor( subjectsAdapter )) {
			this.selectedSubject = event.subject;
			confirmBeginAssessment();
		}
	}

	/**
	 * Back navigation is always allowed.
	 */
	@Override
	public boolean allowsBackNavigation() {
		return true;
	}

}
