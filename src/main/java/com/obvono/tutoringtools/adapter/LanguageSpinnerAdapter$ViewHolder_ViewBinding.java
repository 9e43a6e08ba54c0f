/*
 * Connects the language spinner's row holder to its one text view. The constructor looks it up as
 * a required view in the row. unbind clears it and throws if called again after the holder was
 * released.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class LanguageSpinnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LanguageSpinnerAdapter.ViewHolder target;

  public LanguageSpinnerAdapter$ViewHolder_ViewBinding(LanguageSpinnerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.stateText = ViewFinder.findRequiredView(source, R.id.state_text, "field 'stateText'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguageSpinnerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateText = null;
  }
}
