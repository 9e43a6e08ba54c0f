/*
 * Binds the tutor bio dialog's seven view fields to views found in the inflated layout, and clears
 * them again on unbind. ButterKnife.bind in the dialog creates this binder, and the dialog keeps
 * it as its Unbinder to call from onDestroyView.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.ui.view.RatingView;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class InstantWaitingTutorBioDialog_ViewBinding implements Unbinder {
  private InstantWaitingTutorBioDialog target;

  public InstantWaitingTutorBioDialog_ViewBinding(InstantWaitingTutorBioDialog target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or the view has another type, so a layout mismatch shows up at bind time.
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageTextView'", TextView.class);
    target.tutorNameTextView = Utils.findRequiredViewAsType(source, R.id.tutor_name, "field 'tutorNameTextView'", TextView.class);
    target.ratingView = Utils.findRequiredViewAsType(source, R.id.rating_view, "field 'ratingView'", RatingView.class);
    target.sessionCountTextView = Utils.findRequiredViewAsType(source, R.id.textview_session_count, "field 'sessionCountTextView'", TextView.class);
    target.degreesTextView = Utils.findRequiredViewAsType(source, R.id.textview_degrees, "field 'degreesTextView'", TextView.class);
    target.schoolsTextView = Utils.findRequiredViewAsType(source, R.id.textview_schools, "field 'schoolsTextView'", TextView.class);
    target.tutorImage = Utils.findRequiredViewAsType(source, R.id.tutor_image, "field 'tutorImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    InstantWaitingTutorBioDialog target = this.target;
    // A second unbind throws rather than clearing the fields again. target is nulled first, so the
    // binder no longer holds the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTextView = null;
    target.tutorNameTextView = null;
    target.ratingView = null;
    target.sessionCountTextView = null;
    target.degreesTextView = null;
    target.schoolsTextView = null;
    target.tutorImage = null;
  }
}
