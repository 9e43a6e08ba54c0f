/*
 * Wires the two debug buttons of DebugPracticeTestActivity to its onStartSession and
 * onExplanationReveal methods, and keeps the views so unbind can clear their listeners.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class DebugPracticeTestActivity_ViewBinding implements Unbinder {
  private DebugPracticeTestActivity target;

  private View startSessionView;

  private View explanationRevealView;

  public DebugPracticeTestActivity_ViewBinding(final DebugPracticeTestActivity target,
      View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.practice_test_debug_start_session, "method 'onStartSession'");
    startSessionView = view;
    // Each listener calls into the captured target, so the activity stays referenced until unbind
    // clears the listeners.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStartSession();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.explanation_reveal_button, "method 'onExplanationReveal'");
    explanationRevealView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onExplanationReveal();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    startSessionView.setOnClickListener(null);
    startSessionView = null;
    explanationRevealView.setOnClickListener(null);
    explanationRevealView = null;
  }
}
