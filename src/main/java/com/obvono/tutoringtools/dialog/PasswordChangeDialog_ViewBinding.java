/*
 * Finds the dialog's two password fields and its requirements text by id in the inflated layout
 * and assigns them to the dialog. unbind sets those fields back to null and can succeed only once
 * per binding.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.control.EditTextValidate;
import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class PasswordChangeDialog_ViewBinding implements Unbinder
{
	private PasswordChangeDialog target;

	public PasswordChangeDialog_ViewBinding(PasswordChangeDialog target, View source)
	{
		this.target = target;
		// Each lookup requires the view to exist with the given type. The quoted field name
		// identifies which binding failed.
		target.newPassword = ViewFinder.findRequiredViewAsType(source, R.id.editNewPassword, "field 'newPassword'", EditTextValidate.class);
		target.secondPassword = ViewFinder.findRequiredViewAsType(source, R.id.editConfirmPassword, "field 'secondPassword'", EditTextValidate.class);
		target.passwordRequirements = ViewFinder.findRequiredViewAsType(source, R.id.txtPasswordRequirements, "field 'passwordRequirements'", TextView.class);
	}

	@Override
	public void unbind()
	{
		PasswordChangeDialog target = this.target;
		// Clearing target first makes a second unbind fail instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.newPassword = null;
		target.secondPassword = null;
		target.passwordRequirements = null;
	}
}
