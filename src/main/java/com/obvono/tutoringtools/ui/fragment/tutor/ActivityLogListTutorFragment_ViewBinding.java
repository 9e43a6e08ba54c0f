/*
 * Attaches the list fragment's refresh layout and recycler view from the inflated view, and unbind
 * clears them again. findRequiredViewAsType throws if either id is missing or its view has the
 * wrong type. A second unbind throws because target has already been set to null.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class ActivityLogListTutorFragment_ViewBinding implements Unbinder {

  private ActivityLogListTutorFragment target;

  public ActivityLogListTutorFragment_ViewBinding(ActivityLogListTutorFragment target, View source) {
    this.target = target;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(
        source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

    target.recyclerView = Utils.findRequiredViewAsType(
        source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityLogListTutorFragment localTarget = target;
    if (localTarget == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    localTarget.swipeRefreshLayout = null;
    localTarget.recyclerView = null;
  }

}
