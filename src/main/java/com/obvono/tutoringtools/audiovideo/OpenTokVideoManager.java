/*
 * Connects the app's conference interface to an OpenTok session: it publishes local camera or
 * screen video, subscribes to remote streams, and reports changes as events on the EventBus.
 * subscribe() stores the provider, builds a camera publisher and connects; the session listener
 * publishes once connected and subscribes to arriving streams. Each subscribed stream is wrapped
 * in a SubscriberStream and kept in allSubscribers, and selectSubscribers picks the primary and,
 * when supported, the secondary subscriber from that list after every connect or drop. Screen
 * sharing runs from a MediaProjection result through a mirroring VirtualDisplay into an
 * ImageReader feeding a capturer-backed publisher, and stopScreenSharing or resume returns to the
 * camera.
 */
package com.obvono.tutoringtools.audiovideo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;
import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.VtopSessionMember;
import com.obvono.common.data.util.VtopSessionMemberUtil;
import com.obvono.tutoringtools.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import androidx.core.view.ViewCompat;
import unnamed.PrincipalService;
import unnamed.CollectionUtils;
import unnamed.SessionInfo;
import unnamed.AnalyticsTracker;
import unnamed.NameUtil;
import unnamed.ScreenshareVideoCapturer;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppPreferences;
import unnamed.Logger2;
import unnamed.VtopSessionMemberGetter;
import unnamed.VideoSurface;

/**
 * OpenTok video manager
 */
public class OpenTokVideoManager implements ConferenceListener {

    /**
     * views of Opentok video
     */
    public class VideoView implements VideoSurface {

        /**
         * view
         */
        public View view;

        /**
         * construct
         */
        public VideoView(View view) {
            this.view = view;
        }

        /**
         * returns view
         */
        @Override
        @Nullable
        public View getView() {
            return view;
        }

        /**
         * sets whether a surface view is drawn as a media overlay
         */
        @Override
        public void setMediaOverlay(boolean media) {
            View view = this.view;
            // Only a SurfaceView has a z-order to change; any other renderer view is left as it
            // is.
            if (view instanceof SurfaceView) {
                ((SurfaceView) view).setZOrderMediaOverlay(media);
            }
        }
    }

    /**
     * Fallback API key, used by the constructor only when the preferences return null for the
     * stored key.
     */
    private static final String OPENTOK_API_KEY = "YOUR_OPENTOK_API_KEY";

    /**
     * opentok session is tied to a specific room
     */
    private static final String OPENTOK_SESSIONID = "YOUR_OPENTOK_SESSION_ID";

    /**
     * opentok token is tied to a specific user
     */
    private static final String OPENTOK_TOKEN = "YOUR_OPENTOK_TOKEN";

    /**
     * Passed to every camera publisher built by createPublisher (32000 bits per second, i.e. 32
     * kbit/s); the screen-share publisher in startScreenShare is built without it.
     */
    private static final int PUBLISHED_AUDIO_BITRATE = 32000;

    /**
     * opentok vars
     */
    private String sessionId;
    /**
     * sessionId and token are filled in by subscribe and reused by connectSession on each
     * reconnect, so subscribe must run before any connect.
     */
    private String token;

    /**
     * context
     */
    private ConferenceProvider conferenceContext;
    /**
     * Null before subscribe and after onDisconnected; hasSession reports exactly this.
     */
    private Session openTokSession;

    /**
     * publisher variables
     */
    private Publisher openTokPublisher;
    /**
     * Listeners are built once in initListeners and attached to every publisher and session
     * created later.
     */
    private PublisherKit.PublisherListener openTokPublisherListener;
    private Publisher.CameraListener openTokPublisherCameraListener;

    /**
     * Set in onActivityResult and cleared in stopScreenSharing; virtualDisplay is released by the
     * projection callback's onStop.
     */
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private ScreenshareVideoCapturer screenshareVideoCapturer;


    /**
     * subscribers
     */
    private Subscriber openTokSubscriber;
    /**
     * Only assigned when supportsSecondarySubscriber is true, in which case it holds the best
     * tech-support stream chosen by selectSubscribers.
     */
    private Subscriber secondaryOpenTokSubscriber;
    /**
     * Every subscribed stream; primary and secondary subscribers are chosen from here. Entries are
     * added when subscribing, removed in onStreamDropped and cleared by resetSessionState.
     */
    private final List<SubscriberStream> allSubscribers = new ArrayList<>();

    private SubscriberKit.SubscriberListener openTokSubscriberListener;
    private Session.StreamPropertiesListener openTokStreamPropertiesListener;
    private Session.SessionListener openTokSessionListener;

    /**
     * Dereferenced in subscribeToStream whenever a member id parses, so it must be set before
     * remote streams arrive.
     */
    private VtopSessionMemberGetter vtopSessionMemberGetter;

    /**
     * app vars
     */
    private Context context;
    /**
     * When true the own published stream is subscribed from onStreamCreated and streams reported
     * by onStreamReceived are ignored.
     */
    private boolean shouldSubscribeToSelf;
    private boolean supportsSecondarySubscriber;
    /**
     * One-shot flag: set by disconnect and consumed by the next onDisconnected.
     */
    private boolean shouldAttemptReconnect = false;
    /**
     * Flipped by unpublish and read by shouldShowSubscriberVideoInTabs.
     */
    private boolean shouldShowSubscriberVideoInTabs = true;

    private final EventBus eventBus;
    private final String deviceId;
    /**
     * Fixed at construction; connectSession uses it for every session it builds.
     */
    private final String openTokApiKey;
    private final PrincipalService principalService;
    private final AnalyticsTracker analyticsService;

    // initialize to good quality.
    private ConferenceListener.ConnectionQuality videoQuality = ConferenceListener.ConnectionQuality.GOOD;

    /**
     * True only between a successful startScreenShare in onActivityResult and the projection's
     * onStop callback; resume reads it to detect a sharing flag whose projection has ended.
     */
    private Boolean isProjecting = false;
    /**
     * Registered on each new projection in onActivityResult so the manager learns when the system
     * stops capturing.
     */
    private MediaProjection.Callback mediaProjectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            isProjecting = false;
            // Releasing the virtual display stops mirroring into the ImageReader; nulling it keeps
            // a later onStop from releasing it twice.
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            Logger2.d("mediaProjection Stop");
        }
    };

    /**
     * Set by startScreenShare and cleared by republishCamera; while true, isPublisherVideoOn and
     * getSubscriberView report no camera and setPublisherAudio does nothing.
     */
    private boolean isScreenSharing = false;

    /**
     * construct
     */
    public OpenTokVideoManager(Context context, AppPreferences sharedPreferencesHelper, EventBus eventBus, AnalyticsTracker analyticsService, PrincipalService principalService, String deviceId) {
        this.context = context;
        this.eventBus = eventBus;
        this.analyticsService = analyticsService;
        this.principalService = principalService;
        this.deviceId = deviceId;

        String opentokKeys = sharedPreferencesHelper.getVtopOpentokKey();
        // A null preference falls back to the built-in key; otherwise the preference getter is
        // called a second time for the value.
        openTokApiKey = opentokKeys == null ? OPENTOK_API_KEY : sharedPreferencesHelper.getVtopOpentokKey();

        // Listeners must exist before createPublisher or connectSession run, since both attach
        // them.
        initListeners();
    }

    /**
     * initListeners
     */
    public final void initListeners() {

        // Session Listener
        openTokSessionListener = new Session.SessionListener() {

            /**
             * onConnected
             */
            @Override
            public void onConnected(Session session) {

                // session connected
                postSessionConnected();

                // The publisher is built in subscribe (or rebuilt in disconnectSession2) before
                // connecting, and a session can only publish once connected, so publishing happens
                // here.
                if (openTokPublisher != null) {
                    Logger2.d("OTSessionListener.onConnected publishing name: %s", openTokPublisher.getName());
                    openTokSession.publish(openTokPublisher);
                }
            }

            @Override
            public void onDisconnected(Session session) {
                Logger2.d("OTSessionListener.onDisconnected");

                // Order matters: listeners are told first, then quality, primary subscriber and
                // the stream list are reset, and finally the session reference is dropped so
                // hasSession turns false.
                postSessionDisconnected();
                resetSessionState();
                openTokSession = null;

                // The flag is cleared before reconnecting so one disconnect triggers at most one
                // reconnect; connectSession reuses the stored sessionId and token.
                if (shouldAttemptReconnect) {
                    shouldAttemptReconnect = false;
                    Logger2.d("Attempting reconnnect...");
                    connectSession();
                }
            }

            @Override
            public void onError(Session session, OpentokError error) {
                // Session errors are only logged; no state is changed here.
                Logger2.w("Session error... code:%d message:%s", error.getErrorCode().getErrorCode(), error.getMessage());
            }

            @Override
            public void onStreamDropped(Session session, Stream stream) {
                // The dropped stream is matched by id against allSubscribers; an untracked stream
                // yields a null stream type and a null analytics value.
                SubscriberStream currentStream = findSubscriber(stream);
                SubscriberSelector.StreamType streamType = currentStream == null ? null :
                        currentStream.getStreamType();

                String analyticsValue = (streamType != null) ? streamType.getAnalyticsValue() : null;

                analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                        .area(AnalyticsEvent.Section.Av)
                        .category(resolveSessionType(conferenceContext))
                        .action(AnalyticsEvent.Action.Subscribe)
                        .flow(AnalyticsEvent.AnalyticsFlow.Delete)
                        .label(AnalyticsEvent.AnalyticsLabel.Value, analyticsValue)
                        .label(AnalyticsEvent.AnalyticsLabel.Source, getVideoProvider().getName())
                        .build());

                if (currentStream != null) {
                    // Removing before reselection keeps the dropped stream from being chosen
                    // again.
                    allSubscribers.remove(currentStream);
                }

                // The previous selection is captured so the code can tell whether this drop
                // emptied a slot.
                boolean hadPrimarySubscriber = openTokSubscriber != null;
                boolean hadSecondarySubscriber = secondaryOpenTokSubscriber != null;

                selectSubscribers();

                // Example: primary A is dropped with no other streams left, so the slot goes to
                // null and removal of A is posted; if stream B remains, B is selected and
                // announced as connected instead.
                if (hadPrimarySubscriber && openTokSubscriber == null) {
                    postSubscriberRemoved(currentStream, false);
                } else if (openTokSubscriber != null) {
                    notifySubscriberConnected(openTokSubscriber, false);
                }

                // The secondary slot is only evaluated when secondary subscribers are supported.
                if (supportsSecondarySubscriber) {
                    if (hadSecondarySubscriber && secondaryOpenTokSubscriber == null) {
                        postSubscriberRemoved(currentStream, true);
                    } else if (secondaryOpenTokSubscriber != null) {
                        notifySubscriberConnected(secondaryOpenTokSubscriber, true);
                    }
                }
            }

            /**
             * when received a stream
             */
            @Override
            public void onStreamReceived(Session session, Stream stream) {
                // when subscribing to the own published stream, streams are subscribed on creation instead
                if (!shouldSubscribeToSelf) {
                    // Remote streams are subscribed here only when not subscribing to self.
                    subscribeToStream(stream);
                }
            }
        };

        // Publisher Listener
        openTokPublisherListener = new PublisherKit.PublisherListener() {

            @Override
            public void onError(PublisherKit kit, OpentokError opentokError) {
                // A publish error is reported to analytics as a failed publish and then logged;
                // the publisher is not rebuilt.
                analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                        .area(AnalyticsEvent.Section.Av)
                        .category(resolveSessionType(conferenceContext))
                        .action(AnalyticsEvent.Action.Publish)
                        .outcome(AnalyticsEvent.AnalyticsOutcome.Error)
                        .label(AnalyticsEvent.AnalyticsLabel.Source, getVideoProvider().getName())
                        .build());

                Logger2.w("Publisher error... code:%s code.number:%d message:%s", opentokError.getErrorCode().toString(), opentokError.getErrorCode().getErrorCode(), opentokError.getMessage());
            }

            @Override
            public void onStreamCreated(PublisherKit publisherKit, Stream stream) {
                // Each created publisher stream is reported to analytics as a successful publish.
                analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                        .area(AnalyticsEvent.Section.Av)
                        .category(resolveSessionType(conferenceContext))
                        .action(AnalyticsEvent.Action.Publish)
                        .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                        .label(AnalyticsEvent.AnalyticsLabel.Source, getVideoProvider().getName())
                        .build());

                // A SessionErrorEvent is posted on every created publisher stream.
                eventBus.post(new ConferenceListener.SessionErrorEvent());
                // In self-subscribe mode the own stream is subscribed as soon as it exists.
                if (shouldSubscribeToSelf) {
                    subscribeToStream(stream);
                }
            }

            @Override
            public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
                Logger2.d("Publisher stream destroyed...");

            }
        };

        // Camera listener: publisher.setCameraListener(openTokPublisherCameraListener)
        openTokPublisherCameraListener = new Publisher.CameraListener() {
            @Override
            public void onCameraChanged(Publisher publisher, int newCameraId) {
                // The new camera id is relayed unchanged to EventBus listeners.
                eventBus.post(new ConferenceListener.CameraChangedEvent(newCameraId));

            }

            @Override
            public void onCameraError(Publisher publisher, OpentokError opentokError) {
                Logger2.e("openTok camera listener error code:%s code.number:%d message:%s", opentokError.getErrorCode().toString(), opentokError.getErrorCode().getErrorCode(), opentokError.getMessage());
            }
        };

        // Subscriber Listener (for playing media of remote participants)
        openTokSubscriberListener = new SubscriberKit.SubscriberListener() {

            @Override
            public void onConnected(SubscriberKit subscriberKit) {
                // A null kit or stream gives no match, so the analytics value label is null.
                Stream socketStream = subscriberKit == null ? null : subscriberKit.getStream();
                AbstractStreamMember subscriber = findSubscriber(socketStream);
                SubscriberSelector.StreamType streamType = subscriber == null ? null : subscriber.getStreamType();
                String analyticsValue = streamType != null ? streamType.getAnalyticsValue() : null;

                analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                        .area(AnalyticsEvent.Section.Av)
                        .category(resolveSessionType(conferenceContext))
                        .action(AnalyticsEvent.Action.Subscribe)
                        .flow(AnalyticsEvent.AnalyticsFlow.Add)
                        .label(AnalyticsEvent.AnalyticsLabel.Value, analyticsValue)
                        .label(AnalyticsEvent.AnalyticsLabel.Source, getVideoProvider().getName())
                        .build());

                // A newly connected stream may outrank the current choice, so both slots are
                // reselected before the current subscribers are announced.
                selectSubscribers();

                if (openTokSubscriber != null) {
                    notifySubscriberConnected(openTokSubscriber, false);
                }

                if (supportsSecondarySubscriber && secondaryOpenTokSubscriber != null) {
                    notifySubscriberConnected(secondaryOpenTokSubscriber, true);
                }
                // new subscriber needs to know the quality of the session (setting the imageview)
                eventBus.post(new ConferenceListener.QualityChangedEvent(videoQuality));
            }

            @Override
            public void onDisconnected(SubscriberKit subscriberKit) {
                Logger2.d("Subscriber disconnected...");
            }

            @Override
            public void onError(SubscriberKit subscriberKit, OpentokError opentokError) {
                Logger2.w("Subscriber error... code:%d message:%s", opentokError.getErrorCode().getErrorCode(), opentokError.getMessage());
            }
        };

        // Stream properties listener
        openTokStreamPropertiesListener = new Session.StreamPropertiesListener() {

            /**
             * called when stream has audio changed
             */
            @Override
            public void onStreamHasAudioChanged(Session session, Stream stream, boolean hasAudio) {
                // getStreamRole decides whether this is the publisher, primary or secondary
                // stream; other streams produce no event.
                notifyAudioStateChanged(stream, hasAudio);
                Logger2.d("onStreamHasAudioChanged... %s value: %b", stream.getStreamId(), hasAudio);
            }

            /**
             * called when stream has video change
             */
            @Override
            public void onStreamHasVideoChanged(Session session, Stream stream, boolean hasVideo) {

                // Same role resolution as for audio, but posting the video events.
                notifyVideoStateChanged(stream, hasVideo);

                Logger2.d("onStreamHasVideoChanged... %s value: %b", stream.getStreamId(), hasVideo);
            }

            /**
             * called when stream video dimensions change
             */
            @Override
            public void onStreamVideoDimensionsChanged(Session session, Stream stream, int width, int height) {
                Logger2.d("onStreamVideoDimensionsChanged...");
            }

            /**
             * called when stream video type changes
             */
            @Override
            public void onStreamVideoTypeChanged(Session session, Stream stream, Stream.StreamVideoType streamVideoType) {
                Logger2.d("onStreamVideoTypeChanged...");
            }
        };
    }

    /**
     * Analytics category for every event here: a null provider or a VTOP provider maps to
     * SessionVideo, any other provider type to LlpSession.
     */
    public final AnalyticsEvent.AnalyticsCategory resolveSessionType(ConferenceProvider conferenceProvider) {
        if (conferenceProvider == null || conferenceProvider.getProviderType() == ConferenceProvider.ProviderType.VTOP) {
            return AnalyticsEvent.AnalyticsCategory.SessionVideo;
        } else {
            return AnalyticsEvent.AnalyticsCategory.LlpSession;
        }
    }

    /**
     * Session Client Interface
     */

    /**
     * subscribe to the session
     */
    @Override
    public void subscribe(ConferenceProvider conferenceProvider, SessionInfo sessionContext, boolean shouldSubscribeToSelf, boolean supportsSecondSubscriber) {
        // Stored first because getPublisherName reads the session token from it right after
        // createPublisher.
        conferenceContext = conferenceProvider;

        // The token comes from the provider's getSessionId and the session id from its getApiKey;
        // connectSession passes them to Session.Builder and connect.
        token = conferenceProvider.getSessionId();
        sessionId = conferenceProvider.getApiKey();
        this.shouldSubscribeToSelf = shouldSubscribeToSelf;
        this.supportsSecondarySubscriber = supportsSecondSubscriber;

        // setup publisher and session
        createPublisher();
        // The publisher is named with the provider's session token; it is not published until
        // onConnected.
        openTokPublisher.setName(getPublisherName());

        // Connecting is asynchronous; publishing and subscribing happen in the session listener
        // callbacks.
        connectSession();
    }

    /**
     * Builds a fresh Session each call, attaching both listeners before connect so no callback is
     * missed; called from subscribe and from the reconnect in onDisconnected.
     */
    public final void connectSession() {
        openTokSession = new Session.Builder(context, openTokApiKey, sessionId).build();
        openTokSession.setSessionListener(openTokSessionListener);
        openTokSession.setStreamPropertiesListener(openTokStreamPropertiesListener);
        openTokSession.connect(token);
    }

    /**
     * toggle whether subscriber video is shown in tabs
     */
    @Override
    public void unpublish() {
        // Each call flips the flag, so two calls restore the original value.
        shouldShowSubscriberVideoInTabs = !shouldShowSubscriberVideoInTabs;
    }

    @Override
    public void disconnect() {

        // reconnect once the session has disconnected
        shouldAttemptReconnect = true;
        // disconnectSession2(true) rebuilds the publisher and keeps conferenceContext, so the
        // reconnect in onDisconnected can name and publish the fresh publisher.
        disconnectSession2(true);
    }

    /**
     * attach view (generic, used both for local and subscribers)
     */
    @Override
    public void attachViews(final String TAG, ViewGroup remoteView, ViewGroup localView) {
        // touching the local view starts dragging it
        localView.setOnTouchListener((View v, MotionEvent event) -> onSubscriberTouch(TAG, v, event));

        // dropping on the remote view places the dragged view
        remoteView.setOnDragListener((v, event) -> onDragDropped(v, event));

    }

    /**
     * whether the primary subscriber has video
     */
    @Override
    public boolean isSubscriberVideoOn() {
        // False when there is no primary subscriber or it has no stream yet.
        return hasVideo(openTokSubscriber);
    }

    @Override
    public void stopScreenSharing() {
        // The projection is stopped, its callback unregistered and the reference dropped, so a
        // later onActivityResult starts from a new projection.
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection.unregisterCallback(mediaProjectionCallback);
            mediaProjection = null;
        }

        // The current publisher is switched back to camera type before republishCamera replaces
        // it.
        if (openTokPublisher != null) {
            openTokPublisher.setPublisherVideoType(PublisherKit.PublisherKitVideoType.PublisherKitVideoTypeCamera);
        }

        // Failures are logged and swallowed, so callers such as the failure path in
        // onActivityResult are not interrupted.
        try {
            republishCamera();
        } catch (Exception ex) {
            Logger2.e("failed to publish camera %s: %s", ex.getClass().getSimpleName(), ex.getMessage());
        }
    }

    /**
     * whether the publisher publishes audio
     */
    @Override
    public boolean isPublisherAudioOn() {
        // False when no publisher exists.
        return openTokPublisher != null && openTokPublisher.getPublishAudio();
    }

    /**
     * whether a primary subscriber is selected
     */
    @Override
    public boolean hasSubscriber() {
        return (openTokSubscriber != null);
    }

    @Override
    public boolean isScreenSharing() {
        return isScreenSharing;
    }

    /**
     * whether a session exists
     */
    @Override
    public boolean hasSession() {
        return openTokSession != null;
    }

    @Override
    public void setScreenSharing(boolean enable) {
        // Sets whether the current publisher publishes audio; isScreenSharing is not changed, and
        // nothing happens without a publisher.
        if (openTokPublisher != null)
            openTokPublisher.setPublishAudio(enable);
    }

    @Override
    public void resume() {
        // If sharing is still flagged but the projection has stopped (onStop cleared
        // isProjecting), the camera is restored.
        if (isScreenSharing && !isProjecting)
            stopScreenSharing();
    }

    /**
     * Events emitted from OpenTokVideoManager
     */


    /**
     * post session disconnected
     */
    public final void postSessionDisconnected() {
        eventBus.post(new ConferenceListener.SessionDisconnectedEvent());
    }

    /**
     * update publisher view after connected
     */
    public final void postSessionConnected() {
        // Called from onConnected; posts a PublisherStreamDestroyedEvent.
        eventBus.post(new ConferenceListener.PublisherStreamDestroyedEvent());
    }

    /**
     * subscriber view added event (resets full-screen)
     */
    public final void notifySubscriberConnected(Subscriber subscriber, boolean secondary) {
        // Without a subscriber or its stream nothing is posted.
        if (subscriber == null) return;

        Stream stream = subscriber.getStream();
        if (stream == null) return;

        String streamName = stream.getName();

        SubscriberSelector.StreamType streamType;
        // A screen video type always wins; otherwise the tracked member's type is used, and an
        // untracked stream falls back to a type derived from its name.
        if (stream.getStreamVideoType() == Stream.StreamVideoType.StreamVideoTypeScreen) {
            streamType = SubscriberSelector.StreamType.ScreenShare;
        } else {
            AbstractStreamMember member = findSubscriber(stream);
            streamType = member == null ? SubscriberSelector.fromStreamName(streamName) : member.getStreamType();
        }

        // Tech-support streams also post a PublisherStreamCreatedEvent before the view event.
        if (streamType == SubscriberSelector.StreamType.TechSupport) {
            eventBus.post(new ConferenceListener.PublisherStreamCreatedEvent());
        }

        // update viewers
        eventBus.post(new ConferenceListener.SubscriberViewAddedEvent(streamType, subscriber.getView(), secondary));
        // Screen-share streams also post a sharing event with the member id parsed from the
        // connection data, which may be null.
        if (streamType == SubscriberSelector.StreamType.ScreenShare) {
            eventBus.post(new ConferenceListener.SharingChangedEvent(parseMemberId(stream.getConnection().getData()), true, secondary));
        }
    }

    /**
     * subscriber view removed
     */
    public final void postSubscriberRemoved(SubscriberStream stream, boolean secondary) {
        // A null stream (a dropped stream that was never tracked) posts nothing; tech-support
        // streams also post a SessionConnectedEvent.
        if (stream != null) {
            if (stream.getStreamType() == SubscriberSelector.StreamType.TechSupport) {
                eventBus.post(new ConferenceListener.SessionConnectedEvent());
            }
            eventBus.post(new ConferenceListener.SubscriberStreamTypeChangedEvent(stream.getStreamType(), secondary));
        }
    }

    /**
     * updates whether we are subscribing
     */
    @Override
    public boolean isSubscribing() {
        // Always true, whatever the session state.
        return true;
    }

    /**
     * whether camera video is being published
     */
    @Override
    public boolean isPublisherVideoOn() {
        // False while screen sharing even if the publisher still has video enabled.
        return !isScreenSharing() && openTokPublisher != null && openTokPublisher.getPublishVideo();
    }

    /**
     * whether the primary subscriber receives audio
     */
    @Override
    public boolean isSubscriberAudioOn() {
        // False when no primary subscriber exists.
        return openTokSubscriber != null && openTokSubscriber.getSubscribeToAudio();
    }

    /**
     * updates audio subscription of camera streams
     * will affect both primary and secondary subscribers
     */
    @Override
    public void setSubscriberVideo(boolean visible) {
        // Applied to each tracked stream, not only the selected primary and secondary ones.
        CollectionUtils.forEach(allSubscribers, subscriberStream -> updateSubscriberAudio(visible, subscriberStream)
        );
    }

    /**
     * subscribes to audio of a camera stream unless visible is set
     */
    public static void updateSubscriberAudio(boolean visible, SubscriberStream s) {
        SubscriberKit subscriber = s.getSubscriber();

        // The test !getSubscribeToAudio() != visible is true when the current audio subscription
        // equals visible; e.g. visible=true with audio on turns audio off, while visible=true with
        // audio off changes nothing. Screen-share streams and streams without a stream object are
        // left alone.
        if (!subscriber.getSubscribeToAudio() != visible &&
                subscriber.getStream() != null &&
                subscriber.getStream().getStreamVideoType() == Stream.StreamVideoType.StreamVideoTypeCamera) {
            subscriber.setSubscribeToAudio(!visible);
        }
    }

    /**
     * disconnect from the session
     */
    @Override
    public void  setPublisherVideo(boolean visible) {

        // Passing false keeps the current publisher, unsubscribes everything, disconnects and then
        // clears conferenceContext; the reconnect flag is not set.
        disconnectSession2(false);
    }

    @Override
    public void setPublisherAudio(boolean visible) {
        // Toggles whether the current publisher sends video; ignored while screen sharing so the
        // shared screen keeps streaming.
        if (openTokPublisher != null && !isScreenSharing) {
            openTokPublisher.setPublishVideo(visible);
        }
    }

    /**
     * whether subscriber video is shown in tabs
     */
    @Override
    public boolean shouldShowSubscriberVideoInTabs() {
        return shouldShowSubscriberVideoInTabs;
    }

    @Override
    public VideoSurface getSubscriberView() {
        // Wraps the publisher's own view in a new VideoView on each call; null while sharing or
        // when no publisher exists.
        return !isScreenSharing() && openTokPublisher != null ? new VideoView(openTokPublisher.getView()) : null;
    }

    /**
     * whether the secondary subscriber has video
     */
    @Override
    public boolean isSecondarySubscriberVideoOn() {
        // False when no secondary subscriber is selected or it has no stream yet.
        return hasVideo(secondaryOpenTokSubscriber);
    }

    /**
     * toggle camera
     */
    @Override
    public void cycleCamera() {
        // Does nothing without a publisher; the camera switch is reported through the camera
        // listener's onCameraChanged.
        if (openTokPublisher != null) {
            openTokPublisher.cycleCamera();
        }
    }


    /**
     * view of the primary subscriber
     */
    @Override
    public VideoSurface getScreenShareView() {
        // Wraps the primary subscriber's view; null when none is selected.
        return openTokSubscriber != null ? new VideoView(openTokSubscriber.getView()) : null;
    }

    /**
     * view of the secondary subscriber
     */
    @Override
    public VideoSurface getPublisherView() {
        // Wraps the secondary subscriber's view; null when none is selected.
        return (secondaryOpenTokSubscriber != null) ? new VideoView(secondaryOpenTokSubscriber.getView()) : null;
    }

    @Override
    public void setVtopSessionMemberGetter(VtopSessionMemberGetter listener) {
        // used to look up session members by id when subscribing
        this.vtopSessionMemberGetter = listener;
    }

    /**
     * streaming type
     */
    @Override
    public SubscriberSelector.VideoProvider getVideoProvider() {
        // Fixed value; its name is the Source label on analytics events.
        return SubscriberSelector.VideoProvider.OpenTok;
    }

    @Override
    public ConferenceListener.ConnectionQuality getQuality() {
        // Reset to GOOD by resetSessionState on every disconnect.
        return videoQuality;
    }


    ////         Helpers           ////


    /**
     * dismisses the dialog
     */
    public static void dismissDialog(DialogInterface d, int id) {
        // Used as the positive-button handler of the quality dialog; the button id is ignored.
        d.dismiss();
    }

    /**
     * start dragging the view on touch
     */
    public static boolean onSubscriberTouch(String TAG, View v, MotionEvent event) {
        Logger2.d("[%s] onTouch: %d", TAG, event.getAction());
        // On ACTION_DOWN a drag starts with the view itself as local state, read back by
        // onDragDropped, and the original is hidden so only the drag shadow shows.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewCompat.startDragAndDrop(v, null, new View.DragShadowBuilder(v), v, 0);
            v.setVisibility(View.INVISIBLE);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setVisibility(View.VISIBLE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * place the dragged view where it is dropped
     */
    public static boolean onDragDropped(View v, DragEvent event) {
        // Only ACTION_DROP moves the view; the view travels as the drag's local state.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            View view = (View) event.getLocalState();
            if (view != null) {

                // Centres the view on the drop point; e.g. a 200x100 view dropped at (500, 300)
                // gets x=400 and y=250. The half sizes use integer division, so a width of 201
                // gives an offset of 100.
                view.setX(event.getX() - view.getWidth() / 2);
                view.setY(event.getY() - view.getHeight() / 2);
                view.setVisibility(View.VISIBLE);
            }
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps the listener
        // receiving the rest of the drag and the drop.
        return true;
    }

    /**
     * get the nested stream data and parse
     */
    public final Long parseMemberId(String data) {
        // Connection data is first read as a JSON identity; when that yields null the whole string
        // is parsed as a number, which may itself return null.
        ConferenceIdentity identity = ConferenceIdentity.fromJson(data);
        if (identity != null) {
            return identity.getMemberId();
        } else {
            return NameUtil.toLong(data);
        }
    }


    /**
     * restart the publisher
     */
    public final void republishCamera() {
        // The old publisher is unpublished before a new camera publisher replaces it;
        // openTokSession must be non-null here, as publish is called on it unconditionally.
        if (openTokPublisher != null)
            openTokSession.unpublish(openTokPublisher);
        createPublisher();
        openTokPublisher.setName(getPublisherName());
        openTokSession.publish(openTokPublisher);

        // The flag is cleared only after publishing returns, so a throw above leaves it unchanged.
        isScreenSharing = false;
        eventBus.post(new ConferenceListener.ScreenSharingChangedEvent(false));
    }

    /**
     * recreates the publish "surface" using screen sharer
     */
    public final void startScreenShare(ImageReader reader) {
        // The capturer reads frames from the ImageReader that the virtual display mirrors into.
        screenshareVideoCapturer = new ScreenshareVideoCapturer(reader);

        if (openTokPublisher != null)
            openTokSession.unpublish(openTokPublisher);

        // Unlike createPublisher, this publisher uses the screen capturer, gets no camera listener
        // and no audio bitrate, and disables audio fallback so video keeps flowing.
        openTokPublisher = new Publisher.Builder(context).name(getPublisherName()).capturer(screenshareVideoCapturer).build();
        openTokPublisher.setPublisherVideoType(PublisherKit.PublisherKitVideoType.PublisherKitVideoTypeScreen);
        openTokPublisher.setPublisherListener(openTokPublisherListener);
        openTokPublisher.setAudioFallbackEnabled(false);
        openTokPublisher.setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
        openTokPublisher.setPublishVideo(true);

        openTokSession.publish(openTokPublisher);

        // Set only after publish returns; a throw leaves the flag false for the failure path in
        // onActivityResult.
        isScreenSharing = true;
        eventBus.post(new ConferenceListener.ScreenSharingChangedEvent(true));
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // Screen sharing needs both a publisher to replace and a session to publish on; otherwise
        // the result is ignored.
        if (openTokPublisher == null || openTokSession == null)
            return;

        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // getMediaProjection returns null when projection was not granted, and then nothing
        // changes.
        mediaProjection = mediaProjectionManager.getMediaProjection(requestCode, data);

        if (mediaProjection == null)
            return;

        // Registered before capture starts so onStop can release the virtual display.
        mediaProjection.registerCallback(mediaProjectionCallback, null);

        // mirror the screen into an image reader
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels,
                screenHeight = metrics.heightPixels,
                screenDensity = metrics.densityDpi;

        // A full-screen RGBA_8888 reader holding at most 2 images; on a 1080x1920 screen each
        // image is 1080*1920*4 = 8,294,400 bytes.
        ImageReader imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2);
        // AUTO_MIRROR shows the default display's content on this virtual display, so the reader's
        // surface receives the screen.
        virtualDisplay = mediaProjection.createVirtualDisplay(
                "ScreenCapture",
                screenWidth,
                screenHeight,
                screenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(), null, null);

        // isProjecting is set only after startScreenShare returns; a throw skips it and the catch
        // restores the camera.
        try {
            startScreenShare(imageReader);
            // The projection is marked active only after publishing succeeds; on failure stopScreenSharing
            // stops it and restores the camera.
            isProjecting = true;
        } catch (Exception ex) {
            stopScreenSharing();
            Logger2.e("failed to publish screenshare %s: %s", ex.getClass().getSimpleName(), ex.getMessage());
        }
    }

    /**
     * select the best subscriber
     */
    public final void selectSubscribers() {
        // Without secondary support one slot is filled from all streams, tech support included;
        // with it, the primary excludes tech support and the secondary holds only tech support.
        // Both choices depend on whether the principal is a tutor.
        if (!supportsSecondarySubscriber) {
            SubscriberStream bestSubscriber = SubscriberSelector.selectBestSubscriber(allSubscribers, principalService.isTutor(), SubscriberSelector.SubscriberFilter.INCLUDE_TECH_SUPPORT);
            setPrimarySubscriber(bestSubscriber);
        } else {
            // These locals shadow the fields; the fields are only updated through the setters
            // below.
            SubscriberStream openTokSubscriber = SubscriberSelector.selectBestSubscriber(allSubscribers, principalService.isTutor(), SubscriberSelector.SubscriberFilter.EXCLUDE_TECH_SUPPORT);
            SubscriberStream secondaryOpenTokSubscriber = SubscriberSelector.selectBestSubscriber(allSubscribers, principalService.isTutor(), SubscriberSelector.SubscriberFilter.ONLY_TECH_SUPPORT);

            setPrimarySubscriber(openTokSubscriber);
            setSecondarySubscriber(secondaryOpenTokSubscriber);
        }
    }

    /**
     * Linear scan returning the first wrapper whose stream id equals the given stream's id; a null
     * stream or no match gives null.
     */
    public final SubscriberStream findSubscriber(Stream opentokStream) {
        for (SubscriberStream subscriber : allSubscribers) {
            String streamId = subscriber.getStreamId3();
            if (streamId != null && opentokStream != null && streamId.equals(opentokStream.getStreamId())) {
                return subscriber;
            }
        }

        return null;
    }

    /**
     * remote participant subscribed to the stream
     */
    public final void subscribeToStream(Stream openTokStream) {
        // Without a session nothing is subscribed, e.g. for a stream reported after disconnect.
        if (openTokSession != null) {
            Subscriber subscriber = new Subscriber.Builder(context, openTokStream).build();
            subscriber.setSubscriberListener(openTokSubscriberListener);
            subscriber.getRenderer().setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");

            // The wrapper exists before the member is known so it can be filled in by the lookup
            // callback.
            SubscriberStream stream = new SubscriberStream(subscriber);

            String streamData = openTokStream.getConnection().getData();

            // Non-empty connection data is preferred over the stream name as the source of the
            // member id.
            String streamName = NameUtil.isEmpty(streamData) ? openTokStream.getName() : streamData;
            Long memberId = parseMemberId(streamName);

            if (memberId != null) {
                // Subscribing is left to the getter's callback, which receives the member found
                // for this id.
                vtopSessionMemberGetter.findMemberById(memberId, member -> {
                    addMemberSubscriber(stream, subscriber, member);
                });
            } else if (stream.getVideoSource() == SubscriberSelector.VideoSource.ScreenShare) {
                allSubscribers.add(stream);
                openTokSession.subscribe(subscriber);
            } else {
                // Any other stream is skipped with a warning and never tracked.
                Logger2.w("OT stream name is not a valid member id [%s], and not screenshare.", openTokStream.getName());
            }
        } else {
            Logger2.d("OT session null, can't build subscriber");
        }
    }

    /**
     * subscribe to a member's stream unless the member is a monitor or recorder
     */
    private void addMemberSubscriber(SubscriberStream stream, Subscriber subscriber, VtopSessionMember member) {
        // Monitors and recorders are never tracked or subscribed; others get their member attached
        // before being added, so selection sees it.
        if (VtopSessionMemberUtil.isMonitorOrRecorder(member)) {
            Logger2.d("do not add subscriber for monitor or recorder");
        } else {
            stream.setMember(member);
            allSubscribers.add(stream);
            openTokSession.subscribe(subscriber);
        }
    }

    public final void setPrimarySubscriber(SubscriberStream primarySubscriber) {
        // A null wrapper clears the primary subscriber.
        openTokSubscriber = (primarySubscriber == null) ? null : primarySubscriber.getSubscriber();
    }

    public final void setSecondarySubscriber(SubscriberStream secondarySubscriber) {
        // A null wrapper clears the secondary subscriber.
        secondaryOpenTokSubscriber = (secondarySubscriber == null) ? null : secondarySubscriber.getSubscriber();
    }

    /**
     * has video
     */
    public final boolean hasVideo(Subscriber subscriber) {
        // A missing subscriber or stream counts as no video.
        if (subscriber != null) {
            Stream videoStream = subscriber.getStream();

            if (videoStream != null) {
                return videoStream.hasVideo();
            }
        }
        return false;
    }

    /**
     * publisher name
     */
    public final String getPublisherName() {
        // conferenceContext must be non-null, so this works only after subscribe and before
        // disconnectSession2(false) clears it.
        return conferenceContext.getSessionToken();
    }

    /**
     * reset members
     */
    public final void resetSessionState() {
        // Quality, primary subscriber and the stream list are reset; the secondary subscriber
        // field is not touched here.
        videoQuality = ConferenceListener.ConnectionQuality.GOOD;
        openTokSubscriber = null;
        allSubscribers.clear();
    }

    /**
     * disconnect from session
     */
    public final void disconnectSession2(boolean destroySubscriber) {
        // Nothing happens when no session exists.
        if (openTokSession != null) {

            // The current publisher is unpublished first; with destroySubscriber the publisher is
            // rebuilt, unpublished, ready for onConnected after the reconnect.
            openTokSession.unpublish(openTokPublisher);
            if (destroySubscriber) {
                createPublisher();
                openTokPublisher.setName(getPublisherName());
            }

            // Each tracked subscriber is unsubscribed, but the list itself is cleared later by
            // resetSessionState in onDisconnected.
            for (SubscriberStream subscriber : allSubscribers) {
                if (subscriber != null && subscriber.getSubscriber() != null) {
                    openTokSession.unsubscribe(subscriber.getSubscriber());
                }
            }

            // Disconnect completes asynchronously through the session listener's onDisconnected.
            openTokSession.disconnect();

            // clear the context unless reconnecting
            if (!destroySubscriber)
                conferenceContext = null;
        }
    }

    /**
     * show the dialog
     */
    @Override
    public boolean showVideoQualityDialog(Context context, final ConferenceListener.ConnectionQuality quality) {
        // alert the user if the video quality is poor or gone
        final String message = getQualityMessage(context, quality);

        // A null or empty message (GOOD or unknown quality) shows no dialog; the return value
        // tells whether one was shown.
        boolean isVisible = !NameUtil.isEmpty(message);
        if (isVisible) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

            // notifies the user that their connection is poor
            builder.setTitle(context.getString(R.string.dialog_video_quality_title)).setMessage(message).setCancelable(true)
                    .setPositiveButton(context.getString(R.string.button_ok), (d, id) -> dismissDialog(d, id));
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            dialog.show();
        }

        return isVisible;
    }

    public final String getQualityMessage(Context c, ConferenceListener.ConnectionQuality quality) {
        // POOR and DISABLED map to their string resources; any other value, including GOOD and
        // null, gives null.
        return quality == ConferenceListener.ConnectionQuality.POOR ? c.getString(R.string.dialog_video_quality_message_poor) :
                quality == ConferenceListener.ConnectionQuality.DISABLED ? c.getString(R.string.dialog_video_quality_message_gone) :
                        null;
    }

    /*
     * display the opentok video quality icon
     */
    @Override
    public void showVideoQualityIcon(ConferenceListener.ConnectionQuality quality, ImageView view) {
        // Null and GOOD hide the icon; DISABLED and POOR show their own drawables.
        if (quality == null || quality == ConferenceListener.ConnectionQuality.GOOD) {
            view.setVisibility(View.GONE);
        } else if (quality == ConferenceListener.ConnectionQuality.DISABLED) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.drawable.ic_signal_video_gone);
        } else if (quality == ConferenceListener.ConnectionQuality.POOR) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.drawable.ic_signal_video_poor);
        }
    }

    public final String getStreamId2(Subscriber subscriber) {
        // Null when the subscriber or its stream is missing.
        return (subscriber != null && subscriber.getStream() != null) ? subscriber.getStream().getStreamId() : null;
    }

    /**
     * Compares the stream id against the publisher, primary and secondary subscriber ids in that
     * order, so the first match wins; missing ids go through nullToEmpty so equals is never called
     * on null, and a null or unmatched stream stays UNKNOWN.
     */
    public StreamRole getStreamRole(Stream stream) {
        StreamRole streamRole = StreamRole.UNKNOWN;

        if (stream != null) {
            String publisherStreamId = (openTokPublisher != null && openTokPublisher.getStream() != null) ?
                    openTokPublisher.getStream().getStreamId() : null;
            String subscriberStreamId = getStreamId2(openTokSubscriber);
            String secondarySubscriberStreamId = getStreamId2(secondaryOpenTokSubscriber);

            if (NameUtil.nullToEmpty(publisherStreamId).equals(stream.getStreamId())) {
                streamRole = StreamRole.PUBLISHER;
            } else if (NameUtil.nullToEmpty(subscriberStreamId).equals(stream.getStreamId())) {
                streamRole = StreamRole.SUBSCRIBER;
            } else if (NameUtil.nullToEmpty(secondarySubscriberStreamId).equals(stream.getStreamId())) {
                streamRole = StreamRole.SECONDARY_SUBSCRIBER;
            }
        }

        return streamRole;
    }

    /**
     * UNKNOWN streams post nothing; primary and secondary subscribers are told apart by the
     * boolean flag on the event.
     */
    public final void notifyVideoStateChanged(Stream stream, boolean hasVideo) {
        StreamRole streamRole = getStreamRole(stream);
        if (streamRole == StreamRole.PUBLISHER) {
            eventBus.post(new ConferenceListener.PublisherVideoChangedEvent(hasVideo));
        } else if (streamRole == StreamRole.SUBSCRIBER) {
            eventBus.post(new ConferenceListener.SubscriberVideoChangedEvent(hasVideo, false));
        } else if (streamRole == StreamRole.SECONDARY_SUBSCRIBER) {
            eventBus.post(new ConferenceListener.SubscriberVideoChangedEvent(hasVideo, true));
        }
    }

    /**
     * Same role dispatch as notifyVideoStateChanged, but for audio events.
     */
    public final void notifyAudioStateChanged(Stream stream, boolean hasAudio) {
        StreamRole streamRole = getStreamRole(stream);
        if (streamRole == StreamRole.PUBLISHER) {
            eventBus.post(new ConferenceListener.PublisherAudioChangedEvent(hasAudio));
        } else if (streamRole == StreamRole.SUBSCRIBER) {
            eventBus.post(new ConferenceListener.SubscriberAudioChangedEvent(hasAudio, false));
        } else if (streamRole == StreamRole.SECONDARY_SUBSCRIBER) {
            eventBus.post(new ConferenceListener.SubscriberAudioChangedEvent(hasAudio, true));
        }
    }

    /**
     * Builds an unnamed, unpublished camera publisher with both listeners attached; callers set
     * the name and publish it.
     */
    public final void createPublisher() {
        openTokPublisher = new Publisher.Builder(context).audioBitrate(PUBLISHED_AUDIO_BITRATE).build();
        openTokPublisher.setPublisherListener(openTokPublisherListener);
        openTokPublisher.setCameraListener(openTokPublisherCameraListener);
        openTokPublisher.getRenderer().setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
    }

    /**
     * Role of a stream relative to this manager, as resolved by getStreamRole.
     */
    public enum StreamRole {
        UNKNOWN,
        PUBLISHER,
        SUBSCRIBER,
        SECONDARY_SUBSCRIBER
    }
}
