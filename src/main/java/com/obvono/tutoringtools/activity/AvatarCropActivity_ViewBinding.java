/*
 * Looks up the required crop view by id in the given root view and assigns it to the activity's
 * field; unbind clears that field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.control.ImageCropView;

import unnamed.ViewFinder;

public class AvatarCropActivity_ViewBinding implements Unbinder {
  private AvatarCropActivity target;

  public AvatarCropActivity_ViewBinding(AvatarCropActivity target, View source) {
    this.target = target;

    target.imageCropView = ViewFinder.findRequiredViewAsType(source, R.id.imageview, "field 'imageCropView'", ImageCropView.class);
  }

  @Override
  public void unbind() {
    AvatarCropActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCropView = null;
  }
}
