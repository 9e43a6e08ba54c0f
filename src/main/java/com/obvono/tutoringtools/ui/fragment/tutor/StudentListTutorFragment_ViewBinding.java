/*
 * Binds the two views of StudentListTutorFragment from its inflated layout into the fragment's
 * fields, and clears them again on unbind. The constructor looks up the refresh layout and the
 * recycler view by id. unbind nulls both fields and throws if it is called a second time.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class StudentListTutorFragment_ViewBinding implements Unbinder {
  private StudentListTutorFragment target;

  public StudentListTutorFragment_ViewBinding(
      StudentListTutorFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming this field if the id is missing or the
    // view is not a SwipeRefreshLayout.
    target.swipeRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.refresh_layout,
            "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view,
        "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudentListTutorFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes a second unbind hit the exception above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
