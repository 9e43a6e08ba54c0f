/*
 * Connects the subject dialog's list and filter fields to views in the inflated layout, and clears
 * both on unbind. The dialog calls unbind from onDestroyView only when a binder was made, which is
 * skipped when it closes before inflating.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class InstantTutoringSelectSubjectDialog_ViewBinding implements Unbinder {
  private InstantTutoringSelectSubjectDialog target;

  public InstantTutoringSelectSubjectDialog_ViewBinding(InstantTutoringSelectSubjectDialog target,
      View source) {
    this.target = target;

    target.listView = ViewFinder.findRequiredView(source, R.id.list, "field 'listView'", ListView.class);
    target.filterEditText = ViewFinder.findRequiredView(source, R.id.filter, "field 'filterEditText'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    InstantTutoringSelectSubjectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind hit the exception above.
    this.target = null;

    target.listView = null;
    target.filterEditText = null;
  }
}
