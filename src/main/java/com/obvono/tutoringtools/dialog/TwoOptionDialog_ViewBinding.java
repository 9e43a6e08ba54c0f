/*
 * Connects TwoOptionDialog's button and body fields to views in the inflated layout, and points
 * each button's click listener at the matching dialog method. unbind reverses both steps. The
 * description strings name the field and method that depend on each id.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class TwoOptionDialog_ViewBinding implements Unbinder {
  private TwoOptionDialog target;

  /**
   * The button views are kept here so that unbind can still remove their click listeners after the
   * dialog's fields have been nulled.
   */
  private View yesView;

  private View noView;

  public TwoOptionDialog_ViewBinding(final TwoOptionDialog target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.button_yes, "field 'buttonYes' and method 'onYesClicked'");
    target.buttonYes = ViewFinder.castView(view, R.id.button_yes, "field 'buttonYes'", Button.class);
    yesView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesClicked();
      }
    });
    // The no button is wired in the same way as the yes button, to onNoClicked.
    view = ViewFinder.findRequiredView(source, R.id.button_no, "field 'buttonNo' and method 'onNoClicked'");
    target.buttonNo = ViewFinder.castView(view, R.id.button_no, "field 'buttonNo'", Button.class);
    noView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoClicked();
      }
    });
    target.body = ViewFinder.findRequiredViewAsType(source, R.id.body, "field 'body'", TextView.class);
  }

  @Override
  public void unbind() {
    TwoOptionDialog target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonYes = null;
    target.buttonNo = null;
    target.body = null;

    yesView.setOnClickListener(null);
    yesView = null;
    noView.setOnClickListener(null);
    noView = null;
  }
}
