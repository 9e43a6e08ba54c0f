/*
 * Connects DisbursementAdjustmentDialog's view fields to the views of an inflated layout and later
 * disconnects them. The constructor looks up each id under the source view and assigns the result
 * to the matching field. unbind nulls the same fields and may run only once per binding.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class DisbursementAdjustmentDialog_ViewBinding implements Unbinder {
  private DisbursementAdjustmentDialog target;

  public DisbursementAdjustmentDialog_ViewBinding(DisbursementAdjustmentDialog target,
      View source) {
    this.target = target;

    // A required lookup throws an exception naming the field when the id is missing or the view
    // has the wrong type, so the layout must contain every id listed here.
    target.creditDate = Utils.findRequiredViewAsType(source, R.id.row_date, "field 'creditDate'", TextView.class);
    target.creditType = Utils.findRequiredViewAsType(source, R.id.row_type, "field 'creditType'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.row_duration, "field 'duration'", TextView.class);
    target.cancelAmount = Utils.findRequiredViewAsType(source, R.id.row_cancel, "field 'cancelAmount'", TextView.class);
    target.bonusAmount = Utils.findRequiredViewAsType(source, R.id.row_bonus, "field 'bonusAmount'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.row_amount, "field 'amount'", TextView.class);
    target.feedbackSection = Utils.findRequiredViewAsType(source, R.id.student_feedback, "field 'feedbackSection'", TextView.class);
    // noteZone is only used for visibility, so it is looked up as a plain View without a type
    // check.
    target.noteZone = Utils.findRequiredView(source, R.id.note_zone, "field 'noteZone'");
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextView.class);
  }

  @Override
  public void unbind() {
    DisbursementAdjustmentDialog target = this.target;
    // Clearing target first makes a second unbind call fail here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
