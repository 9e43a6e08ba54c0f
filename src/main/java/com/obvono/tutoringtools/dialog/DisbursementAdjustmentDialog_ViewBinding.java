/*
 * Binds the nine views a DisbursementAdjustmentDialog displays. Each is looked up as a required
 * view in the source view and assigned to the matching dialog field; no click handlers are
 * attached. unbind clears all nine fields and can run only once per binder. Afterwards the
 * dialog's null creditDate makes its populate step skip.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class DisbursementAdjustmentDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private DisbursementAdjustmentDialog target;

  public DisbursementAdjustmentDialog_ViewBinding(DisbursementAdjustmentDialog target,
      View source) {
    this.target = target;

    target.creditDate = ViewFinder.findRequiredViewAsType(source, R.id.adjustment_date, "field 'creditDate'", TextView.class);
    target.creditType = ViewFinder.findRequiredViewAsType(source, R.id.adjustment_type, "field 'creditType'", TextView.class);
    target.duration = ViewFinder.findRequiredViewAsType(source, R.id.adjustment_duration, "field 'duration'", TextView.class);
    target.cancelAmount = ViewFinder.findRequiredViewAsType(source, R.id.adjustment_cancelAmount, "field 'cancelAmount'", TextView.class);
    target.bonusAmount = ViewFinder.findRequiredViewAsType(source, R.id.adjustment_bonusAmount, "field 'bonusAmount'", TextView.class);
    target.amount = ViewFinder.findRequiredViewAsType(source, R.id.adjustment_amount, "field 'amount'", TextView.class);
    target.feedbackSection = ViewFinder.findRequiredViewAsType(source, R.id.feedback_section, "field 'feedbackSection'", TextView.class);
    // Bound as a plain View because the dialog only changes its visibility.
    target.noteZone = ViewFinder.findRequiredView(source, R.id.notes_zone, "field 'noteZone'");
    target.notes = ViewFinder.findRequiredViewAsType(source, R.id.rescheduled_notes, "field 'notes'", TextView.class);
  }

  @Override
  public void unbind() {
    DisbursementAdjustmentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is cleared here, so the two lists must be changed
    // together when a view is added or removed.
    target.creditDate = null;
    target.creditType = null;
    target.duration = null;
    target.cancelAmount = null;
    target.bonusAmount = null;
    target.amount = null;
    target.feedbackSection = null;
    target.noteZone = null;
    target.notes = null;
  }
}
