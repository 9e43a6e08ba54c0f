/*
 * Binds the list view and filter field of a FilterableKeyValueDataSelectDialog from its inflated
 * layout and clears them on unbind.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class FilterableKeyValueDataSelectDialog_ViewBinding implements Unbinder {
  private FilterableKeyValueDataSelectDialog target;

  public FilterableKeyValueDataSelectDialog_ViewBinding(FilterableKeyValueDataSelectDialog target,
                                                        View source) {
    this.target = target;

    // Both ids are required: whatever dialog layout a caller passes must contain list_view and
    // filter_edit_text with these view types, or binding throws.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.filterEditText = Utils.findRequiredViewAsType(source, R.id.filter_edit_text, "field 'filterEditText'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    FilterableKeyValueDataSelectDialog target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.filterEditText = null;
  }
}
