/*
 * Attaches a PhoneListAdapter.ViewHolder to its row by finding the required phone_number and
 * phone_type TextViews; unbind sets both back to null.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class PhoneListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhoneListAdapter.ViewHolder target;

  public PhoneListAdapter$ViewHolder_ViewBinding(PhoneListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.phoneType = Utils.findRequiredViewAsType(source, R.id.phone_type, "field 'phoneType'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.phoneType = null;
  }
}
