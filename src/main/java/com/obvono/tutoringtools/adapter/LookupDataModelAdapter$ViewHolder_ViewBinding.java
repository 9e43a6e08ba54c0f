/*
 * Connects the lookup adapter's row holder to its two text views. valueText is looked up from the
 * state_text view and valueSubText from the state_sub_text view, both as required views. unbind
 * clears both fields and the stored holder.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class LookupDataModelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LookupDataModelAdapter.ViewHolder target;

  public LookupDataModelAdapter$ViewHolder_ViewBinding(
          LookupDataModelAdapter.ViewHolder target, View source) {
    this.target = target;

    target.valueText = ViewFinder.findRequiredView(source, R.id.state_text, "field 'valueText'", TextView.class);
    target.valueSubText = ViewFinder.findRequiredView(source, R.id.state_sub_text, "field 'valueSubText'", TextView.class);
  }

  @Override
  public void unbind() {
    LookupDataModelAdapter.ViewHolder target = this.target;
    // Clearing the holder first means a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueText = null;
    target.valueSubText = null;
  }
}
