/*
 * Connects the schedule screen's views to its fields by id and sends the add-session button's
 * clicks to onAddSessionsClicked. The constructor looks up each required view and casts it to the
 * field's type. Unbind nulls those fields, removes the click listener and then lets the parent
 * binding clear its own, throwing if it is called a second time.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ScheduleDrawerActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private ScheduleDrawerActivity target;

  private View fabView;

  public ScheduleDrawerActivity_ViewBinding(final ScheduleDrawerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.fragmentWrapper = ViewFinder.findRequiredViewAsType(source, R.id.fragmentWrapper, "field 'fragmentWrapper'", CoordinatorLayout.class);
    target.scheduleCalendarFragmentLayout = ViewFinder.findRequiredViewAsType(source, R.id.scheduleCalendarFragment, "field 'scheduleCalendarFragmentLayout'", FrameLayout.class);
    target.scheduleListFragmentLayout = ViewFinder.findRequiredViewAsType(source, R.id.scheduleListFragment, "field 'scheduleListFragmentLayout'", FrameLayout.class);
    // The FAB view is kept in its own field so unbind can remove its click listener after the
    // target field is cleared.
    View view = ViewFinder.findRequiredView(source, R.id.fabAddSession, "field 'fabAddSession' and method 'onAddSessionsClicked'");
    target.fabAddSession = ViewFinder.castView(view, R.id.fabAddSession, "field 'fabAddSession'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onAddSessionsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleDrawerActivity target = this.target;
    // Because target is nulled just after this check, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentWrapper = null;
    target.scheduleCalendarFragmentLayout = null;
    target.scheduleListFragmentLayout = null;
    target.fabAddSession = null;

    fabView.setOnClickListener(null);
    fabView = null;

    super.unbind();
  }
}
