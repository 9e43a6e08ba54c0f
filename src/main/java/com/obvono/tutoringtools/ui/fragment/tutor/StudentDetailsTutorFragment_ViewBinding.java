/*
 * Binds recyclerView and emptyMessage from the layout on construction and sets both to null on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class StudentDetailsTutorFragment_ViewBinding implements Unbinder {
  private StudentDetailsTutorFragment target;

  public StudentDetailsTutorFragment_ViewBinding(StudentDetailsTutorFragment target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or has the wrong view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentDetailsTutorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyMessage = null;
  }
}
