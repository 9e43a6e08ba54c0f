/*
 * Binds ImpersonateStartDialog's email field to the R.id.email view, checking that it is an
 * EditText, and clears the field on unbind.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class ImpersonateStartDialog_ViewBinding implements Unbinder {
  private ImpersonateStartDialog target;

  public ImpersonateStartDialog_ViewBinding(ImpersonateStartDialog target, View source) {
    this.target = target;

    target.email = ViewFinder.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
  }

  @Override
  public void unbind() {
    ImpersonateStartDialog target = this.target;
    // Because target is nulled first, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
  }
}
