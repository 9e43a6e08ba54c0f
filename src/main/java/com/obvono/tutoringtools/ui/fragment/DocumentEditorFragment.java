/*
 * Hosts the etherpad document editor in a WebView next to a view of the subscriber's video.
 * onCreateView binds views, injects services, registers on the event bus and attaches the video
 * views; the sticky SessionStartedEvent then supplies the session whose etherpad base URL
 * setupEditor turns into the page to load. setupEditor also wires the WebView's progress label,
 * its file chooser, a hand-off to a stored document URL once a page finishes loading, and
 * downloads, which wait for storage permission through EasyPermissions. File chooser results
 * return through onActivityResult, while conference and quality events keep the subscriber view,
 * the no-video icon and the quality icon up to date.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

import com.obvono.common.data.VtopSession;
import com.obvono.tutoringtools.audiovideo.ConferenceListener;

import unnamed.BaseFragment;
import unnamed.ConferenceService;
import unnamed.DateFormatter2;
import org.greenrobot.eventbus.EventBus;
import unnamed.BusSubscriber;
import unnamed.PrincipalService;
import unnamed.PublisherDefaultLayout;
import unnamed.SessionAppointmentInfo;
import unnamed.ConferenceEventListener;
import unnamed.StringUtils;

/**
 * Fragment containing properties and information related to the WebView that displays the etherpad document editor.
 */

public class DocumentEditorFragment extends BaseFragment implements ConferenceEventListener, BusSubscriber {

    /** references to the appropriate Webkit callbacks for loading files when different api versions occur */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Set by onShowFileChooser and answered, then cleared, in onActivityResult under request code
     * 211, so at most one chooser result is pending at a time.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /** member variables for the permission annotation to use */
    private DownloadManager.Request downloadRequest;

    /**
     * Last quality reported by QualityChangedEvent. It starts at GOOD and is handed to the quality
     * dialog so the dialog opens on the current value.
     */
    private ConferenceListener.ConnectionQuality videoQuality = ConferenceListener.ConnectionQuality.GOOD;

    /**
     * Injected in onCreateView before registration; it supplies the session info and the
     * audio-visual controller.
     */
    public ConferenceService tutoringSessionService;

    /**
     * Its isClient result is passed to getParticipantName when the pad URL is built.
     */
    public PrincipalService principalService;

    public EventBus eventBus;

    /**
     * Taken from tutoringSessionService in onCreateView; every subscriber and quality handler
     * reads from it.
     */
    ConferenceListener videoController;

    @BindView(R.id.doc_editor_loading_status)
    TextView loadingAffordance;

    @BindView(R.id.subscriber_wrapper)
    RelativeLayout subscriberWrapper;

    @BindView(R.id.subscriber_layout)
    FrameLayout subscriberViewContainer;

    @BindView(R.id.subscriber_no_video_icon)
    SvgImageView subscriberNoVideoSvg;

    @BindView(R.id.video_quality_button)
    ImageView videoQualityIndicatorImageView;

    @BindView(R.id.etherpad_webview)
    WebView webView;

    private Unbinder unbinder;
    /**
     * Null until a SessionStartedEvent finds session info; setupEditor does nothing while it or
     * its base URL is null.
     */
    private VtopSession etherpadSession;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View v = inflater.inflate(2131558587, container, false);
        unbinder = ButterKnife.bind(this, v);

        TutoringToolsApplication.getComponent().inject(this);
        // Views are bound and dependencies injected before registering, because registering
        // delivers the sticky SessionStartedEvent at once and setupEditor then needs webView,
        // tutoringSessionService and principalService.
        eventBus.register(this);

        // Depends on the injected tutoringSessionService, so it must come after inject.
        videoController = tutoringSessionService.getAudioVisualService();
        videoController.attachViews("DOC", container, subscriberWrapper);

        return v;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before unbinding, so no event handler can run between the two steps against
        // views that are already cleared.
        eventBus.unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.video_quality_button)
    public void onVideoQualityIndicatorClicked(){
        // Opens the dialog on the last quality stored by the QualityChangedEvent handler.
        videoController.showVideoQualityDialog(getContext(), videoQuality);
    }

    private void setLoadingVisible(boolean val){
        // The label is null once unbind has run, so progress callbacks that arrive later change
        // nothing.
        if(loadingAffordance != null){
            loadingAffordance.setVisibility(val?View.VISIBLE:View.GONE);
        }
    }

    private void setupEditor() {
        // Called from the sticky event handler; without a session or base URL the WebView stays
        // unloaded and only a warning is logged.
        if(etherpadSession == null || etherpadSession.getEtherpadBaseUrl() == null){
            Timber.w("Doc Editor unable to be set up, vtop or etherpadUrl is null");
            return;
        }

        // Example: pad URL U becomes U?showControls=true&...&userName=<display name>&...&lang=en,
        // with the name inserted as getParticipantName returns it.
        StringBuilder etherpadUrl = new StringBuilder(etherpadSession.getEtherpadBaseUrl());

        //insert the user's name
        etherpadUrl.append(("?showControls=true&showChat=false&showLineNumbers=true&useMonospaceFont=false" +
                "&userName=[NAME]&noColors=false&userColor=false&hideQRCode=true&alwaysShowChat=false&lang=en")
                .replace("[NAME]", SessionAppointmentInfo.getParticipantName(principalService.isClient(), tutoringSessionService)));

        // The full URL, including the participant name, goes to the debug log.
        Timber.d("ETHERPAD URL: %s", etherpadUrl.toString());

            // Runs JavaScript with DOM storage and databases, fits the page to the screen width,
            // hides zoom controls and allows file and content access.
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDisplayZoomControls(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The label stays visible while the page loads; for example, progress 40 shows
                    // it and 100 hides it.
                    setLoadingVisible(newProgress < 100);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // release any callback still waiting for a result
                    if (DocumentEditorFragment.this.filePathCallback != null) {
                        DocumentEditorFragment.this.filePathCallback.onReceiveValue(null);
                        DocumentEditorFragment.this.filePathCallback = null;
                    }

                    // Kept until onActivityResult hands the chosen files back.
                    DocumentEditorFragment.this.filePathCallback = filePathCallback;

                    // Request code 211 is the one onActivityResult checks for this callback. If no
                    // activity can handle the intent, the callback is dropped, a toast explains
                    // why and false tells the WebView that no result will come.
                    Intent intent = fileChooserParams.createIntent();
                    try {
                        startActivityForResult(intent, 211);
                    } catch (ActivityNotFoundException e) {
                        DocumentEditorFragment.this.filePathCallback = null;
                        Toast.makeText(getActivity().getApplicationContext(), getString(2131887075), Toast.LENGTH_LONG).show();
                        return false;
                    }
                    return true;
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Each finished load hands off to loadDocumentUrl, which loads the stored
                    // document URL whenever one is set.
                    loadDocumentUrl();
                }
            });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                // The WebView's cookies and user agent are copied onto the request so the download
                // is made with the same session as the page.
                downloadRequest = new DownloadManager.Request(Uri.parse(url));
                downloadRequest.setMimeType(mimetype);
                String cookies = CookieManager.getInstance().getCookie(url);
                downloadRequest.addRequestHeader("cookie", cookies);
                downloadRequest.addRequestHeader("User-Agent", userAgent);
                downloadRequest.setDescription(getString(2131887106));
                // The same guessed file name serves as the notification title and as the file name
                // in the public Downloads directory.
                downloadRequest.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                downloadRequest.allowScanningByMediaScanner();
                downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));

                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

                // If the storage permission is already held, the download starts now. Otherwise
                // 106 ties the request to the @AfterPermissionGranted(106) method below.
                if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
                    downloadRequestWithPermission();
                } else {
                    // request permission via a dialog box
                    EasyPermissions.requestPermissions(DocumentEditorFragment.this, getString(2131887146), 106, permissions);
                }

            }
        });

        // Loaded last, after the clients and the listener are in place, so progress and finish
        // callbacks for the first page are handled.
        webView.loadUrl(etherpadUrl.toString());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions lets it call the @AfterPermissionGranted(106) method once
        // the storage permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Reached directly when permission is already held, or through EasyPermissions after a grant;
     * either way it downloads the most recent request.
     */
    @AfterPermissionGranted(106)
    private void downloadRequestWithPermission() {
        downloadFile();
    }

    private void downloadFile() {
        // Nothing is enqueued until a download has set a request; the request is not cleared after
        // it is enqueued.
        if (downloadRequest != null) {
            ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(downloadRequest);
            Toast.makeText(getContext(), 2131887106, Toast.LENGTH_LONG).show();
        }
    }

    private void loadDocumentUrl() {
        // DateFormatter2 supplies the stored document URL for this activity; when it is empty the
        // pad page stays as it is.
        String documentUrl = DateFormatter2.getDocumentUrl(getActivity());
        if(StringUtils.isNotEmpty(documentUrl)){
            webView.loadUrl(documentUrl);
        }
    }

    private void updateSubscriberView() {
        // With a subscriber, the wrapper is shown, the screen-share view is placed in the
        // container and the no-video icon is raised above it; without one the whole wrapper is
        // hidden.
        if (videoController.hasSubscriber()) {
            subscriberWrapper.setVisibility(View.VISIBLE);
            PublisherDefaultLayout.layoutSubscriberView(subscriberViewContainer, videoController.getScreenShareView().getView());
            subscriberNoVideoSvg.bringToFront();
            // show the no-video icon while the subscriber's video is off
            subscriberNoVideoSvg.setVisibility(videoController.isSubscriberVideoOn()? View.GONE : View.VISIBLE);
        } else {
            subscriberWrapper.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri results;
        // On API 21 and up, results go to the multi-file callback under code 211; older versions
        // use the single-Uri callback under code 210.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 211) {
                if (filePathCallback == null) {
                    return;
                }
                // parseResult turns the result code and intent into a Uri array, or null on
                // cancel; clearing the callback lets the next chooser start fresh.
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                filePathCallback = null;
            }
        } else {
            if (requestCode == 210) {

                if (uploadCallback == null) {
                    return;
                }

                // A cancelled choice or missing data is reported as null, which still completes
                // the WebView's request.
                if (intent == null || resultCode != Activity.RESULT_OK) {
                    results = null;
                } else {
                    results = intent.getData();
                }

                // handle the upload
                uploadCallback.onReceiveValue(results);
                uploadCallback = null;


            }
        }
    }

    @Override
    public void onSubscriberChanged() {
        updateSubscriberView();
    }

    @Override
    public void onConferenceEvent(Object event) {
        // Routes the three subscriber event types to their handlers; any other event is ignored.
        if (event instanceof ConferenceListener.SubscriberViewAddedEvent) {
            onVideoStarted((ConferenceListener.SubscriberViewAddedEvent) event);
        } else if (event instanceof ConferenceListener.SubscriberStreamTypeChangedEvent) {
            onVideoPaused((ConferenceListener.SubscriberStreamTypeChangedEvent) event);
        } else if (event instanceof ConferenceListener.SubscriberVideoChangedEvent) {
            onVideoStateUpdated((ConferenceListener.SubscriberVideoChangedEvent) event);
        }
    }

    public void onVideoStarted(ConferenceListener.SubscriberViewAddedEvent subscriberLayoutEvent) {
        // Lays out the view the same way as updateSubscriberView, but leaves the wrapper's
        // visibility unchanged.
        if (videoController.hasSubscriber()) {
                PublisherDefaultLayout.layoutSubscriberView(subscriberViewContainer, videoController.getScreenShareView().getView());
                subscriberNoVideoSvg.bringToFront();
                subscriberNoVideoSvg.setVisibility(videoController.isSubscriberVideoOn() ? View.GONE : View.VISIBLE);
        }
    }

    public void onVideoPaused(ConferenceListener.SubscriberStreamTypeChangedEvent subscriberRemovedEvent) {
        // Empties the subscriber container while the stream type changes; onVideoStarted or
        // onVideoStateUpdated can lay it out again.
        if (videoController.hasSubscriber()) {
            subscriberViewContainer.removeAllViews();
        }
    }

    public void onVideoStateUpdated(ConferenceListener.SubscriberVideoChangedEvent videoEnabledEvent) {
        if(videoController.hasSubscriber()){
            subscriberNoVideoSvg.bringToFront();
            // Uses the event's flag rather than asking videoController, and lays the view out
            // again only when video has come back on.
            subscriberNoVideoSvg.setVisibility(videoEnabledEvent.subscriberVideoOn? View.GONE : View.VISIBLE);
            if(videoEnabledEvent.subscriberVideoOn){
               PublisherDefaultLayout.layoutSubscriberView(subscriberViewContainer, videoController.getScreenShareView().getView());
            }
        }
    }

    /**
     * With no thread mode given, it runs on the thread that posts the event, or on the registering
     * thread when it is delivered during register.
     */
    @Subscribe(sticky = true)
    public void onEvent(ConferenceService.SessionStartedEvent sae){
        // If the service or its session info is missing, etherpadSession keeps its earlier value
        // and setupEditor may return early.
        if(tutoringSessionService != null && tutoringSessionService.getSessionAppointmentInfo() != null){
            etherpadSession = tutoringSessionService.getSessionAppointmentInfo().getVtopSession();
        }
        setupEditor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceListener.QualityChangedEvent videoQualityEvent){
        // Stored so the quality dialog opens on this value, then drawn into the indicator icon.
        videoQuality = videoQualityEvent.newQuality;
        videoController.showVideoQualityIcon(videoQuality, videoQualityIndicatorImageView);
    }

}
