/*
 * Wires ThankYouActivity to its layout: it assigns the thankYou field and attaches click listeners
 * to the purchase-now and return-to-dashboard buttons, each calling the matching activity method.
 * Both buttons are kept in fields so unbind can detach their listeners. unbind clears the activity
 * field and both listeners; a second call throws IllegalStateException.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ThankYouActivity_ViewBinding implements Unbinder {

    private ThankYouActivity target;

    /**
     * Kept only so unbind can remove the listener; the activity itself has no field for these
     * buttons.
     */
    private View purchaseNowButton;
    private View returnDashboardButton;

    public ThankYouActivity_ViewBinding(final ThankYouActivity target, View source) {
        this.target = target;

        target.thankYou = ViewFinder.findRequiredViewAsType(source, R.id.thankYou, "field 'thankYou'", TextView.class);

        View view = ViewFinder.findRequiredView(source, R.id.purchaseNowButton, "method 'onPurchaseNowClicked'");

        purchaseNowButton = view;

        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                // The listener captures the activity, so the button holds a reference to it until
                // unbind removes the listener.
                target.onPurchaseNowClicked();
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.returnDashboardButton, "method 'onReturnDashboardClicked'");

        returnDashboardButton = view;

        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onReturnDashboardClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ThankYouActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.thankYou = null;

        // Removing the listeners drops the buttons' references back to the activity before the
        // fields are nulled.
        purchaseNowButton.setOnClickListener(null);
        purchaseNowButton = null;

        returnDashboardButton.setOnClickListener(null);
        returnDashboardButton = null;
    }
}
