/*
 * Offers the choices for a profile picture: pick from the gallery, take a photo, crop, delete or
 * cancel. Every choice goes through finishWithResult. If a target fragment is set, it reports the
 * matching result code to that fragment's onActivityResult; otherwise it calls the matching
 * AvatarMenuListener method. It then dismisses. Delete first asks for confirmation in a separate
 * non-cancelable alert. setHasImage must be called before the view is built, and setListener
 * before a choice is made.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;

import unnamed.BusSubscriber;
import unnamed.BaseDialogFragment;

public class AvatarMenuDialog extends BaseDialogFragment implements BusSubscriber {

  /**
   * Codes 1 to 5 are the resultCode handed to a target fragment. Without a target, they select
   * which listener method runs.
   */
  public static final int RESULT_GALLERY = 1;
  public static final int RESULT_CAMERA = 2;
  public static final int RESULT_DELETE = 3;
  public static final int RESULT_CROP = 4;
  public static final int RESULT_CANCEL = 5;

  @BindView(R.id.camera_button)
  public Button cameraButton;
  @BindView(R.id.current_avatar_section)
  public TextView currentAvatarSection;
  @BindView(R.id.current_avatar_table)
  public View currentAvatarTable;

  private Unbinder unbinder;
  /**
   * Defaults to true, so the current-picture section shows unless setHasImage(false) is called
   * first.
   */
  private boolean hasImage = true;
  private AvatarMenuListener listener;

  public interface AvatarMenuListener {
    void onGallerySelected();
    void onCameraSelected();
    void onDeleteSelected();
    void onCropSelected();
    void onCancel();
  }

  // Public Methods

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    analyticsService.trackEvent(new AnalyticsEventBuilder()
        .setCategory(AnalyticsCategory.AvatarMenu)
        .setAction(Action.View)
        .build()
    );
    setStyle(DialogFragment.STYLE_NORMAL, R.style.vt_dialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_avatar_menu, container);
    unbinder = ButterKnife.bind(this, view);
    // Without an image, the current-picture heading and its table are hidden and take no space.
    if (!hasImage) {
      currentAvatarSection.setVisibility(View.GONE);
      currentAvatarTable.setVisibility(View.GONE);
    }
    // INVISIBLE rather than GONE keeps the camera button's space in the layout on devices without
    // a camera.
    if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
      cameraButton.setVisibility(View.INVISIBLE);
    }
    getDialog().setTitle(R.string.dialog_title_change_picture);
    setupFooter(view.findViewById(R.id.footer));

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    adjustDialogSize();
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();
    if (getDialog() != null && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  // Instance Methods

  public final void finishWithResult(int resultCode) {
    // A target fragment takes priority, and the listener is not called when one is set. With no
    // target, a code outside 1 to 5 calls no listener method.
    if (getTargetFragment() != null) {
      getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, null);
    } else if (listener != null) {
      switch (resultCode) {
        case RESULT_GALLERY:
          listener.onGallerySelected();
          break;
        case RESULT_CAMERA:
          listener.onCameraSelected();
          break;
        case RESULT_DELETE:
          listener.onDeleteSelected();
          break;
        case RESULT_CROP:
          listener.onCropSelected();
          break;
        case RESULT_CANCEL:
          listener.onCancel();
          break;
      }
    }

    // Dismissal happens on every path, including when neither a target nor a listener is set.
    dismiss();
  }

  public void setListener(AvatarMenuListener listener) {
    this.listener = listener;
  }

  public void setHasImage(boolean hasImage) {
    this.hasImage = hasImage;
  }

  public final void  setupFooter(View footer) {
    new FooterButtonsContainer.Builder()
        .setFooterView(footer)
        .setShowDivider(false)
        .setPositiveButton(getString(R.string.button_cancel), (v) -> onCancelFooterClicked(v))
        .build();
  }

  @OnClick(R.id.gallery_button)
  public void onGalleryButtonClicked() {
    finishWithResult(RESULT_GALLERY);
  }

  @OnClick(R.id.camera_button)
  public void onCameraButtonClicked() {
    finishWithResult(RESULT_CAMERA);
  }

  private void onCancelFooterClicked(View footer) {
    onCancelButtonClicked();
  }

  public void onCancelButtonClicked() {
    finishWithResult(RESULT_CANCEL);
  }

  @OnClick(R.id.delete_button)
  public void onDeleteButtonClicked() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle(getString(R.string.title_delete_avatar));
    // Not cancelable, so the confirmation closes only through its two buttons.
    builder.setCancelable(false)
        .setPositiveButton(getString(R.string.button_delete_avatar), (dialog, id) -> onDeleteConfirmed(dialog, id))
        .setNegativeButton(getString(R.string.button_no), (dialog, id) -> onDeleteCancelled(dialog, id));

    AlertDialog alertDialog = builder.create();

    // The message is shown through a custom wrapping-text layout set as the alert's view, instead
    // of through setMessage.
    View dialogView = alertDialog.getLayoutInflater().inflate(R.layout.dialog_wrap_text, null);
    TextView message = (TextView) dialogView.findViewById(R.id.wrap_text);
    message.setText(getString(R.string.message_delete_avatar));
    alertDialog.setView(dialogView);
    alertDialog.show();
  }

  @OnClick(R.id.crop_button)
  public void onCropButtonClicked() {
    finishWithResult(RESULT_CROP);
  }

  private void onDeleteConfirmed(DialogInterface dialog, int id) {
    // Closes the confirmation first, then reports the delete result and dismisses the menu.
    dialog.cancel();
    finishWithResult(RESULT_DELETE);
  }

  public static void onDeleteCancelled(DialogInterface dialog, int id) {
    // Only closes the confirmation; the avatar menu stays open.
    dialog.cancel();
  }
}
