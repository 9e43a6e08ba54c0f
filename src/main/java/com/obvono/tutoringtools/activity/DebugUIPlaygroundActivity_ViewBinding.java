/*
 * Connects clicks on the launch_tutor_feedback view to
 * DebugUIPlaygroundActivity.onLaunchTutorFeedbackClicked and undoes the connection in unbind.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class DebugUIPlaygroundActivity_ViewBinding implements Unbinder {
  private DebugUIPlaygroundActivity target;

  private View launchTutorFeedbackView;

  public DebugUIPlaygroundActivity_ViewBinding(final DebugUIPlaygroundActivity target,
      View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.launch_tutor_feedback, "method 'onLaunchTutorFeedbackClicked'");
    launchTutorFeedbackView = view;
    // The listener holds the final target parameter, so the activity stays referenced until unbind
    // removes it.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLaunchTutorFeedbackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener releases the anonymous listener's hold on the activity.
    launchTutorFeedbackView.setOnClickListener(null);
    launchTutorFeedbackView = null;
  }
}
