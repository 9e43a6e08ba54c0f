/*
 * Fills a DrawerAdapter.ViewHolder's drawerTitle and badgeValue text views by id from a row view.
 * unbind nulls both and throws IllegalStateException once the binding is already cleared.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class DrawerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DrawerAdapter.ViewHolder holder;

  public DrawerAdapter$ViewHolder_ViewBinding(DrawerAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.drawerTitle = ViewFinder.findRequiredViewAsType(source, 2131362290, "field 'drawerTitle'", TextView.class);
    holder.badgeValue = ViewFinder.findRequiredViewAsType(source, 2131362289, "field 'badgeValue'", TextView.class);
  }

  @Override
  public void unbind() {
    DrawerAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the holder first is how a later unbind call is rejected.
    this.holder = null;

    holder.drawerTitle = null;
    holder.badgeValue = null;
  }
}
