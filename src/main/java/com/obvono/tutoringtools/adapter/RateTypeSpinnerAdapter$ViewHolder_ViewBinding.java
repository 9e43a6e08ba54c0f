/*
 * Binds rateText and balanceText of a RateTypeSpinnerAdapter.ViewHolder to the R.id.rate_text and
 * R.id.balance_text views under the source view; unbind nulls both fields and the stored target.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class RateTypeSpinnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RateTypeSpinnerAdapter.ViewHolder target;

  public RateTypeSpinnerAdapter$ViewHolder_ViewBinding(RateTypeSpinnerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rateText = ViewFinder.findRequiredView(source, R.id.rate_text, "field 'rateText'", TextView.class);
    target.balanceText = ViewFinder.findRequiredView(source, R.id.balance_text, "field 'balanceText'", TextView.class);
  }

  @Override
  public void unbind() {
    RateTypeSpinnerAdapter.ViewHolder target = this.target;
    // Clearing the target before the fields makes a repeated unbind throw instead of running twice
    // on an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rateText = null;
    target.balanceText = null;
  }
}
