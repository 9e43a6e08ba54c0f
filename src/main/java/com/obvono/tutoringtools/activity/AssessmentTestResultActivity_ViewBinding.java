/*
 * Wires AssessmentTestResultActivity to its layout. The constructor finds the header and message
 * TextViews and the close button in the given view, stores the text views on the activity, and
 * routes button clicks to onCloseResultsClicked. unbind reverses this once by clearing those
 * fields and the click listener.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class AssessmentTestResultActivity_ViewBinding implements Unbinder {
    private AssessmentTestResultActivity target;
    /**
     * Kept only so that unbind can detach the listener it sets.
     */
    private View closeButton;

    public AssessmentTestResultActivity_ViewBinding(final AssessmentTestResultActivity target, final View view) {
        this.target = target;

        target.headerTextView = ViewFinder.findRequiredViewAsType(view, R.id.assessment_test_results_header_tv, "field 'headerTextView'", TextView.class);
        target.messageTextView = ViewFinder.findRequiredViewAsType(view, R.id.assessment_test_results_message_tv, "field 'messageTextView'", TextView.class);

        this.closeButton = ViewFinder.findRequiredView(view, R.id.button_assessment_test_results_close, "method 'onCloseResultsClicked'");
        this.closeButton.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(final View view) {
                target.onCloseResultsClicked();
            }
        });
    }

    @Override
    public void unbind() {
        final AssessmentTestResultActivity target = this.target;
        // target is set to null by the first unbind, so a second call throws instead of clearing
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.headerTextView = null;
        target.messageTextView = null;

        this.closeButton.setOnClickListener(null);
        this.closeButton = null;
    }
}
