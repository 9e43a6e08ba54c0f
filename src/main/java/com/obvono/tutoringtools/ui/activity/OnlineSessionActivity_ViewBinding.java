/*
 * Wires OnlineSessionActivity's view fields. The constructor finds each required view in source by
 * id, checks its type and assigns it to the target, and unbind clears the same five fields.
 * findRequiredViewAsType throws when an id is missing or has another type, so the layout must hold
 * all five views.
 */
package com.obvono.tutoringtools.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.view.NoScrollViewPager;

import butterknife.internal.Utils;

/**
 * Binds OnlineSessionActivity's root, wrapper, snackbar target, bottom bar and pager.
 */
public class OnlineSessionActivity_ViewBinding implements Unbinder {
  private OnlineSessionActivity target;

  public OnlineSessionActivity_ViewBinding(OnlineSessionActivity target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CoordinatorLayout.class);
    target.parentWrapper = Utils.findRequiredViewAsType(source, R.id.parentWrapper, "field 'parentWrapper'", RelativeLayout.class);
    target.snackbarTarget = Utils.findRequiredViewAsType(source, R.id.snackbar_target, "field 'snackbarTarget'", CoordinatorLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomNavigationBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    OnlineSessionActivity target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.parentWrapper = null;
    target.snackbarTarget = null;
    target.bottomBar = null;
    target.viewPager = null;
  }
}
