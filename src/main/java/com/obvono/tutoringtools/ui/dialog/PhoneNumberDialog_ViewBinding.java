/*
 * Connects PhoneNumberDialog to its inflated layout: it finds the number field and the type
 * spinner by id, assigns them to the dialog's fields, and forwards each spinner item selection to
 * onPhoneTypeSelected. unbind reverses all of this.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class PhoneNumberDialog_ViewBinding implements Unbinder {
  private PhoneNumberDialog target;

  private View phoneTypeSpinnerView;

  public PhoneNumberDialog_ViewBinding(final PhoneNumberDialog target, final View source) {
    this.target = target;

    target.phoneNumberEdit = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneNumberEdit'", EditTextValidate.class);
    // A missing or wrongly typed view fails here, with a message naming the field and the method.
    View view = Utils.findRequiredView(source, R.id.phone_type_spinner, "field 'phoneTypeSpinner' and method 'onPhoneTypeSelected'");
    target.phoneTypeSpinner = Utils.castView(view, R.id.phone_type_spinner, "field 'phoneTypeSpinner'", Spinner.class);
    phoneTypeSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(final AdapterView<?> parent, final View itemView, final int position, final long id) {
        // Position and id are ignored; the dialog reads the selected position from the spinner
        // itself.
        target.onPhoneTypeSelected();
      }

      @Override
      public void onNothingSelected(final AdapterView<?> parent) {
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of running again.
    final PhoneNumberDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.phoneNumberEdit = null;
    target.phoneTypeSpinner = null;

    ((AdapterView<?>) phoneTypeSpinnerView).setOnItemSelectedListener(null);
    phoneTypeSpinnerView = null;
  }
}
