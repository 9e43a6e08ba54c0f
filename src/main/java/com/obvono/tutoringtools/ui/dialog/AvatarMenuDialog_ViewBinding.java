/*
 * Binds the avatar menu dialog's views and click handlers from an inflated view tree, and undoes
 * that binding later. The constructor looks up each required view by id and stores the section
 * label, the table and the camera button on the dialog. It attaches debouncing click listeners
 * that forward camera, gallery, delete and crop taps to the dialog's handler methods. unbind must
 * be called once; afterwards the dialog's bound fields are null and the four buttons no longer
 * call back into it.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class AvatarMenuDialog_ViewBinding implements Unbinder {
  private AvatarMenuDialog target;

  /**
   * These button views are kept only so unbind can detach their listeners; gallery, delete and
   * crop have no matching field on the dialog.
   */
  private View cameraButtonView;

  private View galleryButtonView;

  private View deleteButtonView;

  private View cropButtonView;

  public AvatarMenuDialog_ViewBinding(final AvatarMenuDialog target, View source) {
    this.target = target;

    View view;
    target.currentAvatarSection = Utils.findRequiredViewAsType(source, R.id.current_avatar_section, "field 'currentAvatarSection'", TextView.class);
    target.currentAvatarTable = Utils.findRequiredView(source, R.id.current_avatar_table, "field 'currentAvatarTable'");
    // The camera button both fills a field and gets a handler, so its view is found once and then
    // cast to Button. A missing id or a view of the wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.camera_button, "field 'cameraButton' and method 'onCameraButtonClicked'");
    target.cameraButton = Utils.castView(view, R.id.camera_button, "field 'cameraButton'", Button.class);
    cameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery_button, "method 'onGalleryButtonClicked'");
    galleryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGalleryButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_button, "method 'onDeleteButtonClicked'");
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.crop_button, "method 'onCropButtonClicked'");
    cropButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCropButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AvatarMenuDialog target = this.target;
    // A second unbind fails fast instead of running again on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentAvatarSection = null;
    target.currentAvatarTable = null;
    target.cameraButton = null;

    cameraButtonView.setOnClickListener(null);
    cameraButtonView = null;
    galleryButtonView.setOnClickListener(null);
    galleryButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    cropButtonView.setOnClickListener(null);
    cropButtonView = null;
  }
}
