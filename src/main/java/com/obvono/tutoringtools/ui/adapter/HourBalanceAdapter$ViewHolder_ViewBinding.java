/*
 * Binds a HourBalanceAdapter row holder to its row view by looking up the type and hours ids as
 * TextViews, failing if either is missing or of another type. unbind nulls both fields so the
 * holder lets go of the views.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class HourBalanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HourBalanceAdapter.ViewHolder target;

  public HourBalanceAdapter$ViewHolder_ViewBinding(HourBalanceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.balanceType = Utils.findRequiredViewAsType(source, R.id.type, "field 'balanceType'", TextView.class);
    target.hours = Utils.findRequiredViewAsType(source, R.id.hours, "field 'hours'", TextView.class);
  }

  @Override
  public void unbind() {
    HourBalanceAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balanceType = null;
    target.hours = null;
  }
}
