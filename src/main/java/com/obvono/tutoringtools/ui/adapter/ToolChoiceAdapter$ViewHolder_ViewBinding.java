/*
 * Attaches a ToolChoiceAdapter.ViewHolder to a row by finding four required child views by id: the
 * text label, the SVG icon, the wrapper layout and the character icon. unbind drops all four
 * references and marks the binding as cleared.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class ToolChoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ToolChoiceAdapter.ViewHolder target;

  public ToolChoiceAdapter$ViewHolder_ViewBinding(ToolChoiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.svgImageView = Utils.findRequiredViewAsType(source, R.id.svg_icon, "field 'svgImageView'", SvgImageView.class);
    target.wrapper = Utils.findRequiredViewAsType(source, R.id.row_tool_choice_wrapper, "field 'wrapper'", RelativeLayout.class);
    target.unicodeTextView = Utils.findRequiredViewAsType(source, R.id.unicode_icon, "field 'unicodeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ToolChoiceAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.svgImageView = null;
    target.wrapper = null;
    target.unicodeTextView = null;
  }
}
