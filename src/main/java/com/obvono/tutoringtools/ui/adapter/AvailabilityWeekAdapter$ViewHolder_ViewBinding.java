/*
 * Binds the dow and hours text views of an AvailabilityWeekAdapter.ViewHolder to the day_of_week
 * and hours views of a row, and nulls them again on unbind.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class AvailabilityWeekAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AvailabilityWeekAdapter.ViewHolder target;

    public AvailabilityWeekAdapter$ViewHolder_ViewBinding(AvailabilityWeekAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails at once if the row lacks the id or the view is not a TextView.
        target.dow = Utils.findRequiredViewAsType(source, R.id.day_of_week, "field 'dow'", TextView.class);
        target.hours = Utils.findRequiredViewAsType(source, R.id.hours, "field 'hours'", TextView.class);
    }

    @Override
    public void unbind() {
        AvailabilityWeekAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call hit the null check above
        // and throw.
        this.target = null;

        target.dow = null;
        target.hours = null;
    }
}
