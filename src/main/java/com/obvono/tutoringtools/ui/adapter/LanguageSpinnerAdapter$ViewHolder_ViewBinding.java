/*
 * Binds a LanguageSpinnerAdapter row holder's stateText field to the spinner_text TextView in the
 * row, failing if it is absent, and unbind releases that reference.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class LanguageSpinnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LanguageSpinnerAdapter.ViewHolder target;

  public LanguageSpinnerAdapter$ViewHolder_ViewBinding(LanguageSpinnerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.stateText = Utils.findRequiredViewAsType(source, R.id.spinner_text, "field 'stateText'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguageSpinnerAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateText = null;
  }
}
