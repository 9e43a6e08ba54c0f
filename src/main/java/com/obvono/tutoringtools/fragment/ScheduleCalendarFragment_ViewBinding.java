/*
 * Connects ScheduleCalendarFragment's view fields and click handlers to the inflated layout, and
 * undoes this on unbind. The constructor looks up each id in source and assigns the cast view to
 * the fragment's field. For click targets, it also keeps the view here so the listener can be
 * cleared later. unbind can succeed only once: it nulls the fragment's view fields first, then
 * removes each listener it set.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.view.calendar.MaterialCalendarView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ScheduleCalendarFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this null state is what makes a second unbind throw.
   */
  private ScheduleCalendarFragment target;

  /**
   * Views kept only so unbind can clear their listeners; the today button has a listener but no
   * field on the fragment.
   */
  private View listViewContainer;

  private View weekMonthToggleView;

  private View previousMonthView;

  private View nextMonthView;

  private View todayView;

  public ScheduleCalendarFragment_ViewBinding(final ScheduleCalendarFragment target, View source) {
    this.target = target;

    View view;
    target.contentWrapper = ViewFinder.findRequiredViewAsType(source, R.id.schedule_calendar_content, "field 'contentWrapper'", CoordinatorLayout.class);
    target.calendarContentChild = ViewFinder.findRequiredViewAsType(source, R.id.calendar_fragment_child, "field 'calendarContentChild'", RelativeLayout.class);
    // The id is looked up once, and the same view is both cast into the field and given the item
    // listener, which forwards only the position.
    view = ViewFinder.findRequiredView(source, R.id.schedule_list, "field 'listView' and method 'onScheduleItemClicked'");
    target.listView = ViewFinder.castView(view, R.id.schedule_list, "field 'listView'", ListView.class);
    listViewContainer = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onScheduleItemClicked(position);
      }
    });
    target.swipeRefreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.schedule_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyMessage = ViewFinder.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.emptyWrapper = ViewFinder.findRequiredViewAsType(source, R.id.empty_wrapper, "field 'emptyWrapper'", RelativeLayout.class);
    target.calendarView = ViewFinder.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", MaterialCalendarView.class);
    view = ViewFinder.findRequiredView(source, R.id.week_month_toggle, "field 'weekMonthToggle' and method 'onWeekMonthToggleClicked'");
    target.weekMonthToggle = ViewFinder.castView(view, R.id.week_month_toggle, "field 'weekMonthToggle'", Button.class);
    weekMonthToggleView = view;
    // Click handlers go through ClickListener's doClick and call the fragment method with no
    // arguments.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWeekMonthToggleClicked();
      }
    });
    target.monthViewFlipper = ViewFinder.findRequiredViewAsType(source, R.id.month_view_flipper, "field 'monthViewFlipper'", ViewFlipper.class);
    target.flipperMonth1 = ViewFinder.findRequiredViewAsType(source, R.id.flipper_month_1, "field 'flipperMonth1'", TextView.class);
    target.flipperMonth2 = ViewFinder.findRequiredViewAsType(source, R.id.flipper_month_2, "field 'flipperMonth2'", TextView.class);
    target.currentDay = ViewFinder.findRequiredViewAsType(source, R.id.current_day_text, "field 'currentDay'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.previous_month, "field 'previousMonth' and method 'onPreviousMonthClicked'");
    target.previousMonth = ViewFinder.castView(view, R.id.previous_month, "field 'previousMonth'", ImageButton.class);
    previousMonthView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPreviousMonthClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.next_month, "field 'nextMonth' and method 'onNextMonthClicked'");
    target.nextMonth = ViewFinder.castView(view, R.id.next_month, "field 'nextMonth'", ImageButton.class);
    nextMonthView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextMonthClicked();
      }
    });
    // Only the method is named in the description, because no fragment field receives this button.
    view = ViewFinder.findRequiredView(source, R.id.schedule_today_button, "method 'onTodayClicked'");
    todayView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTodayClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleCalendarFragment target = this.target;
    // A second call throws IllegalStateException instead of reaching the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentWrapper = null;
    target.calendarContentChild = null;
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.emptyMessage = null;
    target.emptyWrapper = null;
    target.calendarView = null;
    target.weekMonthToggle = null;
    target.monthViewFlipper = null;
    target.flipperMonth1 = null;
    target.flipperMonth2 = null;
    target.currentDay = null;
    target.previousMonth = null;
    target.nextMonth = null;

    ((AdapterView<?>) listViewContainer).setOnItemClickListener(null);
    listViewContainer = null;
    weekMonthToggleView.setOnClickListener(null);
    weekMonthToggleView = null;
    previousMonthView.setOnClickListener(null);
    previousMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
    todayView.setOnClickListener(null);
    todayView = null;
  }
}
