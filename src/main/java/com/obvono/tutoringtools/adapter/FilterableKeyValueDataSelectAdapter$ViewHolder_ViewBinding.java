/*
 * Connects the row holder of the filterable select adapter to its views. The constructor looks up
 * the text view and its wrapping layout in the inflated row as required views and stores them on
 * the holder. unbind clears both fields and forgets the holder.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

import unnamed.ViewFinder;

public class FilterableKeyValueDataSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterableKeyValueDataSelectAdapter.ViewHolder target;

  public FilterableKeyValueDataSelectAdapter$ViewHolder_ViewBinding(
          FilterableKeyValueDataSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.text = ViewFinder.findRequiredView(source, R.id.text, "field 'text'", TextView.class);
    target.textWrapper = ViewFinder.findRequiredView(source, com.obvono.tutoringtools.R.id.text_wrapper, "field 'textWrapper'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FilterableKeyValueDataSelectAdapter.ViewHolder target = this.target;
    // The holder is cleared before its fields, so a second unbind finds null and throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.textWrapper = null;
  }
}
