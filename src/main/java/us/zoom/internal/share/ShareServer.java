/*
 * Shares one View by drawing it into a cached ARGB bitmap and passing that bitmap to
 * ShareSessionMgr. setShareView starts a self-reposting Runnable on a Handler bound to the looper
 * of the thread that first called getInstance. While doRunning and bAutoCapture hold, it draws a
 * frame every 500 ms, and onRepaint forces an immediate frame. pauseShare stops reposting and
 * resumeShare restarts it. endShare removes pending frames, frees the bitmap and unregisters the
 * listener.
 */
package us.zoom.internal.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;

import us.zoom.androidlib.util.Logger;
import us.zoom.internal.RTCConfSessionEventUI;
import us.zoom.internal.RTCConference;

public class ShareServer implements RTCConfSessionEventUI.IRTCConferenceSessionUIListener{

	private final static String TAG = ShareServer.class.getSimpleName();

	private View mShareView = null;
	private Bitmap mCachedBitmap = null;
	private Canvas mCachedCanvas = null;
	private int mCacheW = 0;
	private int mCacheH = 0;
	private Handler mHandler;
	private static ShareServer gInstance = null;
	/**
	 * Cleared by pauseShare and endShare; it is checked after each frame, so a pause takes effect
	 * once the current frame finishes.
	 */
	private transient boolean doRunning = false;
	private final static int INTERVAL_TIME = 500;
	/**
	 * Only setShareView calls startShare, and it passes true.
	 */
	private boolean bAutoCapture = true;
	private Runnable mShareServerRunnable;


	public static synchronized ShareServer getInstance() {
		if (gInstance == null) {
			gInstance = new ShareServer();
		}
		return gInstance;
	}

	private ShareServer() {
		// Handler() binds to the calling thread's looper, so every frame is drawn on that thread.
		mHandler = new Handler();
		mShareServerRunnable = createShareServerRunnable();
	}

	private Runnable createShareServerRunnable()
	{

		return new Runnable() {
			@Override
			public void run() {
				doShareFrame();
				// Reposting only under these conditions yields one frame per INTERVAL_TIME
				// milliseconds.
				if(doRunning && mHandler != null && bAutoCapture)
				{
					Logger.debug(TAG, "post next fram handle.");
					mHandler.postDelayed(mShareServerRunnable, INTERVAL_TIME);
				}
			}
		};
    }

	private void startShare(boolean bAutoInterval) {
		Logger.debug(TAG, "startShare");
		bAutoCapture = bAutoInterval;
		startShareServer();

		RTCConfSessionEventUI.getInstance().addListener(this);
	}

	private void startShareServer() {
		doRunning = true;
		if(mShareServerRunnable == null)
		{
			mShareServerRunnable = createShareServerRunnable();
		}
		// Uses post rather than postDelayed, so the first frame is drawn right away.
		mHandler.post(mShareServerRunnable);

	}


	public void pauseShare() {
		Logger.debug(TAG, "pauseShare");
		doRunning = false;
	}

	public void resumeShare() {
		Logger.debug(TAG, "resumeShare");
		startShareServer();
	}

	public void endShare() {
		Logger.debug(TAG, "endShare");

		if(mShareServerRunnable != null)
		{
		    // Pending runs are removed before the runnable is nulled; a later startShareServer or
		    // onRepaint recreates it.
		    mHandler.removeCallbacks(mShareServerRunnable);
		}

		destroyCachedBitmap();

		doRunning = false;
		mShareServerRunnable = null;
		mShareView = null;
		mCacheW = 0;
		mCacheH = 0;

		RTCConfSessionEventUI.getInstance().removeListener(this);
	}

	public boolean isShared() {
		return doRunning;
	}

	public void setShareView(View v) {
		if(v != null) {
			mShareView = v;
			startShare(true);
		}
	}

	public void onRepaint() {
		if(doRunning) {
			if(mShareServerRunnable == null)
			{
				mShareServerRunnable = createShareServerRunnable();
			}
			mHandler.removeCallbacks(mShareServerRunnable);
			// Removing before posting leaves a single pending copy, giving an immediate frame and
			// restarting the 500 ms cycle.
			mHandler.post(mShareServerRunnable);
		}
	}

	private boolean checkCacheBitmap() {
		checkCachedSize();

		// A zero size, as for a view not yet laid out, skips the frame.
		if (mCacheW <= 0 || mCacheH <= 0)
			return false;

		// Example: a view going from 720x1280 to 1280x720 recycles the old bitmap and allocates a
		// new one.
		if ((mCachedBitmap != null)
				&& ((mCachedBitmap.getWidth() != mCacheW) || (mCachedBitmap.getHeight() != mCacheH))) {
			destroyCachedBitmap();
		}

		if (mCachedBitmap == null) {
			try {
				mCachedBitmap = Bitmap.createBitmap(mCacheW, mCacheH, Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError oom) {
				return false;
			}
			if(null == mCachedBitmap)
			    return false;

			mCachedCanvas = new Canvas(mCachedBitmap);
		}
		return true;
	}

	private void checkCachedSize() {
		// Without a view, the previous sizes are kept.
		if (mShareView == null)
			return;

		mCacheW = mShareView.getWidth();
		mCacheH = mShareView.getHeight();
	}

	private void destroyCachedBitmap() {
		if (mCachedBitmap != null) {
			// The canvas is cleared as well, so nothing can draw into a recycled bitmap.
			mCachedBitmap.recycle();
			mCachedBitmap = null;
		}
		mCachedCanvas = null;
	}

	private boolean doShareFrame() {
		Bitmap bmp = null;
		if(mShareView != null) {
			bmp = getCacheDrawingView();
		}
		if(bmp != null)
			return translateBitmap(bmp);
		else
			return false;
	}

	private Bitmap getCacheDrawingView() {
		if (!checkCacheBitmap())
			return null;

		if (mCachedCanvas != null) {
			// Draws the view hierarchy onto the cached canvas; the same bitmap object is reused
			// every frame.
			mShareView.draw(mCachedCanvas);
		}
		return mCachedBitmap;
	}

	private boolean translateBitmap(Bitmap bmp) {
		ShareSessionMgr shareSessionMgr = RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr();
		if (shareSessionMgr == null)
			return false;
		// Returns the manager's result, or false when no manager exists.
		return shareSessionMgr.setCaptureFrame(bmp);
	}

    @Override
    public boolean onUserStatusChanged(int dataType, int userID) {
		// Only sets the capture object; frames come from the runnable rather than a projection.
		if (dataType == 63) {
			if (RTCConference.getInstance().getConfUserHelper().isMySelf(userID)) {
				ShareSessionMgr shareSessionMgr = RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr();
				if (shareSessionMgr != null) {
					int status = shareSessionMgr.getShareStatus();
					if (status == CMM_SHARESTATUS.CMM_SHARESTATUS_INSHARING_SEND) {
						shareSessionMgr.setCaptureObject();
					}
				}
			}
		}
      // Always returns true.
      return true;
    }

}
