/*
 * Looks up the four row text views by id and assigns them to the dialog's fields, failing if any
 * is missing or is not a TextView. unbind nulls those fields, so populateFields skips its work
 * afterwards. A second unbind throws IllegalStateException because the target is already cleared.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class PurchasedHoursDialog_ViewBinding implements Unbinder {
    private PurchasedHoursDialog target;

    public PurchasedHoursDialog_ViewBinding(PurchasedHoursDialog target, View source) {
        this.target = target;

        target.creditDate = Utils.findRequiredViewAsType(source, R.id.row_date, "field 'creditDate'", TextView.class);
        target.creditType = Utils.findRequiredViewAsType(source, R.id.row_type, "field 'creditType'", TextView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.row_duration, "field 'duration'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.row_amount, "field 'amount'", TextView.class);
    }

    @Override public void unbind() {
        PurchasedHoursDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.creditDate = null;
        target.creditType = null;
        target.duration = null;
        target.amount = null;
    }
}
