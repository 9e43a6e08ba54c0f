/*
 * Wires a LookupDataModelSelectionAdapter.ViewHolder to its row view: the constructor finds the
 * android.R.id.text1 child as a CheckedTextView and stores it in valueText, and unbind clears that
 * reference.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class LookupDataModelSelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LookupDataModelSelectionAdapter.ViewHolder target;

  public LookupDataModelSelectionAdapter$ViewHolder_ViewBinding(LookupDataModelSelectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.valueText = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'valueText'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    LookupDataModelSelectionAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueText = null;
  }
}
