/*
 * Binds ImageOverlayActivity's three view fields from the source view and routes clicks on
 * contentFrame to onContentClicked. unbind reverses this, clearing the fields and the listener.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ImageOverlayActivity_ViewBinding implements Unbinder {
  private ImageOverlayActivity target;

  private View contentFrameView;

  public ImageOverlayActivity_ViewBinding(final ImageOverlayActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails at bind time if contentFrame is absent, rather than leaving a null
    // field.
    view = ViewFinder.findRequiredView(source, R.id.contentFrame, "field 'contentFrame' and method 'onContentClicked'");
    target.contentFrame = ViewFinder.castView(view, R.id.contentFrame, "field 'contentFrame'", RelativeLayout.class);
    contentFrameView = view;
    view.setOnClickListener(
      new ClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onContentClicked();
        }
      });
    target.growImage = ViewFinder.findRequiredViewAsType(source, R.id.growImage, "field 'growImage'", ImageView.class);
    target.largeImage = ViewFinder.findRequiredViewAsType(source, R.id.largeImage, "field 'largeImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageOverlayActivity target = this.target;
    // unbind can succeed once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentFrame = null;
    target.growImage = null;
    target.largeImage = null;

    // Removing the listener stops the bound view from keeping a reference to the activity.
    contentFrameView.setOnClickListener(null);
    contentFrameView = null;
  }
}
