/*
 * Manages one render area inside a shared video view. It binds a user id to a native render handle
 * and asks the video session manager to start or stop that user's video or a local camera preview.
 * When the user's video type is 0, it draws an avatar picture centered in the area instead.
 * setUser sends the same video through updateRenderContainer and new videos through
 * subscribeVideo; while paused, the requested id is kept for resume. mUserId, mShowType,
 * mbShowingVideo, mbPreviewing and the cached avatar handle mPiAvatar are shared across these
 * paths, and initDefaultResources must run before createTextBmp.
 */
package us.zoom.internal.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.TextView;

import us.zoom.androidlib.util.Logger;
import us.zoom.androidlib.utils.StringUtils;
import us.zoom.androidlib.utils.UIUtils;
import us.zoom.internal.RTCConference;
import us.zoom.internal.SDKApplication;
import us.zoom.internal.user.CmmUser;
import us.zoom.util.AnalyticsEvent;

/**
 * 图像显示单元，可以在此显示用户图像或头像
 */
public class SDKVideoUnit implements ISDKVideoUnit {
    /**
     * Area limit handed to every decodeBitmap call, for both the big and the small path; 160000
     * equals a 400 by 400 pixel square.
     */
    private static final int MAX_AVATAR_AREA = 160000;
    private static final int TEXT_SIZE = 16;
    /**
     * These three statics are shared by all units and stay unset until initDefaultResources runs;
     * s_textHeight is the font height plus 4dp.
     */
    private static Typeface s_typeface = null;
    private static TextPaint s_textPaint = null;
    private static int s_textHeight = 0;
    /**
     * 头像类型为空
     */
    private static final int AVATAR_TYPE_NONE = 0;
    /**
     * 头像类型为S
     */
    private static final int AVATAR_TYPE_SMALL = 1;
    /**
     * 头像类型为B
     */
    private static final int AVATAR_TYPE_BIG = 2;
    /**
     * 头像的id
     */
    private static final int PIC_AVATAR = 0;
    /**
     * 姓名条和文字的上下padding
     */
    private static final int TEXT_PADDING_VERTICAL = 2;
    public static final int SSB_MC_FREEWAY_INDEX = 1;
    public static final int TYPE_ATTENDEE = 0;
    public static final int TYPE_ACTIVE = 1;
    private String mAvatarSmall;
    private String mAvatarBig;
    private boolean mIsMySelf;
    private boolean mIsPureCallInUser;
    private boolean mIsH323User;
    private long mShowType;
    private String mUnitName;
    private int mLeft;
    private int mTop;
    private int mWidth;
    private int mHeight;
    /**
     * Zero means no user is bound; startVideo, stopVideo, removeUser and onIdle all test for zero
     * before acting.
     */
    private long mUserId;
    private boolean mIsPaused;
    /**
     * Set only by subscribeVideo while paused, so that resume subscribes to it instead of mUserId;
     * removeUser and a later non-paused subscribe reset it to zero.
     */
    private long mPausedUserId;
    /**
     * 用户视频类型，包括头像、视频等
     */
    private int mVideoType;
    /**
     * Read once in the constructor and may stay null, so nearly every method checks it first;
     * setUser reads a fresh manager into a local instead.
     */
    public VideoSessionMgr videoMgr;
    /**
     * Native render handle passed to every videoMgr call for this unit; stopVideo and stopPreview
     * skip clearRenderer when it is zero.
     */
    private long mRenderInfo;
    /**
     * 头像类型
     */
    private int mAvatarType;
    /**
     * 输出流类型
     */
    private int mType;
    /**
     * Native picture handle plus the decoded bitmap size; while non-null, showAvatar only moves
     * the existing picture instead of decoding again.
     */
    private ISDKVideoUnit.SDKPicInfo mPiAvatar;
    /**
     * Set by showAvatar once placement is computed, and cleared only when removePic reports
     * success.
     */
    private boolean mHasAvatar;
    /**
     * 是否是主图像显示单元
     */
    private boolean mIsKeyUnit;
    /**
     * 视频窗口是否在显示视频数据
     */
    private boolean mbShowingVideo;
    /**
     * 本地用户视频窗口是否在显示视频数据
     */
    private boolean mbPreviewing;
    /**
     * 视频显示的长宽比
     */
    private int mAspectMode;
    private boolean mIsDestroyed;
    private boolean mIsFloating;
    /**
     * 是否开启了网络弱时的提升体验模式
     */
    private boolean mbNetworkRestrictionMode;
    /**
     * Rebuilt by setUnitName so that log lines carry the unit name.
     */
    private String TAG = SDKVideoUnit.class.getSimpleName();

    /**
     * A null unitInfo leaves left, top, width and height at zero, so the avatar frame stays empty
     * until updateUnitInfo supplies a size.
     */
    public SDKVideoUnit(boolean isKeyUnit, long renderID, RendererUnitInfo unitInfo) {
        this.mIsMySelf = false;
        this.mIsPureCallInUser = false;
        this.mIsH323User = false;
        this.mPausedUserId = 0L;
        this.mShowType = -1L;
        this.mbShowingVideo = false;
        this.mbPreviewing = false;
        this.mType = 0;
        this.mHasAvatar = false;
        this.mIsDestroyed = false;
        this.mIsFloating = false;
        this.mbNetworkRestrictionMode = false;
        this.mAspectMode = 0;
        this.mUnitName = null;
        this.mUserId = 0L;
        this.mIsPaused = false;
        this.mVideoType = 2;
        this.mIsKeyUnit = false;
        this.mAvatarType = AVATAR_TYPE_NONE;
        // Overwrites the false set two lines above; the constructor argument wins.
        this.mIsKeyUnit = isKeyUnit;
        this.mRenderInfo = renderID;
        if (unitInfo != null) {
            this.mLeft = unitInfo.left;
            this.mTop = unitInfo.top;
            this.mWidth = unitInfo.width;
            this.mHeight = unitInfo.height;
        }

        // Requires RTCConference to have a session helper; the manager it returns may still be
        // null, which the guards below handle.
        this.videoMgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
    }

    /**
     * 创建头像Bitmap
     *
     * @return 头像Bitmap
     */
    private Bitmap createAvatarBitmap() {
        // The non-empty big path is tried first and the small path second; if the first decode
        // returns null, the other path is tried. mAvatarType records the choice, and showAvatar
        // reads it to pick its minimum size.
        Bitmap avatarBmp = null;

        if (!StringUtils.isEmptyOrNull(this.mAvatarBig)) {
            avatarBmp = AnalyticsEvent.decodeBitmap(this.mAvatarBig, MAX_AVATAR_AREA, false, false);
            if (avatarBmp != null) {
                this.mAvatarType = AVATAR_TYPE_BIG;
            } else if (!StringUtils.isEmptyOrNull(this.mAvatarSmall)) {
                avatarBmp = AnalyticsEvent.decodeBitmap(this.mAvatarSmall, MAX_AVATAR_AREA, false, false);
                this.mAvatarType = AVATAR_TYPE_SMALL;
            }
        } else if (!StringUtils.isEmptyOrNull(this.mAvatarSmall)) {
            avatarBmp = AnalyticsEvent.decodeBitmap(this.mAvatarSmall, MAX_AVATAR_AREA, false, false);
            if (avatarBmp != null) {
                this.mAvatarType = AVATAR_TYPE_SMALL;
            } else if (!StringUtils.isEmptyOrNull(this.mAvatarBig)) {
                avatarBmp = AnalyticsEvent.decodeBitmap(this.mAvatarBig, MAX_AVATAR_AREA, false, false);
                //已经去下载小头像，如果下载失败，再去解析大头像
                this.mAvatarType = AVATAR_TYPE_SMALL;
            }
        }
        return avatarBmp;
    }

    /**
     * The name is first fitted to the space between textStartX and textEndBoundX minus the margin,
     * and the bitmap width is then clamped to textEndBoundX. For example, with start 10, bound 200
     * and a 12px margin, a 100px name yields a 122px wide bitmap.
     */
    private Bitmap createTextBmp(String text, int textStartX, int textEndBoundX) {
        Paint.FontMetrics fm = s_textPaint.getFontMetrics();
        int nameMargin = UIUtils.dip2px(SDKApplication.getInstance(), 6.0f);
        String fixedText = this.ellipseName(text, s_textPaint, textEndBoundX - textStartX - nameMargin);
        int nameWidth = (int) s_textPaint.measureText(fixedText);
        int bmpWidth = nameWidth + nameMargin + textStartX;
        bmpWidth = bmpWidth > textEndBoundX ? textEndBoundX : bmpWidth;
        int bmpHeight = s_textHeight;

        Bitmap bitMap;
        try {
            // Catching Throwable also covers OutOfMemoryError and the IllegalArgumentException
            // that a zero or negative width gives, turning either into a null result.
            bitMap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        } catch (Throwable e) {
            Logger.error(this.TAG, e, null);
            return null;
        }

        Canvas canvas = new Canvas(bitMap);
        RectF bitmapRect = new RectF(0.0F, 0.0F, (float) bmpWidth, (float) bmpHeight);
        Paint paint = new Paint();
        paint.setColor(-16777216);
        canvas.drawRect(bitmapRect, paint);
        // The baseline centers the font box vertically. With top -30, bottom 8 and height 42, y is
        // 21 - (19 - 30) = 32; x is shifted right by half the margin.
        canvas.drawText(fixedText, (float) (textStartX + nameMargin / 2), (float) (canvas.getHeight() / 2) - ((fm.bottom - fm.top) / 2.0F + fm.top), s_textPaint);
        return bitMap;
    }

    /**
     * Each pass drops the last four characters and appends three dots, so the string shrinks by
     * one character and is measured again. "Alexander" becomes "Alexa...", then "Alex...", until
     * it fits or is three characters or fewer.
     */
    private String ellipseName(String text, TextPaint textPaint, int maxWidth) {
        for (float nameWidth = textPaint.measureText(text); (double) nameWidth > (double) maxWidth && text.length() > 3; nameWidth = textPaint.measureText(text)) {
            text = text.substring(0, text.length() - 4);
            text = text + "...";
        }

        return text;
    }

    /**
     * 返回视频图像单元是否正在显示
     *
     * @return 视频显示窗口是否可见
     */
    public boolean isVideoShowing() {
        return this.mbShowingVideo;
    }

    @Override
    public void setUnitName(String unitName) {
        // An empty or null name restores the plain class-name tag.
        this.mUnitName = unitName;
        if (StringUtils.isEmptyOrNull(this.mUnitName)) {
            this.TAG = SDKVideoUnit.class.getSimpleName();
        } else {
            this.TAG = SDKVideoUnit.class.getSimpleName() + ":" + this.mUnitName;
        }

    }

    @Override
    public String getUnitName() {
        return this.mUnitName;
    }

    /**
     * 获取用户实例
     *
     * @param nodeId 用户nodeId
     * @return 用户实例对象
     */
    private CmmUser getUser(long nodeId) {
        // The node id is narrowed to int before lookup, so only the low 32 bits are used.
        CmmUser cmmUser = RTCConference.getInstance().getConfUserHelper().getCmmUser((int) nodeId);
        return cmmUser;
    }

    private boolean isSameUserWithMySelf() {
        return RTCConference.getInstance().getConfUserHelper().isMySelf((int) this.mUserId);
    }

    /**
     * 返回该图像是否是主图像显示
     *
     * @return 是否是主图像
     */
    public boolean isKeyUnit() {
        return this.mIsKeyUnit;
    }

    /**
     * 设置该图像的输出流类型
     *
     * @param type 输出流类型
     */
    public void setType(int type) {
        this.mType = type;
    }

    /**
     * 返回图像单元的输出流类型
     *
     * @return 输出流类型
     */
    public int getType() {
        return this.mType;
    }

    /**
     * 初始化默认的文字绘制资源
     */
    public static void initDefaultResources() {
        // Must run before any createTextBmp call, because that method reads s_textPaint and
        // s_textHeight. A throwaway TextView supplies the platform default typeface.
        s_textPaint = new TextPaint();
        s_typeface = (new TextView(SDKApplication.getInstance())).getTypeface();
        s_textPaint.setTypeface(s_typeface);
        s_textPaint.setTextSize(UIUtils.getDefaultTextSize(SDKApplication.getInstance()));
        s_textPaint.setColor(-1);
        s_textPaint.setAntiAlias(true);
        Paint.FontMetrics fm = s_textPaint.getFontMetrics();
        s_textHeight = (int) (fm.bottom - fm.top) + UIUtils.dip2px(SDKApplication.getInstance(), 4.0f);
    }

    /**
     * 移除用户头像
     */
    private void removeAvatar() {
        // Once destroyed, the unit makes no further native picture calls.
        if (this.mIsDestroyed) {
            return;
        }

        if (this.videoMgr == null) {
            Logger.warn(this.TAG, "removeAvatar: videoMgr is null");
            return;
        }

        Logger.info(this.TAG, "removeAvatar, mUserId=%d", this.mUserId);
        boolean res = this.videoMgr.removePic(this.mRenderInfo, PIC_AVATAR);
        // On failure the cache and mHasAvatar stay set, so onIdle may try removal again later.
        if (res) {
            this.mPiAvatar = null;
            this.mHasAvatar = false;
        }
    }

    /**
     * 移除姓名条
     */
    private void removeUserName() {
        Logger.info(this.TAG, "removeUserName, mUserId=%d", this.mUserId);
        if (this.mIsDestroyed) {
            return;
        }

        if (this.videoMgr == null) {
            Logger.warn(this.TAG, "removeUserName: videoMgr is null");
            return;
        }
    }

    /**
     * 清除窗口渲染
     */
    @Override
    public void clearRenderer() {
        if (this.videoMgr == null) {
            Logger.warn(this.TAG, "clearRenderer: videoMgr is null");
            return;
        }

        this.videoMgr.clearRenderer(this.mRenderInfo);
    }

    /**
     * 在unitView中显示头像
     */
    private void showAvatar() {
        // The avatar is placed by scaling it up to a minimum width, then fitting it inside the
        // unit's width and height while keeping its aspect ratio, then centering it.
        if (this.mIsDestroyed) {
            return;
        }

        if (this.videoMgr == null) {
            Logger.warn(this.TAG, "showAvatar: videoMgr is null(2)");
            return;
        }
        Bitmap avatarBmp = null;
        int avatarWidth;
        int avatarHeight;
        // The cached path reuses the original bitmap size stored in mPiAvatar, so the scaling
        // below starts from the same base every time.
        if (this.mPiAvatar != null) {
            //这次走缓存的头像数据
            avatarWidth = this.mPiAvatar.bmpWidth;
            avatarHeight = this.mPiAvatar.bmpHeight;
        } else {
            //走动态图片，要适配跟userUnit大小，所以得先获取图片的宽高，在获取适配大小的dpi
            avatarBmp = this.createAvatarBitmap();
            // When no path decodes, it returns without setting mHasAvatar.
            if (null == avatarBmp) {
                return;
            }
            avatarWidth = avatarBmp.getWidth();
            avatarHeight = avatarBmp.getHeight();
        }

        if (avatarWidth != 0 && avatarHeight != 0) {
            // The minimum is 200dp for a big avatar and 60dp otherwise. For example, a 100x80
            // small avatar with a 120px minimum becomes 120x96, then 150x120 because the height is
            // still short; integer division truncates each step.
            int minDpi = (this.mAvatarType == AVATAR_TYPE_BIG
                    ? UIUtils.dip2px(SDKApplication.getInstance(), 200.0f)
                    : UIUtils.dip2px(SDKApplication.getInstance(), 60.0f));
            if (avatarWidth < minDpi) {
                if (avatarWidth < minDpi) {
                    avatarHeight = avatarHeight * minDpi / avatarWidth;
                    avatarWidth = minDpi;
                }
                if (avatarHeight < minDpi) {
                    avatarWidth = avatarWidth * minDpi / avatarHeight;
                    avatarHeight = minDpi;
                }
            }

            //包裹头像的contaier的宽
            int frameWidth = this.mWidth;
            if (avatarWidth > frameWidth) {
                avatarHeight = avatarHeight * frameWidth / avatarWidth;
                avatarWidth = frameWidth;
            }
            //包裹头像的contaier的高
            int frameHeight = this.mHeight;
            if (avatarHeight > frameHeight) {
                avatarWidth = avatarWidth * frameHeight / avatarHeight;
                avatarHeight = frameHeight;
            }
            //图像居中显示
            int x1 = (frameWidth - avatarWidth) / 2;
            int x2 = x1 + avatarWidth;
            int y1 = (frameHeight - avatarHeight) / 2;
            int y2 = y1 + avatarHeight;

            if (null == this.mPiAvatar) {
                // Any old picture under the same id is removed first, so only one avatar picture
                // exists per render handle.
                this.videoMgr.removePic(this.mRenderInfo, PIC_AVATAR);
                long bmpHandle = this.videoMgr.addPic(this.mRenderInfo, PIC_AVATAR, avatarBmp, 255, 0, x1, y1, x2, y2);
                // A zero handle leaves the cache unset, so the next call decodes again, though
                // mHasAvatar is still set below.
                if (bmpHandle != 0L) {
                    this.mPiAvatar = new ISDKVideoUnit.SDKPicInfo(bmpHandle, avatarBmp.getWidth(), avatarBmp.getHeight());
                }
                // The bitmap is recycled right after addPic, whether or not a handle came back.
                avatarBmp.recycle();
                Logger.info(this.TAG, "showAvatar, mUserId=%d, bounds=[%d,%d,%d,%d], dataHandle=%d", this.mUserId, x1, y1, x2, y2, bmpHandle);
            } else {
                // Only the bounds change; the same native picture is reused.
                this.videoMgr.movePic2(this.mRenderInfo, PIC_AVATAR, x1, y1, x2, y2);
            }
            this.mHasAvatar = true;
        } else {
            Logger.warn(this.TAG, "showAvatar: avatar width or height is 0");
        }
    }

    /**
     * 更新头像
     */
    public void updateAvatar() {
        // Dropping the cache forces a fresh decode from the reloaded paths, and a redraw happens
        // only if an avatar is currently shown.
        this.mPiAvatar = null;
        CmmUser user = this.getUser(this.mUserId);
        if (user != null) {
            this.mAvatarSmall = user.getSmallPicPath();
            this.mAvatarBig = user.getLocalPicPath();
        }

        if (this.mHasAvatar) {
            this.showAvatar();
        }

    }

    /**
     * Switches the unit to nodeId: old state is torn down, the id is bound and video is started,
     * and an avatar is drawn when the video type is 0. While paused, only the id is recorded.
     */
    private void subscribeVideo(long nodeId) {
        Logger.warn(this.TAG, "subscribe: userId=%d", nodeId);
        if (nodeId == 0L) {
            return;
        }

        if (this.videoMgr == null) {
            return;
        }

        // A different video removes the old user entirely. Otherwise, while previewing, only the
        // preview is stopped, and its renderer is cleared unless the bound user is the local user.
        if (this.mUserId != 0L && !this.videoMgr.isSameVideo(this.mUserId, nodeId)) {
            this.removeUser();
        } else if (this.mbPreviewing) {
            this.removeUser(!this.isSameUserWithMySelf());
        }

        if (this.isPaused()) {
            this.mPausedUserId = nodeId;
        } else {
            this.mPausedUserId = 0L;
            // Id 1 skips the subscription check; any other id without a subscription leaves the
            // unit unbound and starts no video.
            if (nodeId != 1L && !this.videoMgr.querySubStatus(nodeId)) {
                this.mUserId = 0L;
            } else {
                this.mUserId = nodeId;
                // Video starts before the avatar paths are reloaded, and mPiAvatar is reset so the
                // next showAvatar decodes for this user.
                this.startVideo();
                this.mPiAvatar = null;
                CmmUser user = this.getUser(this.mUserId);
                if (user != null) {
                    this.mAvatarSmall = user.getSmallPicPath();
                    this.mAvatarBig = user.getLocalPicPath();
                    this.mIsPureCallInUser = user.isPureCallInUser();
                    this.mIsH323User = user.isH323User();
                    Logger.info(this.TAG, "subscribe: mUserName=%s,", user.getUserFBID());
                }

                if (this.mUserId == 0L) {
                    this.mIsMySelf = false;
                } else {
                    this.mIsMySelf = this.isSameUserWithMySelf();
                }

                this.mVideoType = this.videoMgr.getVideoTypeByID(this.mUserId);
                // A negative type from the manager falls back to 2, the same value the constructor
                // uses.
                if (this.mVideoType < 0) {
                    this.mVideoType = 2;
                }

                if (this.mVideoType == 0) {
                    this.clearRenderer();
                    Logger.info(this.TAG, "subscribe, CMM_SHOW_AVATAR, mIsMySelf=%b, isVideoStarted=%b, isPreviewing=%b", this.mIsMySelf, this.videoMgr.isVideoStarted(), this.videoMgr.isPreviewing());
                    // Reads as not the local user, or local video neither started nor previewing.
                    // The local user's live camera thus suppresses the avatar, leaving mShowType
                    // unchanged.
                    if (!this.mIsMySelf || !this.videoMgr.isVideoStarted() && !this.videoMgr.isPreviewing()) {
                        this.mShowType = (long) this.mVideoType;
                        this.showAvatar();
                    }
                } else {
                    // For non-avatar types only the shown type is recorded, because video already
                    // started above.
                    this.mShowType = (long) this.mVideoType;
                }

                Logger.info(this.TAG, "subscribe, userId=%d", this.mUserId);
            }
        }
    }

    @Override
    public void pause() {
        // A repeated call does nothing. mShowType is set to 0, and video stops without clearing
        // the renderer.
        if (!this.mIsPaused) {
            this.mIsPaused = true;
            this.mShowType = 0L;
            if (this.mbShowingVideo) {
                this.stopVideo(false);
            }
        }
    }

    @Override
    public void resume() {
        if (this.mIsPaused) {
            this.mIsPaused = false;
            // A pending id from a paused subscribe wins; otherwise the current user is set again
            // and video is restarted.
            if (this.mPausedUserId != 0L) {
                this.setUser(this.mPausedUserId);
            } else {
                if (this.mUserId != 0L) {
                    this.setUser(this.mUserId);
                    this.startVideo();
                }

            }
        }
    }

    @Override
    public boolean isPaused() {
        return this.mIsPaused;
    }

    @Override
    public void onCreate() {
        Logger.info(this.TAG, "onCreate");
        this.mIsDestroyed = false;
    }

    /**
     * 订阅一个视频图像
     *
     * @param nodeId 用户的nodeId
     */
    @Override
    public void setUser(long nodeId) {
        // Zero is ignored. For the same video the container is refreshed, and a subscribe still
        // follows when video is not showing, so both steps can run in one call.
        if (nodeId == 0L) {
            return;
        }

        VideoSessionMgr videoMgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
        if (videoMgr == null) {
            Logger.warn(this.TAG, "setUser: videoMgr is null");
            return;
        }

        Logger.info(this.TAG, "setUser, userId=%d", nodeId);
        if (videoMgr.isSameVideo(this.mUserId, nodeId)) {
            this.updateRenderContainer(nodeId);
        }

        if (!videoMgr.isSameVideo(this.mUserId, nodeId) || !this.mbShowingVideo) {
            this.subscribeVideo(nodeId);
        }
    }

    /**
     * Only refreshes mVideoType; nothing is redrawn until a later setUser or onIdle.
     */
    public void onUserVideoStatus() {
        if (this.videoMgr == null) {
            Logger.warn(this.TAG, "onUserVideoStatus: videoMgr is null");
            return;
        }

        if (this.mUserId != 0L) {
            this.mVideoType = videoMgr.getVideoTypeByID(this.mUserId);
        }
    }

    @Override
    public void removeUser() {
        this.removeUser(true);
    }

    /**
     * The preview is stopped even when no user is bound. The flag is passed to stopPreview only,
     * since video is always stopped without clearing the renderer.
     */
    public void removeUser(boolean releaseResAsync) {
        Logger.info(this.TAG, "removeUser, mUserId=%d, clearRenderer=%b", this.mUserId, releaseResAsync);
        this.mPausedUserId = 0L;
        if (this.mbPreviewing) {
            this.stopPreview(releaseResAsync);
        }

        if (this.mUserId == 0L) {
            return;
        }

        this.stopVideo(false);
        this.mUserId = 0L;
        this.mIsMySelf = false;
        if (0L == 0L) {
            // Both removals run on each path that reaches this point.
            this.removeAvatar();
            this.removeUserName();
        }

    }

    @Override
    public void onGLViewSizeChanged(int width, int height) {

        Logger.info(this.TAG, "onGLViewSizeChanged, mUserId=%d", this.mUserId);
        if (this.videoMgr == null) {
            Logger.warn(this.TAG, "onGLViewSizeChanged: videoMgr is null");
            return;
        }

        // Forwards the new GL view size for this render handle.
        this.videoMgr.glViewSizeChanged(this.mRenderInfo, width, height);
    }

    @Override
    public void onDestroy() {
        Logger.info(this.TAG, "onDestroy, mUserId=%d", this.mUserId);
        // Avatar removal runs before mIsDestroyed is set, because removeAvatar does nothing
        // afterwards. A null manager returns before the flag is set.
        this.removeAvatar();
        this.removeUserName();
        if (this.videoMgr == null) {
            Logger.warn(this.TAG, "destroy: videoMgr is null");
            return;
        }
        this.videoMgr.destroyVideoUnit(this);
        this.mIsDestroyed = true;

    }

    public boolean isPointInUnit(float x, float y) {
        // All four edges are inclusive, and the point must be in the same parent coordinates as
        // mLeft and mTop.
        return x >= (float) this.getLeft() && x <= (float) this.getRight() && y >= (float) this.getTop() && y <= (float) this.getBottom();
    }

    @Override
    public long getUser() {
        return this.mUserId;
    }

    @Override
    public int getTop() {
        return this.mTop;
    }

    @Override
    public int getLeft() {
        return this.mLeft;
    }

    /**
     * 返回图像单元右边界距离父类坐标系的距离
     *
     * @return 图像单元右边界距离父类坐标系的距离
     */
    @Override
    public int getRight() {
        return this.mLeft + this.mWidth;
    }

    /**
     * 返回图像单元下边界距离父类坐标系的距离
     *
     * @return 图像单元下边界距离父类坐标系的距离
     */
    @Override
    public int getBottom() {
        return this.mTop + this.mHeight;
    }

    @Override
    public int getWidth() {
        return this.mWidth;
    }

    @Override
    public int getHeight() {
        return this.mHeight;
    }

    @Override
    public void updateUnitInfo(RendererUnitInfo unitInfo) {

    }

    /**
     * 判断UnitInfo是否相同
     */
    private boolean isSameInfo(RendererUnitInfo unitInfo) {
        // Null never matches, so the caller treats it separately.
        if (unitInfo == null) {
            return false;
        } else {
            return this.mLeft == unitInfo.left && this.mTop == unitInfo.top && this.mWidth == unitInfo.width && this.mHeight == unitInfo.height;
        }
    }

    /**
     * 实际update RendererUnitInfo的方法
     */
    public void updateUnitInfo(int viewX, int viewY, RendererUnitInfo unitInfo) {
        // Geometry is stored even without a manager. The cached avatar is dropped only when the
        // size changes, because a pure move keeps the same relative bounds inside the frame.
        if (unitInfo == null) {
            Logger.warn(this.TAG, "updateUnitInfo: unitInfo is null");
        } else if (!this.isSameInfo(unitInfo)) {
            boolean isSizeChanged = this.mWidth != unitInfo.width || this.mHeight != unitInfo.height;
            this.mLeft = unitInfo.left;
            this.mTop = unitInfo.top;
            this.mWidth = unitInfo.width;
            this.mHeight = unitInfo.height;
            if (isSizeChanged) {
                this.mPiAvatar = null;
            }

            if (this.videoMgr == null) {
                Logger.warn(this.TAG, "updateUnitInfo: videoMgr is null");
            } else {
                Logger.info(this.TAG, "updateUnitInfo: [%d, %d, %d, %d]", this.mLeft, this.mTop, this.mWidth, this.mHeight);
                this.videoMgr.updateUnitLayout(this.mRenderInfo, viewX, viewY, unitInfo);
                // With a cache, showAvatar just moves the picture; after a resize it decodes and
                // scales again to the new frame.
                if (this.mHasAvatar) {
                    this.showAvatar();
                }
            }
        }
    }

    public boolean isMySelf() {
        return this.mIsMySelf;
    }

    @Override
    public void onIdle() {
        // Removes a shown avatar once the bound user's type is 2 and the unit is not paused.
        if (this.mUserId != 0L && this.mVideoType == 2 && this.mHasAvatar && !this.isPaused()) {
            this.removeAvatar();
        }

    }

    /**
     * For id 1 or a selected user, avatar data is reloaded and the refresh always proceeds. For
     * other users it stops early when the type equals the one already shown.
     */
    private void updateRenderContainer(long nodeId) {
        if (!this.isPaused()) {
            if (this.videoMgr == null) {
                Logger.warn(this.TAG, "updateRenderContainer: videoMgr is null");
            } else {
                this.mVideoType = this.videoMgr.getVideoTypeByID(nodeId);
                if (nodeId == 1L || this.videoMgr.isSelectedUser(nodeId)) {
                    CmmUser user = this.getUser(nodeId);
                    if (user != null) {
                        this.mPiAvatar = null;
                        this.mAvatarSmall = user.getSmallPicPath();
                        this.mAvatarBig = user.getLocalPicPath();
                        this.mIsPureCallInUser = user.isPureCallInUser();
                        this.mIsH323User = user.isH323User();
                        Logger.info(this.TAG, "updateRenderContainer: fbid=%s, mAvatarBig=%s", user.getUserFBID(), this.mAvatarBig);
                    }
                } else if (this.mVideoType == this.mShowType) {
                    return;
                }

                boolean isMySelf = this.isSameUserWithMySelf();
                if (this.mVideoType == 0) {
                    // For the local user, video stops and the renderer is cleared before the
                    // avatar is drawn, unless the local camera is still started or previewing.
                    if (isMySelf) {
                        this.stopVideo(true);
                    }

                    this.clearRenderer();
                    Logger.info(this.TAG, "updateRenderContainer, CMM_SHOW_AVATAR, mIsMySelf=%b, isVideoStarted=%b, isPreviewing=%b", this.mIsMySelf, this.videoMgr.isVideoStarted(), this.videoMgr.isPreviewing());
                    if (!isMySelf || !this.videoMgr.isVideoStarted() && !this.videoMgr.isPreviewing()) {
                        this.mShowType = (long) this.mVideoType;
                        this.showAvatar();
                    }
                } else if (this.mVideoType != this.mShowType) {
                    this.mShowType = (long) this.mVideoType;
                    if (isMySelf) {
                        this.startVideo();
                    }
                }

                Logger.info(this.TAG, "updateRenderContainer, mVideoType=%d", this.mVideoType);
            }
        }
    }

    /**
     * 开启这个显示单元的视频显示
     */
    public void startVideo() {
        Logger.info(this.TAG, "startVideo, mUserId=%d, mType=%d", this.mUserId, this.mType);
        if (this.videoMgr == null) {
            Logger.warn(this.TAG, "startVideo: videoMgr is null");
            return;
        }

        // The showing flag is set before the switch, even when mType matches neither case.
        this.mbShowingVideo = true;
        // The unit height is converted to dp and requested as the video height.
        int oppsiteSideHeight = (int) UIUtils.px2dip(SDKApplication.getInstance(), this.getHeight());
        int requiredHeight;
        switch (this.mType) {
            case 0:
                // Type 0 asks for 90 under restriction mode, or otherwise the unit's dp height,
                // and passes the floating flag through.
                requiredHeight = this.mbNetworkRestrictionMode ? 90 : oppsiteSideHeight;
                this.videoMgr.showAttendeeVideo(this.mRenderInfo, this.mUserId, requiredHeight, this.mIsFloating);
                break;
            case 1:
                // Type 1 asks for 90 when floating, 360 under restriction, or otherwise the dp
                // height. Under 720 the attendee path is used with 180p on. An 800px unit at 2x
                // density asks for 400, while a 1600px one reaches 800 and gets active video at
                // 720.
                if (this.isFloating()) {
                    requiredHeight = 90;
                } else {
                    requiredHeight = this.mbNetworkRestrictionMode ? 360 : oppsiteSideHeight;
                }

                if (requiredHeight < 720) {
                    this.videoMgr.enable180p(true);
                    this.videoMgr.showAttendeeVideo(this.mRenderInfo, this.mUserId, requiredHeight, false);
                } else {
                    this.videoMgr.enable180p(false);
                    this.videoMgr.showActiveVideo(this.mRenderInfo, this.mUserId, 720);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 停止显示
     *
     * @param releaseResAsync 是否清除渲染
     */
    public void stopVideo(boolean releaseResAsync) {
        Logger.info(this.TAG, "stopVideo, clearRenderer=%b, mUserId=%d", releaseResAsync, this.mUserId);
        if (this.videoMgr == null) {
            Logger.warn(this.TAG, "stopVideo: videoMgr is null");
            return;
        }

        // The native stop is sent only for a bound user. mShowType becomes -1 so that the next
        // updateRenderContainer sees any type as changed.
        this.mbShowingVideo = false;
        if (this.mUserId != 0L) {
            this.videoMgr.stopShowVideo(this.mRenderInfo);
        }

        this.mShowType = -1L;
        if (releaseResAsync && this.mRenderInfo != 0L) {
            this.videoMgr.clearRenderer(this.mRenderInfo);
        }
    }

    /**
     * 开启本地预览
     *
     * @param devId : 摄像头设备ID
     */
    public void startPreview(String devId) {
        if (this.videoMgr == null) {
            Logger.warn(this.TAG, "startPreview: videoMgr is null");
            return;
        }

        // The flags change only when the device start succeeds.
        if (this.videoMgr.startPreviewDevice(this.mRenderInfo, devId)) {
            this.mbPreviewing = true;
            this.mbShowingVideo = true;
        }
    }

    public void stopPreview() {
        this.stopPreview(true);
    }

    /**
     * 停止这个unit的本地预览的显示
     *
     * @param releaseResAsync 是否清除渲染
     */
    public void stopPreview(boolean releaseResAsync) {
        if (this.videoMgr == null) {
            Logger.warn(this.TAG, "stopPreview: videoMgr is null");
            return;
        }

        this.videoMgr.stopPreviewDevice(this.mRenderInfo);
        // With a bound user, the showing flag stays true because that user's video may still be on
        // screen.
        if (this.mUserId == 0L) {
            this.mbShowingVideo = false;
        }

        this.mbPreviewing = false;
        if (releaseResAsync && this.mRenderInfo != 0L) {
            this.videoMgr.clearRenderer(this.mRenderInfo);
        }
    }

    /**
     * 设置该图像的长宽比
     *
     * @param aspectMode 长宽比模式
     */
    public void setAspectMode(int aspectMode) {
        // The mode is stored even when no manager exists, but it reaches the renderer only through
        // this call.
        this.mAspectMode = aspectMode;
        if (this.videoMgr == null) {
            return;
        }

        this.videoMgr.setAspectMode(this.mRenderInfo, aspectMode);
    }

    /**
     * 返回当前视频图像的长宽比
     *
     * @return 图像长宽比
     */
    public int getAspectMode() {
        return this.mAspectMode;
    }

    /**
     * 返回该Unit的渲染信息
     */
    @Override
    public long getRendererInfo() {
        return this.mRenderInfo;
    }

    /**
     * 当前窗口是否被显示成了悬浮窗
     *
     * @param floating 是否当前显示窗口被显示成悬浮窗
     */
    public void setIsFloating(boolean floating) {
        this.mIsFloating = floating;
    }

    public boolean isFloating() {
        return this.mIsFloating;
    }

    /**
     * 当前网络状态是否被降级适配，降级适配期间会对视频画面进行相应降级处理
     *
     * @param restrictionMode 是否被降级
     * @param stopIfVideoing  是否需要在操作过程中停止视频
     */
    public void setNetworkRestrictionMode(boolean restrictionMode, boolean stopIfVideoing) {
        // With stopIfVideoing, video is stopped and started again so the new requested height
        // applies at once, even if video was not showing before. Without it, only the flag
        // changes, for the next startVideo.
        if (stopIfVideoing) {
            this.stopVideo(false);
        }

        this.mbNetworkRestrictionMode = restrictionMode;
        if (stopIfVideoing) {
            this.startVideo();
        }

    }
}
