/*
 * Binds TwoOptionDialog's two buttons and body text: each button is looked up, cast, stored into
 * the dialog and given a debounced click listener that calls onYesClicked or onNoClicked; unbind
 * clears the fields and detaches both listeners.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class TwoOptionDialog_ViewBinding implements Unbinder {
    private TwoOptionDialog target;

    private View view7f0a05ae;

    private View view7f0a0354;

    /**
     * The lookups throw if yes_button, no_button or body is missing or has the wrong type; since
     * either layout may be inflated, both the horizontal and vertical layouts must define all
     * three.
     */
    public TwoOptionDialog_ViewBinding(final TwoOptionDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.yes_button, "field 'buttonYes' and method 'onYesClicked'");
        target.buttonYes = Utils.castView(view, R.id.yes_button, "field 'buttonYes'", Button.class);
        // Kept so unbind can remove the listener.
        this.view7f0a05ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onYesClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.no_button, "field 'buttonNo' and method 'onNoClicked'");
        target.buttonNo = Utils.castView(view, R.id.no_button, "field 'buttonNo'", Button.class);
        this.view7f0a0354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNoClicked();
            }
        });
        target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nulls target before clearing, so a repeated unbind throws "Bindings already cleared."
        // instead of touching the views twice.
        TwoOptionDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.buttonYes = null;
            target.buttonNo = null;
            target.body = null;
            this.view7f0a05ae.setOnClickListener(null);
            this.view7f0a05ae = null;
            this.view7f0a0354.setOnClickListener(null);
            this.view7f0a0354 = null;
        }
    }
}
