/*
 * Binds a TutorAdapter.ViewHolder to a tutor row. The image, name and view-profile button are
 * required and must be in the layout. The contact button, education text and subjects text are
 * looked up as optional and stay null when the layout lacks them.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class TutorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TutorAdapter.ViewHolder target;

  public TutorAdapter$ViewHolder_ViewBinding(TutorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tutorImage = Utils.findRequiredViewAsType(source, R.id.tutor_image, "field 'tutorImage'", ImageView.class);
    target.tutorName = Utils.findRequiredViewAsType(source, R.id.tutor_name, "field 'tutorName'", TextView.class);
    target.viewProfile = Utils.findRequiredViewAsType(source, R.id.view_button, "field 'viewProfile'", Button.class);
    // These three fields may be null after binding, so any code using them must check first.
    target.contactTutor = Utils.findOptionalViewAsType(source, R.id.contact_button, "field 'contactTutor'", Button.class);
    target.tutorEducation = Utils.findOptionalViewAsType(source, R.id.tutor_education, "field 'tutorEducation'", TextView.class);
    target.tutorSubjects = Utils.findOptionalViewAsType(source, R.id.tutor_subjects, "field 'tutorSubjects'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorAdapter.ViewHolder target = this.target;
    // A second unbind throws; the first one sets target and all six fields to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tutorImage = null;
    target.tutorName = null;
    target.viewProfile = null;
    target.contactTutor = null;
    target.tutorEducation = null;
    target.tutorSubjects = null;
  }
}
