/*
 * Binds a FilterableKeyValueDataChoiceDialog's RecyclerView and search text field from its layout
 * and clears both in unbind, which may run only once per binder.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public final class FilterableKeyValueDataChoiceDialog_ViewBinding implements Unbinder {
  private FilterableKeyValueDataChoiceDialog target;

  public FilterableKeyValueDataChoiceDialog_ViewBinding(FilterableKeyValueDataChoiceDialog target,
      View source) {
    this.target = target;

    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchEditText = ViewFinder.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    FilterableKeyValueDataChoiceDialog target = this.target;
    // A cleared target means unbind already ran, so calling it again throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchEditText = null;
  }
}
