/*
 * Fills a BalanceInfoAdapter.ViewHolder's balanceType and hours text views by id from a row view.
 * unbind nulls both and throws IllegalStateException when the binding was already cleared.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class BalanceInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BalanceInfoAdapter.ViewHolder holder;

  public BalanceInfoAdapter$ViewHolder_ViewBinding(BalanceInfoAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.balanceType = ViewFinder.findRequiredViewAsType(source, 2131363190, "field 'balanceType'", TextView.class);
    holder.hours = ViewFinder.findRequiredViewAsType(source, 2131362438, "field 'hours'", TextView.class);
  }

  @Override
  public void unbind() {
    BalanceInfoAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first is what marks the binding as used up.
    this.holder = null;

    holder.balanceType = null;
    holder.hours = null;
  }
}
