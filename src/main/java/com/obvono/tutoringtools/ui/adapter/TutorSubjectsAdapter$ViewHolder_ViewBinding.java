/*
 * Binds the subject row views into TutorSubjectsAdapter's holder and nulls them again in unbind,
 * which may run only once. The name view is required, while the status view is optional, so one
 * holder serves layouts with or without a status line.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class TutorSubjectsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TutorSubjectsAdapter.ViewHolder target;

  public TutorSubjectsAdapter$ViewHolder_ViewBinding(TutorSubjectsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.subject_name, "field 'name'", TextView.class);
    // Left null when the layout has no subject_status, and getView checks for that before setting
    // status text.
    target.status = Utils.findOptionalViewAsType(source, R.id.subject_status, "field 'status'",
        TextView.class);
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
