/*
 * Binds LeftRightSwitcher's two labels from a source view and sends their taps to the switcher's
 * click handlers. The label views are also held here so that their listeners can be removed on
 * unbind, after the switcher's own fields have been cleared.
 */
package com.obvono.tutoringtools.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class LeftRightSwitcher_ViewBinding implements Unbinder {
  private LeftRightSwitcher target;

  /**
   * Kept apart from target.leftText so unbind can still reach the view after setting that field to
   * null.
   */
  private View leftTextView;

  private View rightTextView;

  public LeftRightSwitcher_ViewBinding(LeftRightSwitcher target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and castView fails if the view is not a
    // TextView. The message strings name the field and the method that depend on it.
    target.leftText = Utils.castView(view = Utils.findRequiredView(source, R.id.left_text, "field 'leftText' and method 'onLeftTextClicked'"), R.id.left_text, "field 'leftText'", TextView.class);
    leftTextView = view;
    // ButterKnife's debouncing listener forwards each accepted tap to onLeftTextClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View view) {
        target.onLeftTextClicked();
      }
    });
    target.rightText = Utils.castView(view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onRightTextClicked'"), R.id.right_text, "field 'rightText'", TextView.class);
    rightTextView = view;
    // ButterKnife's debouncing listener forwards each accepted tap to onRightTextClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View view) {
        target.onRightTextClicked();
      }
    });
  }

  @Override 
  public void unbind() {
    LeftRightSwitcher target = this.target;
    // target is cleared right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftText = null;
    target.rightText = null;

    // Removing the listeners means the label views no longer hold a reference back to the
    // switcher.
    leftTextView.setOnClickListener(null);
    leftTextView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
