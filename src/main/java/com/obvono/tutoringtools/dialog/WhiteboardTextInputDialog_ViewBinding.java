/*
 * Binds WhiteboardTextInputDialog's only bound field, fontWrapper, to the required font_wrapper
 * view; unbind sets it back to null.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class WhiteboardTextInputDialog_ViewBinding implements Unbinder {
  private WhiteboardTextInputDialog target;

  public WhiteboardTextInputDialog_ViewBinding(WhiteboardTextInputDialog target, View source) {
    this.target = target;

    target.fontWrapper = ViewFinder.findRequiredViewAsType(source, R.id.font_wrapper, "field 'fontWrapper'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WhiteboardTextInputDialog target = this.target;
    // Clearing target first makes a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fontWrapper = null;
  }
}
