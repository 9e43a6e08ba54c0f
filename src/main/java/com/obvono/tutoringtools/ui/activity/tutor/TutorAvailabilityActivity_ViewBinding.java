/*
 * Wires TutorAvailabilityActivity's weekChartView, gridView and textViewList fields to views found
 * by id under source. ButterKnife's Utils helpers throw when a required view is missing or has the
 * wrong type, and the description strings name the field in that error. Clicking a list item calls
 * onTextViewClicked with the clicked row position. unbind nulls the three fields and removes the
 * click listener, and it may run only once.
 */
package com.obvono.tutoringtools.ui.activity.tutor;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;

import com.obvono.common.ui.view.ListViewAutoExpand;
import com.obvono.common.ui.view.WeekChartView;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class TutorAvailabilityActivity_ViewBinding implements Unbinder {
  private TutorAvailabilityActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field is cleared.
   */
  private View textViewListView;

  public TutorAvailabilityActivity_ViewBinding(final TutorAvailabilityActivity target,
      View source) {
    this.target = target;

    View view;
    target.weekChartView = Utils.findRequiredViewAsType(source, R.id.week_chart, "field 'weekChartView'", WeekChartView.class);
    target.gridView = Utils.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    // The description names both the field and the click method, since this one view serves both.
    view = Utils.findRequiredView(source, R.id.text_view_list, "field 'textViewList' and method 'onTextViewClicked'");
    target.textViewList = Utils.castView(view, R.id.text_view_list, "field 'textViewList'", ListViewAutoExpand.class);
    textViewListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onTextViewClicked(position);
      }
    });
  }

  @Override
  public void unbind() {
    TutorAvailabilityActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekChartView = null;
    target.gridView = null;
    target.textViewList = null;

    ((AdapterView<?>) textViewListView).setOnItemClickListener(null);
    textViewListView = null;
  }
}
