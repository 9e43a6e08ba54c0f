/*
 * Sets the list and swipe-refresh views of ActivityLogListFragment by resource id, and clears them
 * on unbind.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class ActivityLogListFragment_ViewBinding implements Unbinder {
    private ActivityLogListFragment target;

    public ActivityLogListFragment_ViewBinding(ActivityLogListFragment target, View source) {
        this.target = target;

        target.recyclerView = ViewFinder.findRequiredViewAsType(source, 2131362795, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = ViewFinder.findRequiredViewAsType(source, 2131362800, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ActivityLogListFragment target = this.target;
        // A second unbind throws, because the first one cleared target; nulling the fields keeps
        // the fragment from holding views after its view is destroyed.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            target.swipeRefreshLayout = null;
        }
    }
}
