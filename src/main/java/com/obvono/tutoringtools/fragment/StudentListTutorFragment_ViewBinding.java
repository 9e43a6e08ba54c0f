/*
 * Looks up the refresh layout and the recycler view by id in the inflated list layout and assigns
 * them to the list fragment. unbind nulls both fields, which is what makes showStudents skip the
 * spinner when no view exists.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class StudentListTutorFragment_ViewBinding implements Unbinder {
  private StudentListTutorFragment target;

  public StudentListTutorFragment_ViewBinding(StudentListTutorFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = ViewFinder.findRequiredViewAs(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = ViewFinder.findRequiredViewAs(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudentListTutorFragment target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
