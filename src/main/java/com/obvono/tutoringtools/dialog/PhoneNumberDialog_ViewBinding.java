/*
 * Binds the dialog's phone field and type spinner by id. It also attaches an item-selected
 * listener to the spinner that forwards every selection to the dialog's onPhoneTypeSelected.
 * unbind clears both fields and removes that listener, and it can succeed only once per binding.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.obvono.common.control.EditTextValidate;
import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class PhoneNumberDialog_ViewBinding implements Unbinder
{
	private PhoneNumberDialog target;
	/**
	 * The spinner view is kept here so its listener can still be removed after the dialog's field
	 * is set to null.
	 */
	private View phoneTypeSpinnerView;

	public PhoneNumberDialog_ViewBinding(final PhoneNumberDialog target, View source)
	{
		this.target = target;

		target.phoneNumberEdit = ViewFinder.findRequiredViewAsType(source, R.id.editPhone, "field 'phoneNumberEdit'", EditTextValidate.class);

		// The required-view lookup fails with the given description if the spinner id is absent
		// from the layout.
		View view = ViewFinder.findRequiredView(source, R.id.spinnerPhoneType, "field 'phoneTypeSpinner' and method 'onPhoneTypeSelected'");
		target.phoneTypeSpinner = ViewFinder.castView(view, R.id.spinnerPhoneType, "field 'phoneTypeSpinner'", Spinner.class);
		phoneTypeSpinnerView = view;
		((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id)
			{
				// This also fires for setSelection calls made by the dialog, not only user taps.
				// The dialog relies on the selected id to decide whether to act.
				target.onPhoneTypeSelected();
			}

			@Override public void onNothingSelected(AdapterView<?> parent) { }
		});
	}

	@Override
	public void unbind()
	{
		PhoneNumberDialog target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.phoneNumberEdit = null;
		target.phoneTypeSpinner = null;

		((AdapterView<?>) phoneTypeSpinnerView).setOnItemSelectedListener(null);
		phoneTypeSpinnerView = null;
	}
}
