/*
 * Connects the subjects adapter's row holder to its views. The constructor looks up the text view
 * and its wrapping layout in the row as required views and stores them on the holder. unbind
 * clears both fields and forgets the holder.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvono.tutoringtools.R;
import butterknife.Unbinder;

import unnamed.ViewFinder;

public class InstantTutoringSubjectsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InstantTutoringSubjectsAdapter.ViewHolder target;

  public InstantTutoringSubjectsAdapter$ViewHolder_ViewBinding(
          InstantTutoringSubjectsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.text = ViewFinder.findRequiredView(source, R.id.text, "field 'text'", TextView.class);
    target.textWrapper = ViewFinder.findRequiredView(source, com.obvono.tutoringtools.R.id.text_wrapper, "field 'textWrapper'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InstantTutoringSubjectsAdapter.ViewHolder target = this.target;
    // The stored holder is nulled first, so calling unbind twice throws rather than clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.textWrapper = null;
  }
}
