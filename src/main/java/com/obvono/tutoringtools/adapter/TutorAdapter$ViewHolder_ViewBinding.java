/*
 * Fills a TutorAdapter.ViewHolder from the source view. The image, the name and the view-profile
 * button are looked up with findRequiredView. The contact button, education text and subjects text
 * go through findOptionalView instead. unbind nulls all six fields and the stored target.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class TutorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TutorAdapter.ViewHolder target;

  public TutorAdapter$ViewHolder_ViewBinding(TutorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tutorImage = ViewFinder.findRequiredView(source, R.id.tutor_image, "field 'tutorImage'", ImageView.class);
    target.tutorName = ViewFinder.findRequiredView(source, R.id.tutor_name, "field 'tutorName'", TextView.class);
    target.viewProfile = ViewFinder.findRequiredView(source, R.id.view_profile, "field 'viewProfile'", Button.class);
    target.contactTutor = ViewFinder.findOptionalView(source, R.id.contact_tutor, "field 'contactTutor'", Button.class);
    target.tutorEducation = ViewFinder.findOptionalView(source, R.id.tutor_education, "field 'tutorEducation'", TextView.class);
    target.tutorSubjects = ViewFinder.findOptionalView(source, R.id.tutor_subjects, "field 'tutorSubjects'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorAdapter.ViewHolder target = this.target;
    // The stored target is cleared before its fields, so a repeated unbind throws rather than
    // nulling an already released holder.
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
