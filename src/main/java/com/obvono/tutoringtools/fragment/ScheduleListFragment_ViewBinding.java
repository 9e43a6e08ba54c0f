/*
 * Connects ScheduleListFragment's swipe container and RecyclerView fields to views found by id in
 * the inflated layout, and clears them again on unbind. The constructor requires both views to be
 * present. unbind can run only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class ScheduleListFragment_ViewBinding implements Unbinder {
  private ScheduleListFragment target;

  public ScheduleListFragment_ViewBinding(ScheduleListFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.schedule_list_swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.schedule_list_data_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScheduleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes any later unbind call fail fast.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
