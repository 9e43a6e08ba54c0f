/*
 * Looks up the statement EditText by id in the inflated view and stores it on the fragment; unbind
 * clears that field again.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class StatementTutorFragment_ViewBinding implements Unbinder {
  private StatementTutorFragment target;

  public StatementTutorFragment_ViewBinding(StatementTutorFragment target, View source) {
    this.target = target;

    target.statementText = ViewFinder.findRequiredViewAs(source, R.id.statement, "field 'statementText'", EditText.class);
  }

  @Override
  public void unbind() {
    StatementTutorFragment target = this.target;
    // A second unbind throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statementText = null;
  }
}
