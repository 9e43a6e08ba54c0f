/*
 * Binds the assessment list, its empty-state text and the instructions view of
 * TutoringAssessmentsFragment from the inflated layout, and nulls those fields on unbind. Each
 * lookup fails with an error naming the field if its id is missing.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class TutoringAssessmentsFragment_ViewBinding implements Unbinder {
  private TutoringAssessmentsFragment target;

  public TutoringAssessmentsFragment_ViewBinding(TutoringAssessmentsFragment target, View source) {
    this.target = target;

    target.listView =
        Utils.findRequiredViewAsType(source, R.id.assessment_list, "field 'listView'",
            ListView.class);
    target.emptyText =
        Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyText'", TextView.class);
    // Looked up as a plain View, with no type check, since the fragment only changes its
    // visibility.
    target.instructionsView = Utils.findRequiredView(source, R.id.assessment_instructions,
        "field 'instructionsView'");
  }

  @Override
  public void unbind() {
    TutoringAssessmentsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    this.target = null;

    target.listView = null;
    target.emptyText = null;
    target.instructionsView = null;
  }
}
