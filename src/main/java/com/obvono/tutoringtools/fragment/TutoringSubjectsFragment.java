/*
 * Manages which subjects the tutor teaches: the list shows subjects with status "pending" or
 * "approved", and the add button opens a searchable multi-select dialog of the "unassigned" ones.
 * onCreateView registers on the event bus and asks subjectPresenter to load subjects;
 * SubjectsLoadedEvent stores them in allSubjects and rebuilds the list. Confirming the dialog
 * records the chosen ids and calls addSubjects. SubjectsAddedEvent then copies the returned
 * statuses onto the matching entries of allSubjects before rebuilding. Tapping a pending subject
 * offers to open the assessments screen of ProfileSettingsActivity.
 */
package com.obvono.tutoringtools.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.MainActivity;
import com.obvono.tutoringtools.activity.ProfileSettingsActivity;
import com.obvono.tutoringtools.adapter.LookupDataModelSelectionAdapter;
import com.obvono.tutoringtools.adapter.TutorSubjectsAdapter;
import com.obvono.tutoringtools.dialog.GenericMultiSelectSearchableDialogFragment;
import com.obvono.tutoringtools.dialog.TwoOptionDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.TutorSubject;
import unnamed.DialogSelection;
import unnamed.DialogUtils;
import unnamed.AnalyticsEvent;
import unnamed.SubjectComparators;
import unnamed.BaseFragment;
import unnamed.AppEventBus;
import unnamed.CallRequester;
import unnamed.UnsavedChangesGuard;
import unnamed.SettingsSaveManager;

public class TutoringSubjectsFragment extends BaseFragment implements CallRequester, UnsavedChangesGuard {

	@Inject
	public AppEventBus navigationHelper;

	@Inject
	public SettingsSaveManager subjectPresenter;

	@BindView(R.id.list)
	ListView                      listView;

	@BindView(R.id.list_empty)
	TextView                      emptyText;

	private Unbinder 			       unbinder;
	private TutorSubjectsAdapter       subjectsAdapter;
	/**
	 * Rebuilt in place from allSubjects by updateSubjectList; the same list object is handed to
	 * each new adapter.
	 */
	private List<TutorSubject>   visibleSubjects = new ArrayList<>();
	/**
	 * Every subject from the last load, in any status. Its entries are updated in place when
	 * subjects are added.
	 */
	private List<TutorSubject>         allSubjects;

	private TutorSubject               selectedSubject;
	/**
	 * Ids chosen in the last confirmed add dialog, null until then. They are applied to the
	 * adapter on every rebuild.
	 */
	private long[] 					   selectedIds = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		analyticsTracker.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.TutoringSubjects).
			action(AnalyticsEvent.Action.View).build());

		View view = inflater.inflate(R.layout.tutoring_subjects_list_fragment, container, false);

		unbinder = ButterKnife.bind(this, view);
		listView.setEmptyView(emptyText);

		TutoringToolsApplication.getComponent().inject(this);
		navigationHelper.register(this);
		showProgress(R.string.loading_subjects);

		subjectPresenter.loadSubjects(this);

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

	@OnClick(R.id.add_subject_fab)
	void onAddSubjectClicked() {

		// Sort unassigned subjects by name
		List<TutorSubject> unassignedSubjects = new ArrayList<>();
		// Before the first load, allSubjects is null and the dialog opens with no choices.
		if( allSubjects != null ) {
			for( TutorSubject s : allSubjects ) {
				if( "unassigned".equals( s.getStatus() ) ) {
					unassignedSubjects.add( s );
				}
			}
		}
		// Plain String compareTo is case-sensitive, so "Zoology" sorts before "algebra".
		Collections.sort(unassignedSubjects, new Comparator<TutorSubject>() {
			@Override
			public int compare(TutorSubject lhs, TutorSubject rhs) {
				return lhs.getName().compareTo(rhs.getName());
			}
		});
		final LookupDataModelSelectionAdapter adapter =
				new LookupDataModelSelectionAdapter<TutorSubject>( getContext(),
						android.R.layout.simple_list_item_multiple_choice,
						unassignedSubjects );
		GenericMultiSelectSearchableDialogFragment d =
				GenericMultiSelectSearchableDialogFragment.create( getString(R.string.add_subjects), adapter, new GenericMultiSelectSearchableDialogFragment.ConfirmListener() {
					@Override
					public void onConfirm( BaseAdapter baseAdapter ) {
						List<DialogSelection<TutorSubject>> selectedData =
								((LookupDataModelSelectionAdapter<TutorSubject>)baseAdapter).getSelectedItems();

						// A null or empty selection sends no request and leaves selectedIds at its
						// earlier value.
						if( ( selectedData != null ) && ( !selectedData.isEmpty() ) ) {
							// Picking three subjects fills a three-element array, in the order
							// getSelectedItems returns them.
							selectedIds = new long[ selectedData.size() ];
							int index = 0;
							for( DialogSelection<TutorSubject> selection : selectedData ) {
								selectedIds[index++] = selection.getValue().getId();
							}

							showProgress(R.string.adding_subjects);
							subjectPresenter.addSubjects( TutoringSubjectsFragment.this, selectedIds );
						}
					}
				});
		d.setSearchEnabled(true);
		analyticsTracker.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.TutoringSubjectsPicker)
				.action(AnalyticsEvent.Action.View).build());
		d.show(getFragmentManager(), "chooseSubjects");
	}

	private void updateSubjectList() {

		// Clearing first keeps rows from a previous pass from repeating.
		visibleSubjects.clear();
		if( allSubjects != null ) {
			for( TutorSubject s : allSubjects ) {
				if( "pending".equals( s.getStatus() ) || "approved".equals( s.getStatus() ) ) {
					visibleSubjects.add( s );
				}
			}
		}

		// An empty result only sets the empty message; no new adapter is built.
		if(visibleSubjects.isEmpty()) {
			emptyText.setText(R.string.tutoring_subjects_list_empty);
		}
		else{
			Collections.sort(visibleSubjects, SubjectComparators.DEFAULT);
			subjectsAdapter = new TutorSubjectsAdapter(getContext(),
					R.layout.tutoring_subjects_list_detail_selectable, visibleSubjects, navigationHelper);

			listView.setAdapter(subjectsAdapter);

			// Selection is applied after setAdapter, and notifyDataSetChanged follows so the rows
			// redraw with the chosen ids.
			subjectsAdapter.setSelectedIds( selectedIds );
			subjectsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Requires selectedSubject, whose name fills the message. Yes starts ProfileSettingsActivity
	 * on its TUTOR_ASSESSMENTS screen and finishes the current activity.
	 */
	private void promptNavToAssessments() {
		TwoOptionDialog.newInstance(new TwoOptionDialog.Listener() {
					@Override
					public void onPositive(TwoOptionDialog dialog) {
						dialog.dismiss();
						// Go to profile settings assessments menu
						Intent profileSettingsIntent = new Intent(getContext(), ProfileSettingsActivity.class);
						Bundle profileSettingsBundle = new Bundle();
						profileSettingsBundle.putSerializable(ProfileSettingsActivity.profileFragmentKey, ProfileSettingsActivity.ProfileSettingType.TUTOR_ASSESSMENTS);
						profileSettingsIntent.putExtras(profileSettingsBundle);
						startActivity(profileSettingsIntent);
						getActivity().finish();
					}

					@Override
					public void onNegative( TwoOptionDialog   dialog ) {
						dialog.dismiss();
					}
				},
				getString(R.string.pending_subject_prompt_title),
				getString(R.string.pending_subject_prompt_message, selectedSubject.getName()),
				getString(R.string.yes_with_exclamation),
				getString(R.string.action_no) )
			.show( getFragmentManager(), "promptNavToAssessments" );
	}

	@Override
	public List<String> getPendingChanges() {
		return Collections.emptyList();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SettingsSaveManager.SubjectsLoadedEvent event) {

		// Loads requested by other callers are ignored; otherwise allSubjects is replaced and the
		// list rebuilt.
		if(event.isFor(this)) {

			allSubjects = event.subjects;
			updateSubjectList();
			hideProgress();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final SettingsSaveManager.SubjectsAddedEvent event) {

		// Also ignored until allSubjects exists, because statuses are merged into it rather than
		// replacing it.
		if(event.isFor(this) && event.subjects != null && allSubjects != null) {

			analyticsTracker.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.TutoringSubjectsPicker).
				action(AnalyticsEvent.Action.Add).param(AnalyticsEvent.AnalyticsParam.Value, event.subjects.size()).
				status(AnalyticsEvent.EventStatus.Success).build());
			// Each returned subject updates the first entry with the same id, and returned ids
			// missing from allSubjects are dropped. For example, an added subject returned as
			// "pending" leaves the add dialog's choices and joins the visible list.
			for( TutorSubject newSubject : event.subjects ) {
				for( TutorSubject origSubject : allSubjects ) {
					if( origSubject.getId() == newSubject.getId() ) {
						origSubject.setStatus( newSubject.getStatus() );
						break;
					}
				}
			}

			updateSubjectList();
			hideProgress();
		}
	}

	/**
	 * isFor is not checked, so errors for any requester land here. Expired sessions relaunch
	 * through MainActivity.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SettingsSaveManager.SubjectsErrorEvent event) {

		hideProgress();

		if(event.isSessionExpired()){
			MainActivity.finishSyncAndRelaunch(navigationHelper, getActivity(), event.message);
		}
		else{
			DialogUtils.showAlert(getActivity(), getString(R.string.subjects_error_title), event.message);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(TutorSubjectsAdapter.SubjectClickEvent event) {
		if(event.isFor(subjectsAdapter)) {
			// Only pending subjects react to a tap; approved ones do nothing.
			if( event.subject.getStatus().equals("pending") ) {
				selectedSubject = event.subject;
				promptNavToAssessments();
			}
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
