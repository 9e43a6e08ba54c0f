/*
 * Renders one view's group index and ties it to the SDKVideoUnitMgr singleton. GL callbacks post
 * work through the view's postRun, where surface sizes decide whether a unit is created or
 * updated. Subscribing records a user id and video type, and creates the unit at once if a surface
 * size is already known. Unsubscribing, resubscribing and surface teardown destroy this group's
 * units, and frames trigger an idle task at most every 500 ms.
 */
package us.zoom.internal.video;

import android.opengl.GLSurfaceView;

import com.zipow.videobox.view.video.VideoRenderer;

import javax.microedition.khronos.opengles.GL10;

import us.zoom.androidlib.util.d;
import us.zoom.androidlib.util.l;
import us.zoom.internal.RTCConference;

public class SDKVideoRender extends VideoRenderer implements SDKVideoTextureView.Listener {

  private static final int RENDERER_FPS = 25;
  private static final int RENDERER_FPS_LOW_PERFORMANCE = 15;
  private static String TAG = SDKVideoTextureView.class.getSimpleName();
  private BaseSDKVideoView mSDKVideoView;
  private int mWidth = 0;
  private int mHeight = 0;
  /**
   * True only after the first surface size with both sides positive; until then subscribeVideo
   * just records the target.
   */
  private boolean mIsGLRenderInited = false;
  /**
   * -1 means nothing is subscribed, and 0 is the local user.
   */
  private int mUserId = -1;
  private int mAspectMode = 0;
  private int mVideoType = 0;
  private int mGroupIndex;
  public long lastIdleTaskTime = 0;

  public SDKVideoRender(BaseSDKVideoView baseSDKVideoView, int groupIndex) {
    super(baseSDKVideoView, groupIndex);
    mSDKVideoView = baseSDKVideoView;
    mGroupIndex = groupIndex;
  }

  /**
   * Id 0 always creates the local unit, whatever the video type. Other ids use type 0 for an
   * attendee unit and type 1 for a share unit, which takes no aspect mode. Any other type returns
   * false, and the renderer only starts on success.
   */
  private boolean createVideoUnit(int id) {
    boolean ret = false;
    if (id == 0) {
      ret = SDKVideoUnitMgr.getInstance().createMyselfVideoUnit(mAspectMode, mWidth, mHeight, this);
    } else {
      // video type 0 is the camera video, 1 is the shared screen
      if (mVideoType == 0)
        ret = SDKVideoUnitMgr.getInstance().createAttendeeVideoUnit(mAspectMode, mWidth, mHeight, this, id);
      else if (mVideoType == 1)
        ret = SDKVideoUnitMgr.getInstance().createShareVideoUnit(mWidth, mHeight, this, id);
    }
    if (ret) {
      startRenderer(getProperFPS());
    }
    return ret;
  }

  private void onCreateUnit() {
    if (mUserId < 0)
      return;
    createVideoUnit(mUserId);
  }

  private void onIdle() {
    SDKVideoUnitMgr.getInstance().onIdle(SDKVideoRender.this);
  }

  private void onSurfaceChanged(int width, int height) {

    l.b(TAG, "onSurfaceChanged: groupIndex = " + mGroupIndex + ", width=" +
      width + ", height=" + height);

    // Both zero means no size has been seen since construction or since onSurfaceDestroyed, so
    // this call creates the unit and later calls resize it.
    if (mWidth == 0 && mHeight == 0) {
      mWidth = width;
      mHeight = height;
      if (mWidth > 0 && mHeight > 0) {
        mIsGLRenderInited = true;
      }
      onCreateUnit();
    } else {
      mWidth = width;
      mHeight = height;
      onSurfaceViewSizeChanged();
      onUpdateUnit();
    }
  }

  private void onSurfaceViewSizeChanged() {
    SDKVideoUnitMgr.getInstance().onGLViewSizeChanged(mWidth, mHeight, this);
  }

  private void onUpdateUnit() {
    SDKVideoUnitMgr.getInstance().updateUnitsByGroupIndex(mAspectMode, mWidth,
      mHeight, this);
  }

  @Override
  public void beforeGLContextDestroyed() {
    // Units are destroyed here only for a ZPGLTextureView host; onSurfaceDestroyed covers a
    // GLSurfaceView host.
    if (mSDKVideoView != null && mSDKVideoView instanceof ZPGLTextureView) {
      SDKVideoUnitMgr.getInstance().destoryUnitsByGroupIndex(this);
    }
    super.beforeGLContextDestroyed();
  }

  /**
   * Returns the image scale mode of this renderer.
   */
  public int getAspectMode() {
    return this.mAspectMode;
  }

  public int getGroupIndex() {
    return mGroupIndex;
  }

  public float getProperFPS() {
    // Gives 15 when both checks hold and 25 otherwise; for example, d.a() returning 4 gives 25
    // whatever d.a(2) returns.
    if (d.a() < 2 && d.a(2) < 1400000)
      return RENDERER_FPS_LOW_PERFORMANCE;
    else
      return RENDERER_FPS;
  }

  public int getUserId() {
    return mUserId;
  }

  public int getVideoType() {
    return mVideoType;
  }

  @Override
  public void onDrawFrame(GL10 gl, VideoRenderer renderer) {
    long curTime = System.currentTimeMillis();
    // A clock that went backwards also triggers a post. With the last post at 10000, a frame at
    // 10400 posts nothing, while one at 10600 posts and stores 10600.
    if (curTime < lastIdleTaskTime || curTime - lastIdleTaskTime > 500) {
      lastIdleTaskTime = curTime;
      mSDKVideoView.postRun(new Runnable() {
        @Override
        public void run() {
          onIdle();
        }
      });
    }
  }

  @Override
  public void onGLSurfaceChanged(int width, int height) {
    if (!isInitialized())
      initialize();
    // Size handling is deferred through the view rather than run inside the GL callback.
    mSDKVideoView.postRun(new Runnable() {
      @Override
      public void run() {
        onSurfaceChanged(width, height);
      }
    });
  }

  @Override
  public void onGLSurfaceCreated() {
    super.onGLSurfaceCreated();
    mSDKVideoView.setSDKRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
  }

  @Override
  public void onSurfaceDestroyed() {

    // Zeroing the size makes the next onSurfaceChanged take the create path.
    mWidth = 0;
    mHeight = 0;
    mIsGLRenderInited = false;
    if (mSDKVideoView != null && mSDKVideoView instanceof GLSurfaceView) {
      SDKVideoUnitMgr.getInstance().destoryUnitsByGroupIndex(this);
    }
  }

  public void setVideoAspectMode(int aspectMode) {
    // The mode is kept even without a conference and is used when the next unit is created.
    mAspectMode = aspectMode;
    if (RTCConference.getInstance() == null) {
      return;
    }
    onUpdateUnit();
  }

  public boolean subscribeVideo(int id, int videoType) {
    if (RTCConference.getInstance() == null) {
      return false;
    }
    if (id < 0) {
      return false;
    }
    // the local user cannot subscribe to a shared screen
    if (id == 0 && videoType == 1) {
      return false;
    }
    // The previous subscription's units are destroyed before the new id replaces them.
    if (mUserId >= 0) {
      SDKVideoUnitMgr.getInstance().destoryUnitsByGroupIndex(this);
    }
    mUserId = id;
    mVideoType = videoType;
    if (mIsGLRenderInited) {
      return createVideoUnit(id);
    }
    // Without a GL size yet, this reports success and the first onSurfaceChanged creates the unit.
    return true;
  }

  public boolean unSubscribeVideo() {
    if (RTCConference.getInstance() == null) {
      return false;
    }
    if (mUserId < 0) {
      return false;
    }
    SDKVideoUnitMgr.getInstance().destoryUnitsByGroupIndex(this);
    // mVideoType is left as it was; the next subscribeVideo sets it again.
    mUserId = -1;
    return true;
  }
}
