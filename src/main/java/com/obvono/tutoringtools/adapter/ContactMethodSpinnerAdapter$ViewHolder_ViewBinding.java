/*
 * Fills the single baseText view of a ContactMethodSpinnerAdapter.ViewHolder by id from a row
 * view. unbind nulls it and throws IllegalStateException on a repeat call.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class ContactMethodSpinnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactMethodSpinnerAdapter.ViewHolder holder;

  public ContactMethodSpinnerAdapter$ViewHolder_ViewBinding(
      ContactMethodSpinnerAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.baseText = ViewFinder.findRequiredViewAsType(source, 2131362979, "field 'baseText'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactMethodSpinnerAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is released before its field is cleared.
    this.holder = null;

    holder.baseText = null;
  }
}
