/*
 * Binds AddressDialog's five input views by id when constructed and clears them again on unbind.
 * The bound target doubles as the bound flag, so unbind works once and a second call throws
 * IllegalStateException.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.obvono.common.control.EditTextValidate;
import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class AddressDialog_ViewBinding implements Unbinder {
    private AddressDialog target;

    public AddressDialog_ViewBinding(AddressDialog target, View source) {
        this.target = target;

        target.address = ViewFinder.findRequiredViewAsType(source, R.id.field, "field 'address'", EditTextValidate.class);
        target.address2 = ViewFinder.findRequiredViewAsType(source, R.id.field2, "field 'address2'", EditTextValidate.class);
        target.city = ViewFinder.findRequiredViewAsType(source, R.id.city_field, "field 'city'", EditTextValidate.class);
        target.stateSpinner = ViewFinder.findRequiredViewAsType(source, R.id.state_spinner, "field 'stateSpinner'", Spinner.class);
        target.zipCode = ViewFinder.findRequiredViewAsType(source, R.id.zip_code_field, "field 'zipCode'", EditTextValidate.class);
    }

    @Override
    public void unbind() {
        AddressDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated unbind fails fast instead of clearing the fields
        // twice.
        this.target = null;

        target.address = null;
        target.address2 = null;
        target.city = null;
        target.stateSpinner = null;
        target.zipCode = null;
    }
}
