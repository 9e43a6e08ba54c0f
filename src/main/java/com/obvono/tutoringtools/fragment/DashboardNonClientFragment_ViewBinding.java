package com.obvono.tutoringtools.fragment;

import android.view.View;

import butterknife.Unbinder;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class DashboardNonClientFragment_ViewBinding implements Unbinder {
  private DashboardNonClientFragment target;

  private View requestTutorView;

  private View callVtView;

  public DashboardNonClientFragment_ViewBinding(final DashboardNonClientFragment target,
      View source) {
    this.target = target;

    View view;
    // Required lookup: the layout must contain this id even though the fragment always hides it.
    view = ViewFinder.findRequiredView(source, 2131362073, "field 'buttonRequestTutor' and method 'requestTutorClicked'");
    target.buttonRequestTutor = view;
    requestTutorView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.requestTutorClicked();
      }
    });
    // Uses the same id as the dashboard's call button, so both layouts share one button id for the
    // call action.
    view = ViewFinder.findRequiredView(source, 2131362086, "method 'callVtClicked'");
    callVtView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.callVtClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardNonClientFragment target = this.target;
    // A second unbind() is rejected; target is cleared first so that any later call reaches this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonRequestTutor = null;

    // Both listeners capture the fragment and are removed so the views do not keep it reachable.
    requestTutorView.setOnClickListener(null);
    requestTutorView = null;
    callVtView.setOnClickListener(null);
    callVtView = null;
  }
}
