/*
 * Assigns the list and search field of a FilterableKeyValueDataChoiceDialog from an inflated
 * layout, and clears them again on unbind.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public final class FilterableKeyValueDataChoiceDialog_ViewBinding implements Unbinder {
  private FilterableKeyValueDataChoiceDialog target;

  public FilterableKeyValueDataChoiceDialog_ViewBinding(
      FilterableKeyValueDataChoiceDialog target,
      View source) {
    this.target = target;

    // Both lookups are required: a missing id, or a view of another type, throws with the field
    // named in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    FilterableKeyValueDataChoiceDialog target = this.target;
    // A second unbind on the same binding throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchEditText = null;
  }
}
