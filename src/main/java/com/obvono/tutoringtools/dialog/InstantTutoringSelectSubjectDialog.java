package com.obvono.tutoringtools.dialog;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.adapter.InstantTutoringSubjectsAdapter;

import java.util.List;

import unnamed.BaseDialog;
import unnamed.ContextColors;
import unnamed.Subject2;

/**
 * Filterable list of subjects. The adapter reports the choice through the listener; this dialog
 * only hosts the list.
 */
public class InstantTutoringSelectSubjectDialog extends BaseDialog {
	@BindView
	ListView listView;
	@BindView
	AppCompatEditText filterEditText;

	private Unbinder unbinder;
	private InstantTutoringSubjectsAdapter adapter;

	private List<Subject2> subjects;
	private Subject2 selectedSubject;
	private InstantTutoringSubjectsAdapter.SubjectListener listener;
	
	/**
	 * The values are kept in fields as given, not in the arguments bundle. The list reference is
	 * handed straight to the adapter.
	 */
	public static InstantTutoringSelectSubjectDialog newInstance(
			List<Subject2> subjects,
			Subject2 currentSubject,
			InstantTutoringSubjectsAdapter.SubjectListener listener) {
		InstantTutoringSelectSubjectDialog dlg = new InstantTutoringSelectSubjectDialog();
		dlg.setSubjects(subjects);
		dlg.setSelectedSubject(currentSubject);
		dlg.setListener(listener);
		return dlg;
	}
	
	public void setSubjects(List<Subject2> subjects) { this.subjects = subjects; }
	public void setSelectedSubject(Subject2 subject) { this.selectedSubject = subject; }
	public void setListener(InstantTutoringSubjectsAdapter.SubjectListener listener) { this.listener = listener; }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(STYLE_NORMAL, R.style.TALIAlertDialogTheme);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Recreated by the system, the dialog has none of the values newInstance set, so it closes;
		// the caller opens it again.
		if (listener == null) {
			dismiss();
			return null;
		}
		// inflate the dialog view
		View view = inflater.inflate(R.layout.dialog_instant_tutoring_select_subject, container);

		// bind views to fields
		unbinder = ButterKnife.bind(this, view);

		// set the dialog title
	    getDialog().setTitle(R.string.tutoring_session_choose_subject_title);

	    // set up views
	    setupViews();

		return view;
	}
	
	@Override
	public void onDestroyView() {
		// unbind the views
		if (unbinder != null) unbinder.unbind();

		// avoid resetting dismiss action when the dialog is retained
		if (getDialog() != null && getRetainInstance())
			getDialog().setDismissMessage(null);

		super.onDestroyView();
	}
	
	/**
	 * The adapter must exist before the filter is set up, because the text watcher calls
	 * adapter.getFilter() on every change.
	 */
	private void setupViews() {
		// create the subjects adapter
		createAdapter();
		// set up filter
		setupFilter();
	}
	
	private void setupFilter() {
		// Tints the filter field's underline with the theme's primary color.
		ColorStateList colors = ColorStateList.valueOf(ContextColors.get(getContext(), R.color.talThemePrimary));
		filterEditText.setSupportBackgroundTintList(colors);

		// add a text watcher to the edit text to perform filter as characters change
		filterEditText.addTextChangedListener(new TextWatcher() {
			// Each change refilters with the whole current text. Clearing the field passes "".
			@Override
			public void onTextChanged(CharSequence text, int start,
					int before, int count) { adapter.getFilter().filter(text.toString()); }

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {}

			@Override
			public void afterTextChanged(Editable editable) {}
		});
	}
	
	private void createAdapter() {
		 // Create and set the list adapter.
		adapter = new InstantTutoringSubjectsAdapter(getContext(), selectedSubject, subjects, listener);
		listView.setAdapter(adapter);
	}
}
