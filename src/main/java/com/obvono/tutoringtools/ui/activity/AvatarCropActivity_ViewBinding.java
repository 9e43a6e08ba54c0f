/*
 * Connects AvatarCropActivity's imageCropView field to the image_cropper view inside the given
 * source view, and clears that field again on unbind.
 */
package com.obvono.tutoringtools.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.view.control.ImageCropView;

import butterknife.internal.Utils;

public class AvatarCropActivity_ViewBinding implements Unbinder {
    private AvatarCropActivity target;

    public AvatarCropActivity_ViewBinding(AvatarCropActivity target, View source) {
        this.target = target;

        target.imageCropView = Utils.findRequiredViewAsType(source, R.id.image_cropper, "field 'imageCropView'", ImageCropView.class);
    }

    @Override
    public void unbind() {
        AvatarCropActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageCropView = null;
    }
}
