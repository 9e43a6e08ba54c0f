/*
 * Connects the activity's fields to views found by id in the source view and fails if any view is
 * missing or has the wrong type. The add-session button is wired to onAddSessionsClicked. unbind
 * reverses all of this.
 */
package com.obvono.tutoringtools.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ScheduleDrawerActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private ScheduleDrawerActivity target;

  private View viewFabAddSession;

  public ScheduleDrawerActivity_ViewBinding(final ScheduleDrawerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.fragmentWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_wrapper, "field 'fragmentWrapper'", CoordinatorLayout.class);
    target.scheduleCalendarFragmentLayout = Utils.findRequiredViewAsType(source, R.id.schedule_calendar_fragment, "field 'scheduleCalendarFragmentLayout'", FrameLayout.class);
    target.scheduleListFragmentLayout = Utils.findRequiredViewAsType(source, R.id.schedule_list_fragment, "field 'scheduleListFragmentLayout'", FrameLayout.class);
    View view;
    // This view is stored separately so unbind can detach its click listener after the activity
    // field is cleared.
    view = Utils.findRequiredView(source, R.id.fab_addsession, "field 'fabAddSession' and method 'onAddSessionsClicked'");
    target.fabAddSession = Utils.castView(view, R.id.fab_addsession, "field 'fabAddSession'", FloatingActionButton.class);
    viewFabAddSession = view;
    // The debouncing listener drops clicks that come right after another, so a fast double tap
    // starts the create flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddSessionsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleDrawerActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentWrapper = null;
    target.scheduleCalendarFragmentLayout = null;
    target.scheduleListFragmentLayout = null;
    target.fabAddSession = null;

    // Clearing the listener stops the button from calling into the released activity.
    viewFabAddSession.setOnClickListener(null);
    viewFabAddSession = null;

    super.unbind();
  }
}
