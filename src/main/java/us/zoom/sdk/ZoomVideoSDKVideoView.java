/*
 * Wraps an internal video view in a FrameLayout so that a user's video stream can be shown.
 * Construction picks a surface-based or texture-based child, from a constructor argument or the
 * render_textureView XML attribute. It then builds an SDKVideoRender bound to that child and adds
 * the child to fill the layout. Subscribe, unsubscribe and aspect-mode calls forward to that
 * render, while the z-order calls reach the child only in surface mode.
 */
package us.zoom.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import us.zoom.internal.video.BaseSDKVideoView;
import us.zoom.internal.video.SDKVideoRender;
import us.zoom.internal.video.SDKVideoSurfaceView;
import us.zoom.internal.video.SDKVideoTextureView;
import us.zoom.internal.video.ZPGLSurfaceView;
import us.zoom.internal.video.ZPGLTextureView;
import us.zoom.videomeetings.R;

public class ZoomVideoSDKVideoView extends FrameLayout {
    private static final String TAG = ZoomVideoSDKVideoView.class.getSimpleName();
    private SDKVideoRender render;
    private BaseSDKVideoView videoView;
    /**
     * The attribute constructors and the boolean constructor set this before setupView runs, and
     * the one-argument constructor leaves it false. Changing it later does not rebuild the child,
     * but the z-order methods read it on every call.
     */
    public boolean useTextureView = false;


    public ZoomVideoSDKVideoView(Context context) {
        super(context);
        setupView(context, false);
    }

    public ZoomVideoSDKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readAttributes must run before setupView, because setupView receives useTextureView and
        // would otherwise see the default false.
        readAttributes(context, attrs);
        setupView(context, useTextureView);
    }

    public ZoomVideoSDKVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        setupView(context, useTextureView);
    }

    public ZoomVideoSDKVideoView(Context context, boolean useTextureView) {
        super(context);
        this.useTextureView = useTextureView;
        setupView(context, useTextureView);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZoomVideoSDKVideoView);
        useTextureView = typedArray.getBoolean(R.styleable.ZoomVideoSDKVideoView_render_textureView, false);
        // A missing attribute reads as false. The TypedArray is recycled only after the flag has
        // been read from it.
        typedArray.recycle();

    }

    private void setupRender() {
        // Needs videoView already assigned, so setupView calls this only after creating the child.
        render = new SDKVideoRender(videoView, videoView.hashCode());
        if (videoView instanceof ZPGLSurfaceView) {
            SDKVideoSurfaceView surfaceView = (SDKVideoSurfaceView) videoView;
            surfaceView.setVideoRender(render);
            FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            surfaceView.setLayoutParams(params);
        } else if (videoView instanceof ZPGLTextureView) {
            SDKVideoTextureView textureView = (SDKVideoTextureView) videoView;
            // On API level 11 and above, asks the texture view to keep its EGL context across
            // pause.
            if (Build.VERSION.SDK_INT >= 11) {
                textureView.setPreserveEGLContextOnPause(true);
            }
            textureView.setVideoRender(render);
            FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            textureView.setLayoutParams(params);
        }
    }

    private void setupView(Context context, boolean useTextureView) {
        if (useTextureView) {
            this.videoView = new SDKVideoTextureView(context);
        } else {
            this.videoView = new SDKVideoSurfaceView(context);
        }

        setupRender();
        // The child is added only after its render and MATCH_PARENT layout params are in place, so
        // it fills this layout.
        this.addView((View) this.videoView);
    }

    // Returns 0 on success, 1 on failure.
    public final int subscribe(int userId, int nVideoStreamType) {
        return this.render.subscribeVideo(userId, nVideoStreamType) ? 0 : 1;
    }

    // Returns 0 on success, 1 on failure.
    public final int unsubscribe() {
        return this.render.unSubscribeVideo() ? 0 : 1;
    }

    public void setVideoAspectMode(ZoomVideoSDKVideoAspect aspectMode) {
        // The mode is passed by its ordinal, so reordering the ZoomVideoSDKVideoAspect constants
        // changes the value the render receives.
        render.setVideoAspectMode(aspectMode.ordinal());
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        // In texture mode the call does nothing, since the cast to SDKVideoSurfaceView fits only
        // the surface-backed child.
        if(!useTextureView){
            ((SDKVideoSurfaceView)videoView).setZOrderMediaOverlay(isMediaOverlay);
        }
    }

    public void setZOrderOnTop(boolean onTop) {
        // Same guard as setZOrderMediaOverlay: ignored while the texture view is in use.
        if(!useTextureView){
            ((SDKVideoSurfaceView)videoView).setZOrderOnTop(onTop);
        }
    }
}
