/*
 * Connects the activity's button_call_vt view to callTutoringClicked and removes that listener on
 * unbind, which may run only once before throwing IllegalStateException.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class TutorSubjectActivity_ViewBinding implements Unbinder {
  private TutorSubjectActivity target;

  /**
   * Kept so unbind can clear the listener after the target reference is dropped.
   */
  private View view2131362086;

  public TutorSubjectActivity_ViewBinding(final TutorSubjectActivity target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.button_call_vt, "method 'callTutoringClicked'");
    view2131362086 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.callTutoringClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131362086.setOnClickListener(null);
    view2131362086 = null;
  }
}
