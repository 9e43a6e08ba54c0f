/*
 * Connects the six views of a package row's holder, namely the hours, value banner, cost, savings
 * and total texts and the check-mark image, by looking each one up by id in the row with its
 * expected type. unbind nulls each of those references and the target, so the holder can be bound
 * again later.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class PackageButtonAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PackageButtonAdapter.ViewHolder target;

    public PackageButtonAdapter$ViewHolder_ViewBinding(PackageButtonAdapter.ViewHolder target, View source) {
        this.target = target;
        target.hoursText = ViewFinder.findViewAsType(source, 2131362440, "field \'hoursText\'", TextView.class);
        target.valueBanner = ViewFinder.findViewAsType(source, 2131363217, "field \'valueBanner\'", TextView.class);
        target.costText = ViewFinder.findViewAsType(source, 2131362204, "field \'costText\'", TextView.class);
        target.savingsText = ViewFinder.findViewAsType(source, 2131362852, "field \'savingsText\'", TextView.class);
        target.totalText = ViewFinder.findViewAsType(source, 2131363151, "field \'totalText\'", TextView.class);
        target.checkMarkImage = ViewFinder.findViewAsType(source, 2131362122, "field \'checkMarkImage\'", ImageView.class);
    }

    @Override
    public void unbind() {
        PackageButtonAdapter.ViewHolder target = this.target;
        // The null target marks a binding that is already cleared, so a repeated unbind throws
        // instead of passing silently.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.hoursText = null;
            target.valueBanner = null;
            target.costText = null;
            target.savingsText = null;
            target.totalText = null;
            target.checkMarkImage = null;
        }
    }
}
