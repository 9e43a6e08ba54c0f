/*
 * Assigns the four views of a ToolChoiceAdapter.ViewHolder from the source view by id: label text,
 * SVG image, wrapper layout and unicode text. unbind later drops them.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.control.SvgImageView;
import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class ToolChoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ToolChoiceAdapter.ViewHolder target;

  public ToolChoiceAdapter$ViewHolder_ViewBinding(ToolChoiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = ViewFinder.findRequiredView(source, R.id.text, "field 'textView'", TextView.class);
    // The SVG view is looked up as the SvgImageView control type, so the holder can call its SVG
    // name and color setters.
    target.svgImageView = ViewFinder.findRequiredView(source, R.id.svg_image_view, "field 'svgImageView'", com.obvono.common.control.SvgImageView.class);
    target.wrapper = ViewFinder.findRequiredView(source, R.id.wrapper, "field 'wrapper'", RelativeLayout.class);
    target.unicodeTextView = ViewFinder.findRequiredView(source, R.id.unicode_text, "field 'unicodeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ToolChoiceAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; after it the target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.svgImageView = null;
    target.wrapper = null;
    target.unicodeTextView = null;
  }
}
