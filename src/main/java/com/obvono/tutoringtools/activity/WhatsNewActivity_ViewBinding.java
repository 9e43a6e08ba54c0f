/*
 * Connects WhatsNewActivity to its layout. The constructor looks up each view by id in the source
 * view and stores it in the matching activity field. It also sets a click listener on the close
 * view that calls onCloseClicked. unbind reverses this, nulling the fields and removing the
 * listener, and it may run only once per binding.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;

import com.obvono.common.control.PageIndicator;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class WhatsNewActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private WhatsNewActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View closeButton;

    public WhatsNewActivity_ViewBinding(WhatsNewActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup passes, along with the id and expected view type, a label naming the field
        // it fills.
        target.title1 = ViewFinder.findRequiredViewAsType(source, 2131363128, "field 'title1'", TextView.class);
        target.descriptionSeenOnOddPages = ViewFinder.findRequiredViewAsType(source, 2131362238, "field 'descriptionSeenOnOddPages'", TextView.class);
        target.screenshotSeenOnOddPages = ViewFinder.findRequiredViewAsType(source, 2131362865, "field 'screenshotSeenOnOddPages'", ImageView.class);
        target.title2 = ViewFinder.findRequiredViewAsType(source, 2131363129, "field 'title2'", TextView.class);
        target.descriptionSeenOnEvenPages = ViewFinder.findRequiredViewAsType(source, 2131362239, "field 'descriptionSeenOnEvenPages'", TextView.class);
        target.screenshotSeenOnEvenPages = ViewFinder.findRequiredViewAsType(source, 2131362866, "field 'screenshotSeenOnEvenPages'", ImageView.class);
        target.pageIndicator = ViewFinder.findRequiredViewAsType(source, 2131362706, "field 'pageIndicator'", PageIndicator.class);
        target.viewFlipper = ViewFinder.findRequiredViewAsType(source, 2131363230, "field 'viewFlipper'", ViewFlipper.class);
        view = ViewFinder.findRequiredView(source, 2131362064, "method 'onCloseClicked'");
        closeButton = view;
        // The listener calls through the constructor's target parameter, not the field. It
        // therefore keeps reaching that activity until unbind removes the listener.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WhatsNewActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title1 = null;
        target.descriptionSeenOnOddPages = null;
        target.screenshotSeenOnOddPages = null;
        target.title2 = null;
        target.descriptionSeenOnEvenPages = null;
        target.screenshotSeenOnEvenPages = null;
        target.pageIndicator = null;
        target.viewFlipper = null;

        // Removing the listener stops the close view from calling into the activity.
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
