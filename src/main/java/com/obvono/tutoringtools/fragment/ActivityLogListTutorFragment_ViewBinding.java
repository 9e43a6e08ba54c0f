/*
 * Sets the swipe-refresh and list views of ActivityLogListTutorFragment by resource id, and clears
 * them on unbind.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class ActivityLogListTutorFragment_ViewBinding implements Unbinder {
    private ActivityLogListTutorFragment target;

    public ActivityLogListTutorFragment_ViewBinding(ActivityLogListTutorFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = ViewFinder.findRequiredViewAsType(source, 2131362800, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = ViewFinder.findRequiredViewAsType(source, 2131362795, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ActivityLogListTutorFragment target = this.target;
        // Calling unbind twice throws, because the first call clears target; the nulled fields
        // stop the fragment from holding on to destroyed views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.swipeRefreshLayout = null;
            target.recyclerView = null;
        }
    }
}
