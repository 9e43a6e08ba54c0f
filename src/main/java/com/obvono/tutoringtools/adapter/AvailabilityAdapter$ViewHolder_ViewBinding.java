/*
 * Fills an AvailabilityAdapter.ViewHolder's days and hours text views by id from a row view.
 * unbind clears them again and throws IllegalStateException if called a second time.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class AvailabilityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AvailabilityAdapter.ViewHolder holder;

  public AvailabilityAdapter$ViewHolder_ViewBinding(AvailabilityAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.days = ViewFinder.findRequiredViewAsType(source, 2131362222, "field 'days'", TextView.class);
    holder.hours = ViewFinder.findRequiredViewAsType(source, 2131362438, "field 'hours'", TextView.class);
  }

  @Override
  public void unbind() {
    AvailabilityAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binding as used up.
    this.holder = null;

    holder.days = null;
    holder.hours = null;
  }
}
