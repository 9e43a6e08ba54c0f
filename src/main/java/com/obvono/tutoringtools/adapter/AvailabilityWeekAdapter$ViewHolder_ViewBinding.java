/*
 * Fills the dow and hours text views of an AvailabilityWeekAdapter.ViewHolder by id from a row
 * view. unbind clears both fields and throws IllegalStateException on any later call.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class AvailabilityWeekAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AvailabilityWeekAdapter.ViewHolder holder;

  public AvailabilityWeekAdapter$ViewHolder_ViewBinding(AvailabilityWeekAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.dow = ViewFinder.findRequiredViewAsType(source, 2131362221, "field 'dow'", TextView.class);
    holder.hours = ViewFinder.findRequiredViewAsType(source, 2131362438, "field 'hours'", TextView.class);
  }

  @Override
  public void unbind() {
    AvailabilityWeekAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the holder first is what makes a repeat unbind fail.
    this.holder = null;

    holder.dow = null;
    holder.hours = null;
  }
}
