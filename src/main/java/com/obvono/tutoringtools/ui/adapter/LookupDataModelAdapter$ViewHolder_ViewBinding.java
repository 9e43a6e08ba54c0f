/*
 * Binds a LookupDataModelAdapter row holder to its row view by looking up spinner_text and
 * spinner_sub_text as TextViews, failing if either is missing. unbind nulls both fields.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class LookupDataModelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LookupDataModelAdapter.ViewHolder target;

  public LookupDataModelAdapter$ViewHolder_ViewBinding(LookupDataModelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.valueText = Utils.findRequiredViewAsType(source, R.id.spinner_text, "field 'valueText'", TextView.class);
    target.valueSubText = Utils.findRequiredViewAsType(source, R.id.spinner_sub_text, "field 'valueSubText'", TextView.class);
  }

  @Override
  public void unbind() {
    LookupDataModelAdapter.ViewHolder target = this.target;
    // The target is cleared on the first unbind, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueText = null;
    target.valueSubText = null;
  }
}
