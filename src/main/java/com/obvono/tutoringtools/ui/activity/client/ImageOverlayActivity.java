/*
 * Plays a zoom of a tutor image from a rectangle on the previous screen to a centered, larger one
 * over a dimming background. The overlay closes on a tap or on a configuration change. onCreate
 * loads the image into both views, places growImage at the start rectangle and largeImage hidden
 * at the end rectangle, then slides growImage to the end position. When the slide ends, its
 * listener re-lays growImage at that position and playExpandAnimation scales it to the end size.
 * After the scale, largeImage is shown and growImage is hidden.
 */
package com.obvono.tutoringtools.ui.activity.client;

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

import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.data.ExpandImageInfo;
import com.obvono.tutoringtools.ui.activity.VTActivity;

import java.util.Map;

import androidx.core.content.ContextCompat;
import unnamed.DialogUtils;
import javax.inject.Inject;
import unnamed.ImageLoader;
import unnamed.AnimationUtils2;
import unnamed.ImageUtils;

public class ImageOverlayActivity extends VTActivity {

    public static final String PARAM_IMAGE_INFO = "imageInfo";

    @Inject
    public ImageLoader imageLoadingService;

    @BindView(R.id.content_frame)
    public RelativeLayout contentFrame;
    @BindView(R.id.tutor_image_grow)
    public ImageView growImage;
    @BindView(R.id.tutor_image_large)
    public ImageView largeImage;

    /**
     * Read once in onCreate. Margins are measured within the content below the action bar, so this
     * height is subtracted from screen y values.
     */
    private int actionBarHeight;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        finish();
    }

    @OnClick(R.id.content_frame)
    public void onContentClicked() {
        largeImage.setVisibility(View.GONE);
        growImage.setVisibility(View.GONE);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setAnalyticsScreen(AnalyticsCategory.TutorZoom);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_overlay);
        TutoringToolsApplication.getAppComponent().inject(this);
        ButterKnife.bind(this);
        final ExpandImageInfo extras = getIntent().getParcelableExtra(PARAM_IMAGE_INFO);
        if (extras != null) {
            int roundedCorner = getResources().getInteger(R.integer.round_image_radius);
            int imageMargin = getResources().getInteger(R.integer.round_image_margin);
            imageLoadingService.loadIntoView(
                    growImage,
                    extras.imageURL,
                    R.drawable.missing_tutor,
                    roundedCorner,
                    imageMargin,
                    new ImageLoader.ImageLoadCallback<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource) {
                            // The loaded drawable's current frame is converted once, and the same
                            // bitmap is set on both views, so the swap at the end shows an
                            // identical image.
                            Bitmap bitmap = ImageUtils.toBitmap(resource.getCurrent());
                            growImage.setImageBitmap(bitmap);
                            largeImage.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorResource) {
                            largeImage.setImageDrawable(ContextCompat.getDrawable(ImageOverlayActivity.this,
                                    R.drawable.missing_tutor ));

                        }
                    });
            actionBarHeight = AnimationUtils2.getActionBarHeight(this);
            Map<String, String> details = DialogUtils.getDeviceInfo(this);

            // parseInt throws NumberFormatException if either key is absent or its value is not
            // numeric.
            int windowWidth = Integer.parseInt(details.get("RawWidth"));
            int windowHeight = Integer.parseInt(details.get("RawHeight"));

            // target center
            final int endX = windowWidth / 2 - extras.widthEnd / 2;
            // Example: a window 1080 wide and 1920 tall with a 600 by 600 end size gives endX =
            // 540 - 300 = 240 and endY = 960 - 300 = 660.
            final int endY = windowHeight / 2 - extras.heightEnd / 2;

            // Initial image configuration
            RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(extras.widthStart,
                    extras.heightStart);

            // Continuing the example with xStart 100, yStart 400 and an action bar 150 high,
            // growImage starts at top margin 250 and left margin 100.
            startParams.topMargin = extras.yStart - actionBarHeight;
            startParams.leftMargin = extras.xStart;

            growImage.setLayoutParams(startParams);
            growImage.requestLayout();

            // end image configuration
            RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(extras.widthEnd, extras.heightEnd);
            lParams.topMargin = endY - actionBarHeight;
            lParams.leftMargin = endX;

            largeImage.setLayoutParams(lParams);
            largeImage.requestLayout();
            // Stays hidden until the scale animation ends, when it takes over from growImage at
            // the same rectangle.
            largeImage.setVisibility(View.GONE);

            // Translation animation
            final AnimationSet set = new AnimationSet(true);
            int FLY_TIME = getResources().getInteger(R.integer.text_view_fly_animation);

            set.setDuration(FLY_TIME);
            // Fill-after keeps growImage drawn at the translated spot until the end listener moves
            // its layout there.
            set.setFillAfter(true);

            // The Y delta needs no actionBarHeight term because both the start and end margins
            // have it taken off.
            TranslateAnimation lTranslate = new TranslateAnimation(0, endX - extras.xStart, 0, endY - extras.yStart);
            // With the example numbers the translation is 240 - 100 = 140 across and 660 - 400 =
            // 260 down. 250 + 260 = 510, which equals the end top margin 660 - 150.
            set.addAnimation(lTranslate);
            growImage.setAnimation(set);
            set.start();

            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The new params keep the start size but sit at the end position. Because the
                    // pivot is (0, 0), the scale that follows grows the image over largeImage's
                    // rectangle.
                    RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(extras.widthStart,
                            extras.heightStart);
                    lParams.topMargin = endY - getActionBarHeight(ImageOverlayActivity.this);
                    lParams.leftMargin = endX;
                    growImage.setLayoutParams(lParams);
                    growImage.requestLayout();

                    runScaleAnimation(ImageOverlayActivity.this, extras);

                }
            });
        }

        // ArgbEvaluator blends each color channel separately. This fade from transparent (0) to
        // the dimmed color runs even when no image info was passed.
        ObjectAnimator anim = ObjectAnimator.ofObject(contentFrame, "backgroundColor", new ArgbEvaluator(), 0,
                ContextCompat.getColor(this, R.color.dimmed_background));
        anim.setDuration(500);
        anim.start();
    }

    public final void playExpandAnimation(final ExpandImageInfo extras) {
        // Example: widths 200 to 600 give a ratio of 3.0. A zero start width or height would make
        // the ratio infinite, so start sizes must be positive.
        final float scaleXRatio = (float) extras.widthEnd / extras.widthStart;
        final float scaleYRatio = (float) extras.heightEnd / extras.heightStart;

        // Pivot (0, 0) is the view's top-left corner. It stays fixed at the end position while the
        // view grows right and down.
        ScaleAnimation scaleUpAnim = new ScaleAnimation(1f, scaleXRatio, 1f, scaleYRatio, 0.0f, 0.0f);
        growImage.setAnimation(scaleUpAnim);
        int FLY_TIME = getResources().getInteger(R.integer.text_view_fly_animation);
        scaleUpAnim.setDuration(FLY_TIME);
        scaleUpAnim.start();
        scaleUpAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                largeImage.setVisibility(View.VISIBLE);
                growImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * These static forwards let the anonymous listener in onCreate reach these members through an
     * explicit activity reference.
     */
    public static void runScaleAnimation(ImageOverlayActivity activity, ExpandImageInfo extras) {
        activity.playExpandAnimation(extras);
    }

    public static int getActionBarHeight(ImageOverlayActivity activity) {
        return activity.actionBarHeight;
    }

}
