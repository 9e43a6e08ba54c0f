/*
 * Binds the baseText field of a PhoneTypeSpinnerAdapter.ViewHolder to the R.id.base_text TextView
 * found under the source view, and nulls it again on unbind.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class PhoneTypeSpinnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhoneTypeSpinnerAdapter.ViewHolder target;

  public PhoneTypeSpinnerAdapter$ViewHolder_ViewBinding(PhoneTypeSpinnerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.baseText = ViewFinder.findRequiredView(source, R.id.base_text, "field 'baseText'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneTypeSpinnerAdapter.ViewHolder target = this.target;
    // The target is read into a local and cleared before the field is nulled, so a second unbind
    // call finds null and throws; each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseText = null;
  }
}
