/*
 * Binds the update dialog's views and click handlers: the constructor looks up each view in the
 * inflated layout, stores it into the dialog's public fields and attaches a click listener that
 * calls the matching handler, while unbind reverses all of this. The four button views are also
 * kept in fields here so their listeners can be removed later.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class TutoringAppointmentUpdateDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private TutoringAppointmentUpdateDialog target;

    private View view7f0a055f;

    private View view7f0a0560;

    private View view7f0a0561;

    private View view7f0a0100;

    /**
     * A missing id or a view of the wrong type makes the lookup throw, with the quoted description
     * naming the field and method in the message; so the layout must contain body, update,
     * update_all_upcoming, update_single and cancel_button.
     */
    public TutoringAppointmentUpdateDialog_ViewBinding(final TutoringAppointmentUpdateDialog target,
                                                       View source) {
        this.target = target;

        View view;
        target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", TextView.class);
        view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'onUpdateClicked'");
        target.update = Utils.castView(view, R.id.update, "field 'update'", Button.class);
        this.view7f0a055f = view;
        // DebouncingOnClickListener drops a click that arrives while another debounced click is
        // still being handled, so a quick double tap fires the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.update_all_upcoming, "field 'updateAllUpcoming' and method 'onUpdateAllUpcomingClicked'");
        target.updateAllUpcoming = Utils.castView(view, R.id.update_all_upcoming, "field 'updateAllUpcoming'", Button.class);
        this.view7f0a0560 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateAllUpcomingClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.update_single, "field 'updateSingle' and method 'onUpdateSingleClicked'");
        target.updateSingle = Utils.castView(view, R.id.update_single, "field 'updateSingle'", Button.class);
        this.view7f0a0561 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateSingleClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancel' and method 'onCancelClicked'");
        target.cancel = Utils.castView(view, R.id.cancel_button, "field 'cancel'", Button.class);
        this.view7f0a0100 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled first; a second call then finds null and throws
        // IllegalStateException.
        TutoringAppointmentUpdateDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.body = null;
            target.update = null;
            target.updateAllUpcoming = null;
            target.updateSingle = null;
            target.cancel = null;
            // Removing the listeners stops the views from holding the dialog through the anonymous
            // classes, which capture target.
            this.view7f0a055f.setOnClickListener(null);
            this.view7f0a055f = null;
            this.view7f0a0560.setOnClickListener(null);
            this.view7f0a0560 = null;
            this.view7f0a0561.setOnClickListener(null);
            this.view7f0a0561 = null;
            this.view7f0a0100.setOnClickListener(null);
            this.view7f0a0100 = null;
        }
    }
}
