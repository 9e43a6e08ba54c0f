/*
 * Lets the user pick one subject from a filterable list. newInstance stores the subjects, the
 * current selection and the listener in fields. onCreateView binds the layout and builds an
 * InstantTutoringSubjectsAdapter from those fields, and each edit of the filter box passes the
 * full text to the adapter's filter. Selection reaches the caller through the listener handed to
 * the adapter, not through this dialog.
 */
package com.obvono.tutoringtools.ui.dialog;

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

import com.obvono.common.data.Subject;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.adapter.InstantTutoringSubjectsAdapter;

import java.util.List;

import unnamed.BaseDialogFragment;
import androidx.core.content.ContextCompat;

public class InstantTutoringSelectSubjectDialog extends BaseDialogFragment {

  @BindView(R.id.list_view) public ListView listView;
  @BindView(R.id.filter_edit_text) public AppCompatEditText filterEditText;

  private Unbinder unbinder;

  /**
   * Kept in plain fields rather than fragment arguments, so these values last only as long as this
   * instance does.
   */
  private List<Subject> subjects;

  private InstantTutoringSubjectsAdapter adapter;

  private Subject selectedSubject;

  private InstantTutoringSubjectsAdapter.SubjectSelectionListener listener;

  public static InstantTutoringSelectSubjectDialog newInstance(List<Subject> subjects,
                                                               Subject selectedSubject,
                                                               InstantTutoringSubjectsAdapter.SubjectSelectionListener listener) {
    InstantTutoringSelectSubjectDialog dialog = new InstantTutoringSelectSubjectDialog();
    dialog.setSubjects(subjects);
    dialog.setSelectedSubject(selectedSubject);
    dialog.setListener(listener);
    return dialog;
  }

  public void setListener(InstantTutoringSubjectsAdapter.SubjectSelectionListener listener) {
    this.listener = listener;
  }

  public void setSelectedSubject(Subject selectedSubject) {
    this.selectedSubject = selectedSubject;
  }

  public void setSubjects(List<Subject> subjects) {
    this.subjects = subjects;
  }

  public final void setupFilter() {
    // Tints the filter field's background with the ListBackground colour.
    final ColorStateList backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.ListBackground));
    filterEditText.setSupportBackgroundTintList(backgroundTintList);
    filterEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text is filtered on each change. Filter.filter works asynchronously,
        // so the list updates after this call returns.
        adapter.getFilter().filter(s.toString());
      }
    });
  }

  public final void setupAdapter() {
    adapter = new InstantTutoringSubjectsAdapter(getContext(), selectedSubject, subjects, listener);
    listView.setAdapter(adapter);
  }

  /**
   * The adapter is created before the watcher is attached, so onTextChanged never finds adapter
   * null.
   */
  public final void setupViews() {
    setupAdapter();
    setupFilter();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.vt_dialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Recreated by the system, the dialog has none of the values newInstance set, so it closes;
    // the caller opens it again.
    if (listener == null) {
      dismiss();
      return null;
    }
    View view = inflater.inflate(R.layout.dialog_instant_tutoring_select_subject_dialog, container);
    unbinder = ButterKnife.bind(this, view);
    
    getDialog().setTitle(R.string.title_select_tutoring_subject);
    setupViews();

    return view;
  }

  @Override
  public void onDestroyView() {
    // unbinder is still null when onCreateView returned early because no listener was set, hence
    // the check.
    if (unbinder != null) unbinder.unbind();
    if ((getDialog() != null) && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }
}
