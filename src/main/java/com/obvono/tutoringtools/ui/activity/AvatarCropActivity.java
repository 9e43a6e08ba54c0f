/*
 * Shows an image in a crop view, lets the user pick a square region, and uploads that region as
 * the avatar through the principal service. The Save and Cancel footer buttons lead to saveAvatar
 * and onBackPressed. saveAvatar opens a progress dialog that stays up until one of the two
 * event-bus handlers runs. Those handlers are registered in onResume and unregistered in onPause,
 * so an outcome posted while paused is not delivered here. The clip rectangle survives recreation
 * through the saved instance state.
 */
package com.obvono.tutoringtools.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.AvatarUpdateRequest;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;
import com.obvono.tutoringtools.ui.view.control.ImageCropView;

import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Inject;
import unnamed.AvatarService;
import unnamed.PrincipalService;

public class AvatarCropActivity extends VTActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate, so it is null before then.
     */
    @BindView(R.id.image_cropper)
    public ImageCropView imageCropView = null;

    /**
     * Filled by the component injection in onCreate.
     */
    @Inject
    public PrincipalService principalService = null;

    /**
     * Injected in onCreate, and this activity is registered on it only between onResume and
     * onPause.
     */
    @Inject
    public EventBus eventBus = null;

    // Parameters
    public static final String PARAM_IMAGE_FILE = "imageFile";

    // Local state
    private String imageFilename = null;
    /**
     * Bundle key that onSaveInstanceState writes the crop rectangle under and
     * onRestoreInstanceState reads it back from.
     */
    public static final String SAVE_CLIP_RECT = "clipRect";

    private void onSaveClicked(View v) {
        saveAvatar();
    }

    private void onCancelClicked(View v) {
        onBackPressed();
    }

    public final void saveAvatar() {

        // Show the loading dialog
        showProgressDialog(R.string.progress_save_avatar);

        // Prepare the request
        Rect clipRect = imageCropView.getClipRect();

        // The width comes from the horizontal edges only. For example, left 40 and right 240 give
        // 200, which is sent as both width and height at offset (40, top).
        int width = clipRect.right - clipRect.left;

        // The crop is square, so the width doubles as the height
        AvatarUpdateRequest saveRequest = new AvatarUpdateRequest(
                clipRect.left,
                clipRect.top,
                width,
                width,
                String.format(Locale.getDefault(), "avatar_%d.png", Calendar.getInstance().getTimeInMillis())
        );

        // Make the request
        principalService.uploadAvatar(this, saveRequest, imageCropView.getImageBitmap());
    }

    public void setupFooterButtons() {
        new FooterButtonsContainer.Builder()
                .setFooterView(findViewById(R.id.footer))
                .setPositiveButton(getString(R.string.button_save), this::onSaveClicked)
                .setNegativeButton(getString(R.string.button_cancel), this::onCancelClicked)
                .build();
    }

    /**
     * Logs a Save action with a Cancelled outcome before leaving. The Cancel footer button also
     * ends up here, so both paths are counted as a cancel.
     */
    @Override
    public void onBackPressed() {

        // ANALYTICS: Taking into account the user canceling
        analyticsService.trackEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(AnalyticsEvent.AnalyticsCategory.AvatarCrop)
                .setAction(AnalyticsEvent.Action.Save)
                .setOutcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                .build());

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // ANALYTICS
        this.setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.AvatarCrop);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_avatar_crop);

        // Bind the view
        ButterKnife.bind(this);

        // Add the back button if applicable
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Inject and unpack the parameters
        TutoringToolsApplication.getAppComponent().inject(this);

        Intent callingIntent = getIntent();
        // A missing extra leaves imageFilename null, and the crop view is then given no image.
        imageFilename = callingIntent.getStringExtra(PARAM_IMAGE_FILE);

        if (imageFilename != null) {
            // Tell the view to display the image
            imageCropView.setImageFilename(imageFilename);
        }

        // Initialize the footer
        setupFooterButtons();
    }

    /**
     * Closes the progress dialog opened by saveAvatar, logs the failure message, then shows either
     * the unauthorized-error flow or an alert. The activity stays open, so the user can try again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarService.AvatarUpdateFailed action) {

        dismissProgressDialog();

        // ANALYTICS
        analyticsService.trackEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(AnalyticsEvent.AnalyticsCategory.AvatarCrop)
                .setAction(AnalyticsEvent.Action.Save)
                .setMessage(action.message)
                .build());

        // Handle the error
        if (action.isUnauthorized()) {
            MainActivity.showUnauthorizedError(this);
        } else {
            DialogUtils.showAlertDialog(this, getString(R.string.profile_title), action.message);
        }
    }

    /**
     * Pairs with the register call in onResume, so events reach this activity only while it is in
     * the foreground.
     */
    @Override
    public void onPause() {

        // Stop receiving events
        eventBus.unregister(this);

        super.onPause();
    }

    /**
     * This runs after onCreate, so the image is already set when the saved crop rectangle is
     * reapplied.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);

        // Should only be called if we were relaunched
        imageCropView.setClipRect((Rect)savedInstanceState.getParcelable(SAVE_CLIP_RECT));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register for events
        eventBus.register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the current crop so that onRestoreInstanceState can reapply it after the activity
        // is recreated.
        outState.putParcelable(SAVE_CLIP_RECT, imageCropView.getClipRect());
    }

    /**
     * Closes the dialog, logs a Success outcome and stores the new avatar URL from the response,
     * then finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarService.AvatarUpdated action) {

        dismissProgressDialog();

        // ANALYTICS
        analyticsService.trackEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(AnalyticsEvent.AnalyticsCategory.AvatarCrop)
                .setAction(AnalyticsEvent.Action.Save)
                .setOutcome(AnalyticsEvent.AnalyticsOutcome.Success)
                .build());

        // Record the URL for the new avatar so that the view will refresh it
        userService.updateAvatarUrl(action.avatarResponse.getAvatarUrl());

        // We're done
        finish();
    }
}
