/*
 * Binds WhiteboardTextInputDialog's font_wrapper frame into its fontWrapper field, and clears that
 * field again on unbind.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class WhiteboardTextInputDialog_ViewBinding implements Unbinder {
    private WhiteboardTextInputDialog target;

    public WhiteboardTextInputDialog_ViewBinding(WhiteboardTextInputDialog target, View source) {
        this.target = target;

        // Throws if the layout has no font_wrapper FrameLayout.
        target.fontWrapper = Utils.findRequiredViewAsType(source, R.id.font_wrapper, "field 'fontWrapper'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws IllegalStateException.
        WhiteboardTextInputDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.fontWrapper = null;
        }
    }
}
