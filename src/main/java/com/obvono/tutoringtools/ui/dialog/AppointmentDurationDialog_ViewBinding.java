/*
 * Looks up the dialog's RecyclerView in the given root view on construction and assigns it to the
 * dialog's field, then clears that field and its own target reference on unbind.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

/**
 * Binds the RecyclerView of AppointmentDurationDialog.
 */
public class AppointmentDurationDialog_ViewBinding implements Unbinder {
    private AppointmentDurationDialog target;

    public AppointmentDurationDialog_ViewBinding(AppointmentDurationDialog target, View source) {
        this.target = target;

        // This throws if the layout has no view with this id, or if that view is not a
        // RecyclerView, so the dialog's layout must contain one.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AppointmentDurationDialog target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target here is what makes any later unbind call hit the check above.
        this.target = null;

        target.recyclerView = null;
    }
}
