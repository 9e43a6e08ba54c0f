/*
 * Binds the spinner_text view of a ContactMethodSpinnerAdapter.ViewHolder to its baseText field,
 * and clears it on unbind.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class ContactMethodSpinnerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ContactMethodSpinnerAdapter.ViewHolder target;

    public ContactMethodSpinnerAdapter$ViewHolder_ViewBinding(ContactMethodSpinnerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Fails at once if the row has no spinner_text view or it is not a TextView.
        target.baseText = Utils.findRequiredViewAsType(source, R.id.spinner_text, "field 'baseText'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactMethodSpinnerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw at the check above.
        this.target = null;

        target.baseText = null;
    }
}
