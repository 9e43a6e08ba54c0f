/*
 * Finds the recycler view and the empty message by id in the inflated layout and stores them on
 * the details fragment. unbind sets both back to null.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class StudentDetailsTutorFragment_ViewBinding implements Unbinder {
  private StudentDetailsTutorFragment target;

  public StudentDetailsTutorFragment_ViewBinding(StudentDetailsTutorFragment target, View source) {
    this.target = target;

    target.recyclerView = ViewFinder.findRequiredViewAs(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyMessage = ViewFinder.findRequiredViewAs(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentDetailsTutorFragment target = this.target;
    // Clearing the target first makes any later unbind hit the check above and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyMessage = null;
  }
}
