/*
 * Singleton that takes conference events arriving through its public and private notification
 * methods and passes them on to every registered IRTCConferenceEventUIListener. Each entry method
 * forwards to an Impl method. The Impl method may first refresh session and user state through
 * ISDKInternalDelegate, update the video, share or raw-data managers, and then call the matching
 * callback on each element of mListenerList. The instance, its native handle, the listener field
 * and the delegate are shared by all callbacks. setInternalDelegate must run before notifications
 * arrive, or the refresh and reset steps are skipped. Prepare-unload sets the conference
 * leave-complete flag and onMeetingModuleReady clears it again.
 */
package us.zoom.internal;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.e;
import us.zoom.androidlib.util.g;
import us.zoom.androidlib.util.l;
import us.zoom.internal.audio.CmmAudioStatus;
import us.zoom.internal.chat.RTCConfMessageItem;
import us.zoom.internal.share.ScreenShareServer;
import us.zoom.internal.share.ShareServer;
import us.zoom.internal.user.CmmUser;
import us.zoom.internal.user.CmmUserList;
import us.zoom.internal.video.SDKVideoUnitMgr;
import us.zoom.internal.video.VideoSessionMgr;

/**
 * Only getInstance creates instances, so callers share one listener set and one delegate; the
 * constructor attempts native init once.
 */
public class RTCConferenceEventUI {
    private final static String TAG = RTCConferenceEventUI.class.getSimpleName();

    /**
     * Created lazily inside the synchronized getInstance and never cleared by this class.
     */
    private static RTCConferenceEventUI instance_;
    /**
     * Zero means nativeInit has not yet succeeded; initialized() tests exactly this, and
     * getInstance uses it to decide whether to try again.
     */
    private long mNativeHandle;
    /**
     * Every dispatch reads the current array from this field and casts each element to
     * IRTCConferenceEventUIListener, so addListener is the only way objects should be put here.
     */
    private g mListenerList = new g();
    /**
     * May stay null; every use checks for null first, so events still reach listeners without a
     * delegate, just without the refresh or reset step.
     */
    private ISDKInternalDelegate internalDelegate;

    private RTCConferenceEventUI() {
        init();
    }

    /**
     * Synchronized so two first callers cannot build two instances. A handle still at 0 triggers
     * another nativeInit on each call until one returns non-zero.
     */
    public static synchronized RTCConferenceEventUI getInstance() {
        if (instance_ == null) {
            instance_ = new RTCConferenceEventUI();
        }
        // retry the native init if it failed before
        if (!instance_.initialized()) {
            instance_.init();
        }
        return instance_;
    }

    /**
     * Catches Throwable rather than Exception because a native method whose library is not loaded
     * fails with UnsatisfiedLinkError. On failure mMNativeHandle keeps its old value, 0 on first
     * use, and neither the constructor nor getInstance throws.
     */
    private void init() {
        try {
            mNativeHandle = nativeInit();
        }catch (Throwable t) {
            l.d(TAG, t, "init RTCConferenceEventUI failed");
        }
    }

    private native long nativeInit();

    private native void nativeUninit(long nativeHandle);

    /**
     * Returns 0 while native init has not succeeded, so callers passing this to native code should
     * check for zero.
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    private boolean initialized() {
        return mNativeHandle != 0;
    }

    /**
     * A null listener is ignored. An object already present, compared by identity with == rather
     * than equals, is removed and then added again, so registering the same object twice does not
     * leave two registrations.
     */
    public void addListener(IRTCConferenceEventUIListener listener) {
        if (listener == null) {
            return;
        }

        // check if the listener was added before, if so, remove it as a cleanup
        e[] listeners = mListenerList.a();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == listener) {
                removeListener((IRTCConferenceEventUIListener) listeners[i]);
            }
        }

        mListenerList.a(listener);
    }

    public void removeListener(IRTCConferenceEventUIListener listener) {
        mListenerList.b(listener);
    }

    /**
     * Empty bodies for every callback, so a subclass overrides only the events it cares about; a
     * method added to the interface needs an empty body here as well.
     */
    public static class SimpleRTCConferenceEventUIListener implements IRTCConferenceEventUIListener {
        @Override
        public void onChatNewMessageNotify(RTCConfMessageItem messageItem) {

        }

        @Override
        public void onConfJoin() {

        }

        @Override
        public void onConfLeave() {

        }

        @Override
        public void onError(int err, int detailErr) {

        }

        @Override
        public void onLiveStreamStatusChange(int status) {

        }

        @Override
        public void onPrepareUnloadMeetingModule() {

        }

        @Override
        public void onUserAudioStatusChanged(List<Integer> userList) {

        }

        @Override
        public void onUserJoin(List<Integer> userList) {

        }

        @Override
        public void onUserLeft(List<Integer> userList) {

        }

        @Override
        public void onUserShareStatusChanged(int userId, int shareStatus) {

        }

        @Override
        public void onUserVideoStatusChanged(List<Integer> userList) {

        }

        @Override
        public void simulationUserLeft() {

        }

        @Override
        public void onPreprocessDataReceived(ByteBuffer buffer, int length, int sampleRate, int channels,
                                             long micTimeStamp) {

        }

        @Override
        public void onMixedAudioRawDataReceived(ByteBuffer buffer,
                                                int length, int sampleRate, int channel, long timestamp) {

        }

        @Override
        public void onOneWayAudioRawDataReceived(ByteBuffer buffer,
                                                 int length, int sampleRate, int channel, int node_id, long timestamp) {

        }

        @Override
        public void onShareAudioRawDataReceived(ByteBuffer buffer,
                                                int length, int sampleRate, int channel, long timestamp) {

        }

        @Override
        public void onUserActiveAudioChanged(List<Integer> list) {

        }

        @Override
        public void onUserHostChanged(int oldHostId) {

        }

        @Override
        public void onUserNameChanged(int userId) {

        }

        @Override
        public void onUserManagerChanged(int userId) {

        }

        @Override
        public void onConferenceNeedPassword() {

        }

        @Override
        public void onConferencePasswordWrong() {

        }

        @Override
        public void onDisConnecting() {

        }

        @Override
        public void onDeviceRunning(long status) {

        }
    }

    /**
     * Extends e so instances can be stored in mListenerList; each dispatch loop casts back to this
     * interface.
     */
    public static interface IRTCConferenceEventUIListener extends e {
        /**
         * Callback while local user is in conference
         */
        public void onConfJoin();
        /**
         * Callback while local user is leaving conference
         */
        public void onConfLeave();
        /**
         * Callback while password is required to join conference
         */
        public void onConferenceNeedPassword();
        /**
         * Callback while password is wrong when joining conference
         */
        public void onConferencePasswordWrong();

        /**
         * Called on every listener instead of onError when onErrorImpl receives error 2008, after
         * raw-data streams are unsubscribed and the delegate reset has run.
         */
        public void onDisConnecting();

        /**
         * Callback for errors not reported by a dedicated callback
         * @param errorCode error code
         * @param internalErrorCode detail error code
         */
        public void onError(int errorCode, int internalErrorCode);

        /**
         * Callback while live stream status changed
         * @param status  LiveStream status
         */
        public void onLiveStreamStatusChange(int status);

        /**
         * Called only after resetAndCleanConf has ended sharing, prepared video for unload, waited
         * for GL tasks and set the leave-complete flag.
         */
        public void onPrepareUnloadMeetingModule();

        /**
         * Callback while user audio status changed
         * @param userList
         */
        public void onUserAudioStatusChanged(List<Integer> userList);

        /**
         * Callback while users join conference
         * @param nodeId
         */
        public void onUserJoin(List<Integer> nodeId);

        /**
         * Callback while users left conference
         * @param nodeId
         */
        public void onUserLeft(List<Integer> nodeId);

        /**
         * Callback while user share status change ,for example,begin share
         * @param userId
         * @param shareStatus
         */
        public void onUserShareStatusChanged(int userId, int shareStatus);

        /**
         * Callback while users video status changed
         * @param userList
         */
        public void onUserVideoStatusChanged(List<Integer> userList);

        /**
         * Called from onErrorImpl for error 2008 only, before retMyUser runs and before the
         * raw-data channels are stopped.
         */
        public void simulationUserLeft();

        /**
         * @param buffer data
         * @param length dataLength
         * @param sampleRate sampleRate
         * @param channel channel number
         * @param micTimeStamp device timestamp
         */
        public void onPreprocessDataReceived(ByteBuffer buffer, int length,
                                             int sampleRate, int channel, long micTimeStamp);

        /**
         * Callback while handle the mix audio data
         * @param buffer data
         * @param dataSize data size
         * @param sampleRate sampleRate
         * @param channelNum channel number
         * @param timestamp device timestamp
         */
        public void onMixedAudioRawDataReceived(ByteBuffer buffer, int dataSize,
                                                int sampleRate, int channelNum, long timestamp);
        /**
         * Callback while handle the remote user audio data
         * @param buffer remote user audio data
         * @param dataSize data size
         * @param sampleRate sampleRate
         * @param channelNum channel number
         * @param node_id remote userId
         * @param timestamp timestamp
         */
        public void onOneWayAudioRawDataReceived(ByteBuffer buffer, int dataSize,
                                                 int sampleRate, int channelNum, int node_id, long timestamp);

        /**
         * Callback while handle the share audio data
         * @param buffer share data
         * @param dataSize data size
         * @param sampleRate sampleRate
         * @param channelNum channel number
         * @param timestamp timestamp
         */
        public void onShareAudioRawDataReceived(ByteBuffer buffer, int dataSize,
                                                int sampleRate, int channelNum, long timestamp);

        /**
         * Callback while active user audio status changed
         * @param userIds user list
         */
        public void onUserActiveAudioChanged(List<Integer> userIds);

        /**
         * Callback while meeting host changed
         * @param lHostID hostId changed
         */
        public void onUserHostChanged(int lHostID);

        /**
         * Callback while meeting username changed
         * @param userId userId changed
         */
        public void onUserNameChanged(int userId);

        /**
         * Callback while meeting manager changed
         * @param userId managerId changed
         */
        public void onUserManagerChanged(int userId);

        /**
         * Receives, unchanged, the long value given to the private onDeviceRunning entry method.
         */
        public void onDeviceRunning(long status);



        /**
         * Callback while a new chat message arrives
         * @param messageItem messageItem
         */
        public void onChatNewMessageNotify(RTCConfMessageItem messageItem);
    }

    /**  设置中台引用 */
    public void setInternalDelegate(ISDKInternalDelegate delegate) {
        // Replaces any earlier delegate; passing null turns off the refresh in
        // updateSessionAndUser and the retMyUser calls in onErrorImpl.
        internalDelegate = delegate;
    }

    // 以下是中台引用方法
    public static interface ISDKInternalDelegate {
        /**
         * Requested by conference join, share status change, and by user join, video and audio
         * status events when the local user is among the affected users.
         */
        void updateSessionAndUser();

        /**
         * Requested by onErrorImpl for error codes 2007 and 2008.
         */
        void retMyUser();
    }

    /**
     * With no delegate set this does nothing, and the notifications still go on to their
     * listeners.
     */
    private void updateSessionAndUser() {
        if (internalDelegate != null) {
            internalDelegate.updateSessionAndUser();
        }

    }

    /**
     * Public entry points like this one only forward to the matching Impl method, which does the
     * work.
     */
    public void onPrepareUnloadMeetingModule() {
        onPrepareUnloadMeetingModuleImpl();
    }

    /**
     * Cleanup runs before the listener loop, so when onPrepareUnloadMeetingModule fires, sharing
     * is stopped and the leave-complete flag is already true.
     */
    private void onPrepareUnloadMeetingModuleImpl() {
        l.a(TAG, "onPrepareUnloadMeetingModuleImpl begin");
        resetAndCleanConf();
        e[] listeners = mListenerList.a();
        for (e listener : listeners) {
            ((IRTCConferenceEventUIListener)listener).onPrepareUnloadMeetingModule();
        }
        l.a(TAG, "onPrepareUnloadMeetingModuleImpl end");
    }

    public void onConferenceJoinNotification() {
        onConferenceJoinNotificationImpl();
    }

    /**
     * The delegate refresh comes before the listener loop so listeners handling onConfJoin read
     * session and user state already updated for the new conference.
     */
    private void onConferenceJoinNotificationImpl() {
        l.a(TAG, "onConferenceJoinNotificationImpl begin");
        updateSessionAndUser();
        e[] listeners = mListenerList.a();
        for (e listener : listeners) {
            ((IRTCConferenceEventUIListener)listener).onConfJoin();
        }
        l.a(TAG, "onConferenceJoinNotificationImpl end");
    }

    /**
     * Order matters: share and screen share are stopped and the video and conference objects
     * prepared for unload before waiting, so no new GL work is queued while pending GL tasks
     * drain.
     */
    private void resetAndCleanConf() {
        ShareServer.getInstance().endShare();
        ScreenShareServer.getInstance().stopShare();

        SDKVideoUnitMgr.getInstance().onPrepareUnloadMeetingModule();
        RTCConference.getInstance().onPrepareUnloadMeetingModule();

        // wait for pending GL tasks, at most 1500 rounds of 2 ms
        int i;
        // Polls every 2 ms while GL tasks are pending, for at most 1500 rounds, about 3 seconds
        // plus scheduling delay. Example: if the count falls to 0 after five polls, the loop
        // leaves with i = 5, about 10 ms.
        for (i = 0; SDKVideoUnitMgr.getWaitGLRunTaskCount() > 0
                && i < 1500; i++) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e1) {
                // On interrupt the pending count is zeroed and the loop condition is checked
                // again; the thread's interrupt status is not set back.
                l.c(
                        TAG,
                        "wait GL run tasks, sleep exception");
                SDKVideoUnitMgr.resetWaitGLRunTaskCount();
            }
        }
        // i is the number of 2 ms rounds actually waited: 0 when nothing was pending, 1500 when
        // the cap was reached.
        l.a(TAG, "glrun wait:" + i);

        // Reset even when the 1500-round cap ended the wait, so the count starts at zero for the
        // next meeting.
        SDKVideoUnitMgr.resetWaitGLRunTaskCount();

        // Set last, after share, video and GL cleanup; onMeetingModuleReadyImpl sets it back to
        // false.
        RTCConference.getInstance().setConfLeaveComplete(true);
    }

    public void onConferenceLeftNotification() {
        onConferenceLeftNotificationImpl();
    }

    /**
     * No delegate refresh and no cleanup here; teardown happens in the prepare-unload path, not on
     * leave.
     */
    private void onConferenceLeftNotificationImpl() {
        l.a(TAG, "onConferenceLeftNotificationImpl begin");

        e[] listeners = mListenerList.a();
        for (e listener : listeners) {
            ((IRTCConferenceEventUIListener)listener).onConfLeave();
        }

        l.a(TAG, "onConferenceLeftNotificationImpl end");
    }

    /**
     * Forwards all nine arguments unchanged to onShareRawDataReceivedImpl.
     */
    public void onShareRawDataReceived(int userId,
                                       ByteBuffer yBuffer, ByteBuffer vBuffer, ByteBuffer uBuffer,
                                       boolean bQPF, int nYStride, int nUVStride, int nStatus,
                                       long ts) {
        onShareRawDataReceivedImpl(userId, yBuffer, vBuffer, uBuffer, bQPF, nYStride, nUVStride, nStatus, ts);
    }

    /**
     * Only the userId is recorded; the Y, U and V buffers, strides, status flag and timestamp are
     * not passed to any listener.
     */
    public void onShareRawDataReceivedImpl(int userId,
                                           ByteBuffer yBuffer, ByteBuffer vBuffer, ByteBuffer uBuffer,
                                           boolean bQPF, int nYStride, int nUVStride, int nStatus,
                                           long ts) {
        l.a(TAG, "onShareRawDataReceivedImpl begin userId=%d", userId);
    }

    /**
     * Forwards all nine arguments unchanged to onVideoRawDataReceivedImpl.
     */
    public void onVideoRawDataReceived(int userId, ByteBuffer yBuffer,
                                       ByteBuffer vBuffer, ByteBuffer uBuffer, boolean bQPF,
                                       int nYStride, int nUVStride, int nStatus, long ts) {
        onVideoRawDataReceivedImpl(userId, yBuffer, vBuffer, uBuffer, bQPF, nYStride, nUVStride, nStatus, ts);
    }

    /**
     * As with shared frames, only userId is recorded; no listener receives the plane buffers or
     * stride values.
     */
    public void onVideoRawDataReceivedImpl(int userId, ByteBuffer yBuffer,
                                           ByteBuffer vBuffer, ByteBuffer uBuffer, boolean bQPF,
                                           int nYStride, int nUVStride, int nStatus, long ts) {
        l.a(TAG, "onVideoRawDataReceivedImpl begin userId=%d", userId);
    }

    public void onMeetingModuleReady() {
        onMeetingModuleReadyImpl();
    }

    /**
     * Clears the leave-complete flag that resetAndCleanConf set, marking a fresh module as not yet
     * left.
     */
    private void onMeetingModuleReadyImpl() {
        RTCConference.getInstance().setConfLeaveComplete(false);
        l.a(TAG, "onMeetingModuleReadyImpl begin");

        l.a(TAG, "onMeetingModuleReadyImpl end");
    }

    /**
     * Tries THREAD_PRIORITY_URGENT_AUDIO first. If the platform rejects it, for example with a
     * SecurityException, it falls back to THREAD_PRIORITY_AUDIO. If both fail, each error is
     * logged and the thread keeps its current priority.
     */
    private static void setThreadPriorityAudio(int tid) {
        try {
            android.os.Process.setThreadPriority(tid,
                    android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            return;
        } catch (Exception e1) {
            l.d(TAG, e1.toString());
        }
        try {
            android.os.Process.setThreadPriority(tid,
                    (int) (android.os.Process.THREAD_PRIORITY_AUDIO));
            return;
        } catch (Exception e1) {
            l.d(TAG, e1.toString());
        }
        return;
    }

    /**
     * Removes MMR users from the caller's list in place, so the caller sees the change too.
     * Example: [5, 7, 9] with 7 flagged isMMRUser becomes [5, 9]. IDs the helper cannot resolve to
     * a user are kept. A null or empty list, or a missing helper, leaves the list as it was.
     */
    private void removeMMRUser(List<Integer> userList) {
        if (userList == null || userList.isEmpty()) {
            return;
        }

        final RTCConfUserHelper uh = RTCConference.getInstance().getConfUserHelper();
        if (uh == null) {
            return;
        }

        // Matches are gathered in a separate list because removing from userList while the
        // for-each runs over it would throw ConcurrentModificationException.
        List<Integer> ids = new ArrayList<Integer>(userList.size());

        for (Integer userId : userList) {
            CmmUser user = uh.getCmmUser(userId);
            if (user != null && user.isMMRUser()) {
                ids.add(userId);
            }
        }

        // removeAll is called only when something matched, so a read-only list with no MMR users
        // goes through without being modified.
        if (!ids.isEmpty()) {
            userList.removeAll(ids);
        }
    }

    public void onUserShareStatusChangedNotification(int userId, int shareStatus) {
        onUserShareStatusChangedNotificationImpl(userId, shareStatus);
    }

    /**
     * Refresh first, then dispatch, so listeners see the updated share state of the user.
     */
    private void onUserShareStatusChangedNotificationImpl(int userId,
                                                          int shareStatus) {
        l.a(TAG, "onUserShareStatusChangedNotificationImpl begin");
        updateSessionAndUser();
        e[] listeners = mListenerList.a();
        for (e listener : listeners) {
            ((IRTCConferenceEventUIListener)listener)
                    .onUserShareStatusChanged(userId, shareStatus);
        }

        l.a(TAG, "onUserShareStatusChangedNotificationImpl end");
    }

    public void onUserJoinNotification(List<Integer> userList) {
        onUserJoinNotificationImpl(userList);
    }

    /**
     * MMR users are filtered out first, so both the self check and the listeners see only the
     * remaining IDs.
     */
    private void onUserJoinNotificationImpl(List<Integer> userList) {
        l.a(TAG, "onUserJoinNotificationImpl begin");
        removeMMRUser(userList);

        RTCConfUserHelper uh = RTCConference.getInstance().getConfUserHelper();
        CmmUser user = uh.getMyUser();
        // The int cast makes contains box the value as Integer, the element type of the list; a
        // boxed value of a wider type would never equal an Integer element.
        if (user != null && userList!=null && userList.contains((int) user.getNodeId()))
        {
            updateSessionAndUser();
        }

        if (userList != null && userList.size() > 0) {
            // Stops at the first ID equal to the local user's ID, so onMyselfJoinConf runs at most
            // once for each notification.
            for (Integer id : userList) {
                if (id == RTCConference.getInstance()
                        .getConfUserHelper().getMyUserId()) {
                    SDKVideoUnitMgr.getInstance().onMyselfJoinConf(id);
                    break;
                }
            }
        }

        // Listeners get the list after MMR filtering, which may be empty or null.
        e[] listeners = mListenerList.a();
        for (e listener : listeners) {
            ((IRTCConferenceEventUIListener)listener).onUserJoin(userList);
        }
        l.a(TAG, "onUserJoinNotificationImpl end");
    }

    public void onUserLeftNotification(List<Integer> userList) {
        onUserLeftNotificationImpl(userList);
    }

    /**
     * Filters MMR users like the join path but does no delegate refresh before telling listeners.
     */
    private void onUserLeftNotificationImpl(List<Integer> userList) {
        l.a(TAG, "onUserLeftNotificationImpl begin");

        removeMMRUser(userList);

        e[] listeners = mListenerList.a();
        for (e listener : listeners) {
            ((IRTCConferenceEventUIListener)listener).onUserLeft(userList);
        }

        l.a(TAG, "onUserLeftNotificationImpl end");
    }

    public void onUserVideoStatusChangedNotification(List<Integer> userList) {
        onUserVideoStatusChangedNotificationImpl(userList);
    }

    /**
     * userList must be non-null here: the for-each would throw NullPointerException before any
     * listener is called.
     */
    private void onUserVideoStatusChangedNotificationImpl(List<Integer> userList) {
        l.a(TAG, "onUserVideoStatusChangedNotificationImpl begin");

        RTCConfUserHelper uh = RTCConference.getInstance().getConfUserHelper();
        // Scans only for the local user; after the first match the refresh and onMyVideoStarted
        // run once and the loop stops.
        for (Integer nodeId : userList) {
            if (!uh.isMySelf(nodeId)) {
                continue;
            }
            updateSessionAndUser();
            VideoSessionMgr videoSessionMgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
            if (videoSessionMgr != null) {
                videoSessionMgr.onMyVideoStarted();
            }
            break;
        }

        // The video unit manager is updated before the listeners so renderers match the new status
        // when callbacks run.
        SDKVideoUnitMgr.getInstance().onUserVideoStatusChanged(userList);

        e[] listeners = mListenerList.a();
        for (e listener : listeners) {
            ((IRTCConferenceEventUIListener)listener).onUserVideoStatusChanged(userList);
        }
        l.a(TAG, "onUserVideoStatusChangedNotificationImpl end");
    }

    public void onUserAudioStatusChangedNotification(List<Integer> userList) {
        onUserAudioStatusChangedNotificationImpl(userList);
    }

    /**
     * The refresh happens only when the local user's node ID is in the list, and always before the
     * listener loop.
     */
    private void onUserAudioStatusChangedNotificationImpl(List<Integer> userList) {
        l.a(TAG, "onUserAudioStatusChangedNotificationImpl begin");

        e[] listeners = mListenerList.a();

        CmmUser user = RTCConference.getInstance().getConfUserHelper().getMyUser();
        if (user != null && userList != null && userList.contains((int) user.getNodeId())) {
            updateSessionAndUser();
        }

        for (e listener : listeners) {
            ((IRTCConferenceEventUIListener)listener).onUserAudioStatusChanged(userList);
        }

        l.a(TAG, "onUserAudioStatusChangedNotificationImpl end");
    }

    public void onUserCMDNotification(int nUserNodeID, int type) {
        onUserCMDNotificationImpl(nUserNodeID, type);
    }

    /**
     * The type selects the callback: 1 goes to onUserHostChanged and 50 to onUserManagerChanged,
     * both with nUserNodeID; 46 goes to onUserNameChanged; 13 rebuilds the active speaker list.
     * Any other type is dropped without a callback.
     */
    public void onUserCMDNotificationImpl(int nUserNodeID, int type) {
        l.a(TAG, "onUserCMDNotificationImpl begin");

        e[] listeners = mListenerList.a();
        if (type == 1) {
            for (e listener : listeners) {
                ((IRTCConferenceEventUIListener)listener).onUserHostChanged(nUserNodeID);
            }
        } else if (type == 13) {
            // collect up to 3 users who are talking and not muted
            List<Integer> listActiveAudioUserId = new ArrayList<Integer>(3);
            CmmUserList userList = RTCConference.getInstance().getConfUserHelper().getAllUser();
            // Example: in user order A talking, B talking but muted, C silent, D and E talking.
            // The result is [A, D, E]; if F were also talking it would be left out because the
            // loop stops at three. Users whose audio status is null are skipped.
            for (int i = 0, n = userList.getUserCount(); i < n; i++) {
                CmmUser cmmUser = userList.getUserAt(i);
                CmmAudioStatus audioStatus = cmmUser.getAudioStatusObj();
                if (audioStatus != null && audioStatus.getIsTalking()
                        && !audioStatus.getIsMuted()) {
                    listActiveAudioUserId.add((int) cmmUser.getNodeId());
                    if (listActiveAudioUserId.size() >= 3) {
                        break;
                    }
                }

            }
            for (e listener : listeners) {
                ((IRTCConferenceEventUIListener)listener)
                        .onUserActiveAudioChanged(listActiveAudioUserId);
            }
        } else if (type == 50) {
            for (e listener : listeners) {
                ((IRTCConferenceEventUIListener)listener).onUserManagerChanged(nUserNodeID);
            }
        }else if (type == 46) {
            for (e listener : listeners) {
                ((IRTCConferenceEventUIListener)listener).onUserNameChanged(nUserNodeID);
            }
        }

        l.a(TAG, "onUserCMDNotificationImpl end");
    }

    /**
     * Called only from onErrorImpl when err is 2008.
     */
    private void simulationUserLeft() {
        e[] listeners = mListenerList.a();
        for (e listener : listeners) {
            ((IRTCConferenceEventUIListener)listener).simulationUserLeft();
        }
    }

    public void onError(int err, int detailErr) {
        onErrorImpl(err, detailErr);
    }

    /**
     * The listener array is read before the error-specific steps run, so a listener added during
     * those steps gets no callback for this error.
     */
    private void onErrorImpl(int err, int detailErr) {
        l.a(TAG, "onErrorImpl begin, err= %d, detailErr= %d", err, detailErr);
        e[] listeners = mListenerList.a();

        // For 2008, raw-data subscriptions are dropped first. Then listeners get
        // simulationUserLeft and the local user is reset through the delegate. Only after that are
        // the video send and receive channels and the share and audio helpers stopped.
        if (err == 2008) {
            RTCConference.getInstance().getVideoRawDataHelper().unSubscribeAll();
            RTCConference.getInstance().getShareRawDataHelper().unSubscribeAll();
            simulationUserLeft();
            if (internalDelegate != null) {
                internalDelegate.retMyUser();
	            }
            RTCConference.getInstance().getVideoRawDataHelper().stopReceiveChannel();
            RTCConference.getInstance().getVideoRawDataHelper().stopSendChannel();
            RTCConference.getInstance().getShareRawDataHelper().stop();
            RTCConference.getInstance().getAudioRawDataHelper().stop();
	        }

        if (err == 2007) {
            // The try keeps an exception thrown by the delegate from stopping the listener loop
            // below; it is logged and dispatch goes on.
            try {
                if (internalDelegate != null) {
                    internalDelegate.retMyUser();
	                }
            } catch (Exception e1) {
                l.b(TAG, "onErrorImpl reset myself:" + err + " exception:" + e1.toString());
	            }

	        }

        // Each listener gets exactly one callback: 2011 goes to onConferenceNeedPassword, 2012 to
        // onConferencePasswordWrong and 2008 to onDisConnecting. Every other code, 2007 included,
        // goes to onError. Example: err 2007 and detailErr 5 give retMyUser and then onError(2007,
        // 5).
        for (e listener : listeners) {
            IRTCConferenceEventUIListener confListener = (IRTCConferenceEventUIListener)listener;
            if (err == 2011) {
                confListener.onConferenceNeedPassword();
            } else if (err == 2012) {
                confListener.onConferencePasswordWrong();
            } else if (err == 2008) {
                confListener.onDisConnecting();
	            } else {
                confListener.onError(err, detailErr);
	            }
	        }

        l.a(TAG, "onErrorImpl end");
    }

    public void onChatNewMessageNotify(RTCConfMessageItem msgItem) {
        onChatNewMessageNotifyImpl(msgItem);
    }

    /**
     * The same message item object is handed to each listener in turn, with no filtering or
     * copying here.
     */
    private void onChatNewMessageNotifyImpl(RTCConfMessageItem msgItem) {
        l.a(TAG, "onChatNewMessageNotifyImpl begin");

        e[] listeners = mListenerList.a();
        for (e listener : listeners) {
            ((IRTCConferenceEventUIListener)listener).onChatNewMessageNotify(msgItem);
        }
        l.a(TAG, "onChatNewMessageNotifyImpl end");
    }

    public void onLiveStreamStatusChange(int status) {
        onLiveStreamStatusChangeImpl(status);
    }

    /**
     * The status value reaches every listener as received, with no state change in this class.
     */
    private void onLiveStreamStatusChangeImpl(int status) {
        l.a(TAG, "onLiveStreamStatusChangeImpl begin");
        e[] listeners = mListenerList.a();
        for (e listener : listeners) {
            ((IRTCConferenceEventUIListener)listener).onLiveStreamStatusChange(status);
        }
        l.a(TAG, "onLiveStreamStatusChangeImpl end");
    }

    /**
     * Forwards the long unchanged to onDeviceRunningImpl, which passes it to each listener's
     * onDeviceRunning.
     */
    private void onDeviceRunning(long index) {
        onDeviceRunningImpl(index);
    }

    private void onDeviceRunningImpl(long index) {
        l.a(TAG, "onDeviceRunningImpl begin");
        e[] listeners = mListenerList.a();
        for (e listener : listeners) {
            ((IRTCConferenceEventUIListener)listener).onDeviceRunning(index);
        }
        l.a(TAG, "onDeviceRunningImpl end");
    }

    /**
     * Forwards all six arguments, node_id included, unchanged to the Impl method.
     */
    private void onOneWayAudioRawDataReceived(ByteBuffer buffer, int dataSize,
                                              int sampleRate, int channelNum, int node_id, long timestamp) {
        onOneWayAudioRawDataReceivedImpl(buffer, dataSize, sampleRate, channelNum,
                node_id, timestamp);
    }

    /**
     * The same ByteBuffer object goes to each listener, so a relative read by one listener moves
     * the position the next listener sees; absolute reads or a duplicate avoid this.
     */
    private void onOneWayAudioRawDataReceivedImpl(ByteBuffer buffer, int dataSize,
                                                  int sampleRate, int channelNum, int node_id,
                                                  long timestamp) {
        l.a(TAG, "onOneWayAudioRawDataReceivedImpl begin");
        e[] listeners = mListenerList.a();
        for (e listener : listeners) {
            ((IRTCConferenceEventUIListener)listener).onOneWayAudioRawDataReceived(buffer, dataSize, sampleRate, channelNum, node_id, timestamp);
        }
        l.a(TAG, "onOneWayAudioRawDataReceivedImpl end");
    }

    /**
     * Forwards buffer, size, rate, channel count and timestamp unchanged to the Impl method.
     */
    private void onPreprocessDataReceived(ByteBuffer buffer, int dataSize,
                                          int sampleRate, int channelNum, long timestamp) {
        onPreprocessDataReceivedImpl(buffer, dataSize, sampleRate, channelNum,
                timestamp);
    }

    /**
     * Each listener receives the same buffer object, under the same position rule as the one-way
     * audio path.
     */
    private void onPreprocessDataReceivedImpl(ByteBuffer buffer, int dataSize,
                                              int sampleRate, int channelNum, long timestamp) {
        l.a(TAG, "onOneWayAudioRawDataReceivedImpl begin");
        e[] listeners = mListenerList.a();
        for (e listener : listeners) {
            ((IRTCConferenceEventUIListener)listener).onPreprocessDataReceived(buffer, dataSize, sampleRate, channelNum, timestamp);
        }
        l.a(TAG, "onOneWayAudioRawDataReceivedImpl end");
    }

    /**
     * Forwards the mixed audio arguments unchanged to the Impl method.
     */
    private void onMixedAudioRawDataReceived(ByteBuffer buffer, int dataSize,
                                             int sampleRate, int channelNum, long timestamp) {
        onMixedAudioRawDataReceivedImpl(buffer, dataSize, sampleRate, channelNum,
                timestamp);
    }

    /**
     * Same buffer object for each listener; dataSize, not the buffer's limit, is the length passed
     * along.
     */
    private void onMixedAudioRawDataReceivedImpl(ByteBuffer buffer, int dataSize,
                                                 int sampleRate, int channelNum, long timestamp) {
        l.a(TAG, "onOneWayAudioRawDataReceivedImpl begin");
        e[] listeners = mListenerList.a();
        for (e listener : listeners) {
            ((IRTCConferenceEventUIListener)listener).onMixedAudioRawDataReceived(buffer, dataSize, sampleRate, channelNum, timestamp);
        }
        l.a(TAG, "onMixedAudioRawDataReceivedImpl end");
    }

    /**
     * Forwards the share audio arguments unchanged to the Impl method.
     */
    private void onShareAudioRawDataReceived(ByteBuffer buffer, int dataSize,
                                             int sampleRate, int channelNum, long timestamp) {
        onShareAudioRawDataReceivedImpl(buffer, dataSize, sampleRate, channelNum,
                timestamp);
    }

    /**
     * Passes the same share audio buffer and its values to each listener in turn, with no state
     * kept here.
     */
    private void onShareAudioRawDataReceivedImpl(ByteBuffer buffer, int dataSize,
                                                 int sampleRate, int channelNum, long timestamp) {
        l.a(TAG, "onOneWayAudioRawDataReceivedImpl begin");
        e[] listeners = mListenerList.a();
        for (e listener : listeners) {
            ((IRTCConferenceEventUIListener)listener).onShareAudioRawDataReceived(buffer, dataSize, sampleRate, channelNum, timestamp);
        }
        l.a(TAG, "onOneWayAudioRawDataReceivedImpl end");
    }

}
