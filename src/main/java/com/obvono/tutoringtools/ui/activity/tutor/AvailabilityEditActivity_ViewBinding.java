/*
 * Binds the activity's timeRange picker from the source view, and clears that field when unbound.
 */
package com.obvono.tutoringtools.ui.activity.tutor;

import android.view.View;

import butterknife.Unbinder;

import com.obvono.common.ui.view.TimeRangePicker;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class AvailabilityEditActivity_ViewBinding implements Unbinder {
  private AvailabilityEditActivity target;

  public AvailabilityEditActivity_ViewBinding(AvailabilityEditActivity target, View source) {
    this.target = target;

    // Throws if the time_range view is missing or is not a TimeRangePicker.
    target.timeRange = Utils.findRequiredViewAsType(source, R.id.time_range, "field 'timeRange'", TimeRangePicker.class);
  }

  @Override
  public void unbind() {
    AvailabilityEditActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeRange = null;
  }
}
