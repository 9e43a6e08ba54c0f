/*
 * Wires the call button in the activity's layout to its callVtClicked handler, keeping the button
 * so unbind can later remove that wiring.
 */
package com.obvono.tutoringtools.ui.activity.client;

import android.view.View;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the call button click for TutorDetailActivity.
 */
public class TutorDetailActivity_ViewBinding implements Unbinder {

    private TutorDetailActivity target;

    private View callVtButton;

    public TutorDetailActivity_ViewBinding(final TutorDetailActivity target, View source) {
        this.target = target;

        // The lookup is required, so a layout without callVtButton fails here instead of leaving
        // the click unwired.
        View view = Utils.findRequiredView(source, R.id.callVtButton, "method 'callVtClicked'");

        // The button is kept in a field because unbind needs it to remove the listener.
        callVtButton = view;

        // A debouncing listener ignores quick repeat taps, so one burst of taps starts one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.callVtClicked();
            }
        });
    }

    @Override
    public void unbind() {

        // A second unbind throws, because target is cleared after the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Clearing the listener stops later taps from reaching the released activity.
        callVtButton.setOnClickListener(null);
        callVtButton = null;
    }
}
