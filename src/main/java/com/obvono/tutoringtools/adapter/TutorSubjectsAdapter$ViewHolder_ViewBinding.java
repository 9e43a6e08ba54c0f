/*
 * Fills a TutorSubjectsAdapter.ViewHolder from a subject row, with the name view required and the
 * status view optional. unbind clears both fields and throws if it is called a second time.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.Utils;

public class TutorSubjectsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TutorSubjectsAdapter.ViewHolder target;

  public TutorSubjectsAdapter$ViewHolder_ViewBinding(TutorSubjectsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.subject_name, "field 'name'", TextView.class);
    // Because this lookup is optional, status can stay null for row layouts without that view.
    // getView checks for this before using it.
    target.status = Utils.findOptionalViewAsType(source, R.id.subject_status, "field 'status'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorSubjectsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.status = null;
  }
}
