/*
 * Captures the device screen through MediaProjection and passes each frame to ShareSessionMgr.
 * prepare stores the projection Intent and registers for conference-session events. When
 * onUserStatusChanged sees dataType 63 for the local user while the status is INSHARING_SEND,
 * startShare obtains the projection and starts a WorkThread. That thread's Looper handler then
 * runs the virtual display, the image readers and their callbacks. A frame whose size differs from
 * freshly computed metrics releases the virtual display, and VirtualDisplayCallback.onStopped
 * rebuilds it at the new size. A wake lock and a screen-off receiver are held while sharing;
 * stopShare releases everything and quits the looper so the worker closes its readers.
 */
package us.zoom.internal.share;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.nio.ByteBuffer;

import us.zoom.androidlib.util.Logger;
import us.zoom.androidlib.utils.StringUtil;
import us.zoom.internal.RTCConfSessionEventUI;
import us.zoom.internal.RTCConference;
import us.zoom.internal.SDKApplication;

/**
 * The session listener starts capture, and the desktop-mode listener only forwards changes to
 * mListener.
 */
@TargetApi(21)

public class ScreenShareServer implements RTCConfSessionEventUI.IRTCConferenceSessionUIListener
                                          ,DesktopModeReceiver.DesktopModeListener {

  private final static String TAG = ScreenShareServer.class.getSimpleName();
  /**
   * Smallest side, in pixels, that a halved capture size may have; see adjustDisplayMetrics.
   */
  private final int MIN_CAPTURE_RESOTION = 540;
  private static ScreenShareServer instance;

  private MediaProjection mMediaProjection;
  private VirtualDisplay mVirtualDisplay;
  private ImageReader mImageReader;
  private ImageReader mImageReaderRotated;
  private int mDisplayWidth;
  private int mDisplayHeight;
  private int mScreenDensity;
  private ImageAvailableListener mImageAvailableListener;
  private VirtualDisplayCallback mVirtualDisplayCallback;
  private Handler mHandler;
  private MediaProjectionManager mProjectionManager;
  private PowerManager.WakeLock mWakeLock;
  private DesktopModeReceiver mDesktopReceiver;
  private BroadcastReceiver mScreenBroadcastReceiver;
  /**
   * Incremented only per logged frame in onImageAvailable, so logging stops after five frames;
   * stopShare resets it so the next share logs again.
   */
  private int mLogTimes = 0;

  /**
   * Set by reloadVirtualDisplay and consumed by VirtualDisplayCallback.onStopped, which then
   * recreates the display.
   */
  public boolean mReloadingVirtualDisplay = false;
  /**
   * Set once startShare obtains a projection; stopShare does not reset it.
   */
  public boolean mIsShared = false;

  public boolean mIsSharing;
  public Intent mIntent;
  public byte[] mPixels;
  public DesktopModeReceiver.DesktopModeListener mListener;

  /**
   * Lazily created single instance; the method is synchronized so concurrent first calls share one
   * object.
   */
  public static synchronized ScreenShareServer getInstance() {
    if (instance == null) {
      instance = new ScreenShareServer();
    }
    return instance;
  }

  private ScreenShareServer() {
  }

  @Override
  public boolean onUserStatusChanged(int dataType, int userID) {
    // Only dataType 63 about the local user matters, and capture starts only if the manager
    // already reports INSHARING_SEND.
    if (dataType == 63) {
      if (RTCConference.getInstance().getConfUserHelper().isMySelf(userID)) {
        ShareSessionMgr shareSessionMgr = RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr();
        if (shareSessionMgr != null) {
          int status = shareSessionMgr.getShareStatus();
          if (status == CMM_SHARESTATUS.CMM_SHARESTATUS_INSHARING_SEND) {
            // startShare returns early if a projection already exists, so repeated events set the
            // capture object again without creating a second projection.
            shareSessionMgr.setCaptureObject();
            startShare();
          }
        }
      }
    }
    // Always returns true, whatever the event.
    return true;
  }

  public class VirtualDisplayCallback extends VirtualDisplay.Callback {
    private VirtualDisplayCallback() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void onStopped() {
      // Only a stop preceded by reloadVirtualDisplay triggers a rebuild; clearing the flag first
      // means one release yields one rebuild.
      if (mReloadingVirtualDisplay) {
        mReloadingVirtualDisplay = false;
        createVirtualDisplay();
      }
    }
  }

  private void adjustDisplayMetrics() {
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager w = (WindowManager) SDKApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
    if (w == null) {
      Logger.info(TAG, "adjustDisplayMetrics can not get WindowManager");
      return;
    }
    Display display = w.getDefaultDisplay();
    display.getRealMetrics(metrics);
    mScreenDensity = metrics.densityDpi;
    // Example: a 1080x2340 screen at density 3.0 gives 1080/2 = 540 >= 540, so capture is
    // 540x1170; a 720x1280 screen gives 360 < 540, so it stays full size.
    boolean sizeStatus = Math.min(metrics.widthPixels, metrics.heightPixels)/2 >= MIN_CAPTURE_RESOTION;
    if (sizeStatus && metrics.density >= 2.0f) {
      mDisplayWidth = metrics.widthPixels/2;
      mDisplayHeight = metrics.heightPixels/2;
    } else {
      mDisplayWidth = metrics.widthPixels;
      mDisplayHeight = metrics.heightPixels;
    }
    // This check does not increment the counter, so it logs on every call until five frames have
    // been logged.
    if (mLogTimes < 5) {
      Logger.info(TAG, "adjustDisplayMetrics size: mDisplayWidth:" + mDisplayWidth + "  mDisplayHeight:" + mDisplayHeight);
    }
  }

  // 屏幕宽高度发生变化，重新创建具有新的宽高度的ImageReader对象
  private void createImageReader() {
    Logger.info(TAG, "createImageReader begin");
    adjustDisplayMetrics();
    if (mImageReader == null) {
      // With maxImages 1, a new image can be acquired only after the previous one is closed, which
      // onImageAvailable does in its finally block.
      mImageReader = ImageReader.newInstance(mDisplayWidth, mDisplayHeight, PixelFormat.RGBA_8888, 1);
      mImageReader.setOnImageAvailableListener(mImageAvailableListener, mHandler);
    } else {
      // A second reader is made for a size whose width differs from the original reader, and is
      // replaced when neither reader matches the width; otherwise the matching one is reused.
      if (mImageReader.getWidth() != mDisplayWidth
          && (mImageReaderRotated == null || mImageReaderRotated.getWidth() != mDisplayWidth)) {
        // Example: original 540x1170; after rotation a 1170-wide reader is created, and rotating
        // back to 540 reuses the original while the rotated reader stays open.
        if (mImageReaderRotated != null) {
          mImageReaderRotated.close();
        }
	      mImageReaderRotated = ImageReader.newInstance(mDisplayWidth, mDisplayHeight, PixelFormat.RGBA_8888, 1);
	      mImageReaderRotated.setOnImageAvailableListener(mImageAvailableListener, mHandler);
      }
    }
    Logger.info(TAG, "createImageReader end");
  }

  // 在手机屏幕发生垂直/水平旋转时，重新创建VirtualDisplay
  @SuppressLint("InlinedApi")
  private void createVirtualDisplay() {
    // The projection is null before startShare succeeds and after stopShare, so no display is
    // built then.
    if (mMediaProjection == null) {
      Logger.info(TAG, "createVirtualDisplay mMediaProjection is null");
      return;
    }
    createImageReader();
    try {
      // createImageReader ensures one of the two readers has the current width, so the surface is
      // taken from whichever matches.
      if (mImageReader.getWidth() == mDisplayWidth) {
        // The callback and mHandler make display events run on the WorkThread looper, where this
        // method is also called.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenSharing", mDisplayWidth, mDisplayHeight, mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
            mImageReader.getSurface(), mVirtualDisplayCallback, mHandler);
      } else {
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenSharing", mDisplayWidth, mDisplayHeight, mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
            mImageReaderRotated.getSurface(), mVirtualDisplayCallback, mHandler);
      }
    } catch (Exception e) {
    }
    Logger.info(TAG, "createVirtualDisplay end");
  }

  public class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    private ImageAvailableListener() {
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
      Image image = null;
      try {
        // acquireLatestImage drops any older queued frame and may return null when none is ready.
        image = reader.acquireLatestImage();
        if (image == null) {
          Logger.info(TAG, "onImageAvailable can not get image data");
          return;
        }
        // screenRotated recomputes metrics; on a mismatch this frame is discarded and the display
        // is rebuilt at the new size.
        if (screenRotated(image.getWidth(), image.getHeight())) {
	        // 横竖屏切换，重新创建VirtualDisplay
	        reloadVirtualDisplay();
	        Logger.info(TAG, "onImageAvailable screenRotated and reloadVirtualDisplay");
	        return;
        }
        Image.Plane[] planes = image.getPlanes();
        // RGBA_8888 uses a single plane; its row stride can exceed width times four, so the stride
        // is passed with the buffer.
        ByteBuffer buffer = planes[0].getBuffer();
        if (buffer == null) {
          Logger.info(TAG, "onImageAvailable can not getBuffer from image");
          return;
        }
        // Resets the buffer position to zero before handing it to the manager.
        buffer.rewind();
        ShareSessionMgr shareSessionMgr = RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr();
        if (shareSessionMgr != null) {
          shareSessionMgr.setCaptureFrame(image.getWidth(), image.getHeight(), planes[0].getRowStride(), buffer);
          if (mLogTimes < 5) {
            Logger.info(TAG, "onImageAvailable shareSession setCaptureFrame width:" + image.getWidth() + "  getHeight:" + image.getHeight());
            mLogTimes++;
          }
        } else {
          Logger.warn(TAG, "onImageAvailablecan not get ShareSessionMgr");
        }
      } catch (Exception e) {
        Logger.error(TAG, e, "onImageAvailable");
      } finally {
        if (image != null) {
          // Closing in finally frees the reader's only image slot on every path, including the
          // early returns above.
          image.close();
        }
      }
    }
  }

  public class WorkThread extends Thread {
    @Override
    public void run() {
      // Looper.prepare must precede the Handler so the handler binds to this thread.
      Looper.prepare();
      mHandler = new Handler();
      createVirtualDisplay();
      // Blocks until stopShare quits the looper; only then are the readers closed, on this thread.
      Looper.loop();
      if (mImageReader != null) {
        mImageReader.close();
        mImageReader = null;
      }
      if (mImageReaderRotated != null) {
        mImageReaderRotated.close();
        mImageReaderRotated = null;
      }
    }
  }

  private void startShare() {
    // Proceeds only after prepare (manager set), with no projection yet, and while sharing has not
    // been stopped.
    if (mProjectionManager == null) {
      return;
    }
    if (mMediaProjection != null) {
      return;
    }
    if (!mIsSharing) {
      return;
    }

    // mIntent is the result data passed to prepare; the result code is fixed at RESULT_OK.
    mMediaProjection = mProjectionManager.getMediaProjection(Activity.RESULT_OK, mIntent);

    if (mMediaProjection != null) {
      mIsShared = true;
      if (mDesktopReceiver == null) {
        mDesktopReceiver = new DesktopModeReceiver();
      }
      mDesktopReceiver.setListener(this);
      mDesktopReceiver.registerReceiver(SDKApplication.getInstance());
      // The worker creates the virtual display once its handler exists.
      new WorkThread().start();

      // 为了在锁屏时继续可以截取屏幕，申请WakeLock以阻止系统睡眠
      try {
        if (mWakeLock == null) {
          PowerManager powerManager = (PowerManager) SDKApplication.getInstance().getSystemService(Context.POWER_SERVICE);
          if (powerManager != null) {
            // Created at most once per share because stopShare releases and nulls it.
            mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "ZoomScreenShare");
            mWakeLock.acquire();
          }
        }
      } catch (Exception e) {
        Logger.info(TAG, e, "prepare PowerManager error ");
      }

      // Registered at most once until stopShare unregisters and clears it.
      if (mScreenBroadcastReceiver == null) {
        // 手动注册屏幕关闭的广播
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mScreenBroadcastReceiver = new ScreenBroadcastReceiver();
        try {
          SDKApplication.getInstance().registerReceiver(mScreenBroadcastReceiver, screenFilter);
        } catch (Exception e) {
          Logger.info(TAG, e, "register screen broadcast Receiver error ");
        }
      }
    } else {
      Logger.info(TAG, "startShare can not get mMediaProjection");
    }
  }

  private boolean screenRotated(int width, int height) {
    // Also updates mDisplayWidth and mDisplayHeight, which the next createVirtualDisplay uses.
    adjustDisplayMetrics();
    if (width != mDisplayWidth || height != mDisplayHeight) {
      return true;
    }
    return false;
  }

  private void reloadVirtualDisplay() {
    // With no display, nothing happens and the reload flag is left unchanged.
    if (mVirtualDisplay != null) {
	    // reloadingVirtualDisplay主要是在VirtualDisplay stopped时，重新创建VirtualDisplay
	    mReloadingVirtualDisplay = true;
	    mVirtualDisplay.release();
	    mVirtualDisplay = null;
    }
  }

  private boolean stopShareSession() {
    ShareSessionMgr shareSessionMgr = RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr();
    if (shareSessionMgr == null) {
        // Returns false when no manager exists, otherwise the manager's stopShare result.
        return false;
    }
    return shareSessionMgr.stopShare();
  }

  // true between prepare and stopShare
  public boolean isSharing() {
    return mIsSharing;
  }

  @SuppressLint("InlinedApi")
  public void prepare(Intent intent, DesktopModeReceiver.DesktopModeListener l) {
    Logger.info(TAG, "prepare begin ");
    // Only records state here; capture waits for the status event handled in onUserStatusChanged.
    mIsSharing = true;
    mIntent = intent;
    mListener = l;
    mImageAvailableListener = new ImageAvailableListener();
    mVirtualDisplayCallback = new VirtualDisplayCallback();
    mProjectionManager = (MediaProjectionManager) SDKApplication.getInstance().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    // This registration is what lets onUserStatusChanged reach startShare.
    RTCConfSessionEventUI.getInstance().addListener(this);
  }

  public void stopShare() {
    Logger.info(TAG, "stopShare begin");
    mIsSharing = false;
    mLogTimes = 0;
    // The display is released before the projection stops, and the looper is quit afterwards so
    // WorkThread leaves its loop and closes the readers.
    if (mVirtualDisplay != null) {
	    mVirtualDisplay.release();
	    mVirtualDisplay = null;
    }
    if (mMediaProjection != null) {
	    mMediaProjection.stop();
	    mMediaProjection = null;
    }
    if (mHandler != null) {
	    // quitSafely lets messages already due run before loop returns.
	    mHandler.getLooper().quitSafely();
	    mHandler = null;
    }
    try {
	    // 释放WakeLock资源
	    if (mWakeLock != null) {
		    mWakeLock.release();
		    mWakeLock = null;
	    }
    } catch (Exception e ) {
    }

    if (mScreenBroadcastReceiver != null) {
	    // 取消注册Screen对应的BroadcastReceiver
	    try {
		    SDKApplication.getInstance().unregisterReceiver(mScreenBroadcastReceiver);
	    } catch (IllegalArgumentException e) {
		    Logger.info(TAG, e, "unregister screen broadcast Receiver error ");
	    }
	    mScreenBroadcastReceiver = null;
    }

    // With no manager, startShare returns early until prepare runs again.
    mProjectionManager = null;
    RTCConfSessionEventUI.getInstance().removeListener(this);
    Logger.info(TAG, "stopShare end");
  }

  @Override
  public void onDesktopModeChange(boolean on) {
    // Forwards only if prepare was given a listener.
    if (mListener != null) {
      mListener.onDesktopModeChange(on);
    }
  }

  public class ScreenBroadcastReceiver extends BroadcastReceiver {
    private ScreenBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // On screen off, ends the manager's share, then local capture if it is still active.
      if (StringUtil.isSameString(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
        stopShareSession();
        if (isSharing()) {
          stopShare();
        }
      }
    }
  }
}
