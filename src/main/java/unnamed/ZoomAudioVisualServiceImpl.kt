/*
 * Connects this app's conference interface to the Zoom Video SDK: subscribe joins a session, SDK
 * callbacks keep a roster of participants up to date, and the getters and setters read from that
 * roster or call SDK helpers. ZoomRoster keys participants by the numeric id parsed from each
 * user's custom identity. It treats the entry whose key equals sessionContext.startTime as the
 * local member and every other entry as a remote subscriber. State changes are reported by posting
 * ConferenceListener events on the shared EventBus. disconnect sets a flag so that the next
 * onSessionLeave rejoins with the parameters stored by the last subscribe call.
 */
package unnamed

import org.greenrobot.eventbus.EventBus
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.ViewCompat
import com.obvono.common.data.VtopSessionMember
import com.obvono.common.data.util.VtopSessionMemberUtil
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.audiovideo.ConferenceListener
import com.obvono.tutoringtools.audiovideo.ConferenceProvider
import com.obvono.tutoringtools.audiovideo.StreamInfo
import com.obvono.tutoringtools.audiovideo.SubscriberSelector
import java.util.Locale
import javax.inject.Inject
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKAudioHelper
import us.zoom.sdk.ZoomVideoSDKAudioOption
import us.zoom.sdk.ZoomVideoSDKAudioRawData
import us.zoom.sdk.ZoomVideoSDKChatHelper
import us.zoom.sdk.ZoomVideoSDKChatMessage
import us.zoom.sdk.ZoomVideoSDKDelegate
import us.zoom.sdk.ZoomVideoSDKLiveStreamHelper
import us.zoom.sdk.ZoomVideoSDKLiveStreamStatus
import us.zoom.sdk.ZoomVideoSDKPasswordHandler
import us.zoom.sdk.ZoomVideoSDKSessionContext
import us.zoom.sdk.ZoomVideoSDKShareHelper
import us.zoom.sdk.ZoomVideoSDKShareStatus
import us.zoom.sdk.ZoomVideoSDKUser
import us.zoom.sdk.ZoomVideoSDKUserHelper
import us.zoom.sdk.ZoomVideoSDKVideoAspect
import us.zoom.sdk.ZoomVideoSDKVideoHelper
import us.zoom.sdk.ZoomVideoSDKVideoOption
import us.zoom.sdk.ZoomVideoSDKVideoView

/**
 * Acts both as the app's ConferenceListener and as the SDK delegate, so SDK callbacks and UI calls
 * share the same roster and fields.
 */
class ZoomAudioVisualServiceImpl(private val context: Context, private val eventBus: EventBus, private val principalService: PrincipalService) : ConferenceListener, ZoomVideoSDKDelegate {
    /**
     * Filled by the application component's inject call in init, so it is only usable after
     * construction finishes.
     */
    @Inject
    lateinit var userService : UserService

    /**
     * Holds the last SessionInfo passed to subscribe; its startTime is also the key that
     * getLocalMember and getSubscribers use to tell the local user apart from remote users.
     */
    private var sessionContext: SessionInfo? = null

    /**
     * This field and shouldSubscribeToSelf are only stored so that the delayed rejoin in
     * onSessionLeave can replay subscribe with the same arguments.
     */
    private var conferenceContext: ConferenceProvider? = null
    private var shouldSubscribeToSelf: Boolean = false
    /**
     * When true, the roster picks a primary that excludes tech support and may also pick a
     * secondary; when false, getSecondarySubscriber always returns null.
     */
    private var supportsSecondarySubscriber: Boolean = false
    /**
     * Until this is set, loadMember does nothing and never calls its callback, so joins produce no
     * participants or events.
     */
    private var vtopSessionMemberGetter: VtopSessionMemberGetter? = null

    /**
     * Set by disconnect and cleared by onSessionLeave, which then schedules a rejoin.
     */
    private var reconnect: Boolean = false

    private val roster = ZoomRoster()
    private var shouldShowSubscriberVideoInTabs : Boolean = true

    /**
     * Registering as SDK listener here means callbacks can arrive as soon as the object exists,
     * before subscribe or setVtopSessionMemberGetter have run.
     */
    init {
        TutoringToolsApplication.component().inject(this)
        ZoomVideoSDK.getInstance().addListener(this)
    }

    override fun unpublish() {
        // Each call flips the flag read by shouldShowSubscriberVideoInTabs, so two calls restore
        // the original value.
        shouldShowSubscriberVideoInTabs = !shouldShowSubscriberVideoInTabs
    }

    /**
     * Wraps an SDK video view, which may be null, behind the app's VideoSurface interface;
     * setMediaOverlay is skipped when there is no view.
     */
    class ZoomVideoSurface(private val view: ZoomVideoSDKVideoView?) : VideoSurface {
        override fun getView(): View? = view

        override fun setMediaOverlay(overlayMedia: Boolean) {
            view?.setZOrderMediaOverlay(overlayMedia)
        }

    }

    /**
     * Uses the secondary subscriber's share view while it is screen sharing, otherwise its camera
     * view; with no secondary subscriber the returned surface wraps a null view rather than being
     * null.
     */
    override fun getPublisherView(): VideoSurface? = roster.getSecondarySubscriber().let { ZoomVideoSurface(if (it?.isScreenSharing() == true) it.getShareView() else it?.getVideoView()) }

    /**
     * Wraps the local member's camera view, or null if the local member has not been loaded yet.
     */
    override fun getSubscriberView(): VideoSurface? = ZoomVideoSurface(roster.getLocalMember()?.getVideoView())
    /**
     * Same choice as getPublisherView but for the primary subscriber: share view while sharing,
     * camera view otherwise.
     */
    override fun getScreenShareView(): VideoSurface? {
        val member = roster.getPrimarySubscriber()
        val videoView = if (member?.isScreenSharing() == true) {
            member.getShareView()
        } else {
            member?.getVideoView()
        }
        return ZoomVideoSurface(videoView)
    }

    // ---- UI Management
    override fun attachViews(tag: String, container: ViewGroup, subscriberWrapper: ViewGroup) {
        // Touching the subscriber wrapper starts a drag that carries the view itself as local
        // state and hides it so only the drag shadow shows.
        val onTouch = View.OnTouchListener {
            view, motionEvent ->
            Logger2.log("[%s] onTouch: %d", tag, motionEvent.action)

            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    ViewCompat.startDragAndDrop(view, null, View.DragShadowBuilder(view), view, 0)
                    // Hidden here and made visible again on ACTION_UP or when the drop handler
                    // repositions it.
                    view.visibility = View.INVISIBLE
                    true
                }
                MotionEvent.ACTION_UP -> {
                    view.visibility = View.VISIBLE
                    true
                }
                else -> false
            }
        }

        // Returns true for every drag event, because a listener that declines ACTION_DRAG_STARTED
        // stops receiving that drag, including the drop.
        val onDrag = View.OnDragListener {
            _, dragEvent ->
            if (dragEvent.action == DragEvent.ACTION_DROP) {
                val view = dragEvent.localState as View
                // Centres the dragged view on the drop point, e.g. a drop at x=500 on a view 200
                // wide sets x to 400.
                view.x = dragEvent.x - view.width / 2
                view.y = dragEvent.y - view.height / 2
                view.visibility = View.VISIBLE
            }
            true
        }

        subscriberWrapper.setOnTouchListener(onTouch)
        container.setOnDragListener(onDrag)
    }

    override fun cycleCamera() {
        ZoomVideoSDK.getInstance().videoHelper.switchCamera()
    }

    /**
     * Leaves the session via setPublisherVideo(false) with reconnect set, so onSessionLeave
     * rejoins after its delay; nothing happens when not in a session.
     */
    override fun disconnect() {
        Logger2.log("reconnectSession")
        if (ZoomVideoSDK.getInstance().isInSession) {
            this.reconnect = true
            setPublisherVideo(false)
        }
    }

    override fun getVideoProvider(): SubscriberSelector.VideoProvider {
        return SubscriberSelector.VideoProvider.Zoom
    }

    override fun isSubscriberVideoOn(): Boolean {
        val member = roster.getPrimarySubscriber()
        // False when there is no primary subscriber.
        return member?.hasVideo2() ?: false
    }

    override fun hasSubscriber(): Boolean {
        return roster.getPrimarySubscriber() != null
    }

    override fun showVideoQualityDialog(context: Context, videoQuality: ConferenceListener.ConnectionQuality): Boolean {
        return false
    }

    override fun isPublisherVideoOn(): Boolean {
        val member = roster.getLocalMember()
        return member?.hasVideo2() ?: false
    }

    /**
     * Always reports true, whatever the session state.
     */
    override fun isSubscribing(): Boolean {
        return true
    }

    override fun shouldShowSubscriberVideoInTabs(): Boolean {
        return shouldShowSubscriberVideoInTabs
    }

    override fun isSecondarySubscriberVideoOn(): Boolean {
        val member = roster.getSecondarySubscriber()
        return member?.hasVideo2() ?: false
    }


    /**
     * A session counts as present only once the local member has been loaded into the roster, not
     * merely when the SDK has joined.
     */
    override fun hasSession(): Boolean {
        return roster.getLocalMember() != null
    }

    override fun isPublisherAudioOn(): Boolean {

        val member = roster.getLocalMember()
        // Returns true only when the local member exists and its hasAudio2 reports false, meaning
        // it is muted or has no audio status.
        return (member != null) && (!member.hasAudio2())
    }

    override fun isSubscriberAudioOn(): Boolean {
        val member = roster.getPrimarySubscriber()
        return member?.hasAudio2() ?: false
    }

    override fun onSessionNeedPassword(handler: ZoomVideoSDKPasswordHandler?) {

    }

    override fun onSessionJoin() {
        Logger2.log("ZOOM : Session Join")
        // Only the host calls lockShare(false), so other participants are not blocked from
        // sharing.
        if (ZoomVideoSDK.getInstance().session.mySelf.isHost) {
            ZoomVideoSDK.getInstance().shareHelper.lockShare(false)
        }
        val user = ZoomVideoSDK.getInstance().session.mySelf
        // The callback runs after the vtop member lookup completes and then posts both events;
        // with no member getter set, neither event is posted.
        roster.loadMember(user) {
            eventBus.post(ConferenceListener.PublisherStreamDestroyedEvent())
            eventBus.post(ConferenceListener.SessionErrorEvent())
        }

    }

    override fun onSessionLeave() {
        Logger2.log("ZOOM : Session Leave")
        // Posted before the roster is cleared, so listeners that query this service during the
        // event still see the old participants.
        eventBus.post(ConferenceListener.SessionDisconnectedEvent())
        // Unsubscribes every participant's canvases before dropping the entries.
        roster.clearMembers()
        if (reconnect) {
            reconnect = false
            // Waits 2000 ms on the main looper before replaying subscribe with the stored
            // arguments.
            android.os.Handler(Looper.getMainLooper()).postDelayed({ subscribe(conferenceContext,sessionContext,shouldSubscribeToSelf,supportsSecondarySubscriber) }, 2000)
        }
    }

    /**
     * Inner class so it can read the outer sessionContext, supportsSecondarySubscriber, context
     * and principalService directly.
     */
    inner class ZoomRoster {

        /**
         * Keyed by the id from getUserIdFromIdentity; two users whose identities parse to the same
         * id, or both to 0, share one entry and the later one replaces the earlier.
         */
        private val members = java.util.HashMap<Long, ZoomParticipant>()

        /**
         * Pairs one SDK user with its vtop member record and the two views its camera and share
         * canvases render into.
         */
        inner class ZoomParticipant(private var zoomUser: ZoomVideoSDKUser?): StreamInfo {
            private var shareView : ZoomVideoSDKVideoView? = null
            private var videoView : ZoomVideoSDKVideoView? = null
            private var vtopMember: VtopSessionMember? = null

            // Null until setVtopMember has supplied a member; otherwise the stream type comes from
            // that member's integer role.
            override fun getStreamType(): SubscriberSelector.StreamType? {
                vtopMember?.let {
                  return  SubscriberSelector.StreamType.fromRole(VtopSessionMemberUtil.Role.roleForIntegerValue(vtopMember?.role))
                }
                return null
            }
            override fun getVideoSource(): SubscriberSelector.VideoSource {
                return if (isScreenSharing()) SubscriberSelector.VideoSource.ScreenShare else SubscriberSelector.VideoSource.Camera
            }

            override fun hasVideo2(): Boolean = zoomUser?.videoStatus?.isOn ?: false
            // An unknown audio status counts as muted, so a user without audio status reports
            // false.
            override fun hasAudio2(): Boolean = (zoomUser != null && !(zoomUser?.audioStatus?.isMuted ?: true))
            fun getShareView() = shareView
            fun getVideoView() = videoView
            fun getVtopMember(): VtopSessionMember? = vtopMember

            fun isScreenSharing() = zoomUser?.shareStatus in listOf(
                    ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Start,
                    ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Resume
            )

            // Null only when there is no SDK user; a user without a parseable identity yields 0.
            fun getUserId() : Long? {
                return if (zoomUser == null) null else getUserIdFromIdentity(zoomUser!!)
            }

            fun isSameUser(other: ZoomParticipant?) : Boolean {
                val myId = getUserId()
                val otherId = other?.getUserId()
                // Compares ids only, so a null other participant or one without an SDK user never
                // matches, even if this id is also null.
                return if (otherId == null) false else myId == otherId
            }

            fun setMuted(muted: Boolean) {
                // Does nothing when there is no SDK user; muted=true calls muteAudio, false calls
                // unMuteAudio.
                zoomUser?.let {
                    if (muted) {
                        ZoomVideoSDK.getInstance().audioHelper.muteAudio(it)
                    } else {
                        ZoomVideoSDK.getInstance().audioHelper.unMuteAudio(it)
                    }
                }
            }

            fun setVtopMember(vtopMember: VtopSessionMember?) {
                this.vtopMember = vtopMember
            }

            // Stores both views before subscribing each canvas with pan-and-scan aspect, so
            // getVideoView and getShareView return the views that are actually rendering.
            fun bindViews(videoView: ZoomVideoSDKVideoView?, shareView: ZoomVideoSDKVideoView?) {
                this.videoView = videoView
                this.shareView = shareView
                zoomUser?.videoCanvas?.subscribe(this.videoView, ZoomVideoSDKVideoAspect.ZoomVideoSDKVideoAspect_PanAndScan)
                zoomUser?.shareCanvas?.subscribe(this.shareView,ZoomVideoSDKVideoAspect.ZoomVideoSDKVideoAspect_PanAndScan)
            }

            fun unbindViews() {
                // Uses the views stored by bindViews, so it must run before the participant is
                // discarded to stop rendering into them.
                zoomUser?.videoCanvas?.unSubscribe(videoView)
                zoomUser?.shareCanvas?.unSubscribe(shareView)
            }

        }

        /**
         * Creates the participant only after findMemberById answers, so callbacks fire
         * asynchronously in lookup order, not necessarily in join order.
         */
        fun loadMember(user: ZoomVideoSDKUser, complete: Callback<ZoomParticipant?>) {
            val vtopSessionMemberGetter = vtopSessionMemberGetter
            if (vtopSessionMemberGetter != null) {
                vtopSessionMemberGetter.findMemberById(getUserIdFromIdentity(user)) {
                    member ->
                    val participant = ZoomParticipant(user)
                    participant.setVtopMember(member)
                    // Each load creates two fresh SDK views from the service's context, one for
                    // camera and one for screen share.
                    participant.bindViews(ZoomVideoSDKVideoView(context), ZoomVideoSDKVideoView(context))
                    // Stored before the callback runs, so roster queries made inside complete
                    // already include this participant.
                    members[getUserIdFromIdentity(user)] = participant
                    complete.accept(participant)
                }
            }
        }

        fun clearMembers() {
            members.iterator().forEach {
                entry ->
                entry.value.unbindViews()
            }
            members.clear()
        }

        fun findMember(user: ZoomVideoSDKUser): ZoomParticipant? {
            return members[getUserIdFromIdentity(user)]
        }

        fun getLocalMember(): ZoomParticipant? {
            // The local member is the entry whose key equals sessionContext.startTime; with no
            // session info the lookup uses a null key and finds nothing.
            return members[sessionContext?.startTime]
        }

        fun removeMember(user: ZoomVideoSDKUser): ZoomParticipant? {
            // Unbinds before removing so the canvases stop rendering into this participant's
            // views; returns null for a user not in the roster.
            val member = members[getUserIdFromIdentity(user)]
            member?.unbindViews()
            return members.remove(getUserIdFromIdentity(user))
        }


        fun getSecondarySubscriber(): ZoomParticipant? {
            // Candidates are all remote participants except the one currently chosen as primary;
            // unlike the primary, tech support stays eligible here.
            if (!supportsSecondarySubscriber) return null
            val participants = getSubscribers()
            val userId = getPrimarySubscriber()?.getUserId()
            val primaries = ArrayList<ZoomParticipant>()
            for (p in participants) {
                if (p.getUserId() != userId) {
                    primaries.add(p)
                }
            }
            return SubscriberSelector.selectBestSubscriber(primaries,
                    principalService.isTutor(), SubscriberSelector.SubscriberFilter.INCLUDE_TECH_SUPPORT)
        }

        fun getPrimarySubscriber(): ZoomParticipant? {
            // Tech support is excluded from the primary choice only when a secondary subscriber is
            // supported, leaving tech support to fall through to the secondary slot.
            return if (supportsSecondarySubscriber) {
                SubscriberSelector.selectBestSubscriber(getSubscribers(),
                        principalService.isTutor(), SubscriberSelector.SubscriberFilter.EXCLUDE_TECH_SUPPORT)
            } else {
                SubscriberSelector.selectBestSubscriber(getSubscribers(),
                        principalService.isTutor(), SubscriberSelector.SubscriberFilter.INCLUDE_TECH_SUPPORT)
            }
        }


        fun getSubscribers(): List<ZoomParticipant> {
            // Every entry whose id differs from the local key counts as a subscriber, including
            // one parsed to 0.
            val m = this.members.values
            val ret = ArrayList<ZoomParticipant>()
            m.forEach { p ->
                if (p.getUserId() != sessionContext?.startTime)
                    ret.add(p)
            }
            return ret
        }
    }

    // ---- Audio Stream Management

    override fun setScreenSharing(start: Boolean) {
        // Starts or stops the SDK audio and reports the same flag as PublisherAudioChangedEvent.
        if (start) {
            ZoomVideoSDK.getInstance().audioHelper.startAudio()
        } else {
            ZoomVideoSDK.getInstance().audioHelper.stopAudio()
        }

        eventBus.post(ConferenceListener.PublisherAudioChangedEvent(start))
    }

    override fun setPublisherAudio(start: Boolean) {
        // Starts or stops the local camera through the video helper and reports the same flag as
        // PublisherVideoChangedEvent.
        if (start) {
            ZoomVideoSDK.getInstance().videoHelper.startVideo()
        } else {
            ZoomVideoSDK.getInstance().videoHelper.stopVideo()
        }
        eventBus.post(ConferenceListener.PublisherVideoChangedEvent(start))
    }

    override fun setPublisherVideo(start: Boolean) {
        // Passes the flag straight to leaveSession; disconnect calls this with false, and the
        // resulting onSessionLeave drives the rejoin.
        ZoomVideoSDK.getInstance().leaveSession(start)
    }

    override fun setSubscriberVideo(start: Boolean) {
        // Applies the flag to the primary subscriber's audio: true mutes it, false unmutes it;
        // nothing happens with no primary subscriber.
        roster.getPrimarySubscriber()?.setMuted(start)
    }

    // ---- Subcriber Management

    override fun subscribe(partnerProvider: ConferenceProvider?, info: SessionInfo?, subscribeToSelf: Boolean, supportsSecondarySubscriber: Boolean) {
        // These four fields are what onSessionLeave replays on reconnect, so they must be stored
        // before joining.
        this.conferenceContext = partnerProvider
        this.sessionContext = info
        this.shouldSubscribeToSelf = subscribeToSelf
        this.supportsSecondarySubscriber = supportsSecondarySubscriber

        val sessionContext = ZoomVideoSDKSessionContext()
        sessionContext.sessionName = info?.description
        // The user name is the start time written with Locale.US, e.g. 42 becomes "42"; a null
        // start time is formatted as "null".
        sessionContext.userName = String.format(Locale.US, "%d", info?.startTime)
        sessionContext.sessionPassword = partnerProvider?.apiKey
        sessionContext.token = partnerProvider?.sessionId

        val audioOption = ZoomVideoSDKAudioOption()
        // Joins with audio connected and unmuted and with the local camera on.
        audioOption.connect = true
        audioOption.mute = false
        sessionContext.audioOption = audioOption

        val videoOption = ZoomVideoSDKVideoOption()
        videoOption.localVideoOn = true
        sessionContext.videoOption = videoOption

        val session = ZoomVideoSDK.getInstance().joinSession(sessionContext)
        // A null result from joinSession only shows a toast; success is reported later through
        // onSessionJoin.
        if (session == null) {
            Toast.makeText(context,"Cannot join Zoom Session",Toast.LENGTH_SHORT).show()
        }

    }

//   ---- Quality Management

    override fun getQuality(): ConferenceListener.ConnectionQuality = ConferenceListener.ConnectionQuality.GOOD
    /**
     * False outside a session without asking the share helper.
     */
    override fun isScreenSharing(): Boolean = ZoomVideoSDK.getInstance().isInSession && (ZoomVideoSDK.getInstance().shareHelper.isScreenSharingOut)
    override fun setVtopSessionMemberGetter(vtopSessionMemberGetter: VtopSessionMemberGetter) {
        this.vtopSessionMemberGetter = vtopSessionMemberGetter
    }
    override fun showVideoQualityIcon(videoQuality: ConferenceListener.ConnectionQuality, videoQualityIndicatorImageView: ImageView) {
    //Noop
    }
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        // A non-zero result from startShareScreen is treated as failure and shown as a toast.
        if (0 != ZoomVideoSDK.getInstance().shareHelper.startShareScreen(data) ) {
            DialogUtils.showOrUpdateToast(null, context, context.getString(R.string.screen_share_error), Toast.LENGTH_SHORT)
        }
    }

    override fun resume() {
        // NO-OP
    }

    override fun stopScreenSharing() {
        ZoomVideoSDK.getInstance().shareHelper.stopShare()
    }

    override fun onUserJoin(helper: ZoomVideoSDKUserHelper?, list: List<ZoomVideoSDKUser>?) {
        // Each non-null user is loaded on its own, so one SubscriberViewAddedEvent is posted per
        // user once its vtop lookup finishes.
        list?.let {
            for (user in list) {
                user?.let {
                    Logger2.log("ZOOM : member joined session")
                    roster.loadMember(user) {
                        participant ->
                        val role = participant?.getVtopMember()?.role
                        val streamType = SubscriberSelector.StreamType.fromRole(VtopSessionMemberUtil.Role.roleForIntegerValue(role))
                        // The secondary choice is evaluated after this participant has been added,
                        // so the new user can itself be the secondary.
                        val secondarySubscriber = participant?.isSameUser(roster.getSecondarySubscriber()) ?: false
                        eventBus.post(ConferenceListener.SubscriberViewAddedEvent(streamType,participant?.getVideoView(), secondarySubscriber))
                    }
                }
            }
        }
    }


    override fun onUserLeave(helper: ZoomVideoSDKUserHelper?, list: List<ZoomVideoSDKUser>?) {
        // Taken before any removal, so a departing user is still compared against the secondary
        // choice that included them.
        val secondarySubscriber = roster.getSecondarySubscriber()
        list?.let {
            for (user in it) {
                user?.let {
                    Logger2.log("ZOOM : Member left session")
                    val participant = roster.removeMember(user)
                    // Users removed without a vtop member, or not in the roster, post no event.
                    if (participant?.getVtopMember() != null) {
                        val streamType = SubscriberSelector.StreamType.fromRole(VtopSessionMemberUtil.Role.roleForIntegerValue(participant.getVtopMember()?.role))
                        eventBus.post(ConferenceListener.SubscriberStreamTypeChangedEvent(streamType,participant.isSameUser(secondarySubscriber)))
                    }
                }
            }
        }
    }

    override fun onUserVideoStatusChanged(videoHelper: ZoomVideoSDKVideoHelper?, list: List<ZoomVideoSDKUser>?) {
        // Primary and secondary are picked once before the loop, so all users in one callback are
        // compared against the same selection.
        val subscriber = roster.getPrimarySubscriber()
        val secondarySubscriber = roster.getSecondarySubscriber()
        list?.let {
            for (user in it) {
                user?.let {
                    val participant = roster.findMember(user)
                    if (participant != null) {
                        // Checked in order primary, secondary, local member; a user matching none
                        // of them is ignored.
                        if (participant.isSameUser(subscriber)) {
                                Logger2.log("ZOOM : subscriber video status changed")
                                eventBus.post(ConferenceListener.SubscriberVideoChangedEvent(participant.hasVideo2(),false))
                        } else if (participant.isSameUser(secondarySubscriber)) {
                                Logger2.log("ZOOM : secondarySubscriber video status changed")
                                eventBus.post(ConferenceListener.SubscriberVideoChangedEvent(participant.hasVideo2(),true))
                        } else if (participant.isSameUser(roster.getLocalMember())) {
                                Logger2.log("ZOOM : publisher video status changed")
                                // A change in the local member's video status is reported as
                                // SessionErrorEvent, not as a video change event.
                                eventBus.post(ConferenceListener.SessionErrorEvent())
                        }
                    }
                }
            }
        }
    }

    override fun onSessionPasswordWrong(handler: ZoomVideoSDKPasswordHandler?) {

    }


    // The user id is the numeric prefix (at most 16 characters) of the custom identity; 0 if missing or not numeric.
    fun getUserIdFromIdentity(user : ZoomVideoSDKUser) : Long {
        // E.g. "1234" gives 1234; a 20-digit identity keeps its first 16 digits; "12ab" gives 0
        // because the whole kept prefix must parse.
        return if (user.customIdentity.isNullOrEmpty()) 0 else
            user.customIdentity.substring(0,Math.min(16,user.customIdentity.length)).toLongOrNull() ?: 0L
    }

    override fun onUserNameChanged(user: ZoomVideoSDKUser) {
    }

    override fun onUserActiveAudioChanged(helper: ZoomVideoSDKAudioHelper?, list: List<ZoomVideoSDKUser>?) {

    }

    override fun onUserAudioStatusChanged(helper: ZoomVideoSDKAudioHelper?, list : List<ZoomVideoSDKUser>?) {
        // Selections are taken before the loop, as in onUserVideoStatusChanged; a local member's
        // audio change is only logged.
        val subscriber = roster.getPrimarySubscriber()
        val secondarySubscriber = roster.getSecondarySubscriber()
        list?.let {
            for (user in it) {
                user?.let {
                    val participant = roster.findMember(user)
                    if (participant != null) {
                        if (participant.isSameUser(subscriber)) {
                                Logger2.log("ZOOM : subscriber audio status changed")
                                eventBus.post(ConferenceListener.SubscriberAudioChangedEvent(participant.hasAudio2(),false))
                        } else if (participant.isSameUser(secondarySubscriber)) {
                                Logger2.log("ZOOM : secondarySubscriber audio status changed")
                                eventBus.post(ConferenceListener.SubscriberAudioChangedEvent(participant.hasAudio2(),true))
                        } else if (participant.isSameUser(roster.getLocalMember())) {
                                Logger2.log("ZOOM : publisher audio status changed")
                        }
                    }
                }
            }
        }
    }

    override fun onUserShareStatusChanged(helper: ZoomVideoSDKShareHelper?, user: ZoomVideoSDKUser?, status: ZoomVideoSDKShareStatus?) {
        user?.let {
            // The variable holds the roster's secondary subscriber, and the last
            // SharingChangedEvent argument reports whether the sharer is that participant.
            val primarySubscriber = roster.getSecondarySubscriber()
            val participant = roster.findMember(it)
            if (participant != null) {
                // For the local member the event carries the share helper's own sharing-out state,
                // false when no helper is passed.
                if (participant.isSameUser(roster.getLocalMember())) {
                    eventBus.post(ConferenceListener.ScreenSharingChangedEvent(helper?.isScreenSharingOut ?: false))
                } else {
                    // Start and Resume both count as sharing; every other status, including null,
                    // counts as stopped.
                    val startShare = status == ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Start || status == ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Resume
                    eventBus.post(ConferenceListener.SharingChangedEvent(participant.getUserId(), startShare,participant.isSameUser(primarySubscriber)))
                }
            }
        }
    }

    override fun onError(errorCode: Int) {
        Logger2.log("ZOOM_SDK - Error: %d",errorCode)
        // Shows the raw SDK error code in a toast after logging it.
        DialogUtils.showOrUpdateToast(null, context, String.format("Err: %d", errorCode), Toast.LENGTH_SHORT)
    }

    override fun onUserHostChanged(helper: ZoomVideoSDKUserHelper?, user: ZoomVideoSDKUser?) {

    }

    override fun onUserManagerChanged(user: ZoomVideoSDKUser) {

    }

    override fun onLiveStreamStatusChanged(helper: ZoomVideoSDKLiveStreamHelper?, status: ZoomVideoSDKLiveStreamStatus?) {

    }

    override fun onChatNewMessageNotify(helper: ZoomVideoSDKChatHelper?, message: ZoomVideoSDKChatMessage?) {

    }

    override fun onShareAudioRawDataReceived(data: ZoomVideoSDKAudioRawData?) {

    }

    override fun onMixedAudioRawDataReceived(data: ZoomVideoSDKAudioRawData?) {}

    override fun onOneWayAudioRawDataReceived(data: ZoomVideoSDKAudioRawData?, user: ZoomVideoSDKUser?) {

    }
}
