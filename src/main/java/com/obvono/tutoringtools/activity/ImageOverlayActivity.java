/*
 * Shows an image growing from its on-screen position to a larger centred copy over a background
 * that fades in. onCreate reads the ExpandImageInfo extra, loads the picture, and lays out two
 * views: growImage at the source rectangle and largeImage, hidden, at the centred destination.
 * growImage first slides to the centre, then is re-laid out there and scaled until it covers
 * largeImage, and the two views then swap visibility. A tap on the frame or any configuration
 * change closes the screen.
 */
package com.obvono.tutoringtools.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.datamodel.ExpandImageInfo;

import java.util.Map;

import javax.inject.Inject;

import unnamed.AnalyticsEvent;
import unnamed.ContextColors;
import unnamed.DialogUtils;
import unnamed.ExpandAnimator;
import unnamed.IconFontDrawables;
import unnamed.ImageLoader;

public class ImageOverlayActivity extends VTActivity {
    private int topInset;

    @Inject
    public ImageLoader imageLoader;

    @BindView(R.id.contentFrame)
    RelativeLayout contentFrame;

    @BindView(R.id.growImage)
    ImageView growImage;

    @BindView(R.id.largeImage)
    ImageView largeImage;

    @Override public void onCreate(final Bundle savedInstanceState) {

        trackScreen(AnalyticsEvent.Screen.TutorZoom);
        super.onCreate(savedInstanceState);

        setContentView(2131558443);

        // Injection must come before imageLoader is used below, and binding must follow
        // setContentView so the bound views exist.
        TutoringToolsApplication.getComponent().inject(this);
        ButterKnife.bind(this);

        // Load profile picture with a backup default
        final ExpandImageInfo info = getIntent().getParcelableExtra("imageInfo");

        // With no info extra, no image is loaded and nothing animates; only the background fade at
        // the end still runs.
        if (info != null) {

            int previewWidth = getResources().getInteger(2131427344);
            int previewHeight = getResources().getInteger(2131427343);
            // On success the same bitmap goes into both views, so the visibility swap at the end
            // shows an identical picture. On failure only largeImage gets the fallback drawable.
            imageLoader.load(growImage, info.imageUrl, 2131232739, previewWidth, previewHeight, new ImageLoader.Callback<Drawable>() {
                @Override public void onSuccess(final Drawable drawable) {
                    Bitmap defaultAvatar = IconFontDrawables.toBitmap(drawable.getCurrent());
                    growImage.setImageBitmap(defaultAvatar);
                    largeImage.setImageBitmap(defaultAvatar);
                }

                @Override public void onFailure(final Drawable drawable) {
                    largeImage.setImageDrawable(ContextColors.getDrawable(ImageOverlayActivity.this, 2131232739));
                }
            });

            // Calculate destination dimensions of the large image
            topInset = ExpandAnimator.getTopInset(this);

            Map<String, String> metrics = DialogUtils.getScreenDimensions(this);
            // Integer.parseInt throws NumberFormatException if either key is absent, because it is
            // given null.
            final int rawWidth = Integer.parseInt(metrics.get("RawWidth"));
            final int rawHeight = Integer.parseInt(metrics.get("RawHeight"));

            // Top-left corner that centres the large image, e.g. raw width 1080 and large width
            // 800 give 540 - 400 = 140.
            final int centerX = rawWidth / 2 - info.largeWidth / 2;
            final int centerY = rawHeight / 2 - info.largeHeight / 2;

            // Prep the grow image for the grow animation
            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(info.width, info.height);
            // Every top margin in this class has topInset subtracted, so the start position, the
            // post-slide position and largeImage all share one vertical offset.
            imageLayoutParams.topMargin = info.top - topInset;
            imageLayoutParams.leftMargin = info.left;
            growImage.setLayoutParams(imageLayoutParams);
            growImage.requestLayout();

            // Prep the large image and keep it hidden until after animation is complete
            RelativeLayout.LayoutParams largeImageLayoutParams = new RelativeLayout.LayoutParams(info.largeWidth, info.largeHeight);
            largeImageLayoutParams.topMargin = centerY - topInset;
            largeImageLayoutParams.leftMargin = centerX;
            largeImage.setLayoutParams(largeImageLayoutParams);
            largeImage.requestLayout();
            // Kept GONE until the scale step finishes, so only growImage is seen during both
            // animations.
            largeImage.setVisibility(View.GONE);

            // Shift the grow image to the center of the screen
            AnimationSet shiftAnimation = new AnimationSet(true);
            shiftAnimation.setDuration(getResources().getInteger(2131427351));
            // Fill-after keeps the slid image drawn at the centre once the animation ends, until
            // onAnimationEnd moves its real layout there.
            shiftAnimation.setFillAfter(true);

            // The Y delta needs no inset term because the start and end margins both have it
            // taken off, e.g. centerY 500, top 300, inset 60 moves 200.
            TranslateAnimation animation = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE, 0,
                    TranslateAnimation.ABSOLUTE, centerX - info.left,
                    TranslateAnimation.ABSOLUTE, 0,
                    TranslateAnimation.ABSOLUTE, centerY - info.top);

            shiftAnimation.addAnimation(animation);
            growImage.setAnimation(shiftAnimation);
            // start() only marks the animation to begin on the next drawing pass, so the listener
            // set just after it still receives onAnimationEnd.
            shiftAnimation.start();
            shiftAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(final Animation animation) { }
                @Override public void onAnimationRepeat(final Animation animation) { }

                @Override public void onAnimationEnd(final Animation animation) {

                    // Move the grow image to the destination after animation ends (won't stick if moved by animation)
                    RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(info.width, info.height);
                    // growImage keeps its small size but takes largeImage's top-left corner, so
                    // scaling from a 0,0 pivot grows it exactly over largeImage.
                    imageLayoutParams.topMargin = centerY - topInset;
                    imageLayoutParams.leftMargin = centerX;
                    growImage.setLayoutParams(imageLayoutParams);
                    growImage.requestLayout();

                    // Chains the second stage only after the slide completes, so the two
                    // animations never overlap.
                    scaleGrowImageToLarge(info);
                }
            });
        }

        // Fades the frame from 0, which is fully transparent, to the theme colour over 500 ms.
        // ArgbEvaluator interpolates each channel including alpha.
        ObjectAnimator.ofObject(contentFrame, "backgroundColor",
                new ArgbEvaluator(), 0, ContextColors.getColor(this, 2131100044))
                .setDuration(500)
                .start();
    }

    /**
     * Scale the image to the same size as the large image that's waiting in the wings
     */
    private void scaleGrowImageToLarge(ExpandImageInfo info) {

        // Float division gives the grow factors, e.g. large width 800 over width 200 scales by
        // 4.0.
        float scaleX = (float)info.largeWidth / (float)info.width;
        float scaleY = (float)info.largeHeight / (float)info.height;

        // The pivot is absolute 0,0, the view's top-left corner, so the image grows right and down
        // from the corner it shares with largeImage.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scaleX, 1.0f, scaleY, 0, 0);
        growImage.setAnimation(scaleAnimation);

        scaleAnimation.setDuration(getResources().getInteger(2131427351));
        scaleAnimation.start();
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(final Animation animation) { }
            @Override public void onAnimationRepeat(final Animation animation) { }

            @Override public void onAnimationEnd(final Animation animation) {

                // Swaps in the real large view once the scaled copy covers it exactly.
                largeImage.setVisibility(View.VISIBLE);
                growImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * All margins were worked out from the raw screen size at creation, so the screen is closed
     * instead of laid out again.
     */
    @Override public void onConfigurationChanged(final Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // When rotating while the zoom window is open, just close it.
        finish();
    }

    @OnClick(R.id.contentFrame)
    void onContentClicked() {
        // Hides both views before finishing so neither stays drawn during the exit.
        largeImage.setVisibility(View.GONE);
        growImage.setVisibility(View.GONE);
        finish();
    }
}
