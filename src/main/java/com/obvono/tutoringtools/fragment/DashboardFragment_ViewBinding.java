/*
 * Binds the recycler view and the swipe refresh layout into a DashboardFragment, and sends clicks
 * on the call-account view to callAccountClicked. unbind clears both fields and removes the
 * listener, and it may be called only once.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  /**
   * Only the listener needs removing later, so the view is kept here and not on the fragment.
   */
  private View callAccountView;

  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, 2131362795, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = ViewFinder.findRequiredViewAsType(source, 2131362800, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = ViewFinder.findRequiredView(source, 2131362086, "method 'callAccountClicked'");
    callAccountView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.callAccountClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // A second call finds target null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // The listener captures the fragment through target, so it is detached before the reference is
    // dropped.
    callAccountView.setOnClickListener(null);
    callAccountView = null;
  }
}
