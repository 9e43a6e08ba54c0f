/*
 * Connects PurchasedHoursDialog to its layout by finding four text views by id and assigning them
 * to the dialog's fields; unbind sets them back to null and throws if called a second time.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class PurchasedHoursDialog_ViewBinding implements Unbinder {
  private PurchasedHoursDialog target;

  public PurchasedHoursDialog_ViewBinding(PurchasedHoursDialog target, View source) {
    this.target = target;

    target.creditDate = ViewFinder.findRequiredViewAsType(source, R.id.creditDate, "field 'creditDate'", TextView.class);
    target.creditType = ViewFinder.findRequiredViewAsType(source, R.id.creditType, "field 'creditType'", TextView.class);
    target.duration = ViewFinder.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.amount = ViewFinder.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
  }

  public void unbind() {
    PurchasedHoursDialog target = this.target;
    // The cleared target makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditDate = null;
    target.creditType = null;
    target.duration = null;
    target.amount = null;
  }
}
