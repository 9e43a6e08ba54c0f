/*
 * Looks up the required time-range picker by id in the given root view and assigns it to the
 * activity's field; unbind clears that field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;

import butterknife.Unbinder;

import com.obvono.common.control.TimeRangePicker;
import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class AvailabilityEditActivity_ViewBinding implements Unbinder {
  private AvailabilityEditActivity target;

  public AvailabilityEditActivity_ViewBinding(AvailabilityEditActivity target, View source) {
    this.target = target;

    target.timeRange = ViewFinder.findRequiredViewAsType(source, R.id.timerange, "field 'timeRange'", TimeRangePicker.class);
  }

  @Override
  public void unbind() {
    AvailabilityEditActivity target = this.target;
    // Clearing target is what makes any later unbind call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeRange = null;
  }
}
