/*
 * Binds a FilterableKeyValueDataSelectDialog's list view and filter field from the inflated
 * layout, which must contain both ids, and nulls them again in a single permitted unbind.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class FilterableKeyValueDataSelectDialog_ViewBinding implements Unbinder {
  /**
   * Declared with the raw type; the binder only touches the two view fields, which do not depend
   * on the type parameter.
   */
  private FilterableKeyValueDataSelectDialog target;

  public FilterableKeyValueDataSelectDialog_ViewBinding(
      FilterableKeyValueDataSelectDialog target, View source) {
    this.target = target;

    target.listView = ViewFinder.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.filterEditText = ViewFinder.findRequiredViewAsType(source, R.id.filterEditText, "field 'filterEditText'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    FilterableKeyValueDataSelectDialog target = this.target;
    // Throws on a second unbind, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.filterEditText = null;
  }
}
