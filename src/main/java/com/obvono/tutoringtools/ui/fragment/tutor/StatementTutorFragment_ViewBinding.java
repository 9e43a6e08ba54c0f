/*
 * Binds the statement_text EditText to statementText on construction and sets it to null on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class StatementTutorFragment_ViewBinding implements Unbinder {
  private StatementTutorFragment target;

  public StatementTutorFragment_ViewBinding(StatementTutorFragment target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not an EditText.
    target.statementText = Utils.findRequiredViewAsType(source, R.id.statement_text, "field 'statementText'", EditText.class);
  }

  @Override
  public void unbind() {
    StatementTutorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statementText = null;
  }
}
