/*
 * Binds the start fragment's three body TextViews and its start button to views found by id in the
 * given layout, and routes button clicks to onStartInstantTutoringClicked. unbind may run once: it
 * clears those fields and removes the click listener.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class InstantTutoringStartFragment_ViewBinding implements Unbinder {
  private InstantTutoringStartFragment target;

  /**
   * Only the button gets a listener, so only the button is kept for unbind to detach.
   */
  private View startInstantButtonView;

  public InstantTutoringStartFragment_ViewBinding(final InstantTutoringStartFragment target,
      View source) {
    this.target = target;

    View view;
    target.startInstantBodyTop = ViewFinder.findRequiredViewAsType(source, R.id.start_instant_body_top, "field 'startInstantBodyTop'", TextView.class);
    target.startInstantBodyMiddle = ViewFinder.findRequiredViewAsType(source, R.id.start_instant_body_middle, "field 'startInstantBodyMiddle'", TextView.class);
    target.startInstantBodyBottom = ViewFinder.findRequiredViewAsType(source, R.id.start_instant_body_bottom, "field 'startInstantBodyBottom'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.start_instant_tutoring_button, "field 'startInstantButton' and method 'onStartInstantTutoringClicked'");
    // The button is first found as a plain View so that the same object can be cast into the field
    // and also given the listener.
    target.startInstantButton = ViewFinder.castView(view, R.id.start_instant_tutoring_button, "field 'startInstantButton'", Button.class);
    startInstantButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClicked(View view) {
        target.onStartInstantTutoringClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InstantTutoringStartFragment target = this.target;
    // Clearing target first makes a second unbind call throw rather than repeat the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startInstantBodyTop = null;
    target.startInstantBodyMiddle = null;
    target.startInstantBodyBottom = null;
    target.startInstantButton = null;

    startInstantButtonView.setOnClickListener(null);
    startInstantButtonView = null;
  }
}
