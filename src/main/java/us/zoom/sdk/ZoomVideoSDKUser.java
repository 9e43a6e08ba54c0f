/*
 * Wraps one session participant, known by an integer node id and an optional internal CmmUser, and
 * answers status queries by reading the RTCConference singleton for that node id. An instance with
 * no CmmUser and node id 0 acts as the local user until bindMyUser() attaches the real one;
 * unbind() and module unload return it to that state. Video and share pipes are created on first
 * request and register raw data listeners in one static map shared by every user and keyed by the
 * listener, so a listener holds at most one subscription at a time. Canvases pass rendering
 * subscriptions on to a view. Each instance registers a conference listener when built and removes
 * it when the conference is left or its own node id leaves, dropping that node's raw data
 * subscriptions.
 */
package us.zoom.sdk;

import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import us.zoom.androidlib.util.Logger;
import us.zoom.internal.RTCConfSessionInfo;
import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCConferenceEventUI;
import us.zoom.internal.RTCVideoRawDataDelegate;
import us.zoom.internal.VideoSessionStatisticInfo;
import us.zoom.internal.audio.CmmAudioStatus;
import us.zoom.internal.user.CmmUser;
import us.zoom.internal.video.CmmVideoStatus;

public class ZoomVideoSDKUser {
    private static final String TAG = "ZoomVideoSDKUser";
    /**
     * When this is null the user is unbound, and most getters return fixed defaults instead of
     * querying the conference.
     */
    private CmmUser cmmUser;
    // 0 stands for the local user until bindMyUser() resolves the real node id
    private int nodeId = -1;

    private ZoomVideoSDKRawDataPipe videoPipe;
    /**
     * Each pipe and canvas field is filled once on first request; the inner classes compare
     * themselves against these fields by identity to tell share from video.
     */
    private ZoomVideoSDKRawDataPipe sharePipe;

    private ZoomVideoSDKVideoCanvas videoCanvas;
    private ZoomVideoSDKVideoCanvas shareCanvas;
    /**
     * Bound to the main looper; used to delay releasing a native delegate after unsubscribing.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The node id is narrowed from long to int; with a null CmmUser it keeps its initial value of
     * -1.
     */
    public ZoomVideoSDKUser(CmmUser cmmUser) {
        this.cmmUser = cmmUser;
        if (null != this.cmmUser) {
            this.nodeId = (int) this.cmmUser.getNodeId();
        }
        // The listener stays registered until onConfLeave fires or this user's node id appears in
        // onUserLeft.
        RTCConferenceEventUI.getInstance().addListener(conferenceListener);
    }

    /**
     * Builds an unbound local-user placeholder that bindMyUser() can later attach to the real
     * local CmmUser.
     */
    public ZoomVideoSDKUser() {
        this.cmmUser = null;
        this.nodeId = 0;
        RTCConferenceEventUI.getInstance().addListener(conferenceListener);
    }

    /**
     * Equality rests on the node id alone, so two unbound instances (both node id 0) compare
     * equal; hashCode hashes the same field to stay consistent.
     */
    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(other == null ||getClass() != other.getClass()) {
            return false;
        }

        ZoomVideoSDKUser that = (ZoomVideoSDKUser) other;

        if(this.nodeId != that.nodeId) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(nodeId);

    }

    /**
     * The user counts as present only while the current session is a ZoomVideoSDKSessionImpl that
     * still resolves this node id; raw data status callbacks check this before notifying.
     */
    private boolean isInSession() {
        ZoomVideoSDKSession sdkSession = ZoomVideoSDK.getInstance().getSession();
        if(!(sdkSession instanceof ZoomVideoSDKSessionImpl)) {
            return false;
        }
        return ((ZoomVideoSDKSessionImpl) sdkSession).getUserByNodeId(this.nodeId) != null;
    }

    /**
     * Returns the node id as a decimal string, for example "5" for node 5, or "" when unbound.
     */
    public String getUserID() {
        if(cmmUser == null) {
            return "";
        }
        return cmmUser.getNodeId()+"";
    }

    public String getUserName() {
        if(cmmUser == null) {
            return "";
        }
        return cmmUser.getScreenName();
    }

    /**
     * An unbound user reports no audio type, muted and not talking; a bound user whose status
     * object is missing gets null.
     */
    public ZoomVideoSDKAudioStatus getAudioStatus() {
        if(cmmUser == null) {
            return new ZoomVideoSDKAudioStatus(ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType.ZoomVideoSDKAudioType_None, true, false);
        }
        CmmAudioStatus audioStatus = cmmUser.getAudioStatusObj();
        if (audioStatus != null) {
            ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType audioType = ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType.ZoomVideoSDKAudioType_None;
            // Only audio type 0 maps to VOIP; every other value leaves the type as None.
            if (audioStatus.getAudiotype() == 0L) {
                audioType = ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType.ZoomVideoSDKAudioType_VOIP;
            }
            return new ZoomVideoSDKAudioStatus(audioType,  audioStatus.getIsMuted(), audioStatus.getIsTalking());
        }
        return null;
    }

    public ZoomVideoSDKShareStatus getShareStatus() {
        if(null == cmmUser) {
            return ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_None;
        }
        ZoomVideoSDKShareStatus shareStatus = ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_None;
        // Status codes 1 to 4 map to Start, Pause, Resume and Stop in that order; any other code
        // keeps None.
        switch (RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr().getShareStatus()) {
            case 1:
                shareStatus = ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Start;
                break;
            case 2:
                shareStatus = ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Pause;
                break;
            case 3:
                shareStatus = ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Resume;
                break;
            case 4:
                shareStatus = ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Stop;
                break;
        }
        return shareStatus;
    }

    public ZoomVideoSDKVideoStatus getVideoStatus() {
        if(cmmUser == null) {
            // An unbound user gets a status with both flags set to true, while a bound user with
            // no status object gets null.
            return new ZoomVideoSDKVideoStatus(true, true);
        }
        CmmVideoStatus videoStatus = cmmUser.getVideoStatusObj();
        if (videoStatus != null) {
            return new ZoomVideoSDKVideoStatus(videoStatus.getIsSource(), videoStatus.getIsSending());
        }
        return null;
    }

    public ZoomVideoSDKVideoCanvas getVideoCanvas() {
        if(null == videoCanvas) {
            videoCanvas = new VideoCanvasImpl();
        }
        return videoCanvas;
    }

    public ZoomVideoSDKVideoCanvas getShareCanvas() {
        if(null == shareCanvas) {
            shareCanvas = new VideoCanvasImpl();
        }
        return shareCanvas;
    }

    public ZoomVideoSDKRawDataPipe getSharePipe() {
        if(null == sharePipe) {
            sharePipe = new RawDataPipeImpl();
        }
        return sharePipe;
    }

    public ZoomVideoSDKRawDataPipe getVideoPipe() {
        if(null == videoPipe) {
            videoPipe = new RawDataPipeImpl();
        }
        return videoPipe;
    }

    // Non-zero results are shifted by 6000 into the SDK's error range
    public static int toSdkUserId(int userId) {
        // For example a raw result of 2 becomes 6002, while 0 stays 0 so callers can still test
        // for success.
        return userId == 0 ? userId : userId + 6000;
    }

    /**
     * Applies the same mapping as toSdkUserId.
     */
    private static int offsetErrorCode(int result) {
        return result == 0 ? result : result + 6000;
    }

    /**
     * Unbound users get all-zero statistics; null comes back when the conference or its statistics
     * for this node are missing.
     */
    public ZoomVideoSDKVideoStatisticInfo getVideoStatisticInfo() {
        if (null == cmmUser) {
            return new ZoomVideoSDKVideoStatisticInfo(0, 0, 0, 0);
        }
        if (RTCConference.getInstance() == null) {
            return null;
        }
        VideoSessionStatisticInfo videoStatisticInfo = RTCConference.getInstance().getVideoStatisticInfo(nodeId);
        if (videoStatisticInfo == null) {
            return null;
        }
        int videoStreamWidth = videoStatisticInfo.width;
        int videoStreamHeight = videoStatisticInfo.height;
        // For the local user only, rotation values 1 and 3 swap the reported dimensions, so a
        // 640x360 stream is reported as 360x640.
        if (RTCConference.getInstance().getConfUserHelper().isMySelf(nodeId)) {
            int rotate = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr().getCurrentRotation();
            if (rotate == 1 || rotate == 3) {
                videoStreamWidth = videoStatisticInfo.height;
                videoStreamHeight = videoStatisticInfo.width;
            }
        }

        return new ZoomVideoSDKVideoStatisticInfo(videoStreamWidth, videoStreamHeight, videoStatisticInfo.fps, videoStatisticInfo.bpf);
    }

    /**
     * Looks up a fresh CmmUser by node id on each call instead of using the stored one, and
     * answers false outside a conference.
     */
    public boolean isManager() {
        if (RTCConference.getInstance() == null) {
            return false;
        }
        if (!RTCConference.getInstance().isInConference()) {
            return false;
        }
        CmmUser user = RTCConference.getInstance().getConfUserHelper().getCmmUser(nodeId);
        if (user == null) {
            return false;
        }
        return user.isCoHost();
    }

    public boolean isHost() {
        if (RTCConference.getInstance() == null) {
            return false;
        }
        if (!RTCConference.getInstance().isInConference()) {
            return false;
        }
        RTCConfSessionInfo info = RTCConference.getInstance().getSessionInfo();
        // A session host id of 0 never matches, so an unbound instance (node id 0) is never
        // reported as host.
        if (info != null && info.sessionHostId != 0 && nodeId == info.sessionHostId) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the video statistics, no unbound default is given here; the lookup always uses the
     * current node id.
     */
    public ZoomVideoSDKShareStatisticInfo getShareStatisticInfo() {
        if (RTCConference.getInstance() == null) {
            return null;
        }
        VideoSessionStatisticInfo shareStatisticInfo = RTCConference.getInstance().getShareStatisticInfo(nodeId);
        if (shareStatisticInfo == null) {
            return null;
        }
        return new ZoomVideoSDKShareStatisticInfo(shareStatisticInfo.width, shareStatisticInfo.height, shareStatisticInfo.fps, shareStatisticInfo.bpf);
    }

    public String getCustomIdentity() {
        if (null == cmmUser) {
            return "";
        }
        return cmmUser.getParticipantID();
    }

    /**
     * Holds -1, 0 or a real node id, depending on how the instance was built or last bound.
     */
    public final int getNodeId() {
        return this.nodeId;
    }

    public final void bindMyUser() {
        // Binds only while fully unbound, and leaves the instance unchanged when the conference
        // has no local user yet.
        if(cmmUser == null && this.nodeId == 0){
            CmmUser myUser = RTCConference.getInstance().getConfUserHelper().getMyUser();
            if(myUser != null) {
                cmmUser = myUser;
                this.nodeId = (int) cmmUser.getNodeId();
            }
        }
    }

    /**
     * Does not touch raw data subscriptions already stored under the previous node id.
     */
    public final void unbind() {
        this.cmmUser = null;
        this.nodeId = 0;
    }

    public final class RawDataPipeImpl extends RawDataPipeBase implements ZoomVideoSDKRawDataPipe {
        private RawDataPipeImpl() {
        }

        @Override
        public int subscribe(ZoomVideoSDKVideoResolution resolution, ZoomVideoSDKRawDataPipeDelegate listener) {
            // A pipe subscribes to share data only when it is this user's share pipe instance;
            // every other pipe subscribes to video.
            return subscribeDelegate(resolution,listener,sharePipe !=null && sharePipe == this);
        }

        @Override
        public int unSubscribe(ZoomVideoSDKRawDataPipeDelegate listener) {
            return unsubscribeDelegate(listener);
        }
    }

    public class RawDataPipeBase  {
        private RawDataPipeBase() {

        }

        // userId 0 stands for the local user
        private boolean matchesUser(int userId, int otherUserId) {
            // A stored id of 0 also matches the local user's real id, so if the local id is 5, an
            // item saved with 0 matches node id 5.
            return userId == otherUserId ||
                    (userId == 0 && RTCConference.getInstance().getConfUserHelper().getMyUserId() == otherUserId);
        }

        public int subscribeDelegate(ZoomVideoSDKVideoResolution resolution, ZoomVideoSDKRawDataPipeDelegate listener, boolean isShare) {
            // The registry is static and keyed by the SDK delegate, so one listener cannot be
            // subscribed to two users or streams at once.
            RawDataDelegateItem item = rawDataItems.get(listener);
            // if current use subscribed the delegate
            if (item != null) {
                // A listener moving between video and share, or to a different user, is fully
                // unsubscribed before a new item is built.
                if (item.isShare != isShare || !matchesUser(item.userId, nodeId)) {
                    unsubscribeDelegate(listener);
                    item = null;
                } else {
                    Logger.d(TAG, "change resolution  :" + item+ "  to resolution:"+resolution);
                    // Same stream and user: only the resolution changes, and the native subscribe
                    // below runs again with the existing receive handle.
                    item.resolution = resolution;
                }
            }

            if (null == item) {
                // A new item captures the current node id, which stays fixed even if this user is
                // later rebound.
                item = new RawDataDelegateItem(listener, resolution, isShare, nodeId);
            }

            final int result;
            RTCConference instance = RTCConference.getInstance();
            // The resolution is passed to the native helper as its integer value.
            int size = resolution.getValue();
            if (isShare) {

                result = instance.getShareRawDataHelper().subscribe(item.userId, size, item.rtcDelegate.getRecevHandle());
            } else {
                result = instance.getVideoRawDataHelper().subscribe(item.userId, size, item.rtcDelegate.getRecevHandle());
            }
            // Non-zero helper results are shifted by 6000 before being returned, so the caller
            // sees SDK-range codes.
            int sdkUserId = toSdkUserId(result);
            if(sdkUserId == 0) {
                // Only a successful subscribe is recorded; on failure any item removed above stays
                // removed.
                rawDataItems.put(item.sdkDelegate, item);
            } else {
                Logger.d(TAG, "subscribe error :" + item+" ret="+sdkUserId);
            }
            Logger.i(TAG, "subscribe :" + item+" ret="+sdkUserId);
            return sdkUserId;
        }

        public int unsubscribeDelegate(ZoomVideoSDKRawDataPipeDelegate listener) {
            final int result;
            RTCConference instance = RTCConference.getInstance();
            // Returns 3 when there is no conference or no listener, and 1 when the listener has no
            // stored item; the helper's own result is returned unshifted.
            if (instance == null || listener == null || rawDataItems == null) {
                return 3;
            }

            RawDataDelegateItem item = rawDataItems.get(listener);
            if (item == null) {
                // unsubscribe failed when subscribe can not find
                return 1;
            }

            RTCVideoRawDataDelegate rtcDelegate = item.rtcDelegate;
            if (item.isShare) {
                    result = instance.getShareRawDataHelper().unSubscribe( item.userId, rtcDelegate.getRecevHandle());
            } else {
                    result = instance.getVideoRawDataHelper().unSubscribe(item.userId, rtcDelegate.getRecevHandle());
            }
            // After a successful unsubscribe, the handle is queried through the video helper even
            // for share items; a type of 0 removes the entry.
            if(result == 0) {
                    int type = RTCConference.getInstance().getVideoRawDataHelper().queryByHandle(rtcDelegate.getRecevHandle());
                    if(type == 0 ) {
                        rawDataItems.remove(listener);
                        // The native delegate is released on the main thread about 100 ms after
                        // its map entry has gone.
                        handler.postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                rtcDelegate.release();
                            }
                        }, 100);
                    } else {
                        // With a non-zero type the entry stays in the map, so a later unsubscribe
                        // or release pass handles it again.
                        Logger.i(TAG, "unsubscribe :" + item+" type="+type);
                    }

            }
            Logger.i(TAG, "unsubscribe :" + item+" ret="+result);
            return result;
        }
	}

    public final class VideoCanvasImpl implements ZoomVideoSDKVideoCanvas{
        private boolean subscribed = false;
        private VideoCanvasImpl() {

        }

        @Override
        public int subscribe(ZoomVideoSDKVideoView view, ZoomVideoSDKVideoAspect aspect) {
            // The canvas renders share content only when it is this user's share canvas instance;
            // otherwise it renders camera video.
            boolean isShare = shareCanvas != null && shareCanvas == this;
            // An earlier subscription is dropped first, through the view passed to this call.
            if (subscribed) {
                unSubscribe(view);
            }
            view.setVideoAspectMode(aspect);
            // The view is subscribed by node id, with 1 selecting share and 0 selecting video.
            int result = view.subscribe(nodeId, isShare ? 1 : 0);
            // The flag is set only on success, so a failed subscribe leaves the canvas marked
            // unsubscribed.
            if(result == 0) {
                subscribed = true;
            }
            return result;
        }

        @Override
        public int unSubscribe(ZoomVideoSDKVideoView view) {
            // The flag is cleared before the view call, whatever result the view returns.
            subscribed = false;
            return view.unsubscribe();
        }
    }

    /**
     * Unsubscribes every raw data subscription of all users and clears the registry.
     */
    public static void releaseAllSubscriptions() {
        RTCConference rtcConference = RTCConference.getInstance();
        if(rtcConference != null) {
            // The map is only read inside this loop, so it can be walked directly and cleared once
            // afterwards.
            for(RawDataDelegateItem i : rawDataItems.values()) {
                if(i.isShare) {
                    rtcConference.getShareRawDataHelper().unSubscribe(i.userId, i.rtcDelegate.getRecevHandle());
                } else {
                    rtcConference.getVideoRawDataHelper().unSubscribe(i.userId, i.rtcDelegate.getRecevHandle());
                }
                // Here the delegate is released when queryByHandle is zero, the same test as in
                // unsubscribeDelegate.
                if(RTCConference.getInstance().getVideoRawDataHelper().queryByHandle(i.rtcDelegate.getRecevHandle()) == 0) {
                    i.rtcDelegate.release();
                }
            }
        }
        // Clears the registry even without a conference, so stored items are dropped without
        // native unsubscribe calls.
        rawDataItems.clear();
    }

    /**
     * Shared by every user and pipe; entries are added only after a successful subscribe.
     */
    private static Map<ZoomVideoSDKRawDataPipeDelegate, RawDataDelegateItem> rawDataItems = new HashMap<>();

    public final class RawDataDelegateItem {
        public ZoomVideoSDKRawDataPipeDelegate sdkDelegate;
        public RTCVideoRawDataDelegate rtcDelegate;
        public ZoomVideoSDKVideoResolution resolution;

        // false for video, true for share
        public boolean isShare = false;
        /**
         * The node id captured at subscribe time; onUserLeft compares it with the departing node.
         */
        private int userId;

        public RawDataDelegateItem(ZoomVideoSDKRawDataPipeDelegate sdkDelegate, ZoomVideoSDKVideoResolution resolution, boolean isShare, int userId) {
            this.sdkDelegate = sdkDelegate;
            // rawListener is a field initializer, so it runs before this constructor body and is
            // already set when the native delegate is created here.
            this.rtcDelegate = new RTCVideoRawDataDelegate(rawListener);
            this.isShare = isShare;
            this.resolution = resolution;
            this.userId = userId;
        }

        private RTCVideoRawDataDelegate.RTCVideoRawDataListener rawListener = new RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener(){

            @Override
            public void onSubscribedShareUserLeft() {
                // The share-user-left event is forwarded as Off without the delegate-null or
                // presence checks used by the other status events.
                RawDataDelegateItem.this.sdkDelegate.onRawDataStatusChanged(ZoomVideoSDKRawDataPipeDelegate.RawDataStatus.RawData_Off);
            }

            @Override
            public void onSubscribedShareUserDataOn() {
                // Status changes reach the SDK delegate only while this user still resolves in the
                // session.
                if(RawDataDelegateItem.this.sdkDelegate != null && ZoomVideoSDKUser.this.isInSession()) {
                    RawDataDelegateItem.this.sdkDelegate.onRawDataStatusChanged(ZoomVideoSDKRawDataPipeDelegate.RawDataStatus.RawData_On);
                }
            }

            @Override
            public void onSubscribedShareUserDataOff() {
                if(RawDataDelegateItem.this.sdkDelegate != null && ZoomVideoSDKUser.this.isInSession()) {
                    RawDataDelegateItem.this.sdkDelegate.onRawDataStatusChanged(ZoomVideoSDKRawDataPipeDelegate.RawDataStatus.RawData_Off);
                }
            }

            @Override
            public void onShareRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean isLimited, int streamWidth, int streamHeight, int rotation, long rawDataHandle) {
                if(RawDataDelegateItem.this.sdkDelegate != null) {
                    // Each frame is wrapped in a new raw data object that carries the native
                    // handle, so the receiver can add and release references.
                    ZoomVideoSDKVideoRawData rawData = new ZoomVideoSDKVideoRawData(yBuffer,uBuffer,vBuffer,isLimited,streamWidth,streamHeight,rotation,rawDataHandle);
                    RawDataDelegateItem.this.sdkDelegate.onRawDataFrameReceived(rawData);
                }
            }

            @Override
            public void onSubscribedVideoUserLeft() {
            }

            @Override
            public void onSubscribedVideoUserDataOn() {
                if(RawDataDelegateItem.this.sdkDelegate != null && ZoomVideoSDKUser.this.isInSession()) {
                    RawDataDelegateItem.this.sdkDelegate.onRawDataStatusChanged(ZoomVideoSDKRawDataPipeDelegate.RawDataStatus.RawData_On);
                }
            }

            @Override
            public void onSubscribedVideoUserDataOff() {
                if(RawDataDelegateItem.this.sdkDelegate != null && ZoomVideoSDKUser.this.isInSession()) {
                    RawDataDelegateItem.this.sdkDelegate.onRawDataStatusChanged(ZoomVideoSDKRawDataPipeDelegate.RawDataStatus.RawData_Off);
                }
            }

            @Override
            public void onVideoRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean isLimited, int streamWidth, int streamHeight, int rotation, long rawDataHandle) {
                if(RawDataDelegateItem.this.sdkDelegate != null) {
                    ZoomVideoSDKVideoRawData rawData = new ZoomVideoSDKVideoRawData(yBuffer,uBuffer,vBuffer,isLimited,streamWidth,streamHeight,rotation,rawDataHandle);
                    RawDataDelegateItem.this.sdkDelegate.onRawDataFrameReceived(rawData);
                }
            }
        };

        @Override
        public String toString() {
            // The delegate shows as its hash code in hexadecimal, next to the native receive
            // handle and the captured user id.
            return "RawDataDelegateItem{" +
                    "sdkDelegate=@" +Integer.toHexString(sdkDelegate.hashCode()) +
                    ", rtcDelegate=" + rtcDelegate +
                    ", size=" + resolution.getValue()+
                    ", receive=" + rtcDelegate.getRecevHandle() +
                    ", isShare=" + isShare +
                    ", userId=" + userId +
                    '}';
        }
    }

    /**
     * Public so the constructors and callbacks can register and remove this same instance with the
     * conference event singleton.
     */
    public RTCConferenceEventUI.SimpleRTCConferenceEventUIListener conferenceListener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {
        @Override
        public void onPrepareUnloadMeetingModule() {
            // Module unload returns the instance to its unbound local-user state without
            // unsubscribing anything.
            cmmUser = null;
            nodeId = 0;
        }

        @Override
        public void onConfLeave() {
            RTCConferenceEventUI.getInstance().removeListener(conferenceListener);
        }

        @Override
        public void onUserLeft(List<Integer> userIds) {
            // Acts only when this user's own node id is in the list, and unregisters before
            // cleanup so later events are ignored.
            if(null != userIds && userIds.contains(ZoomVideoSDKUser.this.nodeId)) {
                RTCConferenceEventUI.getInstance().removeListener(conferenceListener);
                if(RTCConference.getInstance() == null) {
                    return;
                }
                Collection<RawDataDelegateItem> list = rawDataItems.values();
                if (list.size() > 0) {
                    int len = list.size();
                    // The values are copied to an array first because unSubscribe removes entries
                    // from the map, which would break iteration over the live view.
                    RawDataDelegateItem[] items = new RawDataDelegateItem[len];
                    list.toArray(items);
                    for (int i = 0; i < len; i++) {
                        RawDataDelegateItem item = items[i];

                        // Items stored under this node id are unsubscribed through this user's
                        // pipes, which look the listener up in the shared map.
                        if (item.userId == nodeId) {
                            if(item.isShare) {
                               if(sharePipe != null) {
                                   sharePipe.unSubscribe(item.sdkDelegate);
                               }
                            }else {
                                if(videoPipe != null) {
                                    videoPipe.unSubscribe(item.sdkDelegate);
                                }
                            }
                        }
                    }
                }
            }
        }
    };
}
