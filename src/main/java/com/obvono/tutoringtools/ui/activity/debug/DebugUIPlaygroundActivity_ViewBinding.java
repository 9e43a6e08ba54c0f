/*
 * Connects the playground's one button to onLaunchTutorFeedbackClicked through ButterKnife, and
 * unbind removes that link; the saved view exists only so unbind can reach it.
 */
package com.obvono.tutoringtools.ui.activity.debug;

import android.view.View;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DebugUIPlaygroundActivity_ViewBinding implements Unbinder {
  private DebugUIPlaygroundActivity target;

  private View launchTutorFeedbackView;

  public DebugUIPlaygroundActivity_ViewBinding(DebugUIPlaygroundActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when binding if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.button_launch_tutor_feedback, "method 'onLaunchTutorFeedbackClicked'");
    launchTutorFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLaunchTutorFeedbackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DebugUIPlaygroundActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    launchTutorFeedbackView.setOnClickListener(null);
    launchTutorFeedbackView = null;
  }
}
