/*
 * Connects the activity's button_call_vt view to onCallVtClicked and removes that link on unbind,
 * which may run only once; a second call throws IllegalStateException.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class TutorListActivity_ViewBinding implements Unbinder {
  private TutorListActivity target;

  /**
   * Holds the bound button so unbind can remove its listener after target is cleared.
   */
  private View view2131362086;

  public TutorListActivity_ViewBinding(final TutorListActivity target, View source) {
    this.target = target;

    View view;
    // Looks the button up under source; the description string names the method being bound.
    view = ViewFinder.findRequiredView(source, R.id.button_call_vt, "method 'onCallVtClicked'");
    view2131362086 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallVtClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131362086.setOnClickListener(null);
    view2131362086 = null;
  }
}
