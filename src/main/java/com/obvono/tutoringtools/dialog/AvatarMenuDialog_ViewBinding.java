/*
 * Connects an AvatarMenuDialog to its inflated layout. The constructor looks up required views in
 * the source view, stores three of them in the dialog's fields, and attaches click listeners to
 * four buttons that forward to the dialog's handler methods. The binder keeps its own references
 * to the clicked views so that unbind can detach those listeners later. unbind clears the dialog's
 * fields and the listeners, and a second call on the same binder throws.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class AvatarMenuDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value marks the bindings as cleared.
   */
  private AvatarMenuDialog target;

  private View cameraButtonView;

  private View galleryButtonView;

  private View deleteButtonView;

  private View cropButtonView;

  public AvatarMenuDialog_ViewBinding(final AvatarMenuDialog target, View source) {
    this.target = target;

    View view;
    target.currentAvatarSection = ViewFinder.findRequiredViewAsType(source, R.id.currentAvatarSection, "field 'currentAvatarSection'", TextView.class);
    target.currentAvatarTable = ViewFinder.findRequiredView(source, R.id.currentAvatarTable, "field 'currentAvatarTable'");
    // The camera view is looked up once and serves two uses: it is cast to Button for the
    // cameraButton field and it receives the click listener.
    view = ViewFinder.findRequiredView(source, R.id.camera_button, "field 'cameraButton' and method 'onCameraButtonClicked'");
    target.cameraButton = ViewFinder.castView(view, R.id.camera_button, "field 'cameraButton'", Button.class);
    cameraButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraButtonClicked();
      }
    });
    // The gallery, delete and crop buttons are only wired to handlers, and the dialog has no field
    // for them, so the binder's own references are the only way to clear their listeners.
    view = ViewFinder.findRequiredView(source, R.id.gallery_button, "method 'onGalleryButtonClicked'");
    galleryButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onGalleryButtonClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.delete_button, "method 'onDeleteButtonClicked'");
    deleteButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteButtonClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.crop_button, "method 'onCropButtonClicked'");
    cropButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onCropButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AvatarMenuDialog target = this.target;
    // Guards against a second unbind, because the view references below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentAvatarSection = null;
    target.currentAvatarTable = null;
    target.cameraButton = null;

    // Detaching each listener drops the anonymous class that captured the dialog, so the views no
    // longer keep the dialog reachable.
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
