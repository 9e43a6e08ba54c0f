/*
 * Binds the list_view ListView and the filter_edit_text AppCompatEditText into the dialog's
 * fields, throwing an exception that names the field if either is absent. unbind sets both fields
 * to null and throws IllegalStateException on a second call, because target is cleared the first
 * time.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class InstantTutoringSelectSubjectDialog_ViewBinding implements Unbinder {
  private InstantTutoringSelectSubjectDialog target;

  public InstantTutoringSelectSubjectDialog_ViewBinding(InstantTutoringSelectSubjectDialog target,
      View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.filterEditText = Utils.findRequiredViewAsType(source, R.id.filter_edit_text, "field 'filterEditText'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    InstantTutoringSelectSubjectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.filterEditText = null;
  }
}
