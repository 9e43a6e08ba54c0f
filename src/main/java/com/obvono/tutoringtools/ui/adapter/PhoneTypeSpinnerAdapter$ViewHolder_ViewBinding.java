/*
 * Binds a PhoneTypeSpinnerAdapter.ViewHolder to a spinner row by finding the required spinner_text
 * TextView into baseText; unbind clears it.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class PhoneTypeSpinnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhoneTypeSpinnerAdapter.ViewHolder target;

  public PhoneTypeSpinnerAdapter$ViewHolder_ViewBinding(PhoneTypeSpinnerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.baseText = Utils.findRequiredViewAsType(source, R.id.spinner_text, "field 'baseText'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneTypeSpinnerAdapter.ViewHolder target = this.target;
    // A repeat unbind throws since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseText = null;
  }
}
