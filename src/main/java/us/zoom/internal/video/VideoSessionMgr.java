/*
 * Wraps a native video engine for the local camera, video rendering and other users' video. Public
 * methods check and log their inputs, then call the matching private native method. Java-side
 * state ties the calls together: whether a preview is running, the last rotation sent to the
 * device, a stored view size for layout updates, and whether a default camera has been chosen.
 * Starting a preview or own video asks for the stored rotation to be applied again on success, and
 * own video picks a default camera first if none was set. A camera switch stops own video, sets
 * the new default device and starts video again, with before and after notices sent to
 * SDKVideoUnitMgr.
 */
package us.zoom.internal.video;

import android.graphics.Bitmap;

import com.zipow.nydus.NydusUtil;
import com.zipow.nydus.VideoCapturer;
import com.zipow.nydus.VideoSize;
import com.zipow.nydus.camera.ZMCameraMgr;
import com.zipow.videobox.util.ZMPolicyDataHelper;

import java.util.List;

import us.zoom.androidlib.util.Logger;
import us.zoom.androidlib.utils.StringUtil;
import us.zoom.internal.RTCConference;

/**
 * 与视频功能相关类。
 */
public class VideoSessionMgr
{
	private static final String TAG = "VideoSessionMgr";

	/**
	 * 相机编号-第一台
	 */
	private static final int CAMERA_FIRST = 0;

	/**
	 * 相机编号-第二台
	 */
	private static final int CAMERA_SECOND = 1;

    /**
     * 是否正在预览
     */
	private boolean mIsPreviewing = false;

    /**
     * 预览宽度
     */
    private int mViewWidth = 0;

    /**
     * 预览高度
     */
    private int mViewHeight = 0;

    /**
     * 视频旋转值
     */
    private int mRotation = 0;

	/**
	 * 视频暂停前的旋转值
	 */
	private int mRotationBeforeVideoPaused = 0;

	/**
	 * 是否已选择默认摄像头
	 */
	private boolean mbHasSetDefaultDevice = false;
	
	/**
	 * 构造方法
	 */
	public VideoSessionMgr() {
	
	}

    /**
     * 该摄像机是否是内部摄像机
     * @param cameraId
     * @return
     */
	private static boolean isInternalCameraId(String cameraId) {
		// The id counts as internal only when it parses as a decimal integer of zero or more: "1"
		// gives true, while "-1" or any non-numeric text gives false.
		int id = -1;
		try {
			id = Integer.valueOf(cameraId);
		} catch (NumberFormatException e) {
			return false;
		}
		return id >= 0;
	}

	/**
	 * Notifies the shared SDKVideoUnitMgr around a camera switch: false means the switch is
	 * starting and true means it has finished. switchCamera() and switchCameraWithId() call it as
	 * a pair.
	 */
	private void onSwitchToNextCamera(boolean bEnd){
		if(!bEnd){
            SDKVideoUnitMgr sdkVideoUnitMgr = SDKVideoUnitMgr.getInstance();
            sdkVideoUnitMgr.beforeSwitchCamera();
		}
		else{
            SDKVideoUnitMgr sdkVideoUnitMgr = SDKVideoUnitMgr.getInstance();
            sdkVideoUnitMgr.afterSwitchCamera();
		}
	}
    
    /**
     * 获取活跃的用户
     * @return 活跃的用户id
     */
	public long getActiveUserID() {
		return getActiveUserIDImpl();
	}

    /**
     * 获取活跃的演示用户
     * @param bDecodingFrames
     * @return 用户id
     */
	public long getActiveDeckUserID(boolean bDecodingFrames) {
		return getActiveDeckUserIDImpl(bDecodingFrames);
	}

    /**
     * 获取选中的用户
     * @return 用户id
     */
	public long getSelectedUser() {
		return getSelectedUserImpl();
	}

    /**
     * 是否是选中的用户
     * @param userID
     * @return
     */
	public boolean isSelectedUser(long userID) {
		return isSelectedUserImpl(userID);
	}

    /**
     * 获取当前的视频类型
     * @param renderInfo
     * @return 返回视频类型
     */
    public int getVideoTypeByID(long renderInfo) {
        return getVideoTypeByIDImpl(renderInfo);
    }
    
	public void turnKubiDeviceOnOFF(boolean on){
		turnKubiDeviceOnOFFImpl(on);
	}

	public void setMobileAppActiveStatus(boolean active) {
		setMobileAppActiveStatusImpl(active);
	}
	
	/**
	 * 获取相机数量
	 * @return 当前连接的相机数量
	 */
	public int getNumberOfCameras() {
		return getNumberOfCamerasImpl();
	}

    /**
     * 获取默认相机
     * @return 默认相机设备
     */
	public String getDefaultCameraToUse() {
		// Starts as null, so null is returned when a virtual device is in use and its list is
		// empty or its first entry is null. startMyVideo checks for an empty result before using
		// it.
		String cameraId = null;

		// Without a virtual device, the front camera id from ZMCameraMgr is chosen. With a virtual
		// device, the first entry of the native camera list is used instead.
		if (!RTCConference.getInstance().getVideoRawDataHelper().isUseVirtualDevice()) {
			// default to front camera
			cameraId = ZMCameraMgr.getFrontCameraId();
		} else {
			List<MediaDevice> devs = getCamList();
			if (devs != null && devs.size() > 0) {
				MediaDevice defaultDev = devs.get(0);
				if (defaultDev != null) {
					cameraId = defaultDev.getDeviceId();
				}
			}
		}

		Logger.info(TAG, "getDefaultCameraToUse, camId=%s", cameraId);
		
		return cameraId;
	}

    /**
     * 获取相机列表
     * @return 返回当前连接的相机列表
     */
	public List<MediaDevice> getCamList() {
		return getCamListImpl();
	}

    /**
     * 获取相机设备
     * @return 返回默认相机设备
     */
	public String getDefaultDevice() {
		return getDefaultDeviceImpl();
	}

    /**
     * 设置默认相机
     * @param cameraId 相机ID
     */
	public void setDefaultDevice(String cameraId) {
		Logger.debug(TAG, "setDefaultDevice: cameraId=%s", cameraId);
		// Empty ids return early, so the previous default device and the mbHasSetDefaultDevice
		// flag are left as they were.
		if (StringUtil.isEmpty(cameraId)) {
			return;
		}
		boolean flag = false;
		// id stays -1 when the camera id is not numeric, and that makes the mirror check below
		// fail, so flag stays false.
		int id = -1;
		try {
			id = Integer.parseInt(cameraId);
		} catch (NumberFormatException e) {
		}
		// The flag is set only for a numeric front camera, and it is then the opposite of what
		// NydusUtil reports for that camera. For example, front camera "1" with isCameraMirror(1)
		// false gives flag true. Back cameras and non-numeric ids give false.
		if (id >= 0 && ZMCameraMgr.isFrontCamera(cameraId))
			flag = !NydusUtil.isCameraMirror(id);
		// The same flag goes to the policy helper, to the native default-device call as its
		// opposite-mirror argument, and to the native mirror setting, so all three get the same
		// value.
		ZMPolicyDataHelper.getInstance().setMirrorEffect(flag);
		setDefaultDeviceImpl(cameraId, flag);
		setMirrorEffectImpl(flag);
		// Records that a camera was chosen, so startMyVideo skips picking a default. reset()
		// clears it again.
		mbHasSetDefaultDevice = true;
	}

	
	/**
	 * Starts a local camera preview into the given renderer. A zero renderer handle, a null camera
	 * id or a preview that is already running returns false before any native call. The camera is
	 * made the default first, so its mirror setting is applied before the preview starts.
	 */
	public boolean startPreviewDevice(long renderInfo, String cameraId) {
		Logger.debug(TAG, "startPreviewDevice: renderInfo=0x%08x, cameraID=%s", renderInfo, cameraId);
		if (renderInfo == 0) {
			return false;
		}
		if (cameraId == null) {
			return false;
		}
		if (mIsPreviewing) {
			Logger.warn(TAG, "startPreviewDevice: is previewing, cannot start again");
			return false;
		}
		setDefaultDevice(cameraId);
		// mIsPreviewing takes the native result directly, so a failed start leaves it false and a
		// later call can try again.
		mIsPreviewing = startPreviewDeviceImpl(renderInfo, cameraId);
		if (!mIsPreviewing) {
			Logger.warn(TAG, "startPreviewDevice: failed");
		} else {
			// Applies the stored rotation to this renderer. rotateDevice returns early without
			// rotating when a virtual device is in use.
			rotateDevice(mRotation, renderInfo);
		}
		return mIsPreviewing;
	}

	/**
	 * Stops a running preview. When no preview is running, it falls back to stopShowVideo, so the
	 * same call can stop a renderer that shows other video.
	 */
	public boolean stopPreviewDevice(long renderInfo) {
		Logger.debug(TAG, "stopPreviewDevice: renderInfo=0x%08x", renderInfo);
		if (!mIsPreviewing) {
			Logger.warn(TAG, "stopPreviewDevice: is not previewing, call stopShowVideo instead");
			return stopShowVideo(renderInfo);
		}
		boolean bSuccess = stopPreviewDeviceImpl(renderInfo);
		if (!bSuccess) {
			Logger.warn(TAG, "stopPreviewDeviceImpl: failed");
		}
		// The flag is cleared even when the native stop fails, so a failed stop does not block a
		// new preview.
		mIsPreviewing = false;
		return bSuccess;
	}

    /**
     * 是否正在预览
     * @return 当前是否正在预览
     */
	public boolean isPreviewing() {
		return mIsPreviewing;
	}

    /**
     * 开启视频共享
     * @param renderInfo
     * @return
     */
	public boolean startMyVideo(long renderInfo) {
		Logger.debug(TAG, "startMyVideo: renderInfo=0x%08x", renderInfo);
		// zh: 假如客户端调用时无摄像头，直接返回
		// en: Return directly when there is no camera at the client when calling
		if (getNumberOfCameras() <= 0) {
			return false;
		}
		// Video that is already being sent counts as success and is not restarted. isVideoStarted
		// asks the native engine whether video is being sent.
		if (isVideoStarted()) {
			Logger.warn(TAG, "startMyVideo: is started, cannot start again");
			return true;
		}
		// zh: 假如未选定摄像头，就用默认前置摄像头，并设置为默认摄像头
		// en: Use front camera by default and set as default if no camera selected
		if (!mbHasSetDefaultDevice) {
			Logger.warn(TAG, "startMyVideo: default device has not been set");

			// This is the only place a default camera is picked lazily. If the chosen id is empty,
			// no device is set here and the native start runs anyway.
			String defaultCamera = getDefaultCameraToUse();
			if(!StringUtil.isEmpty(defaultCamera))
			{
				setDefaultDevice(defaultCamera);
			}
		}
		boolean bSuccess = startMyVideoImpl(renderInfo);
		if (!bSuccess) {
			Logger.warn(TAG, "startMyVideo: failed");
		}else {
			// On success the stored rotation is applied with renderer handle 0, whereas the
			// preview path passes its own renderer.
			rotateDevice(mRotation, 0);
		}
		return bSuccess;
	}

    /**
     * 本人视频开启后，按当前旋转值旋转设备
     */
	public void onMyVideoStarted() {
		Logger.debug(TAG, "onMyVideoStarted");
		rotateDevice(mRotation, 0);
	}

    /**
     * 是否开启视频
     * @return
     */
	public boolean isVideoStarted() {
		return isSendingVideo(); //zh: 这两个目前是一模一样的 //en: Both are exactly the same
	}

    /**
     * 获取我的视频尺寸
     * @return
     */
	public VideoSize getMyVideoSize() {
		// The size comes from the VideoCapturer singleton, not from the native session.
		return VideoCapturer.getInstance().getVideoSize();
	}

    /**
     * 用户是否正在发送视频
     * @return
     */
	public boolean isSendingVideo() {
		return isSendingVideoImpl();
	}
    
    /**
     * 结束视频共享
     * @param renderInfo
     * @return 是否成功结束视频共享
     */
	public boolean stopMyVideo(long renderInfo) {
		Logger.debug(TAG, "stopMyVideo: renderInfo=0x%08x", renderInfo);
		// Returns false when no video is being sent. switchCamera checks isVideoStarted before it
		// calls this, so there the stop can fail only in the native call.
		if (!isVideoStarted()) {
			Logger.warn(TAG, "stopMyVideo: is not started, cannot stop");
			return false;
		}
		boolean bSuccess = stopMyVideoImpl(renderInfo);
		if (!bSuccess) {
			Logger.warn(TAG, "stopMyVideo: failed");
		}
		return bSuccess;
	}

    /**
     * 显示活跃的用户的视频
     * @param renderInfo
     * @param userId
     * @param renderUnit
     * @return
     */
	public boolean showActiveVideo(long renderInfo, long userId, int renderUnit) {
		Logger.debug(TAG, "showActiveVideo: renderInfo=0x%08x, userId=%d, height=%d", renderInfo, userId, renderUnit);
		return showActiveVideoImpl(renderInfo, userId, renderUnit);
	}

    /**
     * 显示用户视频
     * @param renderInfo
     * @param userId
     * @param renderUnit
     * @param bShowMuteImageIfVideoMuted
     * @return
     */
	public boolean showAttendeeVideo(long renderInfo, long userId, int renderUnit, boolean bShowMuteImageIfVideoMuted) {
		Logger.debug(TAG, "showAttendeeVideo: renderInfo=0x%08x",  renderInfo);
		// A zero renderer handle is rejected before the native call. showActiveVideo does no such
		// check.
		if (renderInfo == 0) {
			return false;
		}

		boolean bSuccess = showAttendeeVideoImpl(renderInfo, userId, renderUnit, bShowMuteImageIfVideoMuted);
		if (!bSuccess) {
			Logger.warn(TAG, "showAttendeeVideoImpl: failed");
		}
		return bSuccess;
	}

    /**
     * 停止显示视频
     * @param renderInfo
     * @return
     */
	public boolean stopShowVideo(long renderInfo) {
		Logger.debug(TAG, "stopShowVideo: renderInfo=0x%08x",  renderInfo);
		if (renderInfo == 0) {
			return false;
		}

		// bForce is false here, and this is the only call to stopShowVideoImpl in the class.
		boolean bSuccess = stopShowVideoImpl(renderInfo, false);
		if (!bSuccess) {
			Logger.warn(TAG, "stopShowVideo: failed");
		}
		return bSuccess;
	}

    /**
     * 是否可以控制摄像机
     * @param renderInfo
     * @return
     */
	public boolean canControlltheCam(long renderInfo) {
		return iCanControlltheCamImpl(renderInfo);
	}    

    /**
     * 摄像机是否可以控制
     * @param renderInfo
     * @return
     */
    public boolean isCamInControl(long renderInfo) {
        return isCamInControlImpl(renderInfo);
    }

    /**
     * 是否控制我的摄像机
     * @param renderInfo
     * @return
     */
    public boolean isControlMyCam(long renderInfo) {
        return isControlMyCamImpl(renderInfo);
    }

	public boolean handleFECCCmd(int fEccCmd, long userID, int speed) {
		return handleFECCCmdImpl(fEccCmd, userID, speed);
	}

	public boolean handleFECCCmd(int fEccCmd, long userID) {
		// Sends speed 0, for commands given without a speed.
		return handleFECCCmd(fEccCmd, userID, 0/*speed*/);
	}

    /**
     * 查询订阅状态
     * @param renderInfo
     * @return
     */
	public boolean querySubStatus(long renderInfo) {
		return querySubStatusImpl(renderInfo);
	}

    /**
     * 启用180p
     * @param enable
     * @return
     */
	public boolean enable180p(boolean enable) {
		return enable180pImpl(enable);
	}

    /**
     * 设置手动模式
     * @param bEnable
     * @param userID
     * @return
     */
	public boolean setManualMode(boolean bEnable, long userID) {
		return setManualModeImpl(bEnable, userID);
	}

    /**
     * 是否为手动模式
     * @return
     */
	public boolean isManualMode() {
		return isManualModeImpl();
	}

    /**
     * 设置领导模式
     * @param bEnable
     * @param userID
     * @return
     */
	public boolean setLeadShipMode(boolean bEnable, long userID) {
		return setLeadShipModeImpl(bEnable, userID);
	}

    /**
     * 是否为领导模式
     * @return
     */
	public boolean isLeadShipMode() {
		return isLeadShipModeImpl();
	}

    /**
     * 是否是领导模式中的领导者
     * @param userID
     * @return
     */
	public boolean isLeaderofLeadMode(long userID) {
		return isLeaderofLeadModeImpl(userID);
	}

    /**
     * 设置渲染背景颜色
     * @param color
     */
	public void setRendererBackgroudColor(long renderInfo, int color) {
		setRendererBackgroudColorImpl(renderInfo, color);
	}

	/**
	 * 旋转设备
	 * @param degree
	 */
	public boolean rotateDevice(int degree, long renderInfo) 
	{
		// With a virtual device nothing is rotated, and mRotation and the paused-video value keep
		// their old values.
		if (RTCConference.getInstance().getVideoRawDataHelper().isUseVirtualDevice()) {
			return false;
		}
		Logger.debug(TAG, "rotateDevice, action=%d, renderInfo=0x%08x",  degree, renderInfo);
		// The current rotation and the paused-video rotation are both stored before the native
		// call, so they change even if that call fails.
		mRotation = degree;
		mRotationBeforeVideoPaused = degree;
		return rotateDeviceImpl(degree, renderInfo);
	}

    /**
     * 设置当前的旋转角度
     * @param degree
     */
	public void updateRotation(int degree) {
		// Only stores the value. It reaches the device on the next successful preview start,
		// successful startMyVideo or onMyVideoStarted, all of which call rotateDevice with
		// mRotation.
		mRotation = degree;
	}

    /**
     * 获取当前旋转的角度
     * @return
     */
	public int getCurrentRotation() {
		return mRotation;
	}

    /**
     * 设置页面大小
     * @param width
     * @param height
     */
	public void setGLViewSize(int width, int height) {
        // Used by the updateUnitLayout overload that takes no size. Both values stay 0 until this
        // is called.
        mViewWidth = width;
        mViewHeight = height;
	}

    /**
     * 按已设置的页面大小更新页面范围
     * @param renderInfo
     * @param unitInfo
     */
	public void updateUnitLayout(long renderInfo, RendererUnitInfo unitInfo) {
		Logger.debug(TAG, "updateUnitLayout");

		if (null == unitInfo) {
			Logger.warn(TAG, "updateUnitLayout: unit is null.");
			return;
		}

		// Uses the size stored by setGLViewSize, so that must be called first. The other overload
		// takes the size as arguments.
		updateRendererInfo(renderInfo, mViewWidth, mViewHeight, unitInfo.left, unitInfo.top, unitInfo.width, unitInfo.height);
	}

    /**
     * 更新页面范围
     * @param renderInfo
     * @param w
     * @param h
     * @param unitInfo
     */
	public void updateUnitLayout(long renderInfo, int w, int h, RendererUnitInfo unitInfo) {
		Logger.debug(TAG, "updateUnitLayout");

		if (null == unitInfo) {
			Logger.warn(TAG, "updateUnitLayout: unit is null.");
			return;
		}

		 updateRendererInfo(renderInfo, w, h, unitInfo.left, unitInfo.top, unitInfo.width, unitInfo.height);
	}

	/**
	 * 页面大小改变
	 * @param renderInfo
	 * @param width
	 * @param height
	 */
	public void glViewSizeChanged(long renderInfo, int width, int height) {
		Logger.debug(TAG, "glViewSizeChanged: renderInfo=0x%08x, width=%d, height=%d", renderInfo, width, height);
		if (renderInfo == 0) {
			Logger.error(TAG, "glViewSizeChanged: invalid renderInfo");
			return;
		}
		glViewSizeChangedImpl(renderInfo, width, height);
	}

	/**
	 * 设置显示比例模式
	 * @param renderInfo
	 * @param aspectMode
	 * @return
	 */
	public boolean setAspectMode(long renderInfo, int aspectMode) {
		Logger.debug(TAG, "setAspectMode, renderInfo=0x%08x, aspectMode=%d", renderInfo, aspectMode);
		return setAspectModeImpl(renderInfo, aspectMode);
	}

	/**
	 * 清除渲染内容
	 * @param renderInfo
	 */
	public void clearRenderer(long renderInfo) {
		Logger.debug(TAG, "clearRenderer: renderInfo=0x%08x", renderInfo);
		if (renderInfo == 0) {
			Logger.error(TAG, "clearRenderer: invalid renderInfo");
			return;
		}
		clearRendererImpl(renderInfo);
	}

	/**
	 * 绘制一帧
	 * @param renderInfo
	 */
	public void drawFrame(long renderInfo) {
		drawFrameImpl(renderInfo);
	}

	/**
	 * 添加图片
	 * @param renderInfo
	 * @param index
	 * @param bmp
	 * @param viewW
	 * @param viewH
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @return
	 */
	public long addPic(long renderInfo, int index, Bitmap bmp, int viewW, int viewH, int left, int top, int right, int bottom) {
		Logger.debug(TAG, "addPic");
		// Timing starts before the checks, but the time is logged only on the path that reaches
		// the native call.
		long startTime = System.currentTimeMillis();
		if (renderInfo == 0) {
			Logger.error(TAG, "addPic: invalid renderInfo");
			return 0;
		}
		if (bmp == null) {
			Logger.error(TAG, "addPic: bmp is null");
			return 0;
		}
		// A rectangle is rejected only when right < left or bottom < top. A zero-width rectangle
		// such as [10, 10, 10, 40] passes.
		if (right < left || bottom < top) {
			Logger.error(TAG, "addPic: invalid rect: [%d, %d, %d, %d]", left, top, right, bottom);
			return 0;
		}

		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int[] rgb;
		try {
			// Uses one int per pixel, so a 640x480 bitmap needs 307200 ints, about 1.2 MB. If the
			// allocation throws OutOfMemoryError, the error is logged and 0 is returned instead of
			// propagating it.
			rgb = new int[width * height];
		} catch (OutOfMemoryError e) {
			Logger.error(TAG, e, "");
			rgb = null;
		}
		if (rgb == null) {
			return 0;
		}
		// With the stride equal to the width, getPixels copies the whole bitmap row by row into
		// rgb as packed ARGB ints. The native call then gets it together with the bitmap's width
		// and height.
		bmp.getPixels(rgb, 0, width, 0, 0, width, height);
		// Returns the native result unchanged. Each early exit above returns 0.
		long ret = addPicImpl(renderInfo, index, rgb, width, height, viewW, viewH, left, top, right, bottom);
		Logger.info(TAG, "addPic, timeUsed=%d", System.currentTimeMillis() - startTime);
		return ret;
	}

	/**
	 * 移动图片
	 * @param renderInfo
	 * @param index
	 * @param dataHandle
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @return
	 */
	@Deprecated
	public long movePic(long renderInfo, int index, long dataHandle, int x, int y, int w, int h, int left, int top, int right, int bottom) {
		if (renderInfo == 0) {
			Logger.error(TAG, "movePic: invalid renderInfo");
			return 0;
		}
		// Unlike movePic2, this needs a positive data handle as well as explicit x, y, w and h
		// values. A handle of zero or less is refused.
		if (dataHandle <= 0) {
			Logger.error(TAG, "movePic: unexpected dataHandle");
			return 0;
		}
		if (right < left || bottom < top) {
			Logger.error(TAG, "movePic: invalid rect: [%d, %d, %d, %d]", left, top, right, bottom);
			return 0;
		}
		return movePicImpl(renderInfo, index, dataHandle, x, y, w, h, left, top, right, bottom);
	}

	/**
	 * 移动图片
	 * @param renderInfo
	 * @param index
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @return
	 */
	public long movePic2(long renderInfo, int index, int left, int top, int right, int bottom) {
		if (renderInfo == 0) {
			Logger.error(TAG, "movePic2: invalid renderInfo");
			return 0;
		}
		if (right < left || bottom < top) {
			Logger.error(TAG, "movePic2: invalid rect: [%d, %d, %d, %d]", left, top, right, bottom);
			return 0;
		}
		return movePic2Impl(renderInfo, index, left, top, right, bottom);
	}

	/**
	 * 移除图片
	 * @param renderInfo
	 * @param index
	 * @return
	 */
	public boolean removePic(long renderInfo, int index) {
		if (renderInfo == 0) {
			Logger.error(TAG, "removePic: invalid renderInfo");
			return false;
		}
		return removePicImpl(renderInfo, index);
	}

	/**
	 * 判断是否相同的渲染信息
	 * @param renderInfo1
	 * @param renderInfo2
	 * @return
	 */
	public boolean isSameVideo(long renderInfo1, long renderInfo2) {
		return isSameVideoImpl(renderInfo1, renderInfo2);
	}

	/**
	 * 销毁渲染信息
	 * @param videoUnit
	 */
	public void destroyVideoUnit(SDKVideoUnit videoUnit) {
		if (null == videoUnit) {
			Logger.warn(TAG, "destroyVideoUnit: unit is null");
			return;
		}

		// Reads the handle the unit was created with.
		long renderInfo = videoUnit.getRendererInfo();
		Logger.debug(TAG, "destroyVideoUnit: renderInfo=0x%08x", renderInfo);

		// Releases the renderer before its renderer info, the reverse of createVideoUnit, which
		// creates the info and then prepares the renderer.
		destroyRenderer(renderInfo);
		destroyRendererInfo(renderInfo);
	}

	/**
	 * 创建视频单元
	 * @param isMainUser
	 * @param renderW
	 * @param renderH
	 * @param unitInfo
	 * @param groupIndex
	 * @return
	 */
	public SDKVideoUnit createVideoUnit(boolean isMainUser, int renderW, int renderH, RendererUnitInfo unitInfo, int groupIndex) {
		long renderInfo = 0;
		renderInfo = createRendererInfo(isMainUser, groupIndex, renderW, renderH, unitInfo.left, unitInfo.top, unitInfo.width, unitInfo.height);
		Logger.debug(TAG, "createVideoUnit: renderInfo=0x%08x, viewWidth=%d, viewHeight=%d, unitInfo=[%d, %d, %d, %d], groupIndex=%d",
				renderInfo, renderW, renderH, unitInfo.left, unitInfo.top, unitInfo.width, unitInfo.height, groupIndex);
		// A zero handle from the native side counts as failure, and no unit is built.
		if (0 == renderInfo) {
			return null;
		}

		// If preparing fails, the renderer info just created is destroyed, so the handle is not
		// left behind without a unit to own it.
		boolean bRet = prepareRenderer(renderInfo);
		if (!bRet) {
			Logger.error(TAG, "createVideoUnit: prepareRenderer ret=%b", bRet);
			destroyRendererInfo(renderInfo);
			return null;
		}

		SDKVideoUnit videoUnit = new SDKVideoUnit(isMainUser, renderInfo, unitInfo);
		return videoUnit;
	}

    /**
     * 切换到下一个摄像机
     * @return
     */
	public boolean switchToNextCam() {
		// Finds the current default camera in the list and takes the entry after it, wrapping
		// around. With cameras [0, 1, 2] and current 2, index 2 becomes 3, and 3 % 3 picks entry
		// 0. If the current id is not found, the loop ends at the list size, and (size + 1) % size
		// picks entry 1, or entry 0 when there is only one camera.
		String currentCamId = getDefaultDevice();
		int index = 0;
		List<MediaDevice> devs = getCamList();
		if (devs == null || devs.size() == 0) {
			return false;
		}
		for (; index < devs.size(); index++) {
			MediaDevice dev = devs.get(index);
			if (StringUtil.isEqualEx(dev.getDeviceId(), currentCamId)) {
				break;
			}
		}
		index++;
        MediaDevice dev = devs.get(index % devs.size());
        if (dev == null) {
            return false;
        }

		// Goes through switchCamera, so own video is stopped and restarted on the new device.
		return switchCamera(dev.getDeviceId());
	}

    /**
     * 切换到指定的摄像机
     * @param cameraId
     * @return
     */
	public boolean switchCamera(String cameraId) {
		if (getNumberOfCameras() <= 0) {
			return false;
		}
		if (StringUtil.isEqualEx(cameraId, getDefaultDevice()) && isVideoStarted()) { // 摄像头一样，且正在视频，直接退出
			return true;
		}		
		if (isVideoStarted()) { //假如正在视频，就先停止视频
			if (!stopMyVideo(0)) {
				return false;
			}
		}
		setDefaultDevice(cameraId); // 设置新的摄像头
		// Starts video even if it was not running before the switch, so a switch also turns own
		// video on.
		return startMyVideo(0);
	}

    /**
     * 切换摄像机
     * @return
     */
	public boolean switchCamera() {
		// Refused while a preview is running.
		if (isPreviewing()) {
			return false;
		}
		if (getNumberOfCameras() <= 0) {
			return false;
		}
		onSwitchToNextCamera(false);
		// Returns false only when the switch reported success but no video is being sent
		// afterwards, and in that case the after-switch notice is not sent. A switch that reports
		// failure still gets the after-switch notice and returns true.
		if(switchToNextCam() && !isVideoStarted()){
			return false;
		}
		onSwitchToNextCamera(true);
		return true;
	}

    /**
     * 切换摄像机
     * @param cameraId
     * @return
     */
	public boolean switchCameraWithId(String cameraId) {
		if (isPreviewing()) {
			return false;
		}
		if (getNumberOfCameras() <= 0) {
			return false;
		}
		onSwitchToNextCamera(false);
		// Uses the same result rule as switchCamera() above, but switches to the given id through
		// switchCamera(String).
		if(switchCamera(cameraId) && !isVideoStarted()){
			return false;
		}
		onSwitchToNextCamera(true);
		return true;
	}

    /**
     * 重置默认摄像头的设置状态
     */
	public void reset() {
		// Only the Java flag is cleared. The next startMyVideo picks and sets a default camera
		// again.
		mbHasSetDefaultDevice = false;
	}

	/**
	 * Native implementations behind the public methods. They are private, so only this class calls
	 * them.
	 */
	private native String getDefaultDeviceImpl();

    private native boolean handleFECCCmdImpl(int fEccCmd, long userID, int speed);

    private native int getNumberOfCamerasImpl();

    private native boolean isManualModeImpl();

    private native boolean setManualModeImpl(boolean bEnable, long userID);

    private native boolean setLeadShipModeImpl(boolean bEnable, long userID);

    private native boolean isLeadShipModeImpl();

    private native boolean isLeaderofLeadModeImpl(long userID);

    private native void setRendererBackgroudColorImpl(long renderInfo, int color);

    private native boolean rotateDeviceImpl(int degree, long renderInfo);

    private native boolean enable180pImpl(boolean bEnable);

    private native boolean querySubStatusImpl(long renderInfo);

    private native long getActiveUserIDImpl();

    private native int getVideoTypeByIDImpl(long renderInfo);
    
    private native void turnKubiDeviceOnOFFImpl(boolean on);
    
	private native List<MediaDevice> getCamListImpl();

    /**
     * bUseOppositeMirrorEffect receives the flag computed in setDefaultDevice.
     */
    private native void setDefaultDeviceImpl(String camId, boolean bUseOppositeMirrorEffect);

    private native void setMirrorEffectImpl(boolean needFlipLeftRight);

    private native boolean startPreviewDeviceImpl(long renderInfo, String cameraId);

    private native boolean stopPreviewDeviceImpl(long renderInfo);

    private native boolean startMyVideoImpl(long renderInfo);

    private native boolean isSendingVideoImpl();

    private native boolean stopMyVideoImpl(long renderInfo);

    private native boolean switchToNextCamImpl();

    private native boolean showActiveVideoImpl(long renderInfo, long userId, int renderUnit);

    private native boolean showAttendeeVideoImpl(long renderInfo, long userId, int renderUnit, boolean bShowMuteImageIfVideoMuted);

    private native boolean stopShowVideoImpl(long renderInfo, boolean bForce);

    private native boolean iCanControlltheCamImpl(long renderInfo);

    private native boolean isCamInControlImpl(long renderInfo);

    private native boolean isControlMyCamImpl(long renderInfo);

	private native boolean prepareRenderer(long renderInfo);

	/**
	 * createVideoUnit treats a return of 0 as failure.
	 */
	private native long createRendererInfo(boolean isMainUser, int groupIndex, int w, int h, int l, int t, int width, int height);

	private native boolean updateRendererInfo(long renderInfo, int w, int h, int l, int t, int width, int height);

	private native boolean destroyRendererInfo(long renderInfo);

	private native void clearRendererImpl(long renderInfo);

	private native boolean setAspectModeImpl(long renderInfo, int aspectMode);

	private native boolean destroyRenderer(long renderInfo);

	private native boolean drawFrameImpl(long renderInfo);

	private native void glViewSizeChangedImpl(long renderInfo, int w, int h);

	private native long movePicImpl(long renderInfo, int index, long dataHandle, int x, int y, int w, int h, int left, int top, int right, int bottom);

	private native long movePic2Impl(long renderInfo, int index, int left, int top, int right, int bottom);

	/**
	 * rgb holds picRectW * picRectH packed pixels, as filled by addPic.
	 */
	private native long addPicImpl(long renderInfo, int index, int[] rgb, int picRectW, int picRectH, int viewW, int viewH, int left, int top, int right, int bottom);

	private native boolean removePicImpl(long renderInfo, int index);

	private native long getActiveDeckUserIDImpl(boolean bDecodingFrames);

	private native long getSelectedUserImpl();

	private native boolean isSameVideoImpl(long renderInfo1, long renderInfo2);

	private native boolean isSelectedUserImpl(long userID);
	
	private native void setMobileAppActiveStatusImpl(boolean active);
}
