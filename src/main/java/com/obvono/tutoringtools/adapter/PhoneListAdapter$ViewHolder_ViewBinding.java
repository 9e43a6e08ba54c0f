/*
 * Binds the phone number and phone type text views of a phone row's holder by id, and on unbind
 * clears both along with the target reference.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class PhoneListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PhoneListAdapter.ViewHolder target;

    public PhoneListAdapter$ViewHolder_ViewBinding(PhoneListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.phoneNumber = ViewFinder.findViewAsType(source, 2131362729, "field \'phoneNumber\'", TextView.class);
        target.phoneType = ViewFinder.findViewAsType(source, 2131362731, "field \'phoneType\'", TextView.class);
    }

    @Override
    public void unbind() {
        PhoneListAdapter.ViewHolder target = this.target;
        // A second unbind finds no target and throws an IllegalStateException.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.phoneNumber = null;
            target.phoneType = null;
        }
    }
}
