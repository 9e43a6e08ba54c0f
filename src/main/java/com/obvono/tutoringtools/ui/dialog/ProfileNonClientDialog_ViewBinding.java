package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewBindingUtils;
import unnamed.ViewClickListener;

/**
 * Binds the three profile fields and the password button. unbind may run only once.
 */
public class ProfileNonClientDialog_ViewBinding implements Unbinder {
    private ProfileNonClientDialog target;

    private View passwordButton;

    public ProfileNonClientDialog_ViewBinding(final ProfileNonClientDialog target, View source) {
        this.target = target;

        target.firstName = ViewBindingUtils.findRequiredViewAsType(source, R.id.first_name_text, "field 'firstName'", EditText.class);
        target.lastName = ViewBindingUtils.findRequiredViewAsType(source, R.id.last_name_text, "field 'lastName'", EditText.class);
        target.email = ViewBindingUtils.findRequiredViewAsType(source, R.id.email_text, "field 'email'", EditText.class);
        // The password button is kept so unbind can clear its listener, because the target only
        // holds the field references.
        passwordButton = ViewBindingUtils.findRequiredView(source, R.id.password_button, "method 'onPasswordClicked'");
        passwordButton.setOnClickListener(new ViewClickListener() {
            @Override public void handleClick(View view) {
                target.onPasswordClicked();
            }
        });
    }

    @Override public void unbind() {
        ProfileNonClientDialog target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.firstName = null;
        target.lastName = null;
        target.email = null;

        passwordButton.setOnClickListener(null);
        passwordButton = null;
    }
}
