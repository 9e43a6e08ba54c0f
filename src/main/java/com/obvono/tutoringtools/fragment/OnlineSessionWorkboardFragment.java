/*
 * Runs a web-page workboard inside a WebView and surrounds it with native whiteboard and mathboard
 * toolbars, floating buttons for panning and for switching boards, edge hints for off-screen
 * pages, and an overlay for the remote video subscriber. Toolbar taps pass through
 * WorkboardToolButton to a ToolListener, then to handleToolClick or handleMathToolClick, and end
 * in onToolSelected, which sends the chosen tool to the page through jsBridge. The page reports
 * back through the JsBridge.Listener callbacks, which hop to the UI thread and update shared
 * state: canvasSize, topLeftScroll, the cursor and text positions, and pages. Session traffic
 * arrives as EventBus events and is passed into the page. JS state is only requested once two
 * things have both happened: the page has reported its canvas size (pageLoaded) and the session is
 * active (inSession).
 */
package com.obvono.tutoringtools.fragment;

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
import com.obvono.common.control.SvgImageView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.OnlineSessionActivity;
import com.obvono.tutoringtools.activity.VTActivity;
import com.obvono.tutoringtools.dialog.DeleteWorkboardItemsDialog;
import com.obvono.tutoringtools.dialog.WhiteboardTextInputDialog;
import com.obvono.tutoringtools.dialog.WorkboardToolChoiceDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonMapper;
import unnamed.BoardPayload;
import unnamed.ImageUploadRequest;
import unnamed.MathTextPayload;
import unnamed.StringUtils;
import unnamed.SessionKind;
import unnamed.AnalyticsEvent;
import unnamed.VideoSessionManager;
import unnamed.VideoSessionListener;
import unnamed.CanvasSize;
import unnamed.MathCursorPosition;
import unnamed.ToolChoice;
import unnamed.TopLeftScroll;
import unnamed.WorkboardState;
import unnamed.SvgUpdate;
import unnamed.Page;
import unnamed.WhiteboardText;
import unnamed.TextStyle;
import unnamed.ScrollOffset;
import unnamed.MathScrolls;
import unnamed.TextSanitizer;
import unnamed.ToolRegistry;
import unnamed.ToolSelection;
import unnamed.ConfigDecoder;
import unnamed.UploadPaths;
import unnamed.OutOfBounds;
import unnamed.WhiteboardScrolls;
import unnamed.BaseFragment;
import unnamed.SessionSettings;
import unnamed.EventBus;
import unnamed.CallRequester;
import unnamed.JsBridge;
import unnamed.Debouncer;
import unnamed.SessionEvents;
import unnamed.AppComponent;
import unnamed.ImageLoader;
import unnamed.BoardUtils;
import unnamed.ExpandAnimator;
import unnamed.Logger;
import unnamed.ContextColors;

public class OnlineSessionWorkboardFragment extends BaseFragment implements WhiteboardTextInputDialog.Listener, WorkboardToolChoiceDialog.Listener, VideoSessionListener, CallRequester, JsBridge.Listener {


    /**
     * Fixed canvas size used by defaultCanvasSize, which supplies the bounds for image loading and
     * the width and height passed to initWithConfig.
     */
    private static int CANVAS_WIDTH = 1420;
    private static int CANVAS_HEIGHT = 825;
    /**
     * Quiet period, in milliseconds, that debounceScroll waits before it sends the last scroll to
     * the peer.
     */
    private static long DEBOUNCE_DELAY_MS = 100;

    @BindView WebView webView;

    @BindView
    EditText whiteboardText;
    @BindView RelativeLayout colorToolButton;
    @BindView RelativeLayout drawToolButton;
    @BindView RelativeLayout shapeToolButton;
    @BindView LinearLayout whiteboardToolsWrapper;
    @BindView RelativeLayout textToolButton;
    @BindView RelativeLayout whiteboardEraseButton;
    @BindView RelativeLayout selectButton;
    @BindView RelativeLayout lineSizeToolButton;
    @BindView RelativeLayout greekButton;
    @BindView RelativeLayout symbolsButton;
    @BindView RelativeLayout trigonometryButton;
    @BindView RelativeLayout logarithmsButton;
    @BindView RelativeLayout expSqrFrcButton;
    @BindView RelativeLayout comparisonButton;
    /**
     * Eight edge hints, one per direction, which showOutOfBoundsShapes animates when a page lies
     * outside the visible area.
     */
    @BindView RelativeLayout shapeOutTop;
    @BindView RelativeLayout shapeOutTopRight;
    @BindView RelativeLayout shapeOutRight;
    @BindView RelativeLayout shapeOutBottomRight;
    @BindView RelativeLayout shapeOutBottom;
    @BindView RelativeLayout shapeOutBottomLeft;
    @BindView RelativeLayout shapeOutLeft;
    @BindView RelativeLayout shapeOutTopLeft;
    @BindView RelativeLayout gridToolButton;

    @BindView
    EditText mathboardText;
    @BindView RelativeLayout mathboardEraseButton;
    @BindView LinearLayout mathboardToolsWrapper;
    @BindView RelativeLayout newLinebutton;
    @BindView FloatingActionButton fabDrag;
    @BindView FloatingActionButton fabBoardSwitcher;
    @BindView RelativeLayout toolsWrapper;
    @BindView RelativeLayout holdIconToChangeWrapper;
    @BindView TextView loadingAffordance;
    @BindView SvgImageView subscriberNoVideoSvg;
    @BindView ViewGroup subscriberViewContainer;
    @BindView ViewGroup subscriberWrapper;
    @BindView ImageView videoQualityIndicatorImageView;

    /**
     * Current board. Touch handling, key handling, the toolbar shown and the mode pushed to the
     * page all follow this value.
     */
    private BoardUtils.BoardType boardMode;

    /**
     * Two-way link to the page. It is created in setUpBoard, so it exists before any tool, touch
     * or event handler can use it.
     */
    private JsBridge jsBridge;
    private JsonMapper gson = new JsonMapper();
    /**
     * Last size reported by the page. onCanvasSizeChanged reduces the stored height by 100 after
     * sending the peer the unreduced value.
     */
    private CanvasSize canvasSize;
    /**
     * Scroll of the page's top-left corner. The scroll helpers and the out-of-bounds check read
     * it, and it stays null until the page first reports it.
     */
    private TopLeftScroll topLeftScroll;
    private MathCursorPosition mathCursorPosition;
    private WhiteboardText whiteboardTextState;
    /**
     * Parsed state config, set in handleConfig. The whiteboard state handler later reads its
     * history, so the config must arrive first.
     */
    private WorkboardState workboardState;
    private TextStyle textSettings;
    private List<Page> pages;
    /**
     * Set on finger up when the touch travelled more than 100 px on either axis, and reset right
     * after, so it is true only within that one up event.
     */
    private boolean touchMoved;
    private float touchDownX;
    private float touchDownY;
    /**
     * Becomes true on the first canvas size callback and never goes back. It gates pushing the
     * mathboard mode in setBoardMode and initJsIfReady.
     */
    private boolean pageLoaded;
    /**
     * Cleared on each page load so the first page-added callback after a load is not tracked;
     * later adds are tracked.
     */
    private boolean pageSeen = false;
    /**
     * Set by the sticky session-active event. Together with pageLoaded it controls initJsIfReady,
     * and it also gates sending scrolls to the peer.
     */
    private boolean inSession;
    private boolean panning;
    private boolean localVideoEnabled;
    /**
     * Keeps the fade-out of the floating buttons from restarting on every move event; the fade's
     * end callback clears it.
     */
    private boolean fabAnimating;
    /**
     * Set when an image has been produced. onUploadStateChanged consumes it once the upload stops,
     * then hides the progress and tracks the event.
     */
    private boolean uploadSucceeded = false;
    private VideoSessionManager.VideoQuality videoQuality = VideoSessionManager.VideoQuality.GOOD;
    /**
     * At most one pending scroll send; each new scroll cancels and replaces it.
     */
    private Debouncer scrollDebouncer;
    private String webUrl;
    private WhiteboardTextInputDialog textInputDialog;
    private WorkboardToolChoiceDialog toolChoiceDialog;

    /**
     * Whiteboard button tapped last. applyToolState repaints its icon with the chosen sub-tool's
     * icon and colour.
     */
    private WorkboardToolButton selectedTool;
    /**
     * Mathboard button tapped last. applyToolState writes the chosen symbol into its label and
     * resizes it.
     */
    private WorkboardToolButton activeTool;

    public EventBus eventBus;
    public SessionSettings sessionSettings;
    public AppComponent onlineSession;
    VideoSessionManager subscriberVideoHelper;

    /**
     * Single tools and tool groups from ToolRegistry, loaded in loadToolLists. The buttons keep
     * references to the group lists, so onToolSelected changes the same lists the chooser dialog
     * shows.
     */
    private ToolChoice newLineTool;
    private ToolChoice clearTool;
    private ToolChoice whiteboardDefaultTool;
    private ToolChoice mathboardDefaultTool;

    private List<WorkboardToolButton> whiteboardTools;
    private List<WorkboardToolButton> mathboardTools;

    private ToolChoice textTool;
    private ToolChoice selectTool;
    private ToolChoice trashTool;

    private List<ToolChoice> colorTools;
    private List<ToolChoice> shapeTools;
    private List<ToolChoice> drawTools;
    private List<ToolChoice> lineWidthTools;
    private List<ToolChoice> gridTools;
    private List<ToolChoice> greekTools;
    private List<ToolChoice> symbolsTools;
    private List<ToolChoice> trigonometryTools;
    private List<ToolChoice> logarithmsTools;
    private List<ToolChoice> expSqrFrcTools;
    private List<ToolChoice> comparisonTools;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before setUpBoard because it reads the bound views. Injection must
        // come before register because eventBus and onlineSession are injected.
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_online_session_workboard, container, false);
        ButterKnife.bind(this, view);

        // A saved state is preferred over the arguments when the view is recreated.
        setUpBoard(savedInstanceState == null ? getArguments() : savedInstanceState);

        TutoringToolsApplication.component().inject(this);
        eventBus.register(this);
        // Taken before the null check below, so onlineSession must already be injected at this
        // point.
        subscriberVideoHelper = onlineSession.getVideoManager();

        if (onlineSession != null && onlineSession.getSession() != null) {
            localVideoEnabled = onlineSession.getSession().isVideoEnabled();
        }

        // Hooks the subscriber video into this screen under the "WB" key, with subscriberWrapper
        // as the place where the remote video appears.
        subscriberVideoHelper.init("WB", container, subscriberWrapper);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops events from reaching this fragment once its views are being released; onCreateView
        // registers again on the next creation.
        eventBus.unregister(this);
        hideKeyboard(mathboardText, whiteboardText);
        super.onDestroyView();
    }

    @OnClick
    public void onVideoQualityIndicatorClicked() {
        // Opens the quality dialog using the quality value most recently stored from the helper or
        // from a VideoQualityEvent.
        subscriberVideoHelper.showQualityDialog(getContext(), videoQuality);
    }

    public void reloadWebView() {
        // Loads the page again from scratch, which also resets pageSeen inside setupWebView.
        setupWebView(webUrl);
    }

    private void updateSubscriberView() {
        // With a subscriber, attaches its view, shows the no-video image above it when it has no
        // video, and refreshes the quality badge. Without one, the whole overlay is hidden.
        if (subscriberVideoHelper.hasSubscriber()) {
            subscriberWrapper.setVisibility(View.VISIBLE);
            subscriberVideoHelper.attachSubscriber(subscriberViewContainer);
            subscriberNoVideoSvg.bringToFront();
            subscriberNoVideoSvg.setVisibility(subscriberVideoHelper.hasVideo() ? View.GONE : View.VISIBLE);

            videoQuality = subscriberVideoHelper.getVideoQuality();
            subscriberVideoHelper.showQuality(videoQuality, videoQualityIndicatorImageView);
        } else {
            subscriberWrapper.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the soft keyboard from staying up over another screen.
        hideKeyboard(mathboardText, whiteboardText);
    }

    /**
     * Only sets state here; the page itself is first loaded when the permissions event calls
     * reloadWebView. The board starts as whiteboard.
     */
    private void setUpBoard(Bundle args) {
        webUrl = getString(R.string.url_whiteboard_vtop_v2);
        boardMode = BoardUtils.BoardType.WHITEBOARD;
        jsBridge = new JsBridge(webView, this);

        updateBoardSwitcherIcon(boardMode);
        updateToolbarVisibility(boardMode);

        // Lists must be loaded before the buttons, because each button stores a reference to its
        // sub-tool list at construction.
        loadToolLists();
        createToolButtons();
    }

    private void updateBoardSwitcherIcon(BoardUtils.BoardType boardMode) {
        // The icon shows the board a tap will switch to, not the board in use.
        if (boardMode == BoardUtils.BoardType.MATHBOARD) {
            fabBoardSwitcher.setImageResource(R.drawable.ic_switch_white);
        } else if (boardMode == BoardUtils.BoardType.WHITEBOARD) {
            fabBoardSwitcher.setImageResource(R.drawable.ic_math_board_white);
        }
    }

    @Override
    public void onToolSelected(ToolChoice tool) {
        // Closes any open chooser, since picking a tool ends that choice.
        if (toolChoiceDialog != null) {
            toolChoiceDialog.dismiss();
        }

        // Grouped tools get their group's selection updated so that the chooser and later default
        // picks remember this tool. Single tools such as select, text, trash and new line return
        // null and skip this.
        List<ToolChoice> relatedTools = getToolList(tool);

        if (relatedTools != null) {
            ToolSelection.setSelected(relatedTools, tool);
        }

        // Runs after the selection update because applyToolState only repaints when
        // tool.isSelected() is true.
        applyToolState(tool);

        // The tool's own board type, not the current boardMode, decides which channel carries it
        // to the page.
        if (tool.getBoardType() == ToolChoice.Board.WHITEBOARD) {
            jsBridge.sendWhiteboardTool(tool);
        } else {
            jsBridge.sendMathboardTool(tool);
        }
    }

    private void applyToolState(ToolChoice tool) {
        // Repaints only when there is a target button, on the tool's own board, and the tool is
        // marked selected; otherwise the buttons keep their look.
        if (tool.getBoardType() == ToolChoice.Board.WHITEBOARD && selectedTool != null && tool.isSelected()) {
            selectedTool.setIconName(tool.getIconName());
            selectedTool.setIconColor(getContext(), tool.getIconColor());
        } else if (tool.getBoardType() == ToolChoice.Board.MATHBOARD && activeTool != null && tool.isSelected()) {
            String mathLabel = tool.getMathText();
            activeTool.setLabelText(mathLabel);
            updateMathTextSize(mathLabel);
        }
    }

    // Longer symbol labels get a smaller text size so they fit the button
    private void updateMathTextSize(String mathLabel) {
        // A null label leaves the size as it is. A length of 0 falls to the default case. Example:
        // "sin" has length 3, giving 15sp; a 4-character label gets 12sp.
        if (mathLabel == null) {
            return;
        }

        int textSize;

        switch (mathLabel.length()) {
            case 1:
                textSize = 20;
                break;
            case 2:
                textSize = 17;
                break;
            case 3:
                textSize = 15;
                break;
            default:
                textSize = 12;
        }

        // The size goes to the button that received the label in applyToolState.
        if (activeTool != null) {
            activeTool.setLabelSize(textSize);
        }
    }

    private void showToolChoice(List<ToolChoice> activeTools, boolean whiteboardTool) {
        // Whiteboard choosers first send the remembered or first sub-tool to the page, so a tool
        // is active even if the dialog is dismissed without a pick.
        if (whiteboardTool) {
            selectDefaultTool(activeTools);
        }

        hideKeyboard(mathboardText, whiteboardText);
        // The title comes from the first entry's tool type, so the list must not be empty.
        String toolChoiceTitle = activeTools.get(0).getToolType().resolveLabel(getContext());
        // Stops a second tap from stacking a second chooser on top of one already showing.
        boolean notShowing = toolChoiceDialog == null || toolChoiceDialog.getDialog() == null || !toolChoiceDialog.getDialog().isShowing();

        if (notShowing) {
            toolChoiceDialog = WorkboardToolChoiceDialog.newInstance(boardMode, activeTools, this, toolChoiceTitle);
            toolChoiceDialog.show(getChildFragmentManager().beginTransaction(), "TagWorkboardToolChoiceDialog");
        }
    }

    private void selectDefaultTool(List<ToolChoice> activeTools) {
        // Uses the group's remembered choice. When none is marked, the first entry is marked and
        // used. Either way the result goes through onToolSelected and reaches the page.
        ToolChoice selectedTool = ToolSelection.findSelected(activeTools);

        if (selectedTool == null) {
            selectedTool = activeTools.get(0);
            selectedTool.setSelected(true);
        }

        onToolSelected(selectedTool);
    }

    private void loadToolLists() {
        // Each field is filled once per view setup from ToolRegistry and reused for the life of
        // the view.
        whiteboardDefaultTool = ToolRegistry.whiteboardDefaultTool();
        mathboardDefaultTool = ToolRegistry.mathboardDefaultTool();

        selectTool = ToolRegistry.selectTool();
        textTool = ToolRegistry.textTool();
        trashTool = ToolRegistry.trashTool();

        drawTools = ToolRegistry.drawTools();
        shapeTools = ToolRegistry.shapeTools();
        colorTools = ToolRegistry.colorTools();
        lineWidthTools = ToolRegistry.lineWidthTools();
        gridTools = ToolRegistry.gridTools();

        clearTool = ToolRegistry.clearTool();
        newLineTool = ToolRegistry.newLineTool();

        greekTools = ToolRegistry.greekTools();
        symbolsTools = ToolRegistry.symbolsTools();
        trigonometryTools = ToolRegistry.trigonometryTools();
        logarithmsTools = ToolRegistry.logarithmsTools();
        expSqrFrcTools = ToolRegistry.expSqrFrcTools();
        comparisonTools = ToolRegistry.comparisonTools();
    }

    private List<ToolChoice> getToolList(ToolChoice tool) {
        // Maps a tool to the group list it belongs to, so its selection can be updated. Types not
        // listed, including SELECT, TEXT, TRASH and NEW_LINE, give null.
        switch (tool.getToolType()) {
            case DRAW:
                return drawTools;
            case SHAPE:
                return shapeTools;
            case GRID:
                return gridTools;
            case LINE_WIDTH:
                return lineWidthTools;
            case COLOR:
                return colorTools;

            case COMPARISON:
                return comparisonTools;
            case GREEK:
                return greekTools;
            case SYMBOLS:
                return symbolsTools;
            case TRIGONOMETRY:
                return trigonometryTools;
            case LOGARITHMS:
                return logarithmsTools;
            case EXPONENTS_SQUARE_FRACTIONS:
                return expSqrFrcTools;
            default:
                return null;
        }
    }

    private void createToolButtons() {
        whiteboardTools = new ArrayList<>();

        // The last argument says whether the button has a select affordance. Only select, draw,
        // shape and text on the whiteboard pass true, so only those four show one.
        whiteboardTools.add(new WorkboardToolButton(whiteboardToolListener, selectButton, getString(R.string.content_desc_tool_select), ToolChoice.Tool.SELECT, ToolChoice.Board.WHITEBOARD, null, true));
        whiteboardTools.add(new WorkboardToolButton(whiteboardToolListener, drawToolButton, getString(R.string.content_desc_tool_draw), ToolChoice.Tool.DRAW, ToolChoice.Board.WHITEBOARD, drawTools, true));
        whiteboardTools.add(new WorkboardToolButton(whiteboardToolListener, shapeToolButton, getString(R.string.content_desc_tool_shape), ToolChoice.Tool.SHAPE, ToolChoice.Board.WHITEBOARD, shapeTools, true));
        whiteboardTools.add(new WorkboardToolButton(whiteboardToolListener, textToolButton, getString(R.string.content_desc_tool_text), ToolChoice.Tool.TEXT, ToolChoice.Board.WHITEBOARD, null, true));
        whiteboardTools.add(new WorkboardToolButton(whiteboardToolListener, gridToolButton, getString(R.string.content_desc_tool_grid), ToolChoice.Tool.GRID, ToolChoice.Board.WHITEBOARD, gridTools, false));
        whiteboardTools.add(new WorkboardToolButton(whiteboardToolListener, lineSizeToolButton, getString(R.string.content_desc_tool_line_width), ToolChoice.Tool.LINE_WIDTH, ToolChoice.Board.WHITEBOARD, lineWidthTools, false));
        whiteboardTools.add(new WorkboardToolButton(whiteboardToolListener, colorToolButton, getString(R.string.content_desc_tool_color), ToolChoice.Tool.COLOR, ToolChoice.Board.WHITEBOARD, colorTools, false));
        whiteboardTools.add(new WorkboardToolButton(whiteboardToolListener, whiteboardEraseButton, getString(R.string.content_desc_tool_erase), ToolChoice.Tool.TRASH, ToolChoice.Board.WHITEBOARD, null, false));

        // Draw starts with its affordance showing.
        selectToolType(whiteboardTools, ToolChoice.Tool.DRAW);

        mathboardTools = new ArrayList<>();

        // No mathboard button passes true for the affordance, so selectToolType is never applied
        // to them.
        mathboardTools.add(new WorkboardToolButton(mathboardToolListener, greekButton, getString(R.string.content_desc_tool_greek), ToolChoice.Tool.GREEK, ToolChoice.Board.MATHBOARD, greekTools, false));
        mathboardTools.add(new WorkboardToolButton(mathboardToolListener, symbolsButton, getString(R.string.content_desc_tool_symbols), ToolChoice.Tool.SYMBOLS, ToolChoice.Board.MATHBOARD, symbolsTools, false));
        mathboardTools.add(new WorkboardToolButton(mathboardToolListener, trigonometryButton, getString(R.string.content_desc_tool_trigonometry), ToolChoice.Tool.TRIGONOMETRY, ToolChoice.Board.MATHBOARD, trigonometryTools, false));
        mathboardTools.add(new WorkboardToolButton(mathboardToolListener, logarithmsButton, getString(R.string.content_desc_tool_logarithms), ToolChoice.Tool.LOGARITHMS, ToolChoice.Board.MATHBOARD, logarithmsTools, false));
        mathboardTools.add(new WorkboardToolButton(mathboardToolListener, expSqrFrcButton, getString(R.string.content_desc_tool_exp_sqr_frc), ToolChoice.Tool.EXPONENTS_SQUARE_FRACTIONS, ToolChoice.Board.MATHBOARD, expSqrFrcTools, false));
        mathboardTools.add(new WorkboardToolButton(mathboardToolListener, comparisonButton, getString(R.string.content_desc_tool_comparison), ToolChoice.Tool.COMPARISON, ToolChoice.Board.MATHBOARD, comparisonTools, false));
        mathboardTools.add(new WorkboardToolButton(mathboardToolListener, newLinebutton, getString(R.string.content_desc_tool_new_line), ToolChoice.Tool.NEW_LINE, ToolChoice.Board.MATHBOARD, null, false));
        mathboardTools.add(new WorkboardToolButton(mathboardToolListener, mathboardEraseButton, getString(R.string.content_desc_tool_mathboard_erase), ToolChoice.Tool.TRASH, ToolChoice.Board.MATHBOARD, null, false));
    }

    private WorkboardToolButton findToolButton(ToolChoice.Tool select) {
        // Searches the whiteboard buttons first, so for TRASH, which exists on both boards, the
        // whiteboard eraser is returned. Gives null when no button has the type.
        for (WorkboardToolButton tool : whiteboardTools) {
            if (tool.getToolType() == select) {
                return tool;
            }
        }

        for (WorkboardToolButton tool : mathboardTools) {
            if (tool.getToolType() == select) {
                return tool;
            }
        }

        return null;
    }

    private void setupWebView(String url) {
        // Reset so that the page-added callback caused by this load is not counted as a user
        // action.
        pageSeen = false;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // The interface is added before loadUrl so the page's scripts can find it from their first
        // run.
        webView.addJavascriptInterface(jsBridge, JsBridge.INTERFACE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Every finished load runs init again, so reloads and navigations set the bridge
                // up anew.
                jsBridge.init();
            }
        });

        webView.loadUrl(url);

        // The listener returns false in every branch, so the WebView still receives all touches
        // for drawing and scrolling.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // A tap counts as a move when it travelled more than 100 px on either
                        // axis. Example: down at (200,300) and up at (250,420) gives dy = 120, so
                        // it is a move, not a tap.
                        touchMoved = Math.abs(touchDownX - motionEvent.getX()) > 100 || Math.abs(touchDownY - motionEvent.getY()) > 100;

                        // Only a near-still tap on the mathboard toggles between panning and
                        // typing; taps on the whiteboard only restore the buttons.
                        if (!touchMoved && boardMode == BoardUtils.BoardType.MATHBOARD) {
                            // If we're currently panning, undo that
                            if (panning) {
                                applyPanning(false, false);

                                // And hide the keyboard
                                hideKeyboard(mathboardText);
                                return false;
                            } else {
                                // Otherwise start typing into the mathboard
                                focusEditText(mathboardText);

                                jsBridge.setMathboardMode(true);
                                jsBridge.flush();
                            }
                        }

                        touchMoved = false;
                        // Brings the floating buttons back after the fade started on touch down.
                        fabDrag.animate().alpha(1f).setDuration(250L).start();
                        fabBoardSwitcher.animate().alpha(1f).setDuration(250L).start();
                        break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // The start point is recorded only on down; move events just keep the fade
                        // going.
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            touchDownX = motionEvent.getX();
                            touchDownY = motionEvent.getY();
                        }

                        // Fade the floating buttons out while the board is being touched
                        if (!fabAnimating) {
                            fabAnimating = true;
                            fabBoardSwitcher.animate().alpha(0f).setDuration(250L);
                            fabDrag.animate().alpha(0f).setDuration(250L).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    fabAnimating = false;
                                    super.onAnimationEnd(animation);
                                }
                            });
                        }

                        break;
                }

                return false;
            }
        });
    }

    private ToolListener whiteboardToolListener = new ToolListener() {
        @Override
        public void onToolTap(WorkboardToolButton tool) {
            // Any whiteboard tool tap ends panning silently, without the hint toast.
            applyPanning(false, false);

            // Recorded before the click is handled so that applyToolState repaints this button.
            OnlineSessionWorkboardFragment.this.selectedTool = tool;

            // Buttons without an affordance leave the current highlight where it is.
            if (tool.hasSelectAffordance()) {
                selectToolType(whiteboardTools, tool.getToolType());
            }

            OnlineSessionWorkboardFragment.this.handleToolClick(tool);
        }

        @Override
        public void onToolLongPress(WorkboardToolButton tool) {
            ExpandAnimator.showLabel(OnlineSessionWorkboardFragment.this.getContext(), tool.getButton(), tool.getLabel());
        }
    };

    public void toggleDragPanning() {
        // Flips the current state; the analytics value reflects the new state.
        boolean panning = !this.panning;

        analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.SessionWorkboard)
                .action(AnalyticsEvent.Action.Selected)
                .activate(AnalyticsEvent.Activate.Panning)
                .param(AnalyticsEvent.Param.Value, panning ? "Enable" : "Disable")
                .build());
        setPanning(panning);
    }

    public void setPanning(boolean panning) {
        applyPanning(panning, true);
    }

    public void applyPanning(boolean panning, boolean showToggleHint) {
        // The keyboard is hidden even when the state does not change.
        hideKeyboard(mathboardText, whiteboardText);

        // Nothing happens when the state is unchanged, so the page, tint, toast and activity are
        // only told about real changes.
        if (panning == this.panning) {
            return;
        }

        this.panning = panning;
        jsBridge.setPanningEnabled(this.panning);
        // The drag button's tint shows the state: one colour while panning, another when not.
        fabDrag.setBackgroundTintList(ColorStateList.valueOf(ContextColors.getColor(getContext(), this.panning ? R.color.vt_dragging : R.color.vt_blueJewel)));

        // The hint appears only when panning is turned on and a hint was asked for; setPanning
        // asks, applyPanning(.., false) callers do not.
        if (showToggleHint && this.panning) {
            Toast.makeText(getContext(), R.string.tip_drag_enabled, Toast.LENGTH_LONG).show();
        }

        // The activity is told only if it implements PanningListener.
        if (getActivity() instanceof PanningListener) {
            ((PanningListener) getActivity()).onPanningChanged(this.panning);
        }
    }

    public void selectPage(int pageNumber) {
        // true marks a local choice, while peer selections in the PageSelectEvent handler pass
        // false.
        jsBridge.setPageSelected(true, pageNumber);
    }

    private int getCurrentPage() {
        // Returns the activity's page count, not a page index; it falls back to 1 when the
        // activity is not a PageListener. The peer page handlers compare against it.
        if (getActivity() instanceof PageListener) {
            return ((PageListener) getActivity()).getPageCount();
        } else {
            return 1;
        }
    }

    public void refreshPage() {
        // true marks a local add, while peer adds in the PageAddedEvent handler pass false.
        jsBridge.sendAddPage(true);
    }

    private void handleBoardEvent(SessionEvents.BoardModeEvent event) {
        if (event == null) {
            return;
        }

        // The content is parsed only to check it and to choose the board. The page still receives
        // the raw string below.
        BoardPayload boardPayload = new JsonMapper().fromJson(event.content, BoardPayload.class);

        if (BoardUtils.isValid(event.boardType, boardPayload)) {
            // A null board leaves the mode as it is. changingMode is false, so no default tool is
            // sent back.
            BoardUtils.BoardType boardMode = BoardUtils.boardFor(event.boardType, boardPayload);

            if (boardMode != null) {
                setBoardMode(boardMode, false);
            }

            jsBridge.setWhiteboardState(event.boardType, event.content);
        }
    }

    public void uploadImage(Uri imageUri, int page) {
        // Without a session there is no id for the upload path, so the error is shown right away.
        if (onlineSession == null || onlineSession.getSession() == null) {
            showError();
            return;
        }

        // The upload path is named for the one-based selected page the activity passes in.
        String imagePath = UploadPaths.pagePath(onlineSession.getSession().getSessionId(), page);

        // The image is loaded within the default canvas bounds; success and failure both continue
        // in this fragment.
        ImageLoader.load(getContext(), imagePath, imageUri, defaultCanvasSize(), 80, new ImageLoader.Callback() {
            @Override
            public void onLoaded(String path, Bitmap image) {
                onImageUploaded(path, image);
            }

            @Override
            public void onFailed() {
                showError();
            }
        });
    }

    public void uploadImageFromPath(String path) {
        // Loads an image already on disk. It reports results the same way as uploadImage, but
        // without a session check or size bounds.
        ImageLoader.load(path, new ImageLoader.Callback() {
            @Override
            public void onLoaded(String path, Bitmap image) {
                onImageUploaded(path, image);
            }

            @Override
            public void onFailed() {
                showError();
            }
        });
    }

    private void onImageUploaded(String path, Bitmap image) {
        // A missing path or bitmap counts as a failure.
        if (path == null || path.isEmpty() || image == null) {
            showError();
            return;
        }

        // The bitmap's byte count is recorded as the analytics value.
        int imageSize = image.getByteCount();
        uploadSucceeded = true;

        analytics.trackNow(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.SessionWorkboard)
                .action(AnalyticsEvent.Action.Upload)
                .status(AnalyticsEvent.EventStatus.Success)
                .param(AnalyticsEvent.Param.Value, imageSize)
                .build());

        // With local video on, the image goes into the page straight from the file and is not
        // uploaded. Panning is still turned on so the image can be moved.
        if (localVideoEnabled) {
            jsBridge.loadImage("file://" + path);
        }

        setPanning(true);

        if (localVideoEnabled) {
            return;
        }

        // The id is the file name after the last slash: "/cache/img_4.jpg" gives "img_4.jpg", and
        // a path with no slash is used whole.
        int slashIndex = path.lastIndexOf('/');
        String imageId = slashIndex != -1 ? path.substring(slashIndex + 1) : path;
        Logger.debug("Uploading image to vtop...");
        showMessage(R.string.vtop_workboard_upload_image);
        // When the upload completes, the ImageUploadedEvent handler loads the returned url into
        // the page.
        onlineSession.uploadImage(new ImageUploadRequest(false, imageId), image);
    }

    public CanvasSize getCanvasSize() {
        // Always the fixed default size, not the size last reported by the page.
        return defaultCanvasSize();
    }

    private void showLoading(boolean loading) {
        if (loading) {
            // Shown at 0.8 opacity. Hiding fades it to 0 and only then removes it from layout.
            loadingAffordance.setAlpha(.8f);
            loadingAffordance.setVisibility(View.VISIBLE);
        } else {
            loadingAffordance.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    loadingAffordance.setVisibility(View.GONE);
                }
            });
        }
    }

    private void setBoardMode(BoardUtils.BoardType boardMode, boolean changingMode) {
        // A null mode, such as an unknown value from the page, is ignored.
        if (boardMode == null) {
            return;
        }

        this.boardMode = boardMode;

        // Only a switch made by the user sends the board's default tool; mode changes from the
        // page or the peer do not.
        if (changingMode) {
            if (this.boardMode == BoardUtils.BoardType.MATHBOARD) {
                jsBridge.sendWhiteboardTool(mathboardDefaultTool);
            } else if (this.boardMode == BoardUtils.BoardType.WHITEBOARD) {
                jsBridge.sendWhiteboardTool(whiteboardDefaultTool);
            }
        }

        // Before the page reports its size the mode is only stored. It is pushed later, through
        // handleMathState.
        if (pageLoaded) {
            jsBridge.setMathboardMode(this.boardMode == BoardUtils.BoardType.MATHBOARD);
            hideKeyboard(mathboardText, whiteboardText);
        }

        updateBoardSwitcherIcon(this.boardMode);
        updateToolbarVisibility(this.boardMode);
    }

    private void updateToolbarVisibility(BoardUtils.BoardType boardMode) {
        if (boardMode == BoardUtils.BoardType.MATHBOARD) {
            mathboardToolsWrapper.setVisibility(View.VISIBLE);
            whiteboardToolsWrapper.setVisibility(View.GONE);

            // The hint shows until dismissed once, or every time when local video is on, because
            // dismissal is only saved without video.
            if (!sessionSettings.isHoldIconSeen() || localVideoEnabled) {
                holdIconToChangeWrapper.setVisibility(View.VISIBLE);
                holdIconToChangeWrapper.bringToFront();
            }
        } else {
            mathboardToolsWrapper.setVisibility(View.GONE);
            whiteboardToolsWrapper.setVisibility(View.VISIBLE);
            holdIconToChangeWrapper.setVisibility(View.GONE);
        }
    }

    private void hideKeyboard(EditText... editTexts) {
        // Focus is cleared for every field, but the window is only hidden while the fragment is
        // attached to an activity.
        for (EditText editText : editTexts) {
            editText.clearFocus();

            if (getActivity() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    private void focusEditText(EditText editText) {
        if (editText == null) {
            return;
        }

        Logger.debug("Focusing editText with current content: %s", editText.getText());
        // Made focusable first so that requestFocus succeeds even on a field that was not
        // focusable.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forces the soft keyboard up, which a plain focus change may not do.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @OnClick
    public void onOkHoldIconClicked() {
        holdIconToChangeWrapper.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                holdIconToChangeWrapper.setVisibility(View.GONE);

                // With local video on, the seen flag is not saved, so updateToolbarVisibility
                // shows the hint again next time.
                if (!localVideoEnabled) {
                    sessionSettings.setHoldIconSeen(true);
                }
            }
        });
    }

    @OnClick
    public void onDragToggleSelected() {
        toggleDragPanning();
    }

    @OnClick
    public void onBoardSelected() {
        // Panning ends before the switch so that the new board starts in input mode.
        applyPanning(false, false);

        if (boardMode == BoardUtils.BoardType.MATHBOARD) {
            setBoardMode(BoardUtils.BoardType.WHITEBOARD, true);
        } else if (boardMode == BoardUtils.BoardType.WHITEBOARD) {
            setBoardMode(BoardUtils.BoardType.MATHBOARD, true);
        }
    }

    public void selectToolType(List<WorkboardToolButton> tools, ToolChoice.Tool selectedTool) {
        // Shows the affordance only on buttons of the given type and hides it on the others;
        // buttons without one are untouched.
        for (WorkboardToolButton tool : tools) {
            tool.setAffordanceVisible(tool.getToolType() == selectedTool);
        }
    }

    private void handleToolClick(WorkboardToolButton tool) {
        // Only the whiteboard field loses focus here.
        hideKeyboard(whiteboardText);

        switch (tool.getToolType()) {
            case SELECT:
                analytics.track(new AnalyticsEvent.Builder()
                        .screen(AnalyticsEvent.Screen.SessionWorkboard)
                        .action(AnalyticsEvent.Action.Selected)
                        .activate(AnalyticsEvent.Activate.SelectionTool)
                        .build());

                onToolSelected(selectTool);
                break;
            case TEXT:
                onToolSelected(textTool);

                // The text dialog opens only if none is showing. It starts with the last style
                // chosen, which is null before the first pick.
                boolean notShowing = textInputDialog == null || textInputDialog.getDialog() == null || !textInputDialog.getDialog().isShowing();

                if (notShowing) {
                    textInputDialog = WhiteboardTextInputDialog.newInstance(OnlineSessionWorkboardFragment.this, textSettings);
                    textInputDialog.show(getChildFragmentManager(), "TagWorkboardTextInputDialog");
                }

                break;
            case TRASH:
                onToolSelected(trashTool);
                break;
            default:
                // Group buttons open a chooser only when the group has more than one entry; a
                // group of one does nothing on tap.
                if (tool.hasSubTools()) {
                    showToolChoice(tool.getSubTools(), true);
                }
        }
    }

    private ToolListener mathboardToolListener = new ToolListener() {
        @Override
        public void onToolTap(WorkboardToolButton tool) {
            // A tap ends panning, while a long press leaves it as it is.
            applyPanning(false, false);
            OnlineSessionWorkboardFragment.this.handleMathToolClick(tool, false);
        }

        @Override
        public void onToolLongPress(WorkboardToolButton tool) {
            OnlineSessionWorkboardFragment.this.handleMathToolClick(tool, true);
        }
    };

    private void handleMathToolClick(WorkboardToolButton tool, boolean long_press) {
        // Set first so that applyToolState labels this button when a symbol is picked.
        activeTool = tool;

        switch (tool.getToolType()) {
            case TRASH:
                // Long press shows the label and a tap opens the erase dialog; new line works the
                // same way.
                if (long_press) {
                    ExpandAnimator.showLabel(getContext(), tool.getButton(), tool.getLabel());
                } else {
                    showEraseDialog();
                }
                break;
            case NEW_LINE:
                if (!long_press) {
                    onToolSelected(newLineTool);
                } else {
                    ExpandAnimator.showLabel(getContext(), tool.getButton(), tool.getLabel());
                }
                break;
            default:
                if (tool.hasSubTools()) {
                    // A long press opens the chooser. A tap inserts the group's remembered or
                    // first symbol without opening it.
                    if (long_press) {
                        showToolChoice(tool.getSubTools(), false);
                    } else {
                        selectDefaultTool(tool.getSubTools());
                    }
                }
        }
    }

    private void showEraseDialog() {
        // 0 selects the dialog branch of onEraseRequested, and true offers the mathboard options.
        onEraseRequested(0, true);
    }

    /**
     * Wraps one toolbar view and ties it to its board, its tool type and its sub-tools. Clicks are
     * forwarded to the listener, and icon and label changes go to whichever child view was found.
     */
    class WorkboardToolButton {
        private final ToolListener listener;
        private final RelativeLayout button;
        private TextView toolText;
        private SvgImageView toolSvg;
        private View selectAffordance;
        private boolean affordanceShown;
        private final ToolChoice.Board boardType;
        private final ToolChoice.Tool toolType;
        private final String label;
        private final List<ToolChoice> subTools;

        public WorkboardToolButton(ToolListener listener, RelativeLayout button, String label, ToolChoice.Tool toolType, ToolChoice.Board boardType, List<ToolChoice> subTools, boolean showAffordance) {
            this.listener = listener;
            this.button = button;
            this.boardType = boardType;
            this.toolType = toolType;
            this.label = label;
            this.subTools = subTools;

            bindViews(showAffordance);
        }

        private void bindViews(boolean showAffordance) {
            if (showAffordance) {
                // The affordance is found by tag, so a button created with true but lacking the
                // tagged child still behaves as having none.
                selectAffordance = button.findViewWithTag("select_affordance");
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onToolTap(WorkboardToolButton.this);
                    }
                }
            });

            button.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onToolLongPress(WorkboardToolButton.this);
                    }

                    // Returning true uses up the long press, so no click follows it.
                    return true;
                }
            });

            // The SVG icon wins over the text label; the setters below do nothing for the kind of
            // view the button lacks.
            if (button.findViewWithTag("tool_svg") != null) {
                toolSvg = (SvgImageView) button.findViewWithTag("tool_svg");
            } else if (button.findViewWithTag("tool_unicode") != null) {
                toolText = (TextView) button.findViewWithTag("tool_unicode");
            }
        }

        public ToolChoice.Tool getToolType() {
            return toolType;
        }

        public String getLabel() {
            return label;
        }

        public boolean hasSelectAffordance() {
            return selectAffordance != null;
        }

        public void setIconName(String iconName) {
            if (toolSvg != null) {
                toolSvg.setSvgName(iconName);
            }
        }

        public void setIconColor(Context context, int color) {
            if (toolSvg != null) {
                toolSvg.setSvgColor(ContextColors.getColor(context, color));
            }
        }

        public void setLabelText(String unicode) {
            if (toolText != null) {
                toolText.setText(unicode);
            }
        }

        public void setLabelSize(float size) {
            if (toolText != null) {
                toolText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        }

        public void setAffordanceVisible(boolean show) {
            if (selectAffordance != null) {
                // affordanceShown makes repeat calls with the same value do nothing, so no
                // animation restarts.
                if (show && !affordanceShown) {
                    selectAffordance.animate().alpha(1f);
                    affordanceShown = true;
                } else if (!show && affordanceShown) {
                    selectAffordance.animate().alpha(0f);
                    affordanceShown = false;
                }
            }
        }

        public View getButton() {
            return button;
        }

        public void performTap() {
            // Goes through the click listener, so a programmatic tap follows the same path as a
            // finger tap.
            button.performClick();
        }

        public boolean hasSubTools() {
            // A single-entry list counts as no sub-tools, so such groups never open a chooser.
            return subTools != null && subTools.size() > 1;
        }

        public List<ToolChoice> getSubTools() {
            return subTools;
        }
    }

    /**
     * Receives taps and long presses from WorkboardToolButton; each board has its own
     * implementation.
     */
    public interface ToolListener {
        void onToolTap(WorkboardToolButton tool);
        void onToolLongPress(WorkboardToolButton tool);
    }

    private void highlightOutOfBounds(TopLeftScroll scroll) {
        // Does nothing until the page has reported both its pages and a scroll.
        if (pages == null) {
            return;
        }

        if (scroll == null) {
            return;
        }

        // Keyed by direction, so several pages off to the same side produce only one hint.
        Map<OutOfBounds.Direction, Page> out_of_bounds_map = new HashMap<>();

        for (Page page : pages) {
            OutOfBounds.Direction direction = OutOfBounds.getDirection(scroll, canvasSize, page);

            if (direction != OutOfBounds.Direction.NONE) {
                Logger.info("Out of bounds direction: " + direction);
                out_of_bounds_map.put(direction, page);
            }
        }

        if (out_of_bounds_map.isEmpty()) {
            return;
        }

        List<OutOfBounds.Direction> direction_list = new ArrayList<>(out_of_bounds_map.keySet());

        showOutOfBoundsShapes(direction_list);
    }

    private void showOutOfBoundsShapes(List<OutOfBounds.Direction> directions) {
        if (directions == null || directions.isEmpty()) {
            return;
        }

        for (OutOfBounds.Direction direction : directions) {
            switch (direction) {
                case BOTTOM:
                    // Offsets are in pixels and push the hint 16 px outward along its side; corner
                    // hints move on both axes.
                    animateShapeOut(shapeOutBottom, 0, 0, 0, 16);
                    break;
                case TOP:
                    animateShapeOut(shapeOutTop, 0, 0, 0, -16);
                    break;
                case LEFT:
                    animateShapeOut(shapeOutLeft, 0, -16, 0, 0);
                    break;
                case RIGHT:
                    animateShapeOut(shapeOutRight, 0, 16, 0, 0);
                    break;
                case TOP_LEFT:
                    animateShapeOut(shapeOutTopLeft, 0, -16, 0, -16);
                    break;
                case TOP_RIGHT:
                    animateShapeOut(shapeOutTopRight, 0, 16, 0, -16);
                    break;
                case BOTTOM_LEFT:
                    animateShapeOut(shapeOutBottomLeft, 0, -16, 0, 16);
                    break;
                case BOTTOM_RIGHT:
                    animateShapeOut(shapeOutBottomRight, 0, 16, 0, 16);
                    break;
            }
        }
    }

    // Fades the hint in, nudges it out and back, then fades it away
    private void animateShapeOut(View shape, float fromX, float toX, float fromY, float toY) {
        if (shape == null) {
            return;
        }

        // The bottom-right hint hides the drag button and the bottom-left hint hides the board
        // switcher while they run, both right away with a 1 ms fade.
        boolean hideFabButton = shape.getId() == shapeOutBottomRight.getId();
        boolean hideFabBoard = shape.getId() == shapeOutBottomLeft.getId();

        if (hideFabButton && fabDrag.getAlpha() != 0) {
            fabDrag.animate().alpha(0f).setDuration(1L).start();
        }

        if (hideFabBoard && fabBoardSwitcher.getAlpha() != 0) {
            fabBoardSwitcher.animate().alpha(0f).setDuration(1L).start();
        }

        shape.setVisibility(View.VISIBLE);

        // Timeline in ms: fade in over 0–250, slide out over 150–1150, slide back over 1150–2150,
        // fade out over 2050–2300. The set is built with false, so each part keeps its own
        // interpolator.
        final Animation fadeIn = new AlphaAnimation(0f, .8f);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setDuration(250L);

        final Animation outAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
        outAnimation.setInterpolator(new AccelerateInterpolator());
        outAnimation.setDuration(1000L);
        outAnimation.setStartOffset(150L);

        final Animation inAnimation = new TranslateAnimation(toX, fromX, toY, fromY);
        inAnimation.setInterpolator(new DecelerateInterpolator());
        inAnimation.setDuration(1000L);
        inAnimation.setStartOffset(1150L);

        final Animation fadeOut = new AlphaAnimation(.8f, 0f);
        fadeOut.setInterpolator(new DecelerateInterpolator());
        fadeOut.setStartOffset(2050L);
        fadeOut.setDuration(250L);

        final AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(fadeIn);
        animSet.addAnimation(outAnimation);
        animSet.addAnimation(inAnimation);
        animSet.addAnimation(fadeOut);

        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hint is removed and a hidden floating button fades back when the set ends.
                shape.setVisibility(View.GONE);

                if (hideFabButton && fabDrag.getAlpha() != 1f) {
                    fabDrag.animate().alpha(1f).setDuration(250L);
                }

                if (hideFabBoard && fabBoardSwitcher.getAlpha() != 1f) {
                    fabBoardSwitcher.animate().alpha(1f).setDuration(250L);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        shape.setAnimation(animSet);

        animSet.start();
    }

    private void scheduleCanvasSizeUpdate() {
        // Posted to the UI thread because the EventBus handler that calls this has no main-thread
        // mode.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Without a known size or a session there is nothing to send, so init is skipped.
                if (canvasSize != null && onlineSession != null) {
                    Logger.debug("Triggering canvas size");
                    jsBridge.init();
                }
            }
        });
    }

    @Override
    public void onTextStyleSelected(TextStyle text) {
        // Kept so the next text dialog opens with this style.
        this.textSettings = text;

        // A style can stand for several tools; each one is sent to the page in the order
        // ToolRegistry returns them.
        for (ToolChoice toolChoice : ToolRegistry.toolsForStyle(text)) {
            jsBridge.sendWhiteboardTool(toolChoice);
        }

        Toast.makeText(getActivity(), getString(R.string.vtop_workboard_text_style), Toast.LENGTH_LONG).show();
    }

    private CanvasSize defaultCanvasSize() {
        // A new object on each call, so callers may change it freely.
        return new CanvasSize(CANVAS_WIDTH, CANVAS_HEIGHT, 0, 0);
    }

    @Override
    public void showError() {
        // Clears both the progress and the loading overlay before the toast, so an error never
        // leaves them showing.
        hideProgress();
        showLoading(false);
        Toast.makeText(getContext(), getString(R.string.error_generic), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUploadStateChanged(final boolean uploading) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Runs once per successful upload: the flag is cleared on first use, so later
                // state changes do not track again.
                if (!uploading && uploadSucceeded) {
                    uploadSucceeded = false;
                    hideProgress();
                    analytics.track(AnalyticsEvent.Action.Upload.name());
                }

                showLoading(uploading);
            }
        });
    }

    @Override
    public void onSvgUpdated(SvgUpdate svgUpdate) {
        // Forwards the page's SVG change to the session as a key and value pair.
        onlineSession.sendSvg(svgUpdate.getKey(), svgUpdate.getValue());
    }

    @Override
    public void onCanvasSizeChanged(CanvasSize canvasSize) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                Logger.debug("Canvas Size calculated, %s", canvasSize);
                // The page's object is stored as is, so the height change below also changes the
                // object this callback received.
                OnlineSessionWorkboardFragment.this.canvasSize = canvasSize;

                if (onlineSession != null && inSession) {
                    // The peer gets the full reported height, before the reduction below.
                    onlineSession.sendScroll(OnlineSessionWorkboardFragment.this.canvasSize.getWidth(), OnlineSessionWorkboardFragment.this.canvasSize.getHeight(), OnlineSessionWorkboardFragment.this.canvasSize.getScrollX(), OnlineSessionWorkboardFragment.this.canvasSize.getScrollY());
                }

                // The first size report means the page is ready; it may start the JS state load if
                // the session is already active.
                if (!pageLoaded) {
                    pageLoaded = true;
                    Logger.debug("Page is loaded, checking to see if we're ready to init the JS");
                    initJsIfReady();
                }

                // Local scroll maths uses a height 100 smaller. Example: 825 is sent to the peer,
                // then 725 is stored.
                OnlineSessionWorkboardFragment.this.canvasSize.setHeight(OnlineSessionWorkboardFragment.this.canvasSize.getHeight() - 100);

                if (boardMode == BoardUtils.BoardType.MATHBOARD) {
                    scrollMathboard(canvasSize);
                } else {
                    scrollWhiteboard(canvasSize);
                }
            }
        });
    }

    private void debounceScroll(final CanvasSize canvasSize) {
        // Each new scroll cancels the pending send. Example: scrolls at 0, 40 and 90 ms produce
        // one send about 100 ms after the last, carrying the last size.
        if (scrollDebouncer != null) {
            scrollDebouncer.cancel();
            scrollDebouncer = null;
        }

        scrollDebouncer = new Debouncer();
        scrollDebouncer.schedule(null, DEBOUNCE_DELAY_MS, new Runnable() {
            @Override
            public void run() {
                // The delay ends off the UI thread here, so the send is posted back before session
                // state is read.
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (onlineSession != null && inSession) {
                            Logger.info("trigger debounced scroll event to peer!");
                            onlineSession.sendScroll(
                                    canvasSize.getWidth(),
                                    canvasSize.getHeight(),
                                    canvasSize.getScrollX(),
                                    canvasSize.getScrollY()
                            );
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onScrollUpdated(CanvasSize canvasSize) {
        // No UI hop is needed here; the debounced send does its own.
        debounceScroll(canvasSize);
    }

    private void scrollMathboard(CanvasSize canvasSize) {
        // Needs the mathboard mode, a cursor position, a top-left scroll and a size; otherwise the
        // page is not scrolled.
        if (boardMode == BoardUtils.BoardType.MATHBOARD && mathCursorPosition != null && topLeftScroll != null && canvasSize != null) {
            ScrollOffset scrollOffset = MathScrolls.computeMathScroll(mathCursorPosition, topLeftScroll, this.canvasSize);
            Logger.debug("Scrolling the page by %s", scrollOffset);
            jsBridge.scrollTo(scrollOffset.getX(), scrollOffset.getY());
        }
    }

    private void scrollWhiteboard(CanvasSize canvasSize) {
        // The whiteboard counterpart: it follows the active text position instead of the math
        // cursor.
        if (boardMode == BoardUtils.BoardType.WHITEBOARD && whiteboardTextState != null && topLeftScroll != null && canvasSize != null) {
            ScrollOffset scrollOffset = WhiteboardScrolls.computeScroll(whiteboardTextState, topLeftScroll, canvasSize);
            Logger.debug("Scrolling the page by %s", scrollOffset);
            jsBridge.scrollTo(scrollOffset.getX(), scrollOffset.getY());
        }
    }

    @Override
    public void onTopLeftScrollChanged(final TopLeftScroll topLeftScroll) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                OnlineSessionWorkboardFragment.this.topLeftScroll = topLeftScroll;
                Logger.debug("Top Left scroll measured, %s", topLeftScroll);

                // Edge hints are checked only after a page list has arrived.
                if (pages != null) {
                    highlightOutOfBounds(topLeftScroll);
                }

                // Runs init again after every scroll measurement.
                jsBridge.init();
            }
        });
    }

    @Override
    public void onWhiteboardTextState(final WhiteboardText whiteboardText) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                loadWhiteboardText(whiteboardText);
            }
        });
    }

    private void loadWhiteboardText(WhiteboardText whiteboardText) {
        // Stores the state for scrollWhiteboard, then mirrors the text into the native field and
        // opens the keyboard on it.
        this.whiteboardTextState = whiteboardText;
        jsBridge.refreshState();
        this.whiteboardText.setText(whiteboardText.getText());
        ExpandAnimator.expand(this.whiteboardText);
        focusEditText(this.whiteboardText);
    }

    @Override
    public void onWhiteboardTextUpdated(final WhiteboardText whiteboardText) {
        // Inactive or null updates are dropped, so only an active text box takes the input field.
        if (whiteboardText == null || !whiteboardText.isActive()) {
            return;
        }

        runOnUi(new Runnable() {
            @Override
            public void run() {
                loadWhiteboardText(whiteboardText);
            }
        });
    }

    @Override
    public void onSelectRequested() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Taps the select button so the request follows the same path as a user tap,
                // including analytics.
                if (findToolButton(ToolChoice.Tool.SELECT) != null) {
                    findToolButton(ToolChoice.Tool.SELECT).performTap();
                }
            }
        });
    }

    @Override
    public void onEraseRequested(final int itemType, final boolean hasMathboard) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Type 0 opens the erase choices; any other type is only recorded, with no erase
                // sent from here.
                if (itemType == 0) {
                    DeleteWorkboardItemsDialog.newInstance(new DeleteWorkboardItemsDialog.Listener() {
                        @Override
                        public void onCancel() {
                            analytics.track(new AnalyticsEvent.Builder()
                                    .screen(AnalyticsEvent.Screen.SessionWorkboard)
                                    .action(AnalyticsEvent.Action.Selected)
                                    .activate(AnalyticsEvent.Activate.Erase)
                                    .status(AnalyticsEvent.EventStatus.Cancelled).build());
                        }

                        @Override
                        public void onEraseWhiteboard() {
                            // Erasing the whiteboard clears every item type from
                            // ToolRegistry.allItems(); "all" does the same and also clears the
                            // mathboard.
                            jsBridge.eraseItems(ToolRegistry.allItems());
                            analytics.track(new AnalyticsEvent.Builder()
                                    .screen(AnalyticsEvent.Screen.SessionWorkboard)
                                    .action(AnalyticsEvent.Action.Selected)
                                    .activate(AnalyticsEvent.Activate.Erase)
                                    .status(AnalyticsEvent.EventStatus.Success)
                                    .param(AnalyticsEvent.Param.Value, "Whiteboard")
                                    .build());
                        }

                        @Override
                        public void onEraseMathboard() {
                            jsBridge.eraseMathboard();
                            analytics.track(new AnalyticsEvent.Builder()
                                    .screen(AnalyticsEvent.Screen.SessionWorkboard)
                                    .action(AnalyticsEvent.Action.Selected)
                                    .activate(AnalyticsEvent.Activate.Erase)
                                    .status(AnalyticsEvent.EventStatus.Success)
                                    .param(AnalyticsEvent.Param.Value, "Mathboard")
                                    .build());
                        }

                        @Override
                        public void onEraseUpload() {
                            jsBridge.eraseUpload();
                            analytics.track(new AnalyticsEvent.Builder()
                                    .screen(AnalyticsEvent.Screen.SessionWorkboard)
                                    .action(AnalyticsEvent.Action.Selected)
                                    .activate(AnalyticsEvent.Activate.Erase)
                                    .status(AnalyticsEvent.EventStatus.Success)
                                    .param(AnalyticsEvent.Param.Value, "Upload")
                                    .build());
                        }

                        @Override
                        public void onEraseAll() {
                            jsBridge.eraseItems(ToolRegistry.allItems());
                            jsBridge.eraseMathboard();
                            analytics.track(new AnalyticsEvent.Builder()
                                    .screen(AnalyticsEvent.Screen.SessionWorkboard)
                                    .action(AnalyticsEvent.Action.Selected)
                                    .activate(AnalyticsEvent.Activate.Erase)
                                    .status(AnalyticsEvent.EventStatus.Success)
                                    .param(AnalyticsEvent.Param.Value, "All")
                                    .build());
                        }
                    }, hasMathboard).show(getChildFragmentManager(), "TagDeleteWorkboardItemsDialog");
                } else {
                    analytics.track(new AnalyticsEvent.Builder()
                            .screen(AnalyticsEvent.Screen.SessionWorkboard)
                            .action(AnalyticsEvent.Action.Selected)
                            .activate(AnalyticsEvent.Activate.Erase)
                            .status(AnalyticsEvent.EventStatus.Success)
                            .param(AnalyticsEvent.Param.Value, "Object")
                            .build());
                }
            }
        });
    }

    @Override
    public void onToolsShown() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The toolbar is hidden until the page says it may be shown.
                toolsWrapper.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onPageSelected(final boolean doBackEnd, final int pageNumber) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Forwarded only when the activity implements PageListener.
                if (getActivity() instanceof PageListener) {
                    ((PageListener) getActivity()).onPageSelected(doBackEnd, pageNumber);
                }
            }
        });
    }

    @Override
    public void onPageAdded(final boolean doBackEnd, final int pageNumber) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The first add after a page load is the load's own page and is not tracked; later
                // adds are tracked with pageNumber + 1.
                if (pageSeen) {
                    analytics.track(new AnalyticsEvent.Builder()
                            .screen(AnalyticsEvent.Screen.SessionWorkboard)
                            .action(AnalyticsEvent.Action.Selected)
                            .activate(AnalyticsEvent.Activate.Page)
                            .param(AnalyticsEvent.Param.Value, pageNumber + 1)
                            .build());
                } else {
                    pageSeen = true;
                }

                if (getActivity() instanceof PageListener) {
                    ((PageListener) getActivity()).onPageAdded(doBackEnd, pageNumber);
                }
            }
        });
    }

    @Override
    public void onPageCountChanged(int pageNumber) {
        // Asks the activity, through the event bus, to switch to this page.
        postPageSelection(pageNumber);
    }

    /**
     * Optional activity callbacks: the fragment checks instanceof before each use, and
     * getCurrentPage falls back to 1 without it.
     */
    public interface PageListener {
        void onPageSelected(boolean isOwner, int pageNumber);
        void onPageAdded(boolean isOwner, int pageNumber);
        int getPageCount();
    }

    public interface PanningListener {
        void onPanningChanged(boolean panning);
    }

    @Override
    public void onPagesUpdated(final List<Page> pages) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Stores the list for highlightOutOfBounds and asks the page for fresh state.
                OnlineSessionWorkboardFragment.this.pages = pages;
                jsBridge.refreshState();
            }
        });
    }

    @Override
    public void onSendMessage(String type, String payload) {
        // Page messages go to the session unchanged, with this fragment as the sender.
        onlineSession.sendPair(this, type, payload);
    }

    @Override
    public void onSendState(String content) {
        onlineSession.sendState(this, content);
    }

    @Override
    public void onBoardChanged(String content) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The page's value is converted; an unknown value gives null, which setBoardMode
                // ignores. No default tool is sent back.
                setBoardMode(BoardUtils.BoardType.fromValue(content), false);
            }
        });
    }

    @Override
    public void onMathTextChanged(String content) {
        Logger.debug("Send mathboard text update: %s ", content);
        // The page's JSON text is parsed into a MathTextPayload before sending.
        onlineSession.sendText(this, gson.fromJson(content, MathTextPayload.class));
    }

    @Override
    public void onMathCursorMoved(final MathCursorPosition cursorPosition) {

        runOnUi(new Runnable() {
            @Override
            public void run() {
                // A null position is ignored. Otherwise it is stored for scrollMathboard and the
                // page is asked for fresh state.
                if (cursorPosition != null) {
                    Logger.debug("Mathboard Cursor Position calculated, %s, now getting top left scroll", cursorPosition);
                    OnlineSessionWorkboardFragment.this.mathCursorPosition = cursorPosition;
                    jsBridge.refreshState();
                }
            }
        });
    }

    private void requestPageTimeline() {
        // Asks the activity to show the workboard page.
        eventBus.post(new OnlineSessionActivity.ShowPageEvent(SessionKind.SessionKindType.Workboard));
    }

    private void postPageSelection(int page) {
        eventBus.post(new OnlineSessionActivity.SwitchPageEvent(SessionKind.SessionKindType.Workboard, page));
    }

    @Override
    public void onSubscriberUpdated() {
        updateSubscriberView();
    }

    @Override
    public void onSubscriberLayoutChanged(VideoSessionManager.SubscriberLayoutEvent event) {
        // Attaches again after a layout change and updates the no-video image.
        if (subscriberVideoHelper.hasSubscriber()) {
            subscriberVideoHelper.attachSubscriber(subscriberViewContainer);
            subscriberNoVideoSvg.bringToFront();
            subscriberNoVideoSvg.setVisibility(subscriberVideoHelper.hasVideo() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onSubscriberRemoved(VideoSessionManager.SubscriberRemovedEvent event) {
        if (subscriberVideoHelper.hasSubscriber()) {
            subscriberVideoHelper.detachSubscriber(subscriberViewContainer);
        }
    }

    @Override
    public void onVideoEnabledChanged(VideoSessionManager.VideoEnabledEvent event) {
        if (subscriberVideoHelper.hasSubscriber()) {
            subscriberNoVideoSvg.bringToFront();
            // The image follows the event's flag; turning video back on also refreshes the
            // subscriber.
            subscriberNoVideoSvg.setVisibility(event.enabled ? View.GONE : View.VISIBLE);

            if (event.enabled) {
                subscriberVideoHelper.refreshSubscriber();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionEvents.BoardModeEvent boardModeEvent) {
        // The workboard page is shown before the board content is applied.
        requestPageTimeline();
        handleBoardEvent(boardModeEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionEvents.ResetBoardEvent resetBoardEvent) {
        jsBridge.reset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionEvents.BoardContentEvent boardContentEvent) {
        requestPageTimeline();
        // The key is sanitized in place on the event before it reaches the page.
        boardContentEvent.key = TextSanitizer.sanitize(boardContentEvent.key);
        jsBridge.sendContent(boardContentEvent.boardType, boardContentEvent.key);
    }

    @Subscribe
    public void onEvent(SessionEvents.CanvasSizeRequestEvent event) {
        // This handler has no main-thread mode, so the work is posted to the UI thread inside
        // scheduleCanvasSizeUpdate.
        scheduleCanvasSizeUpdate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionEvents.PageAddedEvent pageAddedEvent) {
        // A peer add is applied only if it goes past our page count. Example: with 3 pages, adding
        // 3 is ignored and adding 4 is applied.
        if (pageAddedEvent.pageNumber > getCurrentPage()) {
            requestPageTimeline();
            jsBridge.sendAddPage(false);
        } else {
            Logger.info("Other party whiteboard added page number %d, which we already have, so we're ignoring the event", pageAddedEvent.pageNumber);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionEvents.PageSelectEvent selectPageEvent) {
        // A peer selection is applied only for pages we have. Example: with 3 pages, selecting 3
        // works and selecting 4 is ignored.
        if (selectPageEvent.pageNumber <= getCurrentPage()) {
            requestPageTimeline();
            jsBridge.setPageSelected(false, selectPageEvent.pageNumber);
        } else {
            Logger.info("Other party whiteboard attempting to select page number %d, which we don't have, so we're ignoring the event", selectPageEvent.pageNumber);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionEvents.ImageUploadedEvent imageUploadedEvent) {
        requestPageTimeline();
        Logger.debug("VTOP image upload successful, sending it to whiteboard...");
        // The uploaded url goes into the page, which is also the end of the non-video path in
        // onImageUploaded.
        jsBridge.loadImage(imageUploadedEvent.url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionEvents.TextUpdateEvent event) {
        // Events for another session are ignored.
        if (!event.isFor(onlineSession)) {
            return;
        }

        if (event.payload != null) {
            String url = event.payload.getBody();

            // A payload with no body is dropped without an error; only a missing payload shows
            // one.
            if (url == null) {
                return;
            }

            jsBridge.loadImage(url);
            onlineSession.sendMathboardText(url);
        } else {
            showError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppComponent.StateConfigEvent event) {
        // Only replies to this fragment's own request are handled.
        if (!event.isFor(this)) {
            return;
        }

        Logger.debug("State config was received, getting workboard state");
        // The config must be handled before the whiteboard state is requested, because the state
        // handler reads workboardState.
        handleConfig(event);
        onlineSession.requestWhiteboardState(this);
    }

    private void handleConfig(AppComponent.StateConfigEvent event) {
        CanvasSize canvasSize = defaultCanvasSize();
        String configContent = ConfigDecoder.decode(event.payload.getBody());
        Logger.debug("Config Content: %s", configContent);

        // Stored for the whiteboard state event that follows; the whiteboard state is requested
        // after this, so the history is available when that event arrives.
        this.workboardState = gson.fromJson(configContent, WorkboardState.class);
        // The page is set up with the fixed default size, not the measured one.
        jsBridge.initWithConfig(configContent, canvasSize.getWidth(), canvasSize.getHeight());
    }

    private void requestState() {
        // Requests the config and then the whiteboard state; the state handler relies on the
        // config handler having set workboardState first.
        onlineSession.requestConfig(this);
        onlineSession.requestWhiteboardState(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionEvents.WhiteboardStateEvent event) {
        if (!event.isFor(this)) {
            return;
        }

        Logger.debug("Whiteboard state received, loading in history");
        Logger.debug("Whiteboard svg content: %s", event.payload.getBody());
        // Merges the history from the earlier config with the SVG body of this reply.
        jsBridge.loadWhiteboardHistory(workboardState.getHistory(), event.payload.getBody());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppComponent.MathStateEvent event) {
        if(!event.isFor(this)) {
            return;
        }

        handleMathState(event);
    }

    private void handleMathState(AppComponent.MathStateEvent event) {
        try {
            // A blank body returns here, skipping the mathboard mode push below; the closing log
            // still runs.
            if (StringUtils.isBlank(event.payload.getBody())) {
                return;
            }

            JSONObject jsonObject = new JSONObject(event.payload.getBody());
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();

                // Only string values whose key ends in "page_index_" plus digits are used. The
                // leading ".*" also accepts prefixed keys such as "x_page_index_3".
                if (!(jsonObject.get(key) instanceof String) || !key.matches(".*page_index_\\d+")) {
                    continue;
                }

                // Only string page entries reach this point.
                String mathText = TextSanitizer.sanitize((String) jsonObject.get(key));
                // Takes all digits after "page_index_" as the page number, so "page_index_12"
                // gives page 12.
                int pageNumber = Integer.valueOf(key.substring(key.lastIndexOf("page_index_") + "page_index_".length()));

                // Blank text after sanitizing is not sent, so empty pages stay empty.
                if (StringUtils.isNotBlank(mathText)) {
                    Logger.debug("setting math text for page number %s, contents: %s", pageNumber, mathText);
                    jsBridge.setMathText(mathText, pageNumber);
                }
            }

            // The mode is pushed after all page texts are set; this is the point where a mathboard
            // chosen before the page loaded reaches it.
            jsBridge.setMathboardMode(this.boardMode == BoardUtils.BoardType.MATHBOARD);
        } catch (JSONException | NumberFormatException e) {
            Logger.error("Unable to parse vtop state get math text event: %s", event.payload.getBody());
        }

        Logger.debug("Mathboard state received: %s", event.payload.getBody());
    }

    @Subscribe
    public void onEvent(SessionEvents.PutSessionConfigEvent event) {
        // These completion events are only logged.
        Logger.debug("Put session config completed successfully");
    }

    @Subscribe
    public void onEvent(SessionEvents.PutWhiteboardSessionEvent event) {
        Logger.debug("Put whiteboard session completed successfully");
    }

    @Subscribe
    public void onEvent(AppComponent.PutMathTextEvent event) {
        Logger.debug("Put mathboard text completed successfully");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OnlineSessionActivity.PermissionsGrantedEvent permissionsGrantedEvent) {
        Logger.debug("Post permission check init");
        reloadWebView();
    }

    @Subscribe(sticky = true)
    public void onEvent(AppComponent.SessionActiveEvent event) {
        Logger.debug("We are now in session, checking if we can start getting state");
        inSession = true;
        initJsIfReady();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnlineSessionActivity.PageSelectedEvent pageSelectedEvent) {
        // Any page change hides the keyboard; only workboard changes refresh the video and the
        // canvas.
        hideKeyboard(mathboardText, whiteboardText);

        if (pageSelectedEvent.kind != null && pageSelectedEvent.kind == SessionKind.SessionKindType.Workboard) {
            updateSubscriberView();
            scheduleCanvasSizeUpdate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VTActivity.KeyEventMessage keyEvent) {
        Logger.debug("Key event - primaryCode: %d key event as char %s", keyEvent.keyCode, (char) keyEvent.event.getUnicodeChar());
        int primaryCode = keyEvent.keyCode;

        // Typing goes to the page on the mathboard and into the native text field on the
        // whiteboard, which then sends the whole text again.
        switch (primaryCode) {
            case KeyEvent.KEYCODE_SPACE:
                if (boardMode == BoardUtils.BoardType.MATHBOARD) {
                    jsBridge.sendMathText(" ");
                } else {
                    whiteboardText.append(" ");
                    jsBridge.setWhiteboardText(whiteboardText.getText().toString());
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                // Enter only adds a line on the mathboard and does nothing on the whiteboard.
                if (boardMode == BoardUtils.BoardType.MATHBOARD) {
                    onToolSelected(newLineTool);
                }
                break;
            case KeyEvent.KEYCODE_DEL:
                // On the mathboard, delete is sent as an empty string. On the whiteboard, one
                // character is removed unless the text is blank: "ab" becomes "a", while "  "
                // stays as it is.
                if (boardMode == BoardUtils.BoardType.MATHBOARD) {
                    jsBridge.sendMathText("");
                } else {
                    String currentWhiteboardText = whiteboardText.getText().toString();
                    String updatedWhiteboardText = StringUtils.isNotBlank(currentWhiteboardText) ? currentWhiteboardText.substring(0, currentWhiteboardText.length() - 1) : currentWhiteboardText;

                    whiteboardText.setText(updatedWhiteboardText);
                    jsBridge.setWhiteboardText(whiteboardText.getText().toString());
                }

                break;
            default:
                String keyChar = String.valueOf((char) keyEvent.event.getUnicodeChar());

                if (StringUtils.isNotBlank(keyChar)) {
                    if (boardMode == BoardUtils.BoardType.MATHBOARD) {
                        jsBridge.sendMathText(keyChar);
                    } else {
                        whiteboardText.append(keyChar);
                        jsBridge.setWhiteboardText(whiteboardText.getText().toString());
                    }
                }
        }

        // Flushed after every key so that each keystroke reaches the page at once.
        jsBridge.flush();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoSessionManager.VideoQualityEvent event) {
        // Stored so the quality dialog opens with the latest value.
        videoQuality = event.quality;
        subscriberVideoHelper.showQuality(videoQuality, videoQualityIndicatorImageView);
    }

    private void initJsIfReady() {
        // Needs both the page and the session to be ready; it is called from both sides, so
        // whichever becomes ready last starts the math state request.
        if (pageLoaded && inSession) {
            Logger.debug("Webview and online session is ready, getting state config and mathboard text");
            this.onlineSession.requestMathState(OnlineSessionWorkboardFragment.this);
        } else {
            Logger.debug("Webview or online session isn't ready, can't init JS");
        }
    }
}
