/*
 * Connects the instant-tutoring start screen's layout to its fragment. The constructor looks up
 * three text views and one button by id, stores them in the fragment's fields, and routes button
 * clicks to onStartInstantTutoringClicked. unbind reverses this once, clearing the fields and the
 * listener.
 */
package com.obvono.tutoringtools.ui.fragment.client;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class InstantTutoringStartFragment_ViewBinding implements Unbinder {
  private InstantTutoringStartFragment target;

  /**
   * Holds the button view so that unbind can detach its listener after the target reference has
   * already been cleared.
   */
  private View view7f0a0496;

  public InstantTutoringStartFragment_ViewBinding(final InstantTutoringStartFragment target,
      View source) {
    this.target = target;

    target.startInstantBodyTop = Utils.findRequiredViewAsType(source, R.id.start_instant_body_1, "field 'startInstantBodyTop'", TextView.class);
    target.startInstantBodyMiddle = Utils.findRequiredViewAsType(source, R.id.start_instant_body_2, "field 'startInstantBodyMiddle'", TextView.class);
    target.startInstantBodyBottom = Utils.findRequiredViewAsType(source, R.id.start_instant_body_3, "field 'startInstantBodyBottom'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.start_instant_tutoring_button, "field 'startInstantButton' and method 'onStartInstantTutoringClicked'");
    target.startInstantButton = Utils.castView(view, R.id.start_instant_tutoring_button, "field 'startInstantButton'", Button.class);
    view7f0a0496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onStartInstantTutoringClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InstantTutoringStartFragment target = this.target;
    // Target is nulled on the first call, so a second unbind throws here instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startInstantBodyTop = null;
    target.startInstantBodyMiddle = null;
    target.startInstantBodyBottom = null;
    target.startInstantButton = null;

    // Removing the listener drops the view's reference to the anonymous listener, which in turn
    // holds the fragment.
    view7f0a0496.setOnClickListener(null);
    view7f0a0496 = null;
  }
}
