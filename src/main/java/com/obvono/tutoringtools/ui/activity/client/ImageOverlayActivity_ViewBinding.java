/*
 * Binds the overlay activity's three views and the content frame's click handler from a source
 * view, and undoes this in unbind. The constructor looks each view up by id and fails if one is
 * missing or of the wrong type. unbind clears the same fields and the listener, and throws if
 * called a second time.
 */
package com.obvono.tutoringtools.ui.activity.client;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ImageOverlayActivity_ViewBinding implements Unbinder {
  private ImageOverlayActivity target;

  private View contentFrameView;

  public ImageOverlayActivity_ViewBinding(final ImageOverlayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.content_frame, "field 'contentFrame' and method 'onContentClicked'");
    target.contentFrame = Utils.castView(view, R.id.content_frame, "field 'contentFrame'", RelativeLayout.class);
    contentFrameView = view;
    // The debouncing listener drops repeated clicks that come in quick succession, so
    // onContentClicked and its finish run once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContentClicked();
      }
    });
    target.growImage = Utils.findRequiredViewAsType(source, R.id.tutor_image_grow, "field 'growImage'", ImageView.class);
    target.largeImage = Utils.findRequiredViewAsType(source, R.id.tutor_image_large, "field 'largeImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageOverlayActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.contentFrame = null;
    target.growImage = null;
    target.largeImage = null;

    contentFrameView.setOnClickListener(null);
    contentFrameView = null;
  }
}
