/*
 * Binds the password dialog's two password inputs and its requirements text to views in the
 * inflated layout, and clears them on unbind. The dialog holds this binder as its Unbinder and
 * releases it in onDestroyView.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class PasswordChangeDialog_ViewBinding implements Unbinder {
  private PasswordChangeDialog target;

  public PasswordChangeDialog_ViewBinding(PasswordChangeDialog target, View source) {
    this.target = target;

    // Each lookup raises an exception naming the field when the id is missing or the view has
    // another type.
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditTextValidate.class);
    target.secondPassword = Utils.findRequiredViewAsType(source, R.id.second_password, "field 'secondPassword'", EditTextValidate.class);
    target.passwordRequirements = Utils.findRequiredViewAsType(source, R.id.password_requirements, "field 'passwordRequirements'", TextView.class);
  }

  @Override
  public void unbind() {
    PasswordChangeDialog target = this.target;
    // A repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPassword = null;
    target.secondPassword = null;
    target.passwordRequirements = null;
  }
}
