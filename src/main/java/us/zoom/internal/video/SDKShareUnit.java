/*
 * Renders one user's shared screen inside a rectangle of a GL view, and turns zoom, pan, fling and
 * double-tap input into layout and destination-area updates sent to ShareSessionMgr. The share
 * resolution (mShareSize), the zoom factor (mZoomVal) and the content offset (mContentX/mContentY)
 * are the shared state from which every rectangle and area is derived. createShareUnitInfo places
 * the drawn rectangle in the view, and updateUnitInfo pushes it to the manager. trimContentPos
 * keeps the offset inside that rectangle, and notifyDestAreaChanged sends the offset and scaled
 * size. Zoom is snapped to one, two or three levels, from fit-to-unit up to a density-based
 * maximum.
 */
package us.zoom.internal.video;

import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.zipow.nydus.VideoSize;

import us.zoom.androidlib.util.Logger;
import us.zoom.androidlib.utils.DisplayUtil;
import us.zoom.androidlib.utils.StringUtil;
import us.zoom.internal.RTCConference;
import us.zoom.internal.SDKApplication;
import us.zoom.internal.share.CmmShareStatus;
import us.zoom.internal.share.ShareSessionMgr;
import us.zoom.internal.user.CmmUser;

public class SDKShareUnit implements ISDKVideoUnit {
    /**
     * Not final: setUnitName replaces this class-wide tag with one that carries the unit name.
     */
    private static String TAG = SDKShareUnit.class.getSimpleName();
    public ShareSessionMgr shareMgr;
    private boolean mFlinged;
    private VideoSize mShareSize;
    private Scroller mScroller;
    private boolean mScrolled;
    /**
     * Passed as the first argument of every shareMgr call made by this unit.
     */
    private long mRenderInfo;
    private int mLeft;
    private int mTop;
    private int mWidth;
    private int mHeight;
    private int mViewWidth;
    private int mViewHeight;
    private boolean mIsDestroyed = false;
    private String mUnitName = null;
    private boolean mIsPaused = false;
    /**
     * Zero means no user is assigned; pause and resume only call shareMgr when it is nonzero.
     */
    private long mUserId = 0;
    /**
     * Unit pixels per share-source pixel; 0.0 until the first fit, which checkFitScreen treats as
     * fit-to-screen.
     */
    private double mZoomVal = 0.0;
    /**
     * Position of the scaled content's top-left corner relative to the render rectangle; it is
     * zero or negative once the content is larger than the rectangle.
     */
    private float mContentX = 0.0F, mContentY = 0.0F;
    /**
     * Size of the scaled content sent with the destination area; in fit mode it equals the render
     * rectangle's size.
     */
    private float mScaleWidth = 0.0F, mScaleHeight = 0.0F;
    /**
     * Set only while the share user's status reports receiving; onScroll and onFling ignore input
     * while it is false.
     */
    private boolean mIsNotWaiting = false;
    /**
     * Starts true, so the first layout fits the content to the unit.
     */
    private boolean mIsFitScreen = true;
    /**
     * Converted to pixels in onFling to cap the dominant fling velocity.
     */
    private static final int MAX_VELOCITY_IN_DIP = 1500;
    private static final int MAX_SHARE_SCALE_LEVEL_COUNT = 3;
    /**
     * Created when the unit is constructed, so fling steps run on that thread's looper.
     */
    private Handler mFlingHandler = new Handler();
    /**
     * Set by onScroll so a touch halts a running fling loop; cleared when a new fling starts.
     */
    private boolean mStopFling = false;
    private boolean mbIgnoreNextScroll = false;
    /**
     * Rectangle in the GL view where the content is drawn; offsets and fling bounds are measured
     * against its width and height.
     */
    private RendererUnitInfo mCurrentShareRenderInfo;

    /**
     * With a null share_unit_info, layout fields stay 0 and mCurrentShareRenderInfo stays null, so
     * zoomToFitUnit does nothing until another path creates a rectangle.
     */
    public SDKShareUnit(long renderInfo, RendererUnitInfo share_unit_info, int width, int height) {
        mRenderInfo = renderInfo;

        if (share_unit_info != null) {
            mLeft = share_unit_info.left;
            mTop = share_unit_info.top;
            mWidth = share_unit_info.width;
            mHeight = share_unit_info.height;
            mViewWidth = width;
            mViewHeight = height;
            mCurrentShareRenderInfo = share_unit_info;
        }

        shareMgr = RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr();
    }

    /**
     * Counts the zoom levels that change what is visible: 1 if the whole share fits at maximum
     * zoom, 2 if it fits at the middle zoom, else 3. With density 2 and a 1920x1080 share in a
     * 1000x500 unit, max is about 2.667 and mid about 1.252; 2404 pixels is wider than 1000, so
     * the result is 3.
     */
    private int getScaleLevelsCount() {
        if (mShareSize == null || mShareSize.width == 0 || mShareSize.height == 0) {
            return MAX_SHARE_SCALE_LEVEL_COUNT;
        }
        double maxLevelZoomValue = getMaxLevelZoomValue();
        float contentWidth = (float) (mShareSize.width * maxLevelZoomValue);
        float contentHeight = (float) (mShareSize.height * maxLevelZoomValue);
        if (contentWidth <= mWidth && contentHeight < mHeight) {
            return 1;
        }

        // Mid zoom is 40% of min plus max, e.g. (0.463 + 2.667) * 0.4 = 1.252.
        double midLevelZoomValue =
                (getMinLevelZoomValue() + getMaxLevelZoomValue()) * 2.0 / 5.0; // between min and max
        contentWidth = (float) (mShareSize.width * midLevelZoomValue);
        contentHeight = (float) (mShareSize.height * midLevelZoomValue);
        if (contentWidth <= mWidth && contentHeight < mHeight) {
            return 2;
        }
        return 3;
    }

    /**
     * Fit is judged with a 0.01 tolerance against the level-0 zoom, because that zoom is
     * recomputed as a double each time.
     */
    private boolean checkFitScreen() {
        if (mZoomVal < 0.01) {
            return true;
        }
        double zoomVal = scaleLevelToZoomValue(0);
        return (Math.abs(mZoomVal - zoomVal) < 0.01);
    }

    /**
     * Gives the share-source pixel at the unit's centre, so updateUnit can keep it centred after a
     * layout change.
     */
    private PointF getCenterPixelPosOnContent() {
        return unitPosToPixelPosOnContent(mWidth / 2, mHeight / 2, mZoomVal);
    }

    /**
     * Places the drawn rectangle inside the mViewWidth x mViewHeight view. Fit mode letterboxes by
     * aspect ratio; otherwise each axis is the zoomed size, capped at the view and centred when
     * smaller. Returns null for a zero dimension.
     */
    private RendererUnitInfo createShareUnitInfo(VideoSize shareSize) {
        int shareLength = shareSize.width;
        int shareWidth = shareSize.height;

        if (shareLength == 0 || shareWidth == 0) {
            return null;
        }

        int viewLength = mViewWidth;
        int viewWidth = mViewHeight;

        int posX = 0, posY = 0;
        int videoWidth, videoHeight;

        if (mIsFitScreen && Math.abs(mZoomVal - getMinLevelZoomValue()) < 0.01) {
            // fit screen
            if (viewLength * shareWidth > viewWidth * shareLength) {
                videoHeight = viewWidth;
                videoWidth = viewWidth * shareLength / shareWidth;
                posX = (viewLength - videoWidth) / 2;
            } else {
                videoWidth = viewLength;
                videoHeight = viewLength * shareWidth / shareLength;
                posY = (viewWidth - videoHeight) / 2;
            }
        } else {
            // Zoomed mode: an axis larger than the view fills it and is panned by the content
            // offset; a smaller axis is centred with its offset at zero.
            float w = (float) (shareLength * mZoomVal);
            float h = (float) (shareWidth * mZoomVal);

            if (w > viewLength) {
                videoWidth = viewLength;
            } else {
                videoWidth = (int) w;
                posX = (viewLength - videoWidth) / 2;
            }

            if (h > viewWidth) {
                videoHeight = viewWidth;
            } else {
                videoHeight = (int) h;
                posY = (viewWidth - videoHeight) / 2;
            }
        }

        return new RendererUnitInfo(posX, posY, videoWidth, videoHeight);
    }

    /**
     * Stores the result as mCurrentShareRenderInfo, using a 16:9 size while the share size is
     * unknown; the result is never null because both sizes are nonzero.
     */
    private RendererUnitInfo createShareUnitInfo() {
        mCurrentShareRenderInfo = createShareUnitInfo(
                mShareSize == null || mShareSize.width == 0 || mShareSize.height == 0
                        ? new VideoSize(16, 9)
                        : mShareSize);
        return mCurrentShareRenderInfo;
    }

    /**
     * Returns the level i whose zoom satisfies levelZoom[i] <= mZoomVal < levelZoom[i+1]. With
     * levels [0.463, 1.252, 2.667], zoom 1.5 gives 1; zoom 2.667 matches no range and gets the
     * last level.
     */
    private int getCurrentScaleLevel() {
        int levelsCount = getScaleLevelsCount();
        double[] levelZoomValues = new double[levelsCount];
        for (int i = 0; i < levelsCount; ++i) {
            levelZoomValues[i] = scaleLevelToZoomValue(i);
        }

        // Any zoom outside every range, including one below level 0, falls back to the top level.
        int ret = levelsCount - 1;
        for (int i = 0; i < levelsCount - 1; ++i) {
            if (mZoomVal >= levelZoomValues[i] && mZoomVal < levelZoomValues[i + 1]) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    /**
     * Gives the zoom at which the whole share fits the unit (mWidth x mHeight) on its limiting
     * axis; the result is unit pixels over share pixels.
     */
    private double getMinLevelZoomValue() {
        if (mShareSize == null) {
            return 0.0;
        }
        int shareLength = mShareSize.width;
        int shareWidth = mShareSize.height;
        double fullScreenZoomValue;
        // The unit is relatively wider, so height limits: 1000*1080 > 500*1920 gives 500*1920/1080
        // / 1920 = 500/1080, about 0.463.
        if (mWidth * shareWidth > mHeight * shareLength) {
            // base on height, full height
            fullScreenZoomValue = (double)mHeight * shareLength / shareWidth;
        } else {
            // base on width, full width
            fullScreenZoomValue = mWidth;
        }

        return fullScreenZoomValue / shareLength;
    }

    /**
     * Depends only on screen density: density * 160 / 120, e.g. 2.0 gives about 2.667, whatever
     * the share size.
     */
    private double getMaxLevelZoomValue() {
        float srcDensity = 160.f;
        float srcImageDpi = 120.f;
        float srcScaleFactor = SDKApplication.getInstance().getResources().getDisplayMetrics().density * srcDensity / srcImageDpi;

        return srcScaleFactor;
    }

    /**
     * Maps a level index to a zoom: level 0 is min, level 1 is mid when there are three levels,
     * and higher indexes are max. Returns 1.0 while the share width is unknown.
     */
    private double scaleLevelToZoomValue(int level) {
        if (mShareSize == null || mShareSize.width == 0) {
            return 1.0;
        }
        double minScale = getMinLevelZoomValue();
        double maxScale = getMaxLevelZoomValue();
        double midScale =  (minScale + maxScale) * 2.0 / 5.0; // between min and max
        int levelsCount = getScaleLevelsCount();
        // With one level, both branches give minScale.
        if (levelsCount == 1) {
            return (minScale > maxScale)
                    ? minScale
                    : Math.min(minScale, maxScale);
        } else if (levelsCount == 2) {
            return (level == 0)
                    ? minScale
                    : maxScale;
        } else if (levelsCount >= 3) {
            switch (level) {
                case 0:
                    return minScale;
                case 1:
                    return midScale;
                default:
                    return maxScale;
            }
        } else {
            Logger.info(TAG, "scaleLevelToZoomValue, invalid levelsCount=" + levelsCount);
            return 0;
        }
    }

    /**
     * Advances the Scroller one step and copies its position into the offset, clamping each axis
     * to [rectangle size - scaled content, 0]. Returns false once the Scroller is done or when
     * either axis hits a bound, which ends the fling loop.
     */
    private boolean updateContentPosOnFling() {
        if (mShareSize == null) {
            return false;
        }
        if (!mScroller.computeScrollOffset()) {
            return false;
        }

        float f;
        boolean finishedX = false, finishedY = false;
        f = mScroller.getCurrX();
        mContentX = f;
        if (mContentX > 0) {
            mContentX = 0;
            finishedX = true;
        } else {
            f = (float) (mZoomVal * mShareSize.width);
            if (mContentX + f < mCurrentShareRenderInfo.width) {
                mContentX = mCurrentShareRenderInfo.width - f;
                finishedX = true;
            }
        }
        f = mScroller.getCurrY();
        mContentY = f;
        if (mContentY > 0) {
            mContentY = 0;
            finishedY = true;
        } else {
            f = (float) (mZoomVal * mShareSize.height);
            if (mContentY + f < mCurrentShareRenderInfo.height) {
                mContentY = mCurrentShareRenderInfo.height - f;
                finishedY = true;
            }
        }
        notifyDestAreaChanged();
        // Hitting a bound on one axis also stops motion on the other.
        return !finishedX && !finishedY;
    }

    /**
     * Steps the fling every 40 ms by posting itself again until mStopFling is set or a step
     * reports the fling is over.
     */
    private void handleFling() {
        mFlingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mStopFling) {
                    return;
                }

                if (updateContentPosOnFling()) {
                    handleFling();
                }
            }
        }, 40);
    }

    /**
     * Recomputes the drawn rectangle and forwards it with the current view size; updateUnitInfo
     * skips it if nothing changed.
     */
    private void updateUnitShare() {
        RendererUnitInfo unitInfo = createShareUnitInfo();
        if(null != unitInfo) {
            updateUnitInfo(unitInfo, mViewWidth, mViewHeight);
        }
    }

    /**
     * Takes a share-source point and sets the offset so that point sits at the rectangle's centre.
     * With rectangle width 1000, zoom 2 and posX 300, mContentX = 500 - 600 = -100 before
     * trimming.
     */
    private void resetDestAreaCenter(float posX, float posY) {
        mContentX = mCurrentShareRenderInfo.width / 2 - (float) (posX * mZoomVal);
        mContentY = mCurrentShareRenderInfo.height / 2 - (float) (posY * mZoomVal);
        trimContentPos();
        notifyDestAreaChanged();
    }

    /**
     * Returns to level 0 with a zero offset; the scaled size is copied from the new rectangle, so
     * updateUnitShare must run first.
     */
    private void zoomToFitUnit() {
        Logger.verbose(TAG, "zoomToFitUnit");
        if (mCurrentShareRenderInfo == null) {
            return;
        }
        this.mZoomVal = scaleLevelToZoomValue(0);
        mIsFitScreen = checkFitScreen();
        this.mContentX = 0F;
        this.mContentY = 0F;
        updateUnitShare();
        this.mScaleWidth = mCurrentShareRenderInfo.width;
        this.mScaleHeight = mCurrentShareRenderInfo.height;
        notifyDestAreaChanged();
    }

    /**
     * Zooms so the share point under the touch at (x, y) becomes the rectangle's centre.
     */
    private void switchToZoom(double zoom, float x, float y) {
        double oldZoom = this.mZoomVal;
        this.mZoomVal = zoom;
        this.mIsFitScreen = checkFitScreen();
        // Must be computed before updateUnitShare, because the touch is converted using the old
        // rectangle's origin and the old zoom with the old offset.
        PointF unitPixPos = unitPosToPixelPosOnContent(viewXToShareUnitX(x),
                viewYToShareUnitY(y), oldZoom);
        updateUnitShare();

        if (mShareSize == null || mShareSize.width == 0) {
            return;
        }
        float fixPosX = unitPixPos.x, fixPosY = unitPixPos.y;
        mScaleWidth = (float) (mShareSize.width * mZoomVal);
        mScaleHeight = (float) (mShareSize.height * mZoomVal);
        // mScaleWidth and mScaleHeight must be set first, since resetDestAreaCenter sends them
        // with the new offset.
        resetDestAreaCenter(fixPosX, fixPosY);
    }

    private void switchToLevel(int level, float x, float y) {
        double zoom = scaleLevelToZoomValue(level);
        switchToZoom(zoom, x, y);
    }

    /**
     * Converts a view coordinate to one relative to the drawn rectangle; it is unchanged if no
     * rectangle exists yet.
     */
    private float viewXToShareUnitX(float x) {
        if (mCurrentShareRenderInfo == null) {
            return x;
        }
        return x - mCurrentShareRenderInfo.left;
    }

    private float viewYToShareUnitY(float y) {
        if (mCurrentShareRenderInfo == null) {
            return y;
        }
        return y - mCurrentShareRenderInfo.top;
    }

    /**
     * Compares with the last layout that was stored, not with mCurrentShareRenderInfo.
     */
    private boolean isSameInfo(RendererUnitInfo info) {
        return (info != null && mLeft == info.left && mTop == info.top && mWidth == info.width && mHeight == info.height);
    }

    /**
     * Inverts the offset and zoom: (pos - offset) / zoom. Unit x 500 with mContentX -100 and zoom
     * 2 gives share x 300.
     */
    private PointF unitPosToPixelPosOnContent(float posX, float posY, double zoom) {
        posX -= mContentX;
        posY -= mContentY;
        PointF ret = new PointF((float) (posX / zoom), (float) (posY / zoom));
        return ret;
    }

    /**
     * Keeps the content covering the rectangle. When content is larger, the offset is held within
     * [rectangle - content, 0]; when content is smaller and the offset is not positive, it becomes
     * 0. Does nothing while the share size is unknown.
     */
    private void trimContentPos() {
        if (mShareSize == null) {
            return;
        }
        float contentWidth = (float) (mShareSize.width * mZoomVal);
        float contentHeight = (float) (mShareSize.height * mZoomVal);
        if (mContentX > 0) {
            if (contentWidth >= mCurrentShareRenderInfo.width) {
                mContentX = 0;
            } else if (mContentX + contentWidth > mCurrentShareRenderInfo.width) {
                mContentX = mCurrentShareRenderInfo.width - contentWidth;
            }
        } else { // <= 0
            // With rectangle 1000 and content 2000, offset -1500 leaves 500 pixels of gap on the
            // right, so it becomes -1000.
            if (contentWidth >= mCurrentShareRenderInfo.width
                    && mContentX + contentWidth < mCurrentShareRenderInfo.width) {
                mContentX = mCurrentShareRenderInfo.width - contentWidth;
            } else if (contentWidth <= mCurrentShareRenderInfo.width) {
                mContentX = 0;
            }
        }
        if (mContentY > 0) {
            if (contentHeight >= mCurrentShareRenderInfo.height) {
                mContentY = 0;
            } else if (mContentY + contentHeight > mCurrentShareRenderInfo.height) {
                mContentY = mHeight - contentHeight;
            }
        } else { // <= 0
            if (contentHeight >= mCurrentShareRenderInfo.height
                    && mContentY + contentHeight < mCurrentShareRenderInfo.height) {
                mContentY = mCurrentShareRenderInfo.height - contentHeight;
            } else if (contentHeight <= mCurrentShareRenderInfo.height) {
                mContentY = 0;
            }
        }
    }

    /**
     * Sends nothing until both the share size and a rectangle are known; floats are truncated to
     * ints.
     */
    private void notifyDestAreaChanged() {
        if (mShareSize == null || mShareSize.width == 0 || mShareSize.height == 0) {
            return;
        }
        if (mCurrentShareRenderInfo == null) {
            return;
        }
        Logger.info(TAG, "mContentX=" + (int) mContentX + ", mContentY=" + (int) mContentY
                + ", mScaleWidth=" + (int) mScaleWidth + ", mScaleHeight=" + (int) mScaleHeight);
        destAreaChanged((int) mContentX, (int) mContentY, (int) mScaleWidth, (int) mScaleHeight);
    }

    /**
     * Keeps mIsNotWaiting in step with the user's receiving status, and refreshes the share size
     * when receiving starts; onShareDataSizeChanged ignores users other than mUserId.
     */
    public void onShareUserReceivingStatus(int userID) {
        CmmUser user = RTCConference.getInstance().getConfUserHelper().getCmmUser(userID);
        if (user == null) {
            Logger.info(TAG, "onShareUserReceivingStatus, cannot get user. userId=" + userID);
            return;
        }
        CmmShareStatus shareStatusObj = user.getShareStatusObj();
        if (shareStatusObj == null) {
            Logger.info(TAG, "onShareUserReceivingStatus, cannot get share status.");
            return;
        }
        boolean isReceiving = shareStatusObj.getIsReceiving();
        if (isReceiving) {
            mIsNotWaiting = true;
            onShareDataSizeChanged(userID);
        } else {
            mIsNotWaiting = false;
        }
    }

    @Override
    public long getRendererInfo() {
        return mRenderInfo;
    }

    /**
     * Relayout after the unit's own rectangle changes: fit mode refits, and zoomed mode keeps the
     * same share point at the centre.
     */
    public void updateUnit() {
        Logger.info(TAG, "onUpdateUnits");

        if (mIsFitScreen) {
            zoomToFitUnit();
        } else {
            // Read before updateUnitShare replaces mCurrentShareRenderInfo, using the unit size
            // and offset still in effect.
            PointF ptCenterPos = getCenterPixelPosOnContent();

            updateUnitShare();

            if (ptCenterPos == null) {
                return;
            }
            resetDestAreaCenter(ptCenterPos.x, ptCenterPos.y);
        }
    }

    @Override
    public void updateUnitInfo(RendererUnitInfo unitInfo) {

    }

    /**
     * width and height are the GL view size, passed through to the manager with the rectangle.
     */
    public void updateUnitInfo(RendererUnitInfo unitInfo, int width, int height) {
        if (unitInfo == null) {
            Logger.warn(TAG, "updateUnitInfo: unitInfo is null");
            return;
        }
        // An unchanged rectangle makes no manager call.
        if (isSameInfo(unitInfo)) {
            return;
        }

        // Stored before the shareMgr check, so the getters reflect the new layout even when no
        // manager exists.
        mLeft = unitInfo.left;
        mTop = unitInfo.top;
        mWidth = unitInfo.width;
        mHeight = unitInfo.height;

        if (shareMgr == null) {
            Logger.warn(TAG, "updateUnitInfo: shareMgr is null");
            return;
        }
        Logger.info(TAG, "updateUnitInfo: [%d, %d, %d, %d]", mLeft, mTop, mWidth, mHeight);
        shareMgr.updateUnitLayout(mRenderInfo, unitInfo, width, height);
    }

    /**
     * An empty or null name restores the plain class name as the tag.
     */
    @Override
    public void setUnitName(String unitName) {
        this.mUnitName = unitName;
        if (StringUtil.isEmptyOrNull(mUnitName)) {
            SDKShareUnit.TAG = SDKShareUnit.class.getSimpleName();
        } else {
            SDKShareUnit.TAG = SDKShareUnit.class.getSimpleName() + ":" + mUnitName;
        }
    }

    /**
     * Assigning a different nonzero user first hides the previous one through removeUser. A paused
     * unit only records the user, and resume shows it later.
     */
    @Override
    public void setUser(long userId) {
        Logger.info(TAG, "setUser, userId=%d", userId);
        if (shareMgr == null) {
            Logger.warn(TAG, "setUser: shareMgr is null");
            return;
        }
        if (mUserId != 0 && mUserId != userId) {
            removeUser();
        }
        mUserId = userId;
        if (!mIsPaused) {
            // show share content.
            shareMgr.showShareContent(mRenderInfo, userId, true);
        }
    }

    /**
     * The view size is stored before the shareMgr check, because createShareUnitInfo lays out
     * against it.
     */
    @Override
    public void onGLViewSizeChanged(int width, int height) {
        Logger.info(TAG, "onGLViewSizeChanged, mUserId=%d", mUserId);
        mViewWidth = width;
        mViewHeight = height;

        if (shareMgr == null) {
            Logger.warn(TAG, "onGLViewSizeChanged: shareMgr is null");
            return;
        }
        shareMgr.glViewSizeChanged(mRenderInfo, width, height);
    }

    @Override
    public void clearRenderer() {
        if (shareMgr == null) {
            Logger.warn(TAG, "clearRenderer: shareMgr is null");
            return;
        }
        shareMgr.clearRenderer(mRenderInfo);
    }

    @Override
    public long getUser() {
        return mUserId;
    }

    @Override
    public String getUnitName() {
        return mUnitName;
    }

    @Override
    public void removeUser() {
        Logger.info(TAG, "removeUser, mUserId=%d", mUserId);
        mUserId = 0;

        if (shareMgr == null) {
            Logger.warn(TAG, "removeUser: shareMgr is null");
            return;
        }
        // hide share content.
        shareMgr.showShareContent(mRenderInfo, 0, false);
    }

    @Override
    public boolean isPaused() {
        return mIsPaused;
    }

    /**
     * The flag is set before the shareMgr check, so a second call is a no-op even if hiding did
     * not happen.
     */
    @Override
    public void pause() {
        if (!mIsPaused) {
            mIsPaused = true;

            if (mUserId != 0) {
                if (shareMgr == null) {
                    Logger.warn(TAG, "pause: shareMgr is null");
                    return;
                }
                // hide share content.
                shareMgr.showShareContent(mRenderInfo, mUserId, false);
            }
        }
    }

    /**
     * Mirrors pause: it shows the content again only if a user is assigned.
     */
    @Override
    public void resume() {
        if (mIsPaused) {
            mIsPaused = false;

            if (mUserId != 0) {
                if (shareMgr == null) {
                    Logger.warn(TAG, "resume: shareMgr is null");
                    return;
                }
                // show share content.
                shareMgr.showShareContent(mRenderInfo, mUserId, true);
            }
        }
    }

    @Override
    public void onCreate() {
        Logger.info(TAG, "onCreate");
        mIsDestroyed = false;
    }

    /**
     * mIsDestroyed is set only after the manager has released this unit.
     */
    @Override
    public void onDestroy() {
        Logger.info(TAG, "onDestroy, mUserId=%d", mUserId);

        if (shareMgr == null) {
            Logger.warn(TAG, "onDestroy: shareMgr is null");
            return;
        }
        shareMgr.destroySDKShareUnit(this);
        mIsDestroyed = true;
    }

    @Override
    public void onIdle() {

    }

    /**
     * Handles a new share resolution for the assigned user. The first valid size, or any size in
     * fit mode, refits. Otherwise the zoom is kept, and the rectangle, offset and scaled size are
     * recomputed against the new size.
     */
    public void onShareDataSizeChanged(int userId) {
        if (userId != mUserId) {
            return;
        }

        ShareSessionMgr mgr = RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr();
        if(mgr == null) {
            return;
        }

        // Taken before mShareSize is replaced, so only the first valid size forces a fit.
        boolean needZoomFit = (mShareSize == null || mShareSize.width == 0 || mShareSize.height == 0);
        VideoSize shareSize = mgr.getShareDataResolution((long) userId);
        if (shareSize == null || shareSize.width == 0 || shareSize.height == 0) {
            return;
        }

        this.mShareSize = shareSize;
        Logger.info(TAG, "onShareDataSizeChanged: size=" + mShareSize.width + ", " + mShareSize.height);

        if (mShareSize == null || mShareSize.width == 0 || mShareSize.height == 0) {
            return;
        }

        // Refitting also resets the offset to the origin.
        if (needZoomFit || mIsFitScreen) {
            zoomToFitUnit();
            return;
        }

        int currentLevel = getCurrentScaleLevel();
        int levelsCount = getScaleLevelsCount();
        if (currentLevel >= levelsCount) {
            this.mZoomVal = scaleLevelToZoomValue(levelsCount - 1);
        }
        // The same zoom may now equal the new level-0 zoom, so the fit flag is recomputed.
        mIsFitScreen =  checkFitScreen();

        updateUnitShare();
        trimContentPos();

        // In fit mode the scaled size is the letterboxed rectangle; otherwise it is the share size
        // times zoom.
        if (this.mIsFitScreen) {
            if (mCurrentShareRenderInfo != null) {
                this.mScaleWidth = (float) mCurrentShareRenderInfo.width;
                this.mScaleHeight = (float) mCurrentShareRenderInfo.height;
            }
        } else {
            this.mScaleWidth = (float) (mShareSize.width * mZoomVal);
            this.mScaleHeight = (float) (mShareSize.height * mZoomVal);
        }
        notifyDestAreaChanged();
    }

    /**
     * A scroll always stops a running fling, even when input is otherwise ignored.
     */
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                         float distanceY) {
        if (mbIgnoreNextScroll) {
            mbIgnoreNextScroll = false;
            return;
        }
        mScrolled = true;
        mStopFling = true;

        if (!mIsNotWaiting) {
            return;
        }
        // GestureDetector reports distance as previous minus current position, so subtracting
        // moves the content with the finger.
        mContentX -= distanceX;
        mContentY -= distanceY;

        trimContentPos();
        notifyDestAreaChanged();
    }

    /**
     * Starts an unbounded Scroller fling from the current offset; bounds are applied step by step
     * in updateContentPosOnFling.
     */
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mFlinged = true;
        if (!mIsNotWaiting) {
            return;
        }

        if (mShareSize == null) {
            return;
        }
        if (mScroller == null) {
            mScroller = new Scroller(SDKApplication.getInstance());
        }

        if (velocityX > 0) {
            mScroller.setFinalX(0);
        } else {
            float value = (float) (mZoomVal * mShareSize.width);
            mScroller.setFinalX((int) ((float) mCurrentShareRenderInfo.width - value));
        }
        if (velocityY > 0) {
            mScroller.setFinalY(0);
        } else {
            float value = (float) (mZoomVal * mShareSize.height);
            mScroller.setFinalY((int) ((float) mCurrentShareRenderInfo.height - value));
        }

        // Caps the larger velocity component at ±1500 dip in pixels and scales the other by the
        // same ratio. At density 2 the cap is 3000, so (6000, -1500) becomes (3000, -750).
        int maxVelocity = DisplayUtil.dipToPixels(SDKApplication.getInstance(), (float) MAX_VELOCITY_IN_DIP);
        // Clamp the dominant velocity and keep the direction of the fling
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (velocityX == 0) {
                velocityX = (float) 0.1;
            }
            float ratioYX = velocityY / velocityX;
            velocityX = (velocityX > maxVelocity) ? maxVelocity : ((velocityX < -maxVelocity) ? -maxVelocity : velocityX);
            velocityY = ratioYX * velocityX;
        } else {
            // Guards the division when both velocities are zero; the ratio then comes out as 0.
            if (velocityY == 0) {
                velocityY = (float) 0.1;
            }
            float ratioXY = velocityX / velocityY;
            velocityY = (velocityY > maxVelocity) ? maxVelocity : ((velocityY < -maxVelocity) ? -maxVelocity : velocityY);
            velocityX = ratioXY * velocityY;
        }

        mScroller.fling((int) mContentX, (int) mContentY, (int) velocityX, (int) velocityY,
                Integer.MIN_VALUE, Integer.MAX_VALUE,
                Integer.MIN_VALUE, Integer.MAX_VALUE);

        // Cleared only after the Scroller is set up, so the first posted step sees the new fling.
        mStopFling = false;
        handleFling();
    }

    /**
     * Double-tap cycles through the zoom levels at the tap point and wraps to fit. With three
     * levels, level 2 goes to 0. With one level the next level equals the current one, so nothing
     * happens.
     */
    public void onDoubleTap(MotionEvent e) {
        if (mShareSize == null || mShareSize.width == 0 || mShareSize.height == 0) {
            return;
        }
        // Cycle to the next scale level; level 0 fits the content to the unit.
        int scaleLevelsCount = getScaleLevelsCount();
        int currentLevel = getCurrentScaleLevel();
        int nextLevel = (currentLevel + 1) % scaleLevelsCount;
        if (nextLevel == currentLevel) {
            return;
        }

        if (nextLevel == 0) {
            zoomToFitUnit();
        } else {
            switchToLevel(nextLevel, e.getX(), e.getY());
        }
    }

    /**
     * Tells the manager which part of the scaled content to show: the offset and the scaled size.
     */
    public void destAreaChanged(int x, int y, int width, int height) {
        if (shareMgr == null) {
            Logger.warn(TAG, "destAreaChanged: shareMgr is null");
            return;
        }
        shareMgr.destAreaChanged(mRenderInfo, x, y, width, height);
    }

    @Override
    public int getLeft() {
        return mLeft;
    }

    @Override
    public int getTop() {
        return mTop;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    /**
     * Derived from the stored layout, not from mCurrentShareRenderInfo.
     */
    @Override
    public int getRight() {
        return mLeft + mWidth;
    }

    @Override
    public int getBottom() {
        return mTop + mHeight;
    }
}
