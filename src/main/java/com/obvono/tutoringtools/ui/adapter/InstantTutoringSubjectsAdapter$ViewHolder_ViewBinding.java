/*
 * Binds an InstantTutoringSubjectsAdapter row holder to its row view by looking up the text
 * TextView and the text_wrapper LinearLayout, failing if either is missing or of the wrong type.
 * unbind nulls both fields.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class InstantTutoringSubjectsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InstantTutoringSubjectsAdapter.ViewHolder target;

  public InstantTutoringSubjectsAdapter$ViewHolder_ViewBinding(
      InstantTutoringSubjectsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.textWrapper = Utils.findRequiredViewAsType(source, R.id.text_wrapper, "field 'textWrapper'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InstantTutoringSubjectsAdapter.ViewHolder target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.textWrapper = null;
  }
}
