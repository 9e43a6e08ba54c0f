/*
 * Connects SubjectTutorFragment to its inflated layout. The constructor looks up the grid view,
 * stores it in the fragment's gridView field and forwards item clicks to onGridItemClick with the
 * tapped position. unbind reverses this once, clearing the field and the listener, and throws
 * IllegalStateException if called again.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class SubjectTutorFragment_ViewBinding implements Unbinder {
    private SubjectTutorFragment target;

    private View gridClickView;

    public SubjectTutorFragment_ViewBinding(final SubjectTutorFragment target, View source) {
        this.target = target;

        View view;
        view = ViewFinder.findRequiredView(source, R.id.gridView, "field 'gridView' and method 'onGridItemClick'");
        target.gridView = ViewFinder.castView(view, R.id.gridView, "field 'gridView'", GridView.class);
        // Kept here so unbind can still detach the listener after the fragment's field has been
        // cleared.
        gridClickView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onGridItemClick(position);
            }
        });
    }

    @Override
    public void unbind() {
        SubjectTutorFragment target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;

        ((AdapterView<?>) gridClickView).setOnItemClickListener(null);
        gridClickView = null;
    }
}
