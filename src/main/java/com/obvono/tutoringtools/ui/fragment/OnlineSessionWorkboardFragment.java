/*
 * Drives a workboard page loaded into a WebView, which holds a whiteboard and a mathboard, and
 * keeps it in step with a live tutoring session. Native tool buttons, dialogs and key events
 * become calls on workboardJSInterfaceService, and the page answers through the Callback methods,
 * many of which hop to the UI thread with runOnUi before touching views. Startup needs two signals
 * in either order, the page's first canvas size (webViewReady) and the sticky session-started
 * event (onlineSessionReady); then the session config is requested and applied, and whiteboard
 * history and math text are fetched and replayed into the page. Local edits, canvas size and
 * scroll go out through tutoringSessionService, while the peer's changes arrive as bus events and
 * are fed back into the page. Shared fields such as currentBoardState, the last tapped tool
 * buttons, the canvas size and the top-left scroll measurement tie tool highlighting, auto-scroll
 * and the out-of-bounds arrows together.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.VtopSessionFileRequest;
import com.obvono.common.data.VtopSessionFileResponse;
import com.obvono.common.data.VtopSessionPutMathTextRequest;
import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.audiovideo.ConferenceListener;
import com.obvono.tutoringtools.data.TextStyle;
import com.obvono.tutoringtools.data.ToolChoice;
import com.obvono.tutoringtools.ui.activity.OnlineSessionActivity;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.adapter.SessionTabsAdapter;
import com.obvono.tutoringtools.ui.dialog.DeleteWorkboardItemsDialog;
import com.obvono.tutoringtools.ui.dialog.WhiteboardTextInputDialog;
import com.obvono.tutoringtools.ui.dialog.WorkboardToolChoiceDialog;
import com.obvono.tutoringtools.util.BoardMessageUtils;
import com.obvono.tutoringtools.util.WhiteboardShapeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnimationUtils2;
import unnamed.AppEventBus;
import unnamed.AppPreferences;
import unnamed.BaseFragment;
import unnamed.CanvasSizeRequestedEvent;
import androidx.core.content.ContextCompat;
import unnamed.ConferenceEventListener;
import unnamed.ConferenceService;
import unnamed.ConfigDecoder;
import unnamed.Debouncer;
import unnamed.EncodedTextUtils;
import unnamed.EventMessage;
import unnamed.BusSubscriber;
import unnamed.ImageLoader2;
import unnamed.ImageUploadedEvent;
import javax.inject.Inject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import unnamed.Logger2;
import unnamed.MathboardCursorPosition;
import unnamed.MathboardScrollCalculator;
import unnamed.PageActivatedEvent;
import unnamed.PageAddedEvent;
import unnamed.RectBounds;
import unnamed.RefreshWorkboardEvent;
import unnamed.ScrollOffset;
import unnamed.SessionConfigContent;
import unnamed.SessionConfigPutEvent;
import unnamed.StringHelper;
import unnamed.ToolChoiceListUtils;
import unnamed.ToolChoices;
import unnamed.TopLeftScrollMeasurement;
import unnamed.UploadFileNames;
import unnamed.ViewGroupUtils;
import unnamed.WhiteboardElementEvent;
import unnamed.WhiteboardEvent;
import unnamed.WhiteboardShape;
import unnamed.WhiteboardStatePutEvent;
import unnamed.VtopSessionApi;
import unnamed.WhiteboardTextItem;
import unnamed.WhiteboardTextScrollCalculator;
import unnamed.WorkboardJSInterfaceService;

/**
 * Implements five listener interfaces, so the fragment itself is handed to the page bridge and
 * both dialogs as their callback target and is passed as this to the session service's requests.
 */
public class OnlineSessionWorkboardFragment extends BaseFragment implements BusSubscriber, ConferenceEventListener, WorkboardToolChoiceDialog.ToolListener, WorkboardJSInterfaceService.Callback, WhiteboardTextInputDialog.StyleListener {
    /**
     * Injected fields are filled in onCreateView only after initWorkboard has run, so nothing on
     * initWorkboard's path may use them; its whiteboard start path through updateToolsWrappers
     * does not read sharedPreferencesHelper.
     */
    @Inject
    public ConferenceService tutoringSessionService;
    @Inject
    public AppEventBus eventBus;
    /**
     * Stores whether the hold-icon tip was dismissed; read when the mathboard tools are shown and
     * written when the tip's OK button is tapped outside demo sessions.
     */
    @Inject
    public AppPreferences sharedPreferencesHelper;

    /**
     * Toggles drag mode; its tint shows the current mode and it fades out while the WebView is
     * being touched.
     */
    @BindView(R.id.fab_drag)
    public FloatingActionButton fabDrag;
    /**
     * Swaps between whiteboard and mathboard; its icon is set by updateBoardSwitcherIcon from the
     * current board.
     */
    @BindView(R.id.fab_whiteboard_mathboard_switch)
    public FloatingActionButton fabBoardSwitcher;
    /**
     * Tip overlay shown over the mathboard tools until dismissed, or on every mathboard switch in
     * demo sessions.
     */
    @BindView(R.id.hold_icon_to_change_wrapper)
    public RelativeLayout holdIconToChangeWrapper;
    /**
     * Hosts the workboard page; it must be bound before initWorkboard runs, because the page
     * bridge is built around this view.
     */
    @BindView(R.id.webview)
    public WebView webView;

    @BindView(R.id.tools_wrapper)
    public RelativeLayout toolsWrapper;

    @BindView(R.id.whiteboard_tools)
    public LinearLayout whiteboardToolsWrapper;
    @BindView(R.id.select_button)
    public RelativeLayout selectButton;
    @BindView(R.id.draw_tool_button)
    public RelativeLayout drawToolButton;
    @BindView(R.id.shape_tool_button)
    public RelativeLayout shapeToolButton;
    @BindView(R.id.text_tool_button)
    public RelativeLayout textToolButton;
    @BindView(R.id.grid_tool_button)
    public RelativeLayout gridToolButton;
    @BindView(R.id.line_size_tool_button)
    public RelativeLayout lineSizeToolButton;
    @BindView(R.id.color_tool_button)
    public RelativeLayout colorToolButton;
    @BindView(R.id.whiteboard_erase_button)
    public RelativeLayout whiteboardEraseButton;

    @BindView(R.id.mathboard_tools)
    public LinearLayout mathboardToolsWrapper;
    @BindView(R.id.greek_button)
    public RelativeLayout greekButton;
    @BindView(R.id.symbols_button)
    public RelativeLayout symbolsButton;
    @BindView(R.id.trigonometry_button)
    public RelativeLayout trigonometryButton;
    @BindView(R.id.logarithms_button)
    public RelativeLayout logarithmsButton;
    @BindView(R.id.expsqrfrc_button)
    public RelativeLayout expSqrFrcButton;
    @BindView(R.id.comparison_button)
    public RelativeLayout comparisonButton;
    @BindView(R.id.mathboard_new_line_button)
    public RelativeLayout newLinebutton;
    @BindView(R.id.mathboard_delete_button)
    public RelativeLayout mathboardEraseButton;

    /**
     * Label shown at partial alpha while the page reports loading and faded out when loading ends.
     */
    @BindView(R.id.loading_affordance)
    public TextView loadingAffordance;
    /**
     * Receives the remote video view as its single child through ViewGroupUtils.setOnlyChild in
     * refreshSubscriberView.
     */
    @BindView(R.id.subscriber_container)
    public ViewGroup subscriberViewContainer;
    @BindView(R.id.subscriber_wrapper)
    public ViewGroup subscriberWrapper;
    @BindView(R.id.subscriber_no_video)
    public SvgImageView subscriberNoVideoSvg;
    @BindView(R.id.video_quality_indicator)
    public ImageView videoQualityIndicatorImageView;
    /**
     * Eight arrow overlays, one per overflow side and corner, each played briefly when a shape
     * lies outside the visible area.
     */
    @BindView(R.id.oob_top)
    public RelativeLayout shapeOutTop;
    @BindView(R.id.oob_bottom)
    public RelativeLayout shapeOutBottom;
    @BindView(R.id.oob_left)
    public RelativeLayout shapeOutLeft;
    @BindView(R.id.oob_right)
    public RelativeLayout shapeOutRight;
    @BindView(R.id.oob_top_left)
    public RelativeLayout shapeOutTopLeft;
    @BindView(R.id.oob_top_right)
    public RelativeLayout shapeOutTopRight;
    @BindView(R.id.oob_bottom_left)
    public RelativeLayout shapeOutBottomLeft;
    @BindView(R.id.oob_bottom_right)
    public RelativeLayout shapeOutBottomRight;
    /**
     * Native mirror of the whiteboard text item being edited; key events edit this field and its
     * full text is sent to the page after each change.
     */
    @BindView(R.id.whiteboard_text)
    public EditText whiteboardText;
    /**
     * Focused to raise the keyboard for the mathboard; typed characters go straight to the page
     * rather than into this field.
     */
    @BindView(R.id.mathboard_text)
    public EditText mathboardText;

    /**
     * Last canvas size reported by the page, with its height already reduced by
     * ARBITRARY_VIEWPORT_PADDING; null until the first report, which also gates requestCanvasSize.
     */
    private RectBounds currentCanvasSize;
    /**
     * Latest top-left scroll reading from the page, used by both scroll calculators and by the
     * out-of-bounds check.
     */
    private TopLeftScrollMeasurement currentTopLeftScrollMeasurement;
    /**
     * Page address, read from a string resource in initWorkboard and loaded when the permissions
     * event arrives.
     */
    private String url;
    private static final String TAG_WHITEBOARD_TEXT_INPUT_DIALOG = "TagWorkboardTextInputDialog";
    private static final String TAG_WORKBOARD_TOOL_CHOICE_DIALOG = "TagWorkboardToolChoiceDialog";
    private static final String TAG_DELETE_WORKBOARD_ITEMS_DIALOG = "TagDeleteWorkboardItemsDialog";
    private Gson gson = new Gson();
    /**
     * Bridge to the page: calls into it and receives its callbacks; created in initWorkboard and
     * also registered as the page's JavaScript interface in setupWebView.
     */
    private WorkboardJSInterfaceService workboardJSInterfaceService;
    /**
     * Native copy of the page's drag mode; changed only through updateWorkboardDraggable, which
     * skips repeat values.
     */
    private boolean workboardDraggable;
    /**
     * Touch-down position, compared with the lift position to tell a drag from a tap.
     */
    private float lastDragX;
    private float lastDragY;
    private boolean webViewDragging;
    /**
     * Becomes true on the first canvas-size report and stays true; until then board switches do
     * not reach the page.
     */
    private boolean webViewReady;
    /**
     * Board now shown, WHITEBOARD from initWorkboard on; it picks where key input, scroll targets
     * and tool pushes go.
     */
    private BoardMessageUtils.BoardType currentBoardState;
    /**
     * False after each page load so the first page activation is not logged; the first activation
     * flips it to true.
     */
    private boolean shouldLogPageActivationAnalyticsEvents = false;
    /**
     * Set when an image upload starts and cleared the next time the page reports it is no longer
     * loading, which closes the progress and the timed analytics event.
     */
    private boolean pendingImageUpload = false;
    /**
     * Starts as GOOD and follows quality events, so tapping the indicator shows the last known
     * quality.
     */
    private ConferenceListener.ConnectionQuality lastVideoQuality = ConferenceListener.ConnectionQuality.GOOD;
    /**
     * Read from the session's appointment info in onCreateView; demo sessions insert images
     * locally, skip uploads and always show the hold-icon tip.
     */
    private boolean isDemoSession;

    /**
     * Milliseconds each out-of-bounds arrow takes to slide out and again to slide back.
     */
    private static final int TRANSLATE_DURATION = 1000;
    /**
     * Milliseconds for the FAB and arrow fades.
     */
    private static final int FADE_DURATION = 250;
    /**
     * Key prefix for per-page math text in the stored mathboard JSON, followed by the page number.
     */
    private static final String MATH_TEXT_PAGE_INDEX_ = "page_index_";
    /**
     * True while the FAB fade-out is running, so repeated touch moves do not restart it.
     */
    private boolean fabAnimating;
    /**
     * Pixel offset each out-of-bounds arrow slides by, applied per axis with a sign chosen by
     * side.
     */
    private static final int OOB_TRANSLATE_DISTANCE = 16;
    /**
     * A touch that moves more than this many pixels on either axis between down and up counts as a
     * drag, not a tap.
     */
    private static final float DRAGGING_DELTA = 100F;
    /**
     * Audio/video side of the session, taken from the session service in onCreateView and used for
     * the subscriber view and quality indicator.
     */
    public ConferenceListener audioVisualService;
    /**
     * Parsed session config; null until the first config event, and read by the whiteboard history
     * handler for the active page.
     */
    private SessionConfigContent vtopSessionConfigContent;
    /**
     * Peak alpha for both the loading label and the out-of-bounds arrows.
     */
    private static final float ALPHA_LOADING_AFFORDANCE = 0.8f;
    /**
     * Set by the sticky session-started event; one of the two conditions for initJsIfReady and
     * also gates sending canvas scroll to the peer.
     */
    private boolean onlineSessionReady;
    /**
     * Button whose face updateLastToolButton rewrites when a mathboard choice overwrites the
     * button's look.
     */
    private WorkboardTool lastSelectedMathboardToolButton;
    /**
     * Whiteboard counterpart, set by every whiteboard button tap before the choice is applied.
     */
    private WorkboardTool lastSelectedWhiteboardToolButton;

    /**
     * Shapes last reported by the page; kept after checking, so every later top-left measurement
     * re-checks this same list.
     */
    private List<WhiteboardShape> updatedWhiteboardShapes;
    /**
     * Quiet period in milliseconds before the last canvas scroll is sent to the peer.
     */
    private static long DEBOUNCE_SCROLL_DELAY_MS = 100L;

    /**
     * Pending scroll send; replaced on each scroll so only the most recent one can fire.
     */
    private Debouncer debouncedScrollRunnerWithTimeout;
    /**
     * Pixels taken off the reported canvas height before the scroll calculators use it.
     */
    public static final int ARBITRARY_VIEWPORT_PADDING = 100;
    /**
     * Default canvas of 1420 by 825 at origin 0,0, used as the page's initial size and as the
     * bound given to the image loader.
     */
    private static int DEFAULT_CANVAS_WIDTH = 1420;
    private static int DEFAULT_CANVAS_HEIGHT = 825;

    /**
     * Null until a style is chosen in the text dialog; passed to the next text dialog so it opens
     * with the last style.
     */
    private TextStyle currentTextStyle;
    /**
     * Fixed choices loaded once in loadToolChoices; the two "selected" ones are pushed to the page
     * when the user switches board.
     */
    private ToolChoice whiteboardDeleteToolChoice;
    private ToolChoice whiteboardSelectedToolChoice;
    private ToolChoice mathboardSelectedToolChoice;

    /**
     * Button wrappers built in buildToolLists; findToolByType searches whiteboardTools first.
     */
    private List<WorkboardTool> whiteboardTools;
    private List<WorkboardTool> mathboardTools;
    /**
     * Choice lists shared with the buttons that own them, so a selection marked here is what the
     * button's default tap applies next.
     */
    private List<ToolChoice> whiteboardDrawModesToolChoices;
    private List<ToolChoice> whiteboardShapeToolChoices;
    private List<ToolChoice> whiteboardColorToolChoices;
    private List<ToolChoice> whiteboardLineToolChoices;
    /**
     * Kept so a second dialog is not opened while one is still showing; the tool dialog is also
     * dismissed when a choice is picked.
     */
    private WhiteboardTextInputDialog textInputDialog;
    private WorkboardToolChoiceDialog toolChoiceDialog;
    private List<ToolChoice> whiteboardGridToolChoices;
    private ToolChoice selectorToolChoice;
    private ToolChoice textToolChoice;

    private ToolChoice mathboardDeleteToolChoice;
    private ToolChoice mathboardNewLineToolChoice;

    private List<ToolChoice> mathboardComparisonToolChoices;
    private List<ToolChoice> mathboardGreekToolChoices;
    private List<ToolChoice> mathboardSymbolsToolChoices;
    private List<ToolChoice> mathboardTrigonometryToolChoices;
    private List<ToolChoice> mathboardLogarithmsToolChoices;
    private List<ToolChoice> mathboardExpSqrFractionsToolChoices;

    /**
     * Text item being edited, target of scrollToWhiteboardText after the next canvas-size report.
     */
    private WhiteboardTextItem currentWhiteboardTextItem;
    /**
     * Mathboard cursor last reported by the page, target of scrollToMathboardCursor.
     */
    private MathboardCursorPosition currentMathboardCursorPosition;

    /**
     * Tool-button character sizes in sp, chosen by character length in updateMathboardFontSize.
     */
    public static final int SIZE_TEXT_EXTRA_SMALL = 12;
    public static final int SIZE_TEXT_SMALL = 15;
    public static final int SIZE_TEXT_MEDIUM = 17;
    public static final int SIZE_TEXT_LARGE = 20;

    /**
     * A whiteboard tap leaves drag mode without a toast, records the button for later face
     * updates, highlights it only if it has a selection affordance, then applies the tool.
     */
    private WorkboardToolListener whiteboardToolListener = new WorkboardToolListener() {
        @Override
        public void onToolClick(WorkboardTool tool) {
            updateWorkboardDraggable(false, false);
            lastSelectedWhiteboardToolButton = tool;

            if (tool.hasSelectedAffordance()) {
                // Highlights exactly the tapped type among the whiteboard buttons; buttons without
                // an affordance ignore the call.
                updateToolSelection(whiteboardTools, tool.getToolChoiceType());
            }

            onWhiteboardToolSelected(tool);
        }

        @Override
        public void onToolLongPress(WorkboardTool tool) {
            AnimationUtils2.showToastAtView(getContext(), tool.getToolButton(), tool.getName());
        }
    };
    /**
     * Mathboard taps also leave drag mode; a long press is not just a label toast here, since for
     * buttons with choices it opens the choice dialog.
     */
    private WorkboardToolListener mathboardToolListener = new WorkboardToolListener() {
        @Override
        public void onToolClick(WorkboardTool tool) {
            updateWorkboardDraggable(false, false);
            handleMathboardToolClick(tool, false);
        }

        @Override
        public void onToolLongPress(WorkboardTool tool) {
            handleMathboardToolClick(tool, true);
        }
    };

    /**
     * Order matters: views are bound before initWorkboard needs the WebView, and injection happens
     * before the bus registration and service calls that use the injected fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_workboard, container, false);
        ButterKnife.bind(this, view);

        // Saved state is preferred over the fragment arguments when both exist.
        initWorkboard(savedInstanceState != null ? savedInstanceState : getArguments());
        TutoringToolsApplication.getAppComponent().inject(this);
        eventBus.register(this);

        audioVisualService = tutoringSessionService.getAudioVisualService();

        // Demo status stays false when there is no service or no appointment info.
        if (tutoringSessionService != null && tutoringSessionService.getSessionAppointmentInfo() != null) {
            isDemoSession = tutoringSessionService.getSessionAppointmentInfo().isDemo();
        }

        // Attaches the conference views under the "WB" tag, with the subscriber wrapper shown
        // beside this workboard.
        audioVisualService.attachViews(
            "WB",
            container, subscriberWrapper
        );

        return view;
    }

    /**
     * Unregisters before the views go away so bus events stop reaching them, and drops the
     * keyboard from both inputs.
     */
    @Override
    public void onDestroyView() {
        eventBus.unregister(this);
        hideKeyboard(mathboardText, whiteboardText);
        super.onDestroyView();
    }

    /**
     * Builds a new object on every call, so callers may change it without affecting later calls.
     */
    public final RectBounds createDefaultCanvasSize() {
        return new RectBounds(DEFAULT_CANVAS_WIDTH, DEFAULT_CANVAS_HEIGHT, 0, 0);
    }

    /**
     * Asks, over the bus, for the workboard tab to be selected; called whenever peer activity for
     * the workboard arrives.
     */
    public final void postWorkboardTabEvent() {
        eventBus.post(new OnlineSessionActivity.TabSelectedEvent(SessionTabsAdapter.TabType.Workboard));
    }

    /**
     * Requests stored whiteboard and math text; the matching bus handlers accept only replies for
     * which isFor(this) is true.
     */
    public final void registerSessionListeners() {
        tutoringSessionService.requestWhiteboard(this);
        tutoringSessionService.requestMathText(this);
    }

    public RectBounds getDefaultCanvasSize() {
        return createDefaultCanvasSize();
    }

    /**
     * Reveals the tool bar once the page has its tools ready, on the UI thread.
     */
    @Override
    public void onToolsReady() {
        runOnUi(() -> showToolsWrapper());
    }

    /**
     * The flag is true for this locally started add and false in the PageAddedEvent handler that
     * replays the peer's add.
     */
    public void addWhiteboardPage() {
        workboardJSInterfaceService.addPage(true);
    }

    public void activateWhiteboardPage(int pageNumber) {
        workboardJSInterfaceService.activatePage(true, pageNumber);
    }

    /**
     * Loads the picked image under an upload name built from the session id and page, and hands
     * the result to uploadBitmapToVtop; a missing service or appointment info, or any load
     * failure, ends in onImageError.
     */
    public void uploadImageFromUri(Uri uri, int oneIndexedPage) {
        if (tutoringSessionService != null && tutoringSessionService.getSessionAppointmentInfo() != null) {
            // The upload name uses the one-based selected page the activity passes in.
            String outputPath = UploadFileNames.forPage(tutoringSessionService.getSessionAppointmentInfo().getSessionId(), oneIndexedPage);
            ImageLoader2.loadFromUri(
                getContext(),
                outputPath,
                uri,
                createDefaultCanvasSize(),
                80,
                new ImageLoader2.Callback() {
                    @Override
                    public void onError() {
                        OnlineSessionWorkboardFragment.this.onImageError();
                    }

                    @Override
                    public void onLoaded(String newUri, Bitmap bitmap) {
                        uploadBitmapToVtop(newUri, bitmap);
                    }
                });
        } else {
            onImageError();
        }
    }

    /**
     * Same load-then-upload path as uploadImageFromUri, but for a file path and without a per-page
     * upload name.
     */
    public void loadImageFromPath(String path) {
        ImageLoader2.loadFromPath(
                path,
                new ImageLoader2.Callback() {
                    @Override
                    public void onError() {
                        OnlineSessionWorkboardFragment.this.onImageError();
                    }

                    @Override
                    public void onLoaded(String newUri, Bitmap bitmap) {
                        uploadBitmapToVtop(newUri, bitmap);
                    }
                });
    }

    /**
     * Called from the permissions event so the page starts loading only after permissions are
     * granted.
     */
    public void loadWorkboardUrl() {
        setupWebView(url);
    }

    /**
     * Sharing, new-view and video changes rebuild the subscriber view; a stream-type change only
     * empties the container and leaves the rebuild to a later event.
     */
    @Override
    public void onConferenceEvent(Object event) {
        if (event instanceof ConferenceListener.SharingChangedEvent) {
            refreshSubscriberView();
        } else if (event instanceof ConferenceListener.SubscriberViewAddedEvent) {
            refreshSubscriberView();
        } else if (event instanceof ConferenceListener.SubscriberStreamTypeChangedEvent) {
            subscriberViewContainer.removeAllViews();
        } else if (event instanceof ConferenceListener.SubscriberVideoChangedEvent) {
            refreshSubscriberView();
        }
    }

    @Override
    public void onSubscriberChanged() {
        refreshSubscriberView();
    }

    /**
     * Optional contract for the host activity; each use checks instanceof, so a host without it
     * just gets no page notifications and a current page of 1.
     */
    public interface WorkboardPageCallbacks {
        int getCurrentPage();
        /**
         * The page passed here is logged in analytics as page + 1.
         */
        void onPageSelected2(boolean fromOtherParty, int page);
        void onPageAdded(boolean fromOtherParty, int page);
    }

    public interface DragStateListener {
        void onWorkboardDraggableChanged(final boolean newDraggable);
    }

    /**
     * Wraps one tool button: finds its highlight and icon children by tag, forwards taps and long
     * presses to a listener, and keeps the list of choices the button stands for.
     */
    public class WorkboardTool {
        private static final String TAG_SELECT_AFFORDANCE = "select_affordance";
        private static final String TAG_TOOL_SVG = "tool_svg";
        private static final String TAG_TOOL_UNICODE = "tool_unicode";

        private final WorkboardToolListener listener;
        private final RelativeLayout toolButton;
        private final ToolChoice.BoardType toolChoiceBoardType;
        private final ToolChoice.ToolType toolChoiceType;
        /**
         * Same list object the fragment holds, so selections made through ToolChoiceListUtils on
         * the fragment's list are the ones this button sees.
         */
        private final List<ToolChoice> collectionOfToolChoicesThisIsAPartOf;
        /**
         * Tracks the highlight so it animates only on a real change.
         */
        private boolean isSelected;
        private View selectedAffordance;
        private SvgImageView svgImageView;
        private TextView unicodeTextView;
        private final String name;

        /**
         * Binds listeners and child views at once, so the button responds as soon as it is
         * constructed.
         */
        public WorkboardTool(
            WorkboardToolListener listener,
            RelativeLayout toolButton,
            String name,
            ToolChoice.ToolType toolChoiceType,
            ToolChoice.BoardType toolChoiceBoardType,
            List<ToolChoice> collectionOfToolChoicesThisIsAPartOf,
            boolean hasSelectedAffordance
        ) {
            this.listener = listener;
            this.toolButton = toolButton;
            this.toolChoiceBoardType = toolChoiceBoardType;
            this.toolChoiceType = toolChoiceType;
            this.name = name;
            this.collectionOfToolChoicesThisIsAPartOf = collectionOfToolChoicesThisIsAPartOf;

            bindViews(hasSelectedAffordance);
        }

        public List<ToolChoice> getToolChoices() {
            return collectionOfToolChoicesThisIsAPartOf;
        }

        public String getName() {
            return name;
        }

        public View getToolButton() {
            return toolButton;
        }

        public ToolChoice.ToolType getToolChoiceType() {
            return toolChoiceType;
        }

        /**
         * Needs more than one choice: a null list or a single entry counts as none, and the tap
         * then has nothing to choose from.
         */
        public boolean hasToolChoices() {
            return collectionOfToolChoicesThisIsAPartOf != null && collectionOfToolChoicesThisIsAPartOf.size() > 1;
        }

        /**
         * True only when built with a highlight and the tagged highlight view was found inside the
         * button.
         */
        public boolean hasSelectedAffordance() {
            return selectedAffordance != null;
        }

        /**
         * Goes through the button's own click listener, so a programmatic click takes the same
         * path as a user tap.
         */
        public void triggerClick() {
            toolButton.performClick();
        }

        /**
         * The color argument is a color resource id, resolved with ContextCompat before tinting.
         */
        public void tintSvg(Context context, int color) {
            if (svgImageView != null) {
                svgImageView.setSvgColor(ContextCompat.getColor(context, color));
            }
        }

        public void setSvgName(String svgName) {
            if (svgImageView != null) {
                svgImageView.setSvgName(svgName);
            }
        }

        /**
         * Fades the highlight to full or zero alpha only when the requested state differs from the
         * stored one, so repeated calls do not restart the animation.
         */
        public void setSelected(boolean selected) {
            if (selectedAffordance != null) {
                if (selected && !isSelected) {
                    selectedAffordance.animate().alpha(1f);
                    isSelected = true;
                } else if (!selected && isSelected) {
                    selectedAffordance.animate().alpha(0f);
                    isSelected = false;
                }
            }
        }

        /**
         * Size is taken in sp.
         */
        public void setUnicodeTextSize(float textSize) {
            if (unicodeTextView != null) {
                unicodeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        }

        public void setUnicodeText(String unicodeText) {
            if (unicodeTextView != null) {
                unicodeTextView.setText(unicodeText);
            }
        }

        /**
         * A button gets either an SVG icon or a text character, never both: the SVG tag wins when
         * present, and setters for the other kind then do nothing.
         */
        public final void bindViews(boolean hasSelectedAffordance) {
            if (hasSelectedAffordance) {
                selectedAffordance = toolButton.findViewWithTag(TAG_SELECT_AFFORDANCE);
            }

            toolButton.setOnClickListener(view -> handleClick(view));
            toolButton.setOnLongClickListener(view -> handleLongClick(view));

            if (toolButton.findViewWithTag(TAG_TOOL_SVG) != null) {
                svgImageView = toolButton.findViewWithTag(TAG_TOOL_SVG);
            } else if (toolButton.findViewWithTag(TAG_TOOL_UNICODE) != null) {
                unicodeTextView = toolButton.findViewWithTag(TAG_TOOL_UNICODE);
            }
        }

        private void handleClick(View view) {
            if (listener != null) {
                listener.onToolClick(this);
            }
        }

        /**
         * Returns true to consume the long press, so the ordinary click does not also fire.
         */
        private boolean handleLongClick(View view) {
            if (listener != null) {
                listener.onToolLongPress(this);
            }
            return true;
        }
    }

    public interface WorkboardToolListener {
        void onToolLongPress(WorkboardTool tool);
        void onToolClick(WorkboardTool tool);
    }

    /**
     * Rejects a missing uri or bitmap with onImageError; otherwise starts a timed upload event
     * sized by the bitmap's byte count, which handleLoadingChanged ends once the page stops
     * loading.
     */
    public final void uploadBitmapToVtop(String imageUri, Bitmap bitmap) {
        if (imageUri == null
            || imageUri.isEmpty()
            || bitmap == null
        ) {
            onImageError();
        } else {
            int byteCount = bitmap.getByteCount();

            pendingImageUpload = true;
            analyticsService.startTimedEvent(
                new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.SessionWorkboard)
                    .action(AnalyticsEvent.Action.Upload)
                    .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                    .property(AnalyticsEvent.AnalyticsLabel.Value, byteCount)
                    .build()
            );

            // Demo sessions insert the local file straight into the page and upload nothing.
            if (isDemoSession) {
                workboardJSInterfaceService.insertImage("file://" + imageUri);
            }

            // Both demo and live paths switch on drag mode, with its toast, after an image is
            // added.
            setWorkboardDraggable(true);

            if (!isDemoSession) {
                // Upload name is the text after the last slash, e.g. "/cache/img_3.jpg" gives
                // "img_3.jpg"; a uri without a slash is used whole.
                int lastSlashIndex = imageUri.lastIndexOf('/');
                String filename = lastSlashIndex != -1 ? imageUri.substring(lastSlashIndex + 1) : imageUri;

                Logger2.info("Uploading image to vtop...");

                showProgress(R.string.progress_upload_image);
                // The reply comes back as a SessionFileResponse, whose handler inserts the
                // returned URL and shares it with the peer.
                tutoringSessionService.uploadFile(
                    new VtopSessionFileRequest(false, filename),
                    bitmap
                );
            }
        }
    }

    @Override
    public void onMathTextChanged(String mathTextJson) {
        Logger2.info("Send mathboard text update: %s ", mathTextJson);
        // The page's JSON is turned into a request object with Gson and sent with this fragment as
        // the sender.
        tutoringSessionService.sendMathText(this, gson.fromJson(mathTextJson, VtopSessionPutMathTextRequest.class));
    }

    @Override
    public void onWorkboardCountChanged(int delta) {
        // The page's change amount is forwarded as the workboard tab's badge value.
        postWorkboardCountEvent(delta);
    }

    @Override
    public void onWhiteboardStateChanged(String svgContentJson, String deletedShapeIdsJson) {
        // Both JSON strings go to the session service unchanged.
        tutoringSessionService.updateWhiteboard(this, svgContentJson, deletedShapeIdsJson);
    }

    @Override
    public void onShapesUpdated(List<WhiteboardShape> shapes) {
        // Starts the measuring chain: store shapes, read top-left scroll, check for out-of-bounds
        // shapes, then read canvas size.
        runOnUi(() -> handleShapesUpdated(shapes));
    }

    @Override
    public void onBoardChanged(String boardType) {
        runOnUi(() -> handleBoardChanged(boardType));
    }

    /**
     * Shared failure path for image loading and upload: clears progress and the loading label,
     * then shows a long toast.
     */
    @Override
    public void onImageError() {
        hideProgress();
        showLoadingAffordance(false);
        Toast.makeText(
            getContext(),
            getString(R.string.error_unable_to_display_image),
            Toast.LENGTH_LONG
        ).show();
    }

    @Override
    public void onCursorPositionCalculated(MathboardCursorPosition cursorPosition) {
        runOnUi(() -> handleCursorPosition(cursorPosition));
    }

    @Override
    public void onTextItemSelected(WhiteboardTextItem whiteboardTextItem) {
        runOnUi(() -> handleTextItemSelected(whiteboardTextItem));
    }

    /**
     * Only items still being edited refresh the native text field; finished or null items are
     * ignored.
     */
    @Override
    public void onTextItemChanged(WhiteboardTextItem whiteboardTextItem) {
        if (whiteboardTextItem != null && whiteboardTextItem.isEditing()) {
            runOnUi(() -> handleTextItemChanged(whiteboardTextItem));
        }
    }

    @Override
    public void onWhiteboardCanvasUpdated(String whiteboardCanvasSvg) {
        // The canvas SVG is persisted as the session config.
        tutoringSessionService.sendSessionConfig(this, whiteboardCanvasSvg);
    }

    @Override
    public void onTopLeftScrollMeasured(TopLeftScrollMeasurement topLeftScrollMeasurement) {
        runOnUi(() -> handleTopLeftScroll(topLeftScrollMeasurement));
    }

    @Override
    public void onCanvasSizeCalculated(RectBounds dimensions) {
        runOnUi(() -> handleCanvasSize(dimensions));
    }

    @Override
    public void onCanvasScrolled(RectBounds dimensions) {
        // Not moved to the UI thread here; debouncing happens first and the final send hops there.
        debounceScrollToPeer(dimensions);
    }

    @Override
    public void onSelectToolRequested() {
        // Runs on the UI thread because the select tool is chosen by clicking its button.
        runOnUi(() -> clickSelectTool());
    }

    @Override
    public void onWorkboardPageAdded(boolean fromOtherParty, int page) {
        runOnUi(() -> handlePageAdded(fromOtherParty, page));
    }

    @Override
    public void onWorkboardPageActivated(boolean fromOtherParty, int page) {
        // Argument order differs from handlePageActivated's signature, which takes the page first.
        runOnUi(() -> handlePageActivated(page, fromOtherParty));
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        runOnUi(() -> handleLoadingChanged(isLoading));
    }

    @Override
    public void onEraseRequested(int eraseType, boolean fromOtherParty) {
        // Type 0 opens the erase dialog; any other type is only logged as an object erase.
        runOnUi(() -> handleEraseRequest(eraseType, fromOtherParty));
    }

    @Override
    public void onEventMessage(EventMessage eventMessage) {
        // Forwards the page's message to the peer as its event name plus JSON payload.
        tutoringSessionService.sendPeerData(eventMessage.getEvent(), eventMessage.getJsonString());
    }

    /**
     * The style is kept for the next text dialog, and each tool derived from it is pushed to the
     * page in turn before the user is told to tap where text should go.
     */
    @Override
    public void onStyleSelected(TextStyle selectedTextStyle) {
        currentTextStyle = selectedTextStyle;
        for (ToolChoice tool : ToolChoices.createTextStyleTools(selectedTextStyle)) {
            workboardJSInterfaceService.selectWhiteboardTool(tool);
        }
        Toast.makeText(
            getActivity(),
            getString(R.string.message_tap_somewhere_for_text_input),
            Toast.LENGTH_LONG
        ).show();
    }

    /**
     * Central path for every applied choice: closes the choice dialog, marks the choice in its
     * list when its type has one, updates the tapped button's face, then sends it to whichever
     * board the choice belongs to.
     */
    @Override
    public void onToolSelected(ToolChoice toolChoice) {
        if (toolChoiceDialog != null) {
            toolChoiceDialog.dismiss();
        }

        List<ToolChoice> toolChoices = getToolChoicesFor(toolChoice);

        // Types without a list, such as SELECT, TEXT, TRASH or NEW_LINE, get null here and skip
        // the list update.
        if (toolChoices != null) {
            ToolChoiceListUtils.select(toolChoices, toolChoice);
        }

        updateLastToolButton(toolChoice);

        if (toolChoice.getToolChoiceBoardType() == ToolChoice.BoardType.WHITEBOARD) {
            workboardJSInterfaceService.selectWhiteboardTool(toolChoice);
        } else {
            workboardJSInterfaceService.selectMathboardTool(toolChoice);
        }
    }

    /**
     * Programmatic and toggle changes show the drag toast when drag turns on.
     */
    public void setWorkboardDraggable(boolean draggable) {
        updateWorkboardDraggable(draggable, true);
    }

    /**
     * Logs the new state as "Enable" or "Disable" before applying it.
     */
    public void toggleWorkboardDraggable() {
        boolean newDraggable = !workboardDraggable;
        analyticsService.logEvent(
            new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.SessionWorkboard)
                .action(AnalyticsEvent.Action.Selected)
                .flow(AnalyticsEvent.AnalyticsFlow.Panning)
                .property(AnalyticsEvent.AnalyticsLabel.Value, newDraggable ? "Enable" : "Disable")
                .build()
        );
        setWorkboardDraggable(newDraggable);
    }

    /**
     * Leaves drag mode, then flips between the two boards and pushes the remembered tool for the
     * new one; a null current board changes nothing.
     */
    @OnClick(R.id.fab_whiteboard_mathboard_switch)
    public void onBoardSelected() {
        updateWorkboardDraggable(false, false);

        if (currentBoardState == BoardMessageUtils.BoardType.MATHBOARD) {
            setCurrentBoardState(BoardMessageUtils.BoardType.WHITEBOARD, true);
        } else if (currentBoardState == BoardMessageUtils.BoardType.WHITEBOARD) {
            setCurrentBoardState(BoardMessageUtils.BoardType.MATHBOARD, true);
        }
    }

    @OnClick(R.id.fab_drag)
    public void onDragToggleSelected() {
        toggleWorkboardDraggable();
    }

    /**
     * Peer whiteboard event: brings the workboard tab forward, then replays it into the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WhiteboardEvent whiteboardEvent) {
        postWorkboardTabEvent();
        handleWhiteboardEvent(whiteboardEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWorkboardEvent event) {
        workboardJSInterfaceService.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WhiteboardElementEvent eventWhiteboardElement) {
        postWorkboardTabEvent();
        // Decodes the payload in place on the event before passing it to the page.
        eventWhiteboardElement.data = EncodedTextUtils.decode(eventWhiteboardElement.data);
        workboardJSInterfaceService.handleElementEvent(eventWhiteboardElement.eventName, eventWhiteboardElement.data);
    }

    /**
     * Delivered on the posting thread, so the request is moved to the UI thread in
     * scheduleCanvasSizeRequest.
     */
    @Subscribe
    public void onEvent(CanvasSizeRequestedEvent eventWhiteboardElement) {
        scheduleCanvasSizeRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageAddedEvent event) {
        // Replays the peer's new page only when its number is above the local current page: with
        // current page 2, a new page 3 is added and page 2 is ignored.
        if (event.oneIndexedNewPageNumber > getCurrentPageIndex()) {
            postWorkboardTabEvent();
            workboardJSInterfaceService.addPage(false);
        } else {
            Logger2.debug("Other party whiteboard added page number %d, which we already have, so we're ignoring the event", event.oneIndexedNewPageNumber);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageActivatedEvent event) {
        // Follows the peer only to pages at or below the local current page: with current page 3,
        // page 2 is activated and page 4 is ignored.
        if (event.oneIndexedPageActivatedNumber <= getCurrentPageIndex()) {
            postWorkboardTabEvent();
            workboardJSInterfaceService.activatePage(false, event.oneIndexedPageActivatedNumber);
        } else {
            Logger2.debug("Other party whiteboard attempting to select page number %d, which we don't have, so we're ignoring the event", event.oneIndexedPageActivatedNumber);
        }
    }

    /**
     * Inserts the uploaded image into the page; unlike the SessionFileResponse path it does not
     * share the URL with the peer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageUploadedEvent event) {
        postWorkboardTabEvent();

        Logger2.info("VTOP image upload successful, sending it to whiteboard...");
        workboardJSInterfaceService.insertImage(event.imageUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VtopSessionApi.SessionFileResponse event) {
        // Ignores replies meant for another session service; a null response is an error, while a
        // response with no URL changes nothing.
        if (event.isFor(tutoringSessionService)) {
            VtopSessionFileResponse response = event.response;

            if (response != null) {
                String fileUrl = response.getUrl();

                if (fileUrl != null) {
                    workboardJSInterfaceService.insertImage(fileUrl);
                    tutoringSessionService.sendUploadedFileUrl(fileUrl);
                }
            } else {
                onImageError();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceService.SessionConfigEvent stateConfig) {
        // Config is applied before whiteboard history is requested because the history handler
        // reads the active page from the parsed config.
        if (stateConfig.isFor(this)) {
            Logger2.info("State config was received, getting workboard state");
            applySessionConfig(stateConfig);
            registerSessionListeners();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceService.WhiteboardEvent whiteboardState) {
        // Loads history into the active page from the config applied earlier.
        if (whiteboardState.isFor(this)) {
            Logger2.info("Whiteboard state received, loading in history");
            Logger2.info("Whiteboard svg content: %s", whiteboardState.vtopSessionWhiteboard.getSvgContentJson());
            workboardJSInterfaceService.loadWhiteboardHistory(
                vtopSessionConfigContent.getWorkboardActivePage(),
                whiteboardState.vtopSessionWhiteboard.getSvgContentJson()
            );
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceService.MathTextEvent mathboardState) {
        if (mathboardState.isFor(this)) {
            applyMathTextState(mathboardState);
        }
    }

    /**
     * Completion of a put; logged only.
     */
    @Subscribe
    public void onEvent(SessionConfigPutEvent putSessionConfigCompleted) {
        Logger2.info("Put session config completed successfully");
    }

    @Subscribe
    public void onEvent(WhiteboardStatePutEvent putWhiteboardSessionCompleted) {
        Logger2.info("Put whiteboard session completed successfully");
    }

    @Subscribe
    public void onEvent(ConferenceService.MathTextPutEvent putMathboardTextCompleted) {
        Logger2.info("Put mathboard text completed successfully");
    }

    /**
     * Sticky, so the page still loads when permissions were granted before this fragment
     * registered on the bus.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OnlineSessionActivity.PermissionsGrantedEvent event) {
        Logger2.info("Post permission check init");
        loadWorkboardUrl();
    }

    /**
     * Sticky and delivered on the posting thread; whichever of this event and the first
     * canvas-size report comes second lets initJsIfReady request the config.
     */
    @Subscribe(sticky = true)
    public void onEvent(ConferenceService.SessionStartedEvent event) {
        Logger2.info("We are now in session, checking if we can start getting state");

        onlineSessionReady = true;
        initJsIfReady();
    }

    /**
     * Any tab change drops the keyboard; coming back to the workboard rebuilds the video view and
     * re-measures the canvas so scroll and the peer's view are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnlineSessionActivity.TabChangedEvent event) {
        hideKeyboard(mathboardText, whiteboardText);
        if (event.tabType != null && event.tabType == SessionTabsAdapter.TabType.Workboard) {
            refreshSubscriberView();
            scheduleCanvasSizeRequest();
        }
    }

    /**
     * Routes key input to the current board: on the mathboard characters go straight to the page,
     * on the whiteboard they edit the native mirror field whose whole text is then sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VTActivity.KeyEventMessage event) {
        Logger2.info(
            "Key event - primaryCode: %d key event as char %s",
            event.keyCode,
            String.valueOf((char) event.event.getUnicodeChar())
        );

        switch (event.keyCode) {
            case KeyEvent.KEYCODE_SPACE:
                if (currentBoardState == BoardMessageUtils.BoardType.MATHBOARD) {
                    workboardJSInterfaceService.typeMathboardText(" ");
                } else {
                    whiteboardText.append(" ");
                    workboardJSInterfaceService.setWhiteboardText(whiteboardText.getText().toString());
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                // Enter on the mathboard applies the new-line choice; on the whiteboard it does
                // nothing.
                if (currentBoardState == BoardMessageUtils.BoardType.MATHBOARD) {
                    onToolSelected(mathboardNewLineToolChoice);
                }
                break;
            case KeyEvent.KEYCODE_DEL:
                if (currentBoardState == BoardMessageUtils.BoardType.MATHBOARD) {
                    // On the mathboard an empty string is sent for delete.
                    workboardJSInterfaceService.typeMathboardText("");
                } else {
                    String currentText = whiteboardText.getText().toString();

                    // Whiteboard delete drops the last character, e.g. "abc" becomes "ab"; empty
                    // text stays empty and is still sent.
                    if (StringHelper.isNotEmpty(currentText)) {
                        currentText = currentText.substring(0, currentText.length() - 1);
                    }

                    whiteboardText.setText(currentText);
                    workboardJSInterfaceService.setWhiteboardText(whiteboardText.getText().toString());
                }
                break;
            default:
                String str = String.valueOf((char) event.event.getUnicodeChar());

                // A unicode value of 0 means the key has no printable character, so nothing is
                // typed.
                if (event.event.getUnicodeChar() != 0 && StringHelper.isNotEmpty(str)) {
                    if (currentBoardState == BoardMessageUtils.BoardType.MATHBOARD) {
                        workboardJSInterfaceService.typeMathboardText(str);
                    } else {
                        whiteboardText.append(str);
                        workboardJSInterfaceService.setWhiteboardText(whiteboardText.getText().toString());
                    }
                }
                break;
        }
        
        // Runs after every key on either board.
        workboardJSInterfaceService.refreshMathboardCursor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceListener.QualityChangedEvent qualityChangedEvent) {
        // Remembered so the quality dialog and later refreshes show the latest value.
        lastVideoQuality = qualityChangedEvent.newQuality;
        audioVisualService.showVideoQualityIcon(lastVideoQuality, videoQualityIndicatorImageView);
    }

    @OnClick(R.id.ok_hold_icon)
    public void onOkHoldIconClicked() {
        // Fades the tip out and hides it only when the fade ends.
        holdIconToChangeWrapper.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                holdIconToChangeWrapper.setVisibility(View.GONE);

                // demo sessions don't persist the dismissed state
                if (!isDemoSession) {
                    sharedPreferencesHelper.setHoldIconTipDismissed(true);
                }
            }
        });
    }

    @OnClick(R.id.video_quality_indicator)
    public void onVideoQualityIndicatorClicked() {
        // Shows the last known quality rather than asking again.
        audioVisualService.showVideoQualityDialog(getContext(), lastVideoQuality);
    }

    /**
     * Null board types, such as an unknown board name from the page, leave everything unchanged.
     */
    public final void setCurrentBoardState(BoardMessageUtils.BoardType newBoardType, boolean setToolState) {
        if (newBoardType == null) {
            return;
        }

        currentBoardState = newBoardType;

        // Only the local switch button passes true; changes reported by the page or the peer pass
        // false, so the tool is not pushed back.
        if (setToolState) {
            if (newBoardType == BoardMessageUtils.BoardType.MATHBOARD) {
                // The remembered choice for either board is sent through selectWhiteboardTool.
                workboardJSInterfaceService.selectWhiteboardTool(mathboardSelectedToolChoice);
            } else if (newBoardType == BoardMessageUtils.BoardType.WHITEBOARD) {
                workboardJSInterfaceService.selectWhiteboardTool(whiteboardSelectedToolChoice);
            }
        }

        // Before the page's first canvas-size report only the native state and views change; the
        // page is not told.
        if (webViewReady) {
            workboardJSInterfaceService.setMathboardActive(currentBoardState == BoardMessageUtils.BoardType.MATHBOARD);
            hideKeyboard(mathboardText, whiteboardText);
        }

        updateBoardSwitcherIcon(currentBoardState);
        updateToolsWrappers(currentBoardState);
    }

    /**
     * The bundle does not affect the setup; the page bridge is created around the already bound
     * WebView and the board starts as the whiteboard.
     */
    public final void initWorkboard(Bundle bundle) {
        url = getString(R.string.html_file_android_whiteboard);
        currentBoardState = BoardMessageUtils.BoardType.WHITEBOARD;
        workboardJSInterfaceService = new WorkboardJSInterfaceService(webView, this);

        updateBoardSwitcherIcon(currentBoardState);
        updateToolsWrappers(currentBoardState);
        // Choice lists must exist before buildToolLists, because each button keeps a reference to
        // its list; building first would leave null lists and disable every choice dialog.
        loadToolChoices();
        buildToolLists();
    }

    /**
     * Session config is requested only after both the page has reported a canvas size
     * (webViewReady) and the sticky SessionStartedEvent has arrived (onlineSessionReady). Whichever
     * comes second triggers the request, so the two may arrive in either order.
     */
    public final void initJsIfReady() {
        if (webViewReady && onlineSessionReady) {
            Logger2.info("Webview and online session is ready, getting state config and mathboard text");

            tutoringSessionService.requestSessionConfig(this);
        } else {
            Logger2.info("Webview or online session isn't ready, can't init JS");
        }
    }

    private void handleBoardChanged(String whiteboardType) {
        // Converts the page's board name; an unknown name gives null and is ignored by
        // setCurrentBoardState.
        BoardMessageUtils.BoardType messageBoardType = BoardMessageUtils.BoardType.fromBoardName(whiteboardType);
        setCurrentBoardState(messageBoardType, false);
    }

    /**
     * Stores the cursor and measures scroll; the actual scroll to the cursor waits for the canvas
     * size that this chain requests next.
     */
    private void handleCursorPosition(MathboardCursorPosition newCursorPosition) {
        if (newCursorPosition != null) {
            Logger2.info("Mathboard Cursor Position calculated, %s, now getting top left scroll", newCursorPosition);

            currentMathboardCursorPosition = newCursorPosition;
            workboardJSInterfaceService.requestTopLeftScroll();
        }
    }

    /**
     * Middle step of the measuring chain: record the reading, check stored shapes against it, then
     * ask for the canvas size that drives scrolling.
     */
    private void handleTopLeftScroll(TopLeftScrollMeasurement topLeftScrollMeasurement) {
        currentTopLeftScrollMeasurement = topLeftScrollMeasurement;
        Logger2.info("Top Left scroll measured, %s", topLeftScrollMeasurement);

        if (updatedWhiteboardShapes != null) {
            checkOutOfBoundsShapes(topLeftScrollMeasurement);
        }
        workboardJSInterfaceService.requestCanvasSize();
    }

    private void handleTextItemSelected(WhiteboardTextItem whiteboardTextItem) {
        editWhiteboardTextItem(whiteboardTextItem);
    }

    private void handleTextItemChanged(WhiteboardTextItem whiteboardTextItem) {
        editWhiteboardTextItem(whiteboardTextItem);
    }

    /**
     * Sends the full reported size to the peer, marks the page ready on the first report, trims
     * the stored height, then scrolls to the cursor or text item for the current board.
     */
    private void handleCanvasSize(RectBounds dimensions) {
        Logger2.info("Canvas Size calculated, %s", dimensions);

        // Stores the same object that was passed in, so the height change below also changes
        // dimensions.
        currentCanvasSize = dimensions;

        if (tutoringSessionService != null && onlineSessionReady) {
            tutoringSessionService.sendCanvasScroll(currentCanvasSize.getWidth(), currentCanvasSize.getHeight(), currentCanvasSize.getLeft(), currentCanvasSize.getTop());
        }

        // Only the first report marks the page ready and may start session setup.
        if (!webViewReady) {
            webViewReady = true;
            Logger2.info("Page is loaded, checking to see if we're ready to init the JS");
            initJsIfReady();
        }

        // Trims the height only after the peer got the full value: a reported 825 is sent as 825,
        // while the scroll calculators work with 725.
        currentCanvasSize.setHeight(currentCanvasSize.getHeight() - ARBITRARY_VIEWPORT_PADDING);

        if (currentBoardState == BoardMessageUtils.BoardType.MATHBOARD) {
            scrollToMathboardCursor(dimensions);
        } else {
            scrollToWhiteboardText(dimensions);
        }
    }

    /**
     * Safe to call from any thread; the request itself runs on the UI thread.
     */
    public final void scheduleCanvasSizeRequest() {
        runOnUi(() -> requestCanvasSize());
    }

    /**
     * Skipped until a first size has arrived; that first report comes from the page-finished hook
     * in setupWebView.
     */
    private void requestCanvasSize() {
        if (currentCanvasSize != null && tutoringSessionService != null) {
            Logger2.info("Triggering canvas size");
            workboardJSInterfaceService.requestCanvasSize();
        }
    }

    private void handlePageAdded(boolean fromOtherParty, int pageNumber) {
        if (getActivity() instanceof WorkboardPageCallbacks) {
            ((WorkboardPageCallbacks) getActivity()).onPageAdded(fromOtherParty, pageNumber);
        }
    }

    /**
     * The first activation after a page load is not logged; later ones are logged as page + 1,
     * e.g. page 0 is logged as 1.
     */
    private void handlePageActivated(int page, boolean fromOtherParty) {
        if (shouldLogPageActivationAnalyticsEvents) {
            analyticsService.logEvent(
                new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.SessionWorkboard)
                    .action(AnalyticsEvent.Action.Selected)
                    .flow(AnalyticsEvent.AnalyticsFlow.Page)
                    .property(AnalyticsEvent.AnalyticsLabel.Value, page + 1)
                    .build()
            );
        } else {
            shouldLogPageActivationAnalyticsEvents = true;
        }

        if (getActivity() instanceof WorkboardPageCallbacks) {
            ((WorkboardPageCallbacks) getActivity()).onPageSelected2(fromOtherParty, page);
        }
    }

    /**
     * A finished load with an upload pending closes the progress and the timed upload event once;
     * the loading label follows every change.
     */
    private void handleLoadingChanged(boolean isLoading) {
        if (!isLoading && pendingImageUpload) {
            pendingImageUpload = false;
            hideProgress();

            analyticsService.endTimedEvent(AnalyticsEvent.Action.Upload.name());
        }

        showLoadingAffordance(isLoading);
    }

    /**
     * Type 0 asks which items to erase and logs the answer or the cancel; whiteboard erase is done
     * by selecting the erase tool, mathboard erase clears it directly.
     */
    private void handleEraseRequest(int eraseType, boolean fromOtherParty) {
        if (eraseType == 0) {
            DeleteWorkboardItemsDialog.newInstance(new DeleteWorkboardItemsDialog.Listener() {
                @Override
                public void onEraseUpload() {
                    workboardJSInterfaceService.clearUploads();
                    analyticsService.logEvent(
                        new AnalyticsEvent.AnalyticsEventBuilder()
                            .category(AnalyticsEvent.AnalyticsCategory.SessionWorkboard)
                            .action(AnalyticsEvent.Action.Selected)
                            .flow(AnalyticsEvent.AnalyticsFlow.Erase)
                            .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                            .property(AnalyticsEvent.AnalyticsLabel.Value, "Upload")
                            .build()
                    );
                }

                @Override
                public void onEraseWhiteboard() {
                    workboardJSInterfaceService.selectWhiteboardTool(ToolChoices.getWhiteboardEraseTool());
                    analyticsService.logEvent(
                        new AnalyticsEvent.AnalyticsEventBuilder()
                            .category(AnalyticsEvent.AnalyticsCategory.SessionWorkboard)
                            .action(AnalyticsEvent.Action.Selected)
                            .flow(AnalyticsEvent.AnalyticsFlow.Erase)
                            .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                            .property(AnalyticsEvent.AnalyticsLabel.Value, "Whiteboard")
                            .build()
                    );
                }

                @Override
                public void onEraseMathboard() {
                    workboardJSInterfaceService.clearMathboard();
                    analyticsService.logEvent(
                        new AnalyticsEvent.AnalyticsEventBuilder()
                            .category(AnalyticsEvent.AnalyticsCategory.SessionWorkboard)
                            .action(AnalyticsEvent.Action.Selected)
                            .flow(AnalyticsEvent.AnalyticsFlow.Erase)
                            .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                            .property(AnalyticsEvent.AnalyticsLabel.Value, "Mathboard")
                            .build()
                    );
                }

                @Override
                public void onEraseAll() {
                    workboardJSInterfaceService.selectWhiteboardTool(ToolChoices.getWhiteboardEraseTool());
                    workboardJSInterfaceService.clearMathboard();
                    analyticsService.logEvent(
                        new AnalyticsEvent.AnalyticsEventBuilder()
                            .category(AnalyticsEvent.AnalyticsCategory.SessionWorkboard)
                            .action(AnalyticsEvent.Action.Selected)
                            .flow(AnalyticsEvent.AnalyticsFlow.Erase)
                            .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                            .property(AnalyticsEvent.AnalyticsLabel.Value, "All")
                            .build()
                    );
                }

                @Override
                public void onCancel() {
                    analyticsService.logEvent(
                        new AnalyticsEvent.AnalyticsEventBuilder()
                            .category(AnalyticsEvent.AnalyticsCategory.SessionWorkboard)
                            .action(AnalyticsEvent.Action.Selected)
                            .flow(AnalyticsEvent.AnalyticsFlow.Erase)
                            .outcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                            .build()
                    );
                }
            }, fromOtherParty).show(getChildFragmentManager(), TAG_DELETE_WORKBOARD_ITEMS_DIALOG);
        } else {
            // Any other erase type is only logged as an object erase.
            analyticsService.logEvent(
                new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.SessionWorkboard)
                    .action(AnalyticsEvent.Action.Selected)
                    .flow(AnalyticsEvent.AnalyticsFlow.Erase)
                    .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                    .property(AnalyticsEvent.AnalyticsLabel.Value, "Object")
                    .build()
            );
        }
    }

    /**
     * Clicks the select button so it takes the same path as a user tap: drag off, highlight and
     * analytics.
     */
    private void clickSelectTool() {
        if (findToolByType(ToolChoice.ToolType.SELECT) != null) {
            findToolByType(ToolChoice.ToolType.SELECT).triggerClick();
        }
    }

    private void showToolsWrapper() {
        toolsWrapper.setVisibility(View.VISIBLE);
    }

    /**
     * Stored shapes are checked when the requested top-left measurement arrives.
     */
    private void handleShapesUpdated(List<WhiteboardShape> shapes) {
        updatedWhiteboardShapes = shapes;
        workboardJSInterfaceService.requestTopLeftScroll();
    }

    private void sendCanvasScrollToPeer(RectBounds dimensions) {
        if (tutoringSessionService != null && onlineSessionReady) {
            Logger2.debug("trigger debounced scroll event to peer!");
            tutoringSessionService.sendCanvasScroll(dimensions.getWidth(), dimensions.getHeight(), dimensions.getLeft(), dimensions.getTop());
        }
    }

    /**
     * Moves the send onto the UI thread.
     */
    private void postCanvasScrollToPeer(RectBounds dimensions) {
        runOnUi(() -> sendCanvasScrollToPeer(dimensions));
    }

    public final void showErase() {
        // Opens the erase dialog with the same arguments the page would use for type 0.
        onEraseRequested(0, true);
    }

    /**
     * Reapplies the choice already marked in the list, or marks and applies the first one when
     * none is marked; expects a non-empty list.
     */
    public final void selectDefaultToolChoice(List<ToolChoice> toolChoices) {
        ToolChoice selectedDefaultChoice = ToolChoiceListUtils.findSelected(toolChoices);

        if (selectedDefaultChoice == null) {
            selectedDefaultChoice = toolChoices.get(0);
            selectedDefaultChoice.setCurrentlySelectedAmongSameTypes(true);
        }

        onToolSelected(selectedDefaultChoice);
    }

    /**
     * Decodes the stored config once, keeps a parsed copy for later handlers, and starts the page
     * with the raw JSON and the default canvas width and height.
     */
    public final void applySessionConfig(ConferenceService.SessionConfigEvent stateConfig) {
        RectBounds defaultCanvasSize = createDefaultCanvasSize();
        String whiteboardStateJson = ConfigDecoder.decode(stateConfig.vtopSessionConfig.getConfigJson());

        Logger2.info("Config Content: %s", whiteboardStateJson);

        vtopSessionConfigContent = gson.fromJson(whiteboardStateJson, SessionConfigContent.class);
        workboardJSInterfaceService.initialize(
            whiteboardStateJson, defaultCanvasSize.getWidth(), defaultCanvasSize.getHeight()
        );
    }

    /**
     * Loads the item's text into the native field with the cursor at the end and raises the
     * keyboard; the scroll reading started here leads to scrolling the item into view.
     */
    public final void editWhiteboardTextItem(WhiteboardTextItem whiteboardTextItem) {
        currentWhiteboardTextItem = whiteboardTextItem;
        workboardJSInterfaceService.requestTopLeftScroll();

        whiteboardText.setText(whiteboardTextItem.getText());
        AnimationUtils2.moveCursorToEnd(whiteboardText);
        focusTextInput(whiteboardText);
    }

    /**
     * Makes the field focusable in touch mode before requesting focus, then forces the soft
     * keyboard open through the input method manager.
     */
    public final void focusTextInput(EditText editText) {
        if (editText == null) {
            return;
        }

        Logger2.info("Focusing editText with current content: %s", editText.getText());

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Clears focus on every given field and hides the keyboard from each field's window; with no
     * activity only focus is cleared.
     */
    public final void hideKeyboard(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.clearFocus();

            if (getActivity() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns 1 when the host activity does not provide page callbacks.
     */
    public final int getCurrentPageIndex() {
        int currentPageIndex = 1;

        if (getActivity() instanceof WorkboardPageCallbacks) {
            currentPageIndex = ((WorkboardPageCallbacks) getActivity()).getCurrentPage();
        }

        return currentPageIndex;
    }

    /**
     * Resets page-activation logging, enables scripting and storage, and registers the bridge
     * before loading so the page can reach it from the start; the finished page asks for its
     * canvas size, which marks it ready.
     */
    public final void setupWebView(String url) {
        shouldLogPageActivationAnalyticsEvents = false;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webView.addJavascriptInterface(workboardJSInterfaceService, WorkboardJSInterfaceService.INTERFACE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // First canvas-size request; its answer sets webViewReady and may start session
                // setup.
                workboardJSInterfaceService.requestCanvasSize();
            }
        });
        webView.loadUrl(url);

        // Watches touches without consuming them, so the page still gets every event: the FABs
        // fade out while touching and back in on lift, and a tap on the mathboard focuses its
        // input.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A lift more than 100 pixels from the touch-down point on either axis is
                        // a drag, e.g. down at (10,10) and up at (60,150) moves 140 in y.
                        webViewDragging =
                            Math.abs(lastDragX - event.getX()) > DRAGGING_DELTA
                            || Math.abs(lastDragY - event.getY()) > DRAGGING_DELTA;

                        if (!webViewDragging && currentBoardState == BoardMessageUtils.BoardType.MATHBOARD) {
                            // While dragging is on, a mathboard tap only turns drag off and drops
                            // the keyboard, without focusing the input.
                            if (workboardDraggable) {
                                updateWorkboardDraggable(false, false);
                                hideKeyboard(mathboardText);
                                return false;
                            }
                            focusTextInput(mathboardText);
                            workboardJSInterfaceService.setMathboardActive(true);
                            workboardJSInterfaceService.refreshMathboardCursor();
                        }

                        webViewDragging = false;

                        fabDrag.animate().alpha(1f).setDuration(FADE_DURATION).start();
                        fabBoardSwitcher.animate().alpha(1f).setDuration(FADE_DURATION).start();
                        return false;
                    default:
                        return false;
                }

                // Only touch-down records the start point; moves fall through here just to fade
                // the FABs.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastDragX = event.getX();
                    lastDragY = event.getY();
                }

                // Starts the fade once per touch sequence; the flag clears when the drag FAB's
                // fade ends.
                if (!fabAnimating) {
                    fabAnimating = true;

                    fabBoardSwitcher.animate().alpha(0f).setDuration(FADE_DURATION);
                    fabDrag.animate()
                        .alpha(0f)
                        .setDuration(FADE_DURATION)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                fabAnimating = false;
                                super.onAnimationEnd(animation);
                            }
                        });
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard(mathboardText, whiteboardText);
    }

    /**
     * Highlights tools whose type matches and clears the rest.
     */
    public void updateToolSelection(List<WorkboardTool> tools, ToolChoice.ToolType selectedToolChoiceType) {
        for (WorkboardTool tool : tools) {
            tool.setSelected(tool.getToolChoiceType() == selectedToolChoiceType);
        }
    }

    /**
     * Hides the keyboard on every call, returns if the mode is unchanged, otherwise updates the
     * page, tints the drag FAB, optionally toasts when turning drag on, and tells the host
     * activity.
     */
    public void updateWorkboardDraggable(boolean draggable, boolean showToast) {
        hideKeyboard(mathboardText, whiteboardText);
        if (draggable == workboardDraggable) {
            return;
        }
        workboardDraggable = draggable;
        workboardJSInterfaceService.setDraggable(workboardDraggable);
        fabDrag.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), workboardDraggable ? R.color.PrimaryAccent : R.color.NavBarTint)));

        if (showToast && workboardDraggable) {
            Toast.makeText(
                getContext(),
                R.string.message_drag_workboard_to_move,
                Toast.LENGTH_LONG
            ).show();
        }

        if (getActivity() instanceof DragStateListener) {
            ((DragStateListener) getActivity()).onWorkboardDraggableChanged(workboardDraggable);
        }
    }

    /**
     * Long presses on TRASH and NEW_LINE show the name; taps erase or add a new line. Other
     * buttons with choices apply their current choice on tap and open the choice dialog on long
     * press without changing the choice.
     */
    public final void handleMathboardToolClick(WorkboardTool tool, boolean isLongClick) {
        lastSelectedMathboardToolButton = tool;

        switch (tool.getToolChoiceType()) {
            case TRASH:
                if (isLongClick) {
                    AnimationUtils2.showToastAtView(getContext(), tool.getToolButton(), tool.getName());
                } else {
                    showErase();
                }
                break;
            case NEW_LINE:
                if (isLongClick) {
                    AnimationUtils2.showToastAtView(getContext(), tool.getToolButton(), tool.getName());
                } else {
                    onToolSelected(mathboardNewLineToolChoice);
                }
                break;
            default:
                if (tool.hasToolChoices()) {
                    if (isLongClick) {
                        showToolChoiceDialog(tool.getToolChoices(), false);
                    } else {
                        selectDefaultToolChoice(tool.getToolChoices());
                    }
                }
                break;
        }
    }

    /**
     * SELECT and TRASH apply fixed choices, TEXT applies the text tool and opens the style dialog,
     * and buttons with choices apply their current choice and also show the list.
     */
    public final void onWhiteboardToolSelected(WorkboardTool tool) {
        hideKeyboard(whiteboardText);
        switch (tool.getToolChoiceType()) {
            case SELECT:
                analyticsService.logEvent(
                    new AnalyticsEvent.AnalyticsEventBuilder()
                        .category(AnalyticsEvent.AnalyticsCategory.SessionWorkboard)
                        .action(AnalyticsEvent.Action.Selected)
                        .flow(AnalyticsEvent.AnalyticsFlow.SelectionTool)
                        .build()
                );
                onToolSelected(selectorToolChoice);
                break;
            case TEXT:
                onToolSelected(textToolChoice);

                // Opens the text dialog only when none is currently showing.
                if (textInputDialog == null || textInputDialog.getDialog() == null || !textInputDialog.getDialog().isShowing()) {
                    textInputDialog = WhiteboardTextInputDialog.newInstance(this, currentTextStyle);
                    textInputDialog.show(getChildFragmentManager(), TAG_WHITEBOARD_TEXT_INPUT_DIALOG);
                }
                break;
            case TRASH:
                onToolSelected(whiteboardDeleteToolChoice);
                break;
            default:
                if (tool.hasToolChoices()) {
                    showToolChoiceDialog(tool.getToolChoices(), true);
                }
                break;
        }
    }

    /**
     * Maps a choice's type to the fragment's list for that type; other types give null.
     */
    public final List<ToolChoice> getToolChoicesFor(ToolChoice toolChoice) {
        List<ToolChoice> toolChoices = null;
        switch (toolChoice.getToolChoiceType()) {
            case DRAW:
                toolChoices = whiteboardDrawModesToolChoices;
                break;
            case SHAPE:
                toolChoices = whiteboardShapeToolChoices;
                break;
            case GRID:
                toolChoices = whiteboardGridToolChoices;
                break;
            case LINE_WIDTH:
                toolChoices = whiteboardLineToolChoices;
                break;
            case COLOR:
                toolChoices = whiteboardColorToolChoices;
                break;
            case COMPARISON:
                toolChoices = mathboardComparisonToolChoices;
                break;
            case GREEK:
                toolChoices = mathboardGreekToolChoices;
                break;
            case SYMBOLS:
                toolChoices = mathboardSymbolsToolChoices;
                break;
            case TRIGONOMETRY:
                toolChoices = mathboardTrigonometryToolChoices;
                break;
            case LOGARITHMS:
                toolChoices = mathboardLogarithmsToolChoices;
                break;
            case EXPONENTS_SQUARE_FRACTIONS:
                toolChoices = mathboardExpSqrFractionsToolChoices;
                break;
        }
        return toolChoices;
    }

    /**
     * Keys found sides in a map so each side animates once however many shapes cross it; only the
     * keys are used.
     */
    public final void checkOutOfBoundsShapes(TopLeftScrollMeasurement measurement) {
        if (updatedWhiteboardShapes != null && measurement != null) {
            Map<WhiteboardShapeUtils.ShapeOverflowSide, WhiteboardShape> sides = new HashMap<>();

            for (WhiteboardShape shape : updatedWhiteboardShapes) {
                WhiteboardShapeUtils.ShapeOverflowSide overflowSide = WhiteboardShapeUtils.getOverflowSide(
                    measurement, currentCanvasSize, shape
                );

                if (overflowSide != WhiteboardShapeUtils.ShapeOverflowSide.NONE) {
                    Logger2.debug(
                        "Out of bounds direction: %s",
                        overflowSide
                    );
                    sides.put(overflowSide, shape);
                }
            }

            if (!sides.isEmpty()) {
                animateOutOfBoundsDirections(new ArrayList<>(sides.keySet()));
            }
        }
    }

    /**
     * Shorter characters get larger text on the button: 1 character gives 20 sp, 2 give 17, 3 give
     * 15, more give 12; length counts Java chars.
     */
    public final void updateMathboardFontSize(String character) {
        if (character == null) {
            return;
        }
        int characterLength = character.length();
        int textSize;

        // shorter symbols are shown larger on the tool button
        switch (characterLength) {
            case 1:
                textSize = SIZE_TEXT_LARGE;
                break;
            case 2:
                textSize = SIZE_TEXT_MEDIUM;
                break;
            case 3:
                textSize = SIZE_TEXT_SMALL;
                break;
            default:
                textSize = SIZE_TEXT_EXTRA_SMALL;
                break;
        }

        if (lastSelectedMathboardToolButton != null) {
            lastSelectedMathboardToolButton.setUnicodeTextSize(textSize);
        }
    }

    /**
     * Rewrites the tapped button's face only for choices that ask to overwrite it: whiteboard
     * buttons get the choice's icon and tint, mathboard buttons its character and a matching font
     * size.
     */
    public final void updateLastToolButton(ToolChoice toolChoice) {
        if (toolChoice.getToolChoiceBoardType() == ToolChoice.BoardType.WHITEBOARD && lastSelectedWhiteboardToolButton != null && toolChoice.isOverwriteButtonRepresentation()) {
            lastSelectedWhiteboardToolButton.setSvgName(toolChoice.getSvgLocation());
            lastSelectedWhiteboardToolButton.tintSvg(getContext(), toolChoice.getSvgColorId());
        } else if (toolChoice.getToolChoiceBoardType() == ToolChoice.BoardType.MATHBOARD && lastSelectedMathboardToolButton != null && toolChoice.isOverwriteButtonRepresentation()) {
            String message = toolChoice.getMathboardCharacter();
            lastSelectedMathboardToolButton.setUnicodeText(message);
            updateMathboardFontSize(message);
        }
    }

    /**
     * Fixed drawable ids pick one icon per board; any other value, null included, leaves the icon
     * as it is.
     */
    public final void updateBoardSwitcherIcon(BoardMessageUtils.BoardType messageBoardType) {
        if (messageBoardType == BoardMessageUtils.BoardType.MATHBOARD) {
            fabBoardSwitcher.setImageResource(2131232621);
        } else if (messageBoardType == BoardMessageUtils.BoardType.WHITEBOARD) {
            fabBoardSwitcher.setImageResource(2131232638);
        }
    }

    /**
     * Builds both button sets in display order; whiteboard tools are searched first by
     * findToolByType, so TRASH finds the whiteboard erase button.
     */
    public final void buildToolLists() {
        whiteboardTools = new ArrayList<>();

        // SELECT, DRAW, SHAPE and TEXT are built with a highlight; the other four whiteboard
        // buttons have none, so updateToolSelection leaves them unmarked.
        whiteboardTools.add(new WorkboardTool(this.whiteboardToolListener, selectButton, getString(R.string.title_tool_select), ToolChoice.ToolType.SELECT, ToolChoice.BoardType.WHITEBOARD, null, true));
        whiteboardTools.add(new WorkboardTool(this.whiteboardToolListener, drawToolButton, getString(R.string.tool_drawing), ToolChoice.ToolType.DRAW, ToolChoice.BoardType.WHITEBOARD, whiteboardDrawModesToolChoices, true));
        whiteboardTools.add(new WorkboardTool(this.whiteboardToolListener, shapeToolButton, getString(R.string.tool_shapes), ToolChoice.ToolType.SHAPE, ToolChoice.BoardType.WHITEBOARD, whiteboardShapeToolChoices, true));
        whiteboardTools.add(new WorkboardTool(this.whiteboardToolListener, textToolButton, getString(R.string.tool_text), ToolChoice.ToolType.TEXT, ToolChoice.BoardType.WHITEBOARD, null, true));
        whiteboardTools.add(new WorkboardTool(this.whiteboardToolListener, gridToolButton, getString(R.string.tool_grid), ToolChoice.ToolType.GRID, ToolChoice.BoardType.WHITEBOARD, whiteboardGridToolChoices, false));
        whiteboardTools.add(new WorkboardTool(this.whiteboardToolListener, lineSizeToolButton, getString(R.string.tool_line_thickness), ToolChoice.ToolType.LINE_WIDTH, ToolChoice.BoardType.WHITEBOARD, whiteboardLineToolChoices, false));
        whiteboardTools.add(new WorkboardTool(this.whiteboardToolListener, colorToolButton, getString(R.string.tool_change_color), ToolChoice.ToolType.COLOR, ToolChoice.BoardType.WHITEBOARD, whiteboardColorToolChoices, false));
        whiteboardTools.add(new WorkboardTool(this.whiteboardToolListener, whiteboardEraseButton, getString(R.string.tool_erase_selected_objects), ToolChoice.ToolType.TRASH, ToolChoice.BoardType.WHITEBOARD, null, false));

        // DRAW starts highlighted.
        updateToolSelection(whiteboardTools, ToolChoice.ToolType.DRAW);

        mathboardTools = new ArrayList<>();

        // No mathboard button has a highlight, so the chosen entry shows only through the
        // character written onto the button.
        mathboardTools.add(new WorkboardTool(this.mathboardToolListener, greekButton, getString(R.string.title_tool_greek), ToolChoice.ToolType.GREEK, ToolChoice.BoardType.MATHBOARD, mathboardGreekToolChoices, false));
        mathboardTools.add(new WorkboardTool(this.mathboardToolListener, symbolsButton, getString(R.string.title_tool_symbols), ToolChoice.ToolType.SYMBOLS, ToolChoice.BoardType.MATHBOARD, mathboardSymbolsToolChoices, false));
        mathboardTools.add(new WorkboardTool(this.mathboardToolListener, trigonometryButton, getString(R.string.title_tool_trigonometry), ToolChoice.ToolType.TRIGONOMETRY, ToolChoice.BoardType.MATHBOARD, mathboardTrigonometryToolChoices, false));
        mathboardTools.add(new WorkboardTool(this.mathboardToolListener, logarithmsButton, getString(R.string.title_tool_logarithms), ToolChoice.ToolType.LOGARITHMS, ToolChoice.BoardType.MATHBOARD, mathboardLogarithmsToolChoices, false));
        mathboardTools.add(new WorkboardTool(this.mathboardToolListener, expSqrFrcButton, getString(R.string.title_tool_exp_sqr_frcs), ToolChoice.ToolType.EXPONENTS_SQUARE_FRACTIONS, ToolChoice.BoardType.MATHBOARD, mathboardExpSqrFractionsToolChoices, false));
        mathboardTools.add(new WorkboardTool(this.mathboardToolListener, comparisonButton, getString(R.string.title_tool_comparison), ToolChoice.ToolType.COMPARISON, ToolChoice.BoardType.MATHBOARD, mathboardComparisonToolChoices, false));
        // NEW_LINE and TRASH have no choice list; handleMathboardToolClick handles them by type.
        mathboardTools.add(new WorkboardTool(this.mathboardToolListener, newLinebutton, getString(R.string.title_tool_new_line), ToolChoice.ToolType.NEW_LINE, ToolChoice.BoardType.MATHBOARD, null, false));
        mathboardTools.add(new WorkboardTool(this.mathboardToolListener, mathboardEraseButton, getString(R.string.title_tool_mathboard_delete), ToolChoice.ToolType.TRASH, ToolChoice.BoardType.MATHBOARD, null, false));
    }

    /**
     * Fills every choice field; must run before buildToolLists so the buttons capture these lists.
     */
    public final void loadToolChoices() {
        whiteboardDeleteToolChoice = ToolChoices.getWhiteboardDeleteTool();
        whiteboardSelectedToolChoice = ToolChoices.getWhiteboardWhiteboardSelectedTool();
        mathboardSelectedToolChoice = ToolChoices.getWhiteboardMathboardSelectedTool();
        selectorToolChoice = ToolChoices.getWhiteboardSelectorTool();
        textToolChoice = ToolChoices.getWhiteboardTextTool();

        whiteboardDrawModesToolChoices = ToolChoices.getWhiteboardDrawModeTools();
        whiteboardShapeToolChoices = ToolChoices.getWhiteboardShapeTools();
        whiteboardColorToolChoices = ToolChoices.getWhiteboardColorTools();
        whiteboardLineToolChoices = ToolChoices.getWhiteboardLineTools();
        whiteboardGridToolChoices = ToolChoices.getWhiteboardGridTools();

        mathboardDeleteToolChoice = ToolChoices.getMathDeleteTool();
        mathboardNewLineToolChoice = ToolChoices.getMathNewLineTool();

        mathboardComparisonToolChoices = ToolChoices.getMathComparisonTools();
        mathboardGreekToolChoices = ToolChoices.getMathGreekTools();
        mathboardSymbolsToolChoices = ToolChoices.getMathSymbolTools();
        mathboardTrigonometryToolChoices = ToolChoices.getMathTrigTools();
        mathboardLogarithmsToolChoices = ToolChoices.getMathLogarithmsTools();
        mathboardExpSqrFractionsToolChoices = ToolChoices.getMathExponentsSquareFractionsTools();
    }

    /**
     * Shows the tool bar for the given board; the hold tip appears on the mathboard unless it was
     * dismissed, and the whiteboard hides it.
     */
    public final void updateToolsWrappers(BoardMessageUtils.BoardType boardType) {
        if (boardType == BoardMessageUtils.BoardType.MATHBOARD) {
            mathboardToolsWrapper.setVisibility(View.VISIBLE);
            whiteboardToolsWrapper.setVisibility(View.GONE);

            // demo sessions always show the tooltip
            if (!sharedPreferencesHelper.hasDismissedHoldIconTip() || isDemoSession) {
                holdIconToChangeWrapper.setVisibility(View.VISIBLE);
                holdIconToChangeWrapper.bringToFront();
            }
        } else {
            mathboardToolsWrapper.setVisibility(View.GONE);
            whiteboardToolsWrapper.setVisibility(View.VISIBLE);
            holdIconToChangeWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Optionally applies the current choice first, then opens the list unless a choice dialog is
     * already showing; the title comes from the first entry's type, so the list must not be empty.
     */
    public final void showToolChoiceDialog(List<ToolChoice> toolChoices, boolean performPageDefaultAction) {
        if (performPageDefaultAction) {
            selectDefaultToolChoice(toolChoices);
        }

        hideKeyboard(mathboardText, whiteboardText);
        String toolTypeTitle = toolChoices.get(0).getToolChoiceType().getTitle(getContext());

        if (toolChoiceDialog == null || toolChoiceDialog.getDialog() == null || !toolChoiceDialog.getDialog().isShowing()) {
            toolChoiceDialog = WorkboardToolChoiceDialog.newInstance(
                currentBoardState,
                toolChoices,
                this,
                toolTypeTitle
            );
            toolChoiceDialog.show(getChildFragmentManager().beginTransaction(), TAG_WORKBOARD_TOOL_CHOICE_DIALOG);
        }
    }

    /**
     * Needs the board to be the mathboard and a cursor, a scroll reading and a size; the offset
     * uses the stored, height-trimmed canvas size.
     */
    public final void scrollToMathboardCursor(RectBounds dimensions) {
        if (currentBoardState == BoardMessageUtils.BoardType.MATHBOARD
            && currentMathboardCursorPosition != null
            && currentTopLeftScrollMeasurement != null
            && dimensions != null
        ) {
            ScrollOffset scrollOffset = MathboardScrollCalculator.calculate(
                currentMathboardCursorPosition,
                currentTopLeftScrollMeasurement,
                currentCanvasSize
            );

            Logger2.info("Scrolling the page by %s", scrollOffset);
            workboardJSInterfaceService.scrollBy(scrollOffset.getX(), scrollOffset.getY());
        }
    }

    /**
     * Same gate for the whiteboard text item; dimensions here is the same object as the stored,
     * trimmed size when called from handleCanvasSize.
     */
    public final void scrollToWhiteboardText(RectBounds dimensions) {
        if (currentBoardState == BoardMessageUtils.BoardType.WHITEBOARD
            && currentWhiteboardTextItem != null
            && currentTopLeftScrollMeasurement != null
            && dimensions != null) {
            ScrollOffset scrollOffset = WhiteboardTextScrollCalculator.calculate(
                currentWhiteboardTextItem,
                currentTopLeftScrollMeasurement,
                dimensions
            );

            Logger2.info("Scrolling the page by %s", scrollOffset);
            workboardJSInterfaceService.scrollBy(scrollOffset.getX(), scrollOffset.getY());
        }
    }

    /**
     * Each call cancels the pending send and schedules a new one, so only the last size in a burst
     * goes out: scrolls at 0, 40 and 80 ms send once, about 100 ms after the last.
     */
    public final void debounceScrollToPeer(RectBounds dimensions) {
        if (debouncedScrollRunnerWithTimeout != null) {
            debouncedScrollRunnerWithTimeout.cancel();
            debouncedScrollRunnerWithTimeout = null;
        }

        debouncedScrollRunnerWithTimeout = new Debouncer();
        debouncedScrollRunnerWithTimeout.schedule(
            null,
            DEBOUNCE_SCROLL_DELAY_MS,
            () -> postCanvasScrollToPeer(dimensions)
        );
    }

    /**
     * Posts the value as the workboard tab's badge count over the bus.
     */
    public final void postWorkboardCountEvent(int count) {
        eventBus.post(new OnlineSessionActivity.TabBadgeEvent(SessionTabsAdapter.TabType.Workboard, count));
    }

    /**
     * Plays the arrow for each side with its own slide direction, e.g. TOP_LEFT slides 16 pixels
     * left and 16 up; null or empty input does nothing.
     */
    public final void animateOutOfBoundsDirections(List<WhiteboardShapeUtils.ShapeOverflowSide> overflowDirections) {
        if (overflowDirections == null || overflowDirections.isEmpty()) {
            return;
        }

        for (WhiteboardShapeUtils.ShapeOverflowSide overflowSide : overflowDirections) {
            switch (overflowSide) {
                case BOTTOM:
                    animateOutOfBoundsAffordance(shapeOutBottom, 0, 0, 0, OOB_TRANSLATE_DISTANCE);
                    break;
                case TOP:
                    animateOutOfBoundsAffordance(shapeOutTop, 0, 0, 0, -OOB_TRANSLATE_DISTANCE);
                    break;
                case LEFT:
                    animateOutOfBoundsAffordance(shapeOutLeft, 0, -OOB_TRANSLATE_DISTANCE, 0, 0);
                    break;
                case RIGHT:
                    animateOutOfBoundsAffordance(shapeOutRight, 0, OOB_TRANSLATE_DISTANCE, 0, 0);
                    break;
                case TOP_LEFT:
                    animateOutOfBoundsAffordance(shapeOutTopLeft, 0, -OOB_TRANSLATE_DISTANCE, 0, -OOB_TRANSLATE_DISTANCE);
                    break;
                case TOP_RIGHT:
                    animateOutOfBoundsAffordance(shapeOutTopRight, 0, OOB_TRANSLATE_DISTANCE, 0, -OOB_TRANSLATE_DISTANCE);
                    break;
                case BOTTOM_LEFT:
                    animateOutOfBoundsAffordance(shapeOutBottomLeft, 0, -OOB_TRANSLATE_DISTANCE, 0, OOB_TRANSLATE_DISTANCE);
                    break;
                case BOTTOM_RIGHT:
                    animateOutOfBoundsAffordance(shapeOutBottomRight, 0, OOB_TRANSLATE_DISTANCE, 0, OOB_TRANSLATE_DISTANCE);
                    break;
            }
        }
    }

    /**
     * Returns the first whiteboard match, then the first mathboard match, or null when no button
     * has the type.
     */
    public final WorkboardTool findToolByType(ToolChoice.ToolType toolType) {
        WorkboardTool foundTool = null;

        for (WorkboardTool tool : whiteboardTools) {
            if (tool.getToolChoiceType() == toolType) {
                foundTool = tool;
                break;
            }
        }

        if (foundTool == null) {
            for (WorkboardTool tool : mathboardTools) {
                if (tool.getToolChoiceType() == toolType) {
                    foundTool = tool;
                    break;
                }
            }
        }

        return foundTool;
    }

    /**
     * Plays a 2300 ms sequence: fade in to 0.8 over 0 to 250 ms, slide out over 150 to 1150, slide
     * back over 1150 to 2150, fade out over 2050 to 2300, then hide.
     */
    public final void animateOutOfBoundsAffordance(View oobAffordance, float fromX, float toX, float fromY, float toY) {
        if (oobAffordance != null) {

            boolean fadeAndShowFabBoardSwitcher = false;
            boolean fadeAndShowDrag = false;

            // The bottom-right arrow hides the drag FAB at once (1 ms) and the bottom-left arrow
            // hides the board switcher; each is faded back when the arrow ends.
            if (oobAffordance.getId() == shapeOutBottomRight.getId()) {
                fadeAndShowDrag = true;
            }

            if (fadeAndShowDrag
                && fabDrag.getAlpha() != 0) {
                fabDrag.animate().alpha(0f).setDuration(1).start();
            }

            if (oobAffordance.getId() == shapeOutBottomLeft.getId()) {
                fadeAndShowFabBoardSwitcher = true;
            }

            if (fadeAndShowFabBoardSwitcher
                && fabBoardSwitcher.getAlpha() != 0) {
                fabBoardSwitcher.animate().alpha(0f).setDuration(1).start();
            }

            oobAffordance.setVisibility(View.VISIBLE);

            Animation fadeIn = new AlphaAnimation(0, ALPHA_LOADING_AFFORDANCE);
            fadeIn.setInterpolator(new AccelerateInterpolator());
            fadeIn.setDuration(FADE_DURATION);

            Animation translateOut = new TranslateAnimation(
                fromX, toX, fromY, toY
            );
            translateOut.setInterpolator(new AccelerateInterpolator());
            translateOut.setDuration(TRANSLATE_DURATION);
            translateOut.setStartOffset(150);

            Animation translateIn = new TranslateAnimation(
                toX, fromX, toY, fromY
            );
            translateIn.setInterpolator(new DecelerateInterpolator());
            translateIn.setDuration(TRANSLATE_DURATION);
            translateIn.setStartOffset(1150);

            Animation fadeOut = new AlphaAnimation(ALPHA_LOADING_AFFORDANCE, 0);
            fadeOut.setInterpolator(new DecelerateInterpolator());
            fadeOut.setStartOffset(2050);
            fadeOut.setDuration(FADE_DURATION);

            // False lets each part keep its own interpolator; the start offsets are measured from
            // the start of the set.
            AnimationSet animation = new AnimationSet(false);
            animation.addAnimation(fadeIn);
            animation.addAnimation(translateOut);
            animation.addAnimation(translateIn);
            animation.addAnimation(fadeOut);

            // Copied into final locals so the listener below can read them.
            boolean finalFadeAndShowDrag = fadeAndShowDrag;
            boolean finalFadeAndShowFabBoardSwitcher = fadeAndShowFabBoardSwitcher;
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    oobAffordance.setVisibility(View.GONE);

                    if (finalFadeAndShowDrag && fabDrag.getAlpha() != 1) {
                        fabDrag.animate().alpha(1f).setDuration(FADE_DURATION);
                    }

                    if (finalFadeAndShowFabBoardSwitcher && fabBoardSwitcher.getAlpha() != 1) {
                        fabBoardSwitcher.animate().alpha(1f).setDuration(FADE_DURATION);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Attaches the set to the view and starts it right away.
            oobAffordance.setAnimation(animation);
            animation.start();
        }
    }

    /**
     * Loading shows the label at once at partial alpha; done fades it out and hides it when the
     * fade ends.
     */
    public final void showLoadingAffordance(boolean loading) {
        if (loading) {
            loadingAffordance.setAlpha(ALPHA_LOADING_AFFORDANCE);
            loadingAffordance.setVisibility(View.VISIBLE);
        } else {
            loadingAffordance.animate()
                .alpha(0f)
                .setListener(new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        loadingAffordance.setVisibility(View.GONE);
                    }
                });
        }
    }

    /**
     * Shows the video wrapper only while publisher video is on, puts the current subscriber view
     * in the container, shows the no-video image on top when the secondary subscriber's video is
     * off, and refreshes the quality icon when publisher video is on.
     */
    public final void refreshSubscriberView() {
        subscriberWrapper.setVisibility(audioVisualService.isPublisherVideoOn() ? View.VISIBLE : View.GONE);
        ViewGroupUtils.setOnlyChild(
            subscriberViewContainer,
            audioVisualService.getSubscriberView() != null ? audioVisualService.getSubscriberView().getView() : null
        );
        subscriberNoVideoSvg.bringToFront();
        subscriberNoVideoSvg.setVisibility(audioVisualService.isSecondarySubscriberVideoOn() ? View.GONE : View.VISIBLE);

        if (audioVisualService.isPublisherVideoOn()) {
            lastVideoQuality = audioVisualService.getQuality();
            audioVisualService.showVideoQualityIcon(lastVideoQuality, videoQualityIndicatorImageView);
        }
    }

    /**
     * Reads stored math text as one JSON object keyed per page, decodes each page's text and sends
     * non-empty ones to the page, then re-applies which board is active; an empty JSON string does
     * nothing.
     */
    public final void applyMathTextState(ConferenceService.MathTextEvent mathboardState) {
        try {
            String json = mathboardState.vtopSessionMathText.getMathTextJson();
            if (StringHelper.isEmpty(json)) {
                return;
            }

            JSONObject jsonObject = new JSONObject(mathboardState.vtopSessionMathText.getMathTextJson());
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values that are not strings, such as numbers or nested objects, are skipped by
                // the check below.
                Object jsonValue = jsonObject.get(key);
                if (jsonValue == null) {
                    continue;
                }

                // Only string values under a page key that ends in digits are read.
                if (jsonValue instanceof String && key.matches(".*" + MATH_TEXT_PAGE_INDEX_ + "\\d+")) {
                    String mathText = EncodedTextUtils.decode((String) jsonObject.get(key));
                    // The page number is the text after the page key prefix. For example,
                    // "page_index_3" gives 3 and "page_index_12" gives 12.
                    int pageNumber = Integer.valueOf(key.substring(key.lastIndexOf(MATH_TEXT_PAGE_INDEX_) + MATH_TEXT_PAGE_INDEX_.length()));

                    if (StringHelper.isNotEmpty(mathText)) {
                        Logger2.info("setting math text for page number %s, contents: %s", pageNumber, mathText);

                        workboardJSInterfaceService.setMathText(mathText, pageNumber);
                    }
                }
            }
            // Re-sent after loading text so the page shows the board the user is on.
            workboardJSInterfaceService.setMathboardActive(currentBoardState == BoardMessageUtils.BoardType.MATHBOARD);
        } catch (JSONException e) {
            Logger2.error("Unable to parse vtop state get math text event: %s", mathboardState.vtopSessionMathText.getMathTextJson());
        }

        Logger2.info("Mathboard state received: %s", mathboardState.vtopSessionMathText.getMathTextJson());
    }

    /**
     * Parses the peer's payload, keeps only visible shape updates, applies any board change they
     * carry without pushing a tool, then replays the raw payload into the page.
     */
    public final void handleWhiteboardEvent(WhiteboardEvent whiteboardEvent) {
        if (whiteboardEvent == null) {
            return;
        }

        JsonElement svgData = new Gson().fromJson(whiteboardEvent.data, JsonElement.class);

        if (BoardMessageUtils.isVisibleShapeUpdate(whiteboardEvent.eventName, svgData)) {
            BoardMessageUtils.BoardType boardType =
                BoardMessageUtils.getBoardTypeChange(whiteboardEvent.eventName, svgData);

            if (boardType != null) {
                setCurrentBoardState(boardType, false);
            }

            workboardJSInterfaceService.handleBoardEvent(whiteboardEvent.eventName, whiteboardEvent.data);
        }
    }
}
