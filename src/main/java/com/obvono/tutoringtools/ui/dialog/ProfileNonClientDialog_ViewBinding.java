/*
 * Binds the dialog's three text fields and its password button from the inflated view, failing if
 * any required view is missing or of the wrong type. Password clicks go through a debouncing
 * listener to onPasswordClicked. unbind clears every reference it set, including the click
 * listener. A second call throws, because target is nulled on the first.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ProfileNonClientDialog_ViewBinding implements Unbinder {
    private ProfileNonClientDialog target;

    private View passwordButton;

    public ProfileNonClientDialog_ViewBinding(final ProfileNonClientDialog target, View source) {
        this.target = target;

        target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name_text, "field 'firstName'", EditText.class);
        target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name_text, "field 'lastName'", EditText.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'email'", EditText.class);
        // The button is kept here so that unbind can detach its listener.
        passwordButton = Utils.findRequiredView(source, R.id.password_button, "method 'onPasswordClicked'");
        passwordButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onPasswordClicked();
            }
        });
    }

    @Override public void unbind() {
        ProfileNonClientDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.firstName = null;
        target.lastName = null;
        target.email = null;

        passwordButton.setOnClickListener(null);
        passwordButton = null;
    }
}
