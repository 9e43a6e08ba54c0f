/*
 * Binds WorkboardToolChoiceDialog's list and empty-message views and hooks cancel_button to
 * onCancelClicked; the cancel view is only a click target, not a field of the dialog. unbind
 * clears both fields and the click listener.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WorkboardToolChoiceDialog_ViewBinding implements Unbinder {
    private WorkboardToolChoiceDialog target;

    private View view7f0a0100;

    /**
     * Throws if listview, empty_message or cancel_button is missing from the inflated layout or
     * has the wrong type.
     */
    public WorkboardToolChoiceDialog_ViewBinding(final WorkboardToolChoiceDialog target,
                                                 View source) {
        this.target = target;

        View view;
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClicked'");
        this.view7f0a0100 = view;
        // Debounced, so a rapid second tap on cancel does not call dismiss twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Nulls target first, so a repeated unbind throws.
        WorkboardToolChoiceDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.listView = null;
            target.emptyMessage = null;
            this.view7f0a0100.setOnClickListener(null);
            this.view7f0a0100 = null;
        }
    }
}
