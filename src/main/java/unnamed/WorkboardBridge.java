/*
 * Connects native code with the board page in a WebView in both directions. Outgoing calls are
 * built as JavaScript source strings and run through evaluateJs, with free-form text passed
 * through escapeJs; incoming events arrive through the @JavascriptInterface methods, which log the
 * payload, decode JSON with JsonConverter where needed and forward the result to the
 * WorkboardListener. All outgoing calls are fire-and-forget, since no result callback is
 * registered.
 */
package unnamed;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.obvono.tutoringtools.data.ToolChoice;
import com.obvono.tutoringtools.util.WhiteboardShapeUtils;

import java.util.List;

public class WorkboardBridge {
    private final WebView webView;
    private final WorkboardListener listener;
    /**
     * Shared by every incoming callback that turns a JSON string into a typed object.
     */
    private final JsonConverter gson;

    public static String INTERFACE_NAME = "NativeAndroidMethods";

    public WorkboardBridge(WebView webView, WorkboardListener listener) {
        this.webView = webView;
        this.listener = listener;
        this.gson = new JsonConverter();
    }

    /**
     * Single exit for all outgoing calls: each script is logged first, then evaluated with a null
     * callback so any value the page returns is discarded. WebView requires this call on its own
     * thread, usually the main thread, so every caller inherits that rule.
     */
    public final void evaluateJs(String js) {
        logEvaluatedJs(js);
        webView.evaluateJavascript(js, null);
    }

    /**
     * Makes text fit inside a single-quoted JavaScript literal by escaping backslash, quote, CR,
     * LF and the Unicode line and paragraph separators, which also end a string literal in older
     * JavaScript. For example it's followed by a newline becomes it\'s\n. A null value becomes the
     * word null, which callers wrap in quotes, so the page receives the text 'null'.
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return "null";
        }
        // Sixteen spare characters absorb a few escapes before the builder has to grow.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c == '\r') {
                sb.append("\\r");
            } else if (c == 0x2028 || c == 0x2029) {
                // toHexString gives exactly four digits for these two code points, so 0x2028
                // becomes a backslash, u and 2028.
                sb.append('\\').append('u').append(Integer.toHexString(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void performWhiteboardToolbarCommand(ToolChoice toolChoice) {
        // Only whiteboard tool choices are forwarded; any other board type is ignored.
        if (toolChoice.getToolChoiceBoardType() == ToolChoice.BoardType.WHITEBOARD) {
            performToolbarCommand(
                toolChoice.getWhiteboardCommand(),
                toolChoice.getWhiteboardType(),
                toolChoice.getWhiteboardSubType());
        }
    }

    // WORKBOARD SPECIFIC HANDLING

    public void setWorkboardScrollable(boolean workboardScrollable) {
        // Booleans and ints are concatenated as bare JavaScript literals, so true gives
        // setWorkboardScrollable(true).
        evaluateJs("setWorkboardScrollable(" + workboardScrollable + ")");
    }

    public void windowScrollChange(int scrollX, int scrollY) {
        evaluateJs("windowScrollChange(" + scrollX + "," + scrollY + ")");
    }

    public void setupViewPortListener() {
        evaluateJs("setupViewPortListener();");
    }

    /**
     * Nothing is returned here; evaluateJs discards any result of the call.
     */
    public void getTopLeftScrollMeasurement() {
        evaluateJs("getTopLeftScrollMeasurement()");
    }

    // WHITEBOARD SPECIFIC HANDLING
    public void setupWorkboardWithCanvasSize(String canvasSize, int canvasWidth, int canvasHeight) {
        evaluateJs(
                "workboardSetupWithCanvasSize('" + canvasSize + "'," + canvasWidth + "," + canvasHeight + ")");
    }

    /**
     * Produces performToolbarCommand('c','b','s'), each argument wrapped in single quotes as
     * given.
     */
    public void performToolbarCommand(String command, String board, String subType) {
        evaluateJs(
                "performToolbarCommand('"
                        + command
                        + "','"
                        + board
                        + "','"
                        + subType
                        + "')");
    }

    public void getCanvasSize() {
        evaluateJs("getCanvasSize()");
    }

    /**
     * Only the JSON is escaped; the page number stays a bare int, so page 2 and {"a":1} give
     * loadWhiteboardHistoryActivePageWithJsonString(2,'{"a":1}').
     */
    public void loadWhiteboardHistory(int activePageNum, String jsonString) {
        evaluateJs(
                "loadWhiteboardHistoryActivePageWithJsonString("
                        + activePageNum
                        + ",'"
                        + escapeJs(jsonString)
                        + "')");
    }

    public void performTextUpdate(String text) {
        evaluateJs("performTextUpdate('" + escapeJs(text) + "')");
    }

    public void pagerUpdateAddPage(boolean addedByStudent) {
        evaluateJs("pagerUpdateAddPage(" + addedByStudent + ")");
    }

    public void pagerUpdateSelectPage(boolean selectedByStudent, int pageIndex) {
        evaluateJs("pagerUpdateSelectPage(" + selectedByStudent + "," + pageIndex + ")");
    }

    public void updateUploadImage(String imageBase64) {
        evaluateJs("whiteboardUpdateUploadImage('" + imageBase64 + "')");
    }

    public void clearUploadImage() {
        evaluateJs("whiteboardClearUploadImage()");
    }

    public void receivePusherEvent(String eventName, String jsonString) {
        evaluateJs(
                "receivePusherEventTriggerWithJsonString('" + eventName + "', '" + escapeJs(jsonString) + "')");
    }

    // MATHBOARD SPECIFIC HANDLING
    public void performMathToolbarCommand(ToolChoice toolChoice) {
        if (toolChoice.getToolChoiceBoardType() == ToolChoice.BoardType.MATHBOARD) {
            // Only mathboard tool choices reach the page; the command string is inserted inside
            // single quotes.
            evaluateJs("performMathToolbarCommand('" + toolChoice.getMathboardToolbarCommand() + "')");
        }
    }

    public void performMathTextUpdate(String mathText) {
        evaluateJs("performMathTextUpdate('" + escapeJs(mathText) + "')");
    }

    public void receivePusherMathEvent(String eventName, String jsonString) {
        evaluateJs(
                "receivePusherMathEventTriggerWithJsonString('" + eventName + "', '" + escapeJs(jsonString) + "')");
    }

    public void getMathCursorPosition() {
        evaluateJs("getMathCursorPosition()");
    }

    public void performMathTextFocus(boolean clicked) {
        evaluateJs("performMathTextFocus(" + clicked + ")");
    }

    public void performMathTextClear() {
        evaluateJs("performMathTextClear()");
    }

    /**
     * The id follows the escaped text as a bare number, so text x and id 7 give
     * performSetMathText('x', 7).
     */
    public void performSetMathText(String mathText, int appTextLastUpdatedMailboxId) {
        evaluateJs(
                "performSetMathText('" + escapeJs(mathText) + "', " + appTextLastUpdatedMailboxId + ")");
    }

    // WEBVIEW GENERATED JS HANDLING
    @JavascriptInterface
    public void storeWhiteboardJsonString(String whiteboardJson, String svgString) {
        // Like every @JavascriptInterface method here, this runs on the WebView's background
        // bridge thread rather than the main thread, so the listener receives events off the UI
        // thread.
        logReturnedObject("Storing whiteboard json data: " + whiteboardJson + ", svg data: " + svgString);

        listener.onWhiteboardJsonStored(whiteboardJson, svgString);
    }

    @JavascriptInterface
    public void triggerImageLoaded(boolean isLoading) {
        logReturnedObject("Whiteboard isLoading = " + isLoading);

        listener.onImageLoaded(isLoading);
    }

    @JavascriptInterface
    public void triggerImageLoadFailed() {
        logReturnedObject("Whiteboard failed loading image");

        listener.onImageLoadFailed();
    }

    @JavascriptInterface
    public void showBadgeCount(int badgeCount) {
        logReturnedObject("Number for badge count: " + badgeCount);

        listener.onBadgeCountShown(badgeCount);
    }

    @JavascriptInterface
    public void triggerString(String receivedString) {

        logReturnedObject("Triggered object from JS: " + receivedString);
        // The raw string is logged before parsing, so a payload that fails to decode still shows
        // in the log.
        listener.onTriggerObject(gson.fromJson(receivedString, EventMessage.class));
    }

    @JavascriptInterface
    public void workboardSetupCompleted() {
        logReturnedObject("Workboard setup completed");

        listener.onWorkboardSetupCompleted();
    }

    @JavascriptInterface
    public void sendMathboardTextUpdate(String updatedText) {
        logReturnedObject("Mathboard text update data: " + updatedText);

        listener.onMathboardTextUpdated(updatedText);
    }

    @JavascriptInterface
    public void sendMathboardCursorPosition(String cursorPositionData) {
        logReturnedObject("Mathboard cursor position: " + cursorPositionData);

        // Cursor data is decoded into MathboardCursorPosition before the listener sees it.
        listener.onMathboardCursorPosition(gson.fromJson(cursorPositionData, MathboardCursorPosition.class));
    }

    @JavascriptInterface
    public void triggerShapesDeleted(int shapeCount) {
        logReturnedObject(shapeCount + " shapes deleted");

        // The page reports only deletions, so undoOperation is always false from this bridge.
        listener.onShapesDeleted(shapeCount, false);
    }

    @JavascriptInterface
    public void triggerPageAdded(boolean pushToPusher, int pageCount) {
        // The listener receives pageCount unchanged; only the log line adds one to it.
        listener.onPageAdded(pushToPusher, pageCount);

        logReturnedObject(
                "JS added page..." + (pageCount + 1) + " pages now exist - are we pushing the added page? : " + pushToPusher);
    }

    @JavascriptInterface
    public void triggerPageActivated(boolean pushToPusher, int activePageIndex) {
        listener.onPageActivated(pushToPusher, activePageIndex);

        // The log turns the zero-based index into a page number: index 0 prints Page number: 1.
        logReturnedObject("Page number: " + (activePageIndex + 1) + " now activated from JS - are we pushing the selected page? : " + pushToPusher);
    }

    @JavascriptInterface
    public void onCanvasScrolled(String scrolledRectAsJsonString) {
        // Scroll updates are forwarded without logging, unlike most callbacks.
        listener.onCanvasScrolled(gson.fromJson(scrolledRectAsJsonString, RectBounds.class));
    }

    @JavascriptInterface
    public void onCanvasSizeCalculated(String canvasSizeRectAsJsonString) {
        logReturnedObject("webpage calculated canvas size" + canvasSizeRectAsJsonString);

        listener.onCanvasSizeCalculated(gson.fromJson(canvasSizeRectAsJsonString, RectBounds.class));
    }

    @JavascriptInterface
    public void onTopLeftScrollMeasured(int currentScrollX, int currentScrollY) {
        // Each coordinate goes to the log on its own line, so 10 and 20 log as two lines.
        logReturnedObject(String.valueOf(currentScrollX), String.valueOf(currentScrollY));

        // Coordinates are packed into a ScrollPoint in x, y order.
        listener.onTopLeftScrollMeasured(new ScrollPoint(currentScrollX, currentScrollY));
    }

    @JavascriptInterface
    public void textItemCreated(String createdTextInfoSerializedString) {

        logReturnedObject(createdTextInfoSerializedString);
        listener.onTextItemCreated(gson.fromJson(createdTextInfoSerializedString, WhiteboardTextItem.class));
    }

    @JavascriptInterface
    public void textItemSelectedWithText(String selectedTextInfoSerializedString) {

        logReturnedObject(selectedTextInfoSerializedString);
        listener.onTextItemSelected(gson.fromJson(selectedTextInfoSerializedString, WhiteboardTextItem.class));
    }

    @JavascriptInterface
    public void triggerItemCreated() {

        listener.onItemCreated();
    }

    @JavascriptInterface
    public void triggerShapesUpdatedWithBounds(String shapesRectSerializedString) {

        logReturnedObject("Trigger shapes updated with bounds: " + shapesRectSerializedString);
        // Turning the serialized bounds into shapes is left to WhiteboardShapeUtils.parseShapes.
        List<WhiteboardShape> shapes =
                WhiteboardShapeUtils.parseShapes(shapesRectSerializedString);
        listener.onShapesUpdated(shapes);
    }

    @JavascriptInterface
    public void storeSessionConfig(String sessionConfigJsonString) {
        logReturnedObject("Store session config data: " + sessionConfigJsonString);

        // The session config is handed over as raw JSON, without decoding.
        listener.onSessionConfigStored(sessionConfigJsonString);
    }

    @JavascriptInterface
    public void triggerBoardChanged(String boardName) {

        listener.onBoardChanged(boardName);

        logReturnedObject("Board changed to: " + boardName);
    }

    @JavascriptInterface
    public void logJSData(String data) {
        // Log-only channel: nothing reaches the listener.
        logReturnedObject("JS Logged data: " + data);
    }

    public final void logEvaluatedJs(String js) {
        // Every outgoing script passes through here before evaluation, giving one place to trace
        // calls to the page.
        Logger2.debug("[Workboard Log] Evaluated JS: %s", js);
    }

    public final void logReturnedObject(String... theObjects) {
        // Joins every argument, each followed by a newline, so (a, b) yields a, newline, b,
        // newline, logged as one message.
        StringBuilder finalObject = new StringBuilder();
        for (String object : theObjects) {
            finalObject.append(object);
            finalObject.append("\n");
        }

        Logger2.debug("[Workboard Log] JS returned object: %s", finalObject);
    }

    // Callbacks for the events raised by the workboard page.
    public interface WorkboardListener {
        /**
         * Called from the bridge thread with objects decoded by JsonConverter; implementations
         * must switch to the main thread before touching views.
         */
        void onTriggerObject(EventMessage object);

        void onWhiteboardJsonStored(String whiteboardJson, String svgString);

        void onImageLoaded(boolean isLoading);

        void onImageLoadFailed();

        void onWorkboardSetupCompleted();

        void onMathboardTextUpdated(String updatedText);

        void onMathboardCursorPosition(MathboardCursorPosition mathboardCursorPositionData);

        /**
         * count is the number of shapes the page deleted; WorkboardBridge passes false for
         * undoOperation.
         */
        void onShapesDeleted(int count, boolean undoOperation);

        void onSessionConfigStored(String value);

        /**
         * WorkboardBridge fills addedByCurrentUser from the page's pushToPusher flag and passes
         * pageCount as reported.
         */
        void onPageAdded(boolean addedByCurrentUser, int pageCount);

        /**
         * activePageIndex is zero-based, as the logging in triggerPageActivated shows.
         */
        void onPageActivated(boolean activatedByCurrentUser, int activePageIndex);

        void onCanvasScrolled(RectBounds rectInCanvas);

        void onCanvasSizeCalculated(RectBounds canvas);

        void onTopLeftScrollMeasured(ScrollPoint currentScrollPoint);

        void onTextItemCreated(WhiteboardTextItem createdTextInfoSerializedString);

        void onTextItemSelected(WhiteboardTextItem selectedTextInfoSerializedString);

        void onItemCreated();

        void onBadgeCountShown(int badgeCount);

        void onBoardChanged(String boardName);

        void onShapesUpdated(List<WhiteboardShape> shapes);
    }
}
