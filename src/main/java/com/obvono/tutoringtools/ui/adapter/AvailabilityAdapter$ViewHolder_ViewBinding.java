/*
 * Binds the days and hours text views of an AvailabilityAdapter.ViewHolder to views found in a
 * row, and undoes that binding on unbind.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class AvailabilityAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AvailabilityAdapter.ViewHolder target;

    public AvailabilityAdapter$ViewHolder_ViewBinding(AvailabilityAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails at once if the row has no view with that id or that view is not a
        // TextView.
        target.days = Utils.findRequiredViewAsType(source, R.id.days, "field 'days'", TextView.class);
        target.hours = Utils.findRequiredViewAsType(source, R.id.hours, "field 'hours'", TextView.class);
    }

    @Override
    public void unbind() {
        AvailabilityAdapter.ViewHolder target = this.target;
        // A binding can be undone only once; a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.days = null;
        target.hours = null;
    }
}
