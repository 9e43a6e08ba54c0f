/*
 * Looks up the recycler view of ActivityLogDetailsTutorFragment in this package by
 * R.id.recycle_view, and clears it again on unbind.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class ActivityLogDetailsTutorFragment_ViewBinding implements Unbinder {
    private ActivityLogDetailsTutorFragment target;

    public ActivityLogDetailsTutorFragment_ViewBinding(ActivityLogDetailsTutorFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ActivityLogDetailsTutorFragment target = this.target;
        // A second unbind throws, since the first has already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
        }
    }
}
