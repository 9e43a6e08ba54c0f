/*
 * Looks up the week chart and the availability_page_wrapper layout, assigns them to the activity's
 * fields, and clears both fields in unbind.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.obvono.common.control.WeekChartView;
import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class DesiredPlacementAvailabilityActivity_ViewBinding implements Unbinder {
  private DesiredPlacementAvailabilityActivity target;

  public DesiredPlacementAvailabilityActivity_ViewBinding(
      DesiredPlacementAvailabilityActivity target, View source) {
    this.target = target;

    target.weekChartView = ViewFinder.findRequiredViewAsType(source, R.id.week_chart_view, "field 'weekChartView'", WeekChartView.class);
    // The mainLayout field is bound to availability_page_wrapper, not to a view of the same name.
    target.mainLayout = ViewFinder.findRequiredViewAsType(source, R.id.availability_page_wrapper, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets this.target be nulled before the fields are cleared; a second unbind
    // throws.
    DesiredPlacementAvailabilityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekChartView = null;
    target.mainLayout = null;
  }
}
