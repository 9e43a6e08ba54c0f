/*
 * Binds the subject list and empty-state text of TutoringSubjectsFragment, and routes clicks on
 * the add-subject button to onAddSubjectClicked. unbind nulls the bound fields, detaches the click
 * listener and throws if called twice.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class TutoringSubjectsFragment_ViewBinding implements Unbinder {
  private TutoringSubjectsFragment target;

  /**
   * Kept so that unbind can remove the listener it installs.
   */
  private View fabAddSubjectView;

  public TutoringSubjectsFragment_ViewBinding(final TutoringSubjectsFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(
        source, R.id.subject_list, "field 'listView'", ListView.class);
    target.emptyText = Utils.findRequiredViewAsType(
        source, R.id.empty, "field 'emptyText'", TextView.class);
    // The description names the handler method, so a missing view produces an error that points at
    // it.
    fabAddSubjectView = Utils.findRequiredView(
        source, R.id.fab_add_subject, "method 'onAddSubjectClicked'");
    // ButterKnife's debouncing listener ignores a second click that comes before the first one is
    // handled, so a quick double tap opens one dialog.
    fabAddSubjectView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddSubjectClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TutoringSubjectsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.listView = null;
    target.emptyText = null;

    // Removing the listener drops its reference to the fragment held through the captured target.
    fabAddSubjectView.setOnClickListener(null);
    fabAddSubjectView = null;
  }
}
