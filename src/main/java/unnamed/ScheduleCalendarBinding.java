/*
 * Wraps an inflated schedule_calendar layout and exposes each of its views as a final field, so
 * callers reach the calendar, month flipper, navigation buttons, list and progress views without
 * their own lookups. inflate creates the layout, optionally attaches it to the parent and hands it
 * to bind. bind looks up every view by id in a fixed order and either builds the binding or throws
 * for the first view that is missing. A binding built this way never holds a null view, and its
 * fields never change after construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.view.calendar.MaterialCalendarView;

/**
 * Binds the views of schedule_calendar (ScheduleCalendarFragment). The root must be the
 * LinearLayout calendar_content_direct_child.
 */
public final class ScheduleCalendarBinding {
    /**
     * Returned by getRoot. bind passes the same LinearLayout both here and as
     * calendarContentDirectChild, so through bind the two fields always refer to one view.
     */
    private final LinearLayout rootView;

    public final LinearLayout calendarContentDirectChild;

    public final MaterialCalendarView calendarView;

    public final TextView currentDay;

    public final RelativeLayout emptyWrapper;

    public final TextView flipperMonth1;

    public final TextView flipperMonth2;

    public final Button gototoday;

    public final ViewFlipper monthViewFlipper;

    public final ImageButton nextmonth;

    public final ImageButton previousmonth;

    public final ProgressBar progressBar;

    public final SwipeRefreshLayout refreshLayout;

    public final RecyclerView scheduleRecyclerView;

    public final Button weekmonthtoggle;

    /**
     * Stores the views without checking them. Only bind guarantees that none of them is null, so a
     * direct caller has to pass non-null views taken from this same layout.
     */
    public ScheduleCalendarBinding(LinearLayout rootView, LinearLayout calendarContentDirectChild,
                                   MaterialCalendarView calendarView, TextView currentDay,
                                   RelativeLayout emptyWrapper, TextView flipperMonth1,
                                   TextView flipperMonth2, Button gototoday,
                                   ViewFlipper monthViewFlipper, ImageButton nextmonth,
                                   ImageButton previousmonth, ProgressBar progressBar,
                                   SwipeRefreshLayout refreshLayout, RecyclerView scheduleRecyclerView,
                                   Button weekmonthtoggle) {
        this.rootView = rootView;
        this.calendarContentDirectChild = calendarContentDirectChild;
        this.calendarView = calendarView;
        this.currentDay = currentDay;
        this.emptyWrapper = emptyWrapper;
        this.flipperMonth1 = flipperMonth1;
        this.flipperMonth2 = flipperMonth2;
        this.gototoday = gototoday;
        this.monthViewFlipper = monthViewFlipper;
        this.nextmonth = nextmonth;
        this.previousmonth = previousmonth;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
        this.scheduleRecyclerView = scheduleRecyclerView;
        this.weekmonthtoggle = weekmonthtoggle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent must not be null when attachToParent is true, because addView is called on it. With
     * false, parent may be null and the detached root is returned.
     */
    public static ScheduleCalendarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards, so bind always receives the
        // layout root rather than the parent.
        View root = inflater.inflate(R.layout.schedule_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the last looked-up id. When a view is missing, the break leaves the block
     * and the exception names that resource.
     */
    public static ScheduleCalendarBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The root is taken as calendar_content_direct_child itself rather than looked up by
            // id. A root of another type fails this cast with ClassCastException before any lookup
            // runs.
            LinearLayout calendarContentDirectChild = (LinearLayout) rootView;

            id = R.id.calendar_view;
            // The search runs over the root's descendants, so a view is found at any depth of the
            // layout. A view that has this id but another class fails the cast, not the
            // missing-view path.
            MaterialCalendarView calendarView = (MaterialCalendarView) ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.current_day;
            TextView currentDay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (currentDay == null) {
                // Lookups stop at the first null. If both current_day and empty_wrapper are
                // absent, id still holds R.id.current_day when the block is left, so only
                // current_day is reported.
                break missingId;
            }

            id = R.id.empty_wrapper;
            RelativeLayout emptyWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyWrapper == null) {
                break missingId;
            }

            id = R.id.flipper_month_1;
            TextView flipperMonth1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (flipperMonth1 == null) {
                break missingId;
            }

            id = R.id.flipper_month_2;
            TextView flipperMonth2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (flipperMonth2 == null) {
                break missingId;
            }

            id = R.id.gototoday;
            Button gototoday = (Button) ViewBindings.findChildViewById(rootView, id);
            if (gototoday == null) {
                break missingId;
            }

            id = R.id.month_view_flipper;
            ViewFlipper monthViewFlipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
            if (monthViewFlipper == null) {
                break missingId;
            }

            id = R.id.nextmonth;
            ImageButton nextmonth = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (nextmonth == null) {
                break missingId;
            }

            id = R.id.previousmonth;
            ImageButton previousmonth = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (previousmonth == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.schedule_recycler_view;
            RecyclerView scheduleRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecyclerView == null) {
                break missingId;
            }

            id = R.id.weekmonthtoggle;
            Button weekmonthtoggle = (Button) ViewBindings.findChildViewById(rootView, id);
            if (weekmonthtoggle == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups have succeeded. rootView is cast again for
            // the root field and is the same object as calendarContentDirectChild.
            return new ScheduleCalendarBinding((LinearLayout) rootView, calendarContentDirectChild,
                    calendarView, currentDay, emptyWrapper, flipperMonth1, flipperMonth2, gototoday,
                    monthViewFlipper, nextmonth, previousmonth, progressBar, refreshLayout,
                    scheduleRecyclerView, weekmonthtoggle);
        }
        // getResourceName gives the full type and entry name, such as id/current_day, so the
        // message names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning a binding with null views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
