/*
 * Connects the tutor bio dialog's seven view fields to views by id in the inflated layout, and
 * nulls all of them on unbind. The constructor fills the fields in declaration order.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.control.RatingView;
import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class InstantWaitingTutorBioDialog_ViewBinding implements Unbinder {
  private InstantWaitingTutorBioDialog target;

  public InstantWaitingTutorBioDialog_ViewBinding(InstantWaitingTutorBioDialog target,
      View source) {
    this.target = target;

    // The message field is filled here. updateMessage writes to it, so it must be bound before
    // that call.
    target.messageTextView = ViewFinder.findRequiredView(source, R.id.edit_message, "field 'messageTextView'", TextView.class);
    target.tutorNameTextView = ViewFinder.findRequiredView(source, R.id.text_tutor_name, "field 'tutorNameTextView'", TextView.class);
    target.ratingView = ViewFinder.findRequiredView(source, R.id.rating, "field 'ratingView'", RatingView.class);
    target.sessionCountTextView = ViewFinder.findRequiredView(source, R.id.text_session_count, "field 'sessionCountTextView'", TextView.class);
    target.degreesTextView = ViewFinder.findRequiredView(source, R.id.text_degrees, "field 'degreesTextView'", TextView.class);
    target.schoolsTextView = ViewFinder.findRequiredView(source, R.id.text_schools, "field 'schoolsTextView'", TextView.class);
    // This image view is the target the dialog hands to its image loader.
    target.tutorImage = ViewFinder.findRequiredView(source, R.id.image_tutor, "field 'tutorImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    InstantWaitingTutorBioDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so unbind succeeds once and a repeat call throws.
    this.target = null;

    // Once these are null, updateMessage cannot be called until the view is bound again.
    target.messageTextView = null;
    target.tutorNameTextView = null;
    target.ratingView = null;
    target.sessionCountTextView = null;
    target.degreesTextView = null;
    target.schoolsTextView = null;
    target.tutorImage = null;
  }
}
