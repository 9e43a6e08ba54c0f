/*
 * Binds the dialog's phone number field to its view in the inflated layout, and sets that field
 * back to null on unbind.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class InstantHookupDialog_ViewBinding implements Unbinder {
  private InstantHookupDialog target;

  public InstantHookupDialog_ViewBinding(InstantHookupDialog target, View source) {
    this.target = target;

    target.phoneText = ViewFinder.findRequiredView(source, R.id.edit_phone_number, "field 'phoneText'", EditText.class);
  }

  @Override
  public void unbind() {
    InstantHookupDialog target = this.target;
    // Unbind works only once. Target is cleared on the first call, so a second call throws instead
    // of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneText = null;
  }
}
