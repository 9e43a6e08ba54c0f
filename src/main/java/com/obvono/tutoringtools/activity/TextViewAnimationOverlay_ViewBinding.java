/*
 * Sets the overlay's baseLayout field from the R.id.baseLayout view of the source, and clears it
 * again on unbind.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class TextViewAnimationOverlay_ViewBinding implements Unbinder {
    private TextViewAnimationOverlay target;

    public TextViewAnimationOverlay_ViewBinding(TextViewAnimationOverlay target, View source) {
        this.target = target;

        target.baseLayout = ViewFinder.findRequiredViewAsType(source, R.id.baseLayout, "field 'baseLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TextViewAnimationOverlay target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled before the field is cleared, so a second unbind call throws instead
        // of running twice.
        this.target = null;

        target.baseLayout = null;
    }
}
