/*
 * Gives the workboard screen a named API over WorkboardBridge and turns the bridge's listener
 * calls into Callback calls. Each public method forwards to one inherited bridge method with its
 * arguments unchanged. The methods return nothing, so anything the page answers comes back later
 * through CallbackForwarder. The constructor builds that forwarder around the screen's Callback
 * and hands it to the bridge. The forwarder keeps no state of its own.
 */
package unnamed;

import android.webkit.WebView;

import com.obvono.tutoringtools.data.ToolChoice;

import java.util.List;

/**
 * The workboard screen's side of the workboard page: commands go to the page's JS through
 * WorkboardBridge, and what the page reports reaches the screen's Callback. The object itself is
 * what the page calls (it is added under INTERFACE_NAME).
 */
public class WorkboardJSInterfaceService extends WorkboardBridge {

    public WorkboardJSInterfaceService(WebView webView, Callback callback) {
        // The Callback is wrapped here, so the bridge only ever sees a WorkboardListener, and the
        // Callback cannot be swapped later.
        super(webView, new CallbackForwarder(callback));
    }

    public void initialize(String sessionConfigJson, int canvasWidth, int canvasHeight) {
        // Passes the session config JSON, the canvas width and the canvas height as given, in that
        // order.
        setupWorkboardWithCanvasSize(sessionConfigJson, canvasWidth, canvasHeight);
    }

    public void refresh() {
        // Only calls setupViewPortListener; the session config is not sent again.
        setupViewPortListener();
    }

    public void requestCanvasSize() {
        getCanvasSize();
    }

    public void requestTopLeftScroll() {
        getTopLeftScrollMeasurement();
    }

    public void scrollBy(int x, int y) {
        windowScrollChange(x, y);
    }

    public void setDraggable(boolean draggable) {
        setWorkboardScrollable(draggable);
    }

    /**
     * pushToPeer is true for a page this user added, so the page tells the other party.
     */
    public void addPage(boolean pushToPeer) {
        pagerUpdateAddPage(pushToPeer);
    }

    public void activatePage(boolean pushToPeer, int page) {
        // page goes to the bridge as it is; no range check happens here.
        pagerUpdateSelectPage(pushToPeer, page);
    }

    public void insertImage(String imageUrl) {
        updateUploadImage(imageUrl);
    }

    public void clearUploads() {
        clearUploadImage();
    }

    public void handleBoardEvent(String eventName, String data) {
        // Board events go to receivePusherEvent and element events go to receivePusherMathEvent.
        // Calling the wrong one hands the data to the other handler.
        receivePusherEvent(eventName, data);
    }

    public void handleElementEvent(String eventName, String data) {
        receivePusherMathEvent(eventName, data);
    }

    public void selectWhiteboardTool(ToolChoice toolChoice) {
        // The whiteboard and math toolbars use separate bridge commands, even for the same
        // ToolChoice.
        performWhiteboardToolbarCommand(toolChoice);
    }

    public void selectMathboardTool(ToolChoice toolChoice) {
        performMathToolbarCommand(toolChoice);
    }

    public void setWhiteboardText(String text) {
        performTextUpdate(text);
    }

    public void typeMathboardText(String text) {
        // Goes to performMathTextUpdate, while setMathText uses performSetMathText and also passes
        // a page number.
        performMathTextUpdate(text);
    }

    public void setMathText(String mathText, int pageNumber) {
        performSetMathText(mathText, pageNumber);
    }

    public void setMathboardActive(boolean active) {
        performMathTextFocus(active);
    }

    public void refreshMathboardCursor() {
        getMathCursorPosition();
    }

    public void clearMathboard() {
        performMathTextClear();
    }

    /**
     * What the workboard page reports. Calls come on the page's JS thread.
     */
    public interface Callback {
        void onToolsReady();

        void onEventMessage(EventMessage eventMessage);

        void onWhiteboardStateChanged(String svgContentJson, String deletedShapeIdsJson);

        void onWhiteboardCanvasUpdated(String whiteboardCanvasSvg);

        void onLoadingChanged(boolean isLoading);

        void onImageError();

        void onMathTextChanged(String mathTextJson);

        void onCursorPositionCalculated(MathboardCursorPosition cursorPosition);

        void onEraseRequested(int eraseType, boolean fromOtherParty);

        void onWorkboardPageAdded(boolean fromOtherParty, int page);

        void onWorkboardPageActivated(boolean fromOtherParty, int page);

        void onCanvasScrolled(RectBounds dimensions);

        void onCanvasSizeCalculated(RectBounds dimensions);

        void onTopLeftScrollMeasured(TopLeftScrollMeasurement topLeftScrollMeasurement);

        void onTextItemChanged(WhiteboardTextItem whiteboardTextItem);

        void onTextItemSelected(WhiteboardTextItem whiteboardTextItem);

        void onSelectToolRequested();

        void onWorkboardCountChanged(int delta);

        void onBoardChanged(String boardType);

        void onShapesUpdated(List<WhiteboardShape> shapes);
    }

    /**
     * Hands each page report to the screen's Callback.
     */
    private static class CallbackForwarder implements WorkboardListener {
        /**
         * Final and set once; the forwarder holds nothing else.
         */
        private final Callback callback;

        CallbackForwarder(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onTriggerObject(EventMessage object) {
            // Each method below passes its arguments straight through. Several listener names
            // differ from the Callback names, so the mapping between them is fixed here.
            callback.onEventMessage(object);
        }

        @Override
        public void onWhiteboardJsonStored(String whiteboardJson, String svgString) {
            // whiteboardJson arrives as svgContentJson and svgString as deletedShapeIdsJson, in
            // the same positions.
            callback.onWhiteboardStateChanged(whiteboardJson, svgString);
        }

        @Override
        public void onImageLoaded(boolean isLoading) {
            // Carries the loading flag itself, so both the start and the end of loading reach
            // onLoadingChanged.
            callback.onLoadingChanged(isLoading);
        }

        @Override
        public void onImageLoadFailed() {
            callback.onImageError();
        }

        @Override
        public void onWorkboardSetupCompleted() {
            callback.onToolsReady();
        }

        @Override
        public void onMathboardTextUpdated(String updatedText) {
            callback.onMathTextChanged(updatedText);
        }

        @Override
        public void onMathboardCursorPosition(MathboardCursorPosition mathboardCursorPositionData) {
            callback.onCursorPositionCalculated(mathboardCursorPositionData);
        }

        @Override
        public void onShapesDeleted(int count, boolean undoOperation) {
            // The first argument becomes eraseType and the flag becomes fromOtherParty, with the
            // values unchanged.
            callback.onEraseRequested(count, undoOperation);
        }

        @Override
        public void onSessionConfigStored(String value) {
            // The stored session config value reaches the screen as onWhiteboardCanvasUpdated.
            callback.onWhiteboardCanvasUpdated(value);
        }

        @Override
        public void onPageAdded(boolean addedByCurrentUser, int pageCount) {
            // addedByCurrentUser is delivered as fromOtherParty and pageCount as page, unchanged.
            // onPageActivated below maps its arguments the same way.
            callback.onWorkboardPageAdded(addedByCurrentUser, pageCount);
        }

        @Override
        public void onPageActivated(boolean activatedByCurrentUser, int activePageIndex) {
            callback.onWorkboardPageActivated(activatedByCurrentUser, activePageIndex);
        }

        @Override
        public void onCanvasScrolled(RectBounds rectInCanvas) {
            callback.onCanvasScrolled(rectInCanvas);
        }

        @Override
        public void onCanvasSizeCalculated(RectBounds canvas) {
            callback.onCanvasSizeCalculated(canvas);
        }

        @Override
        public void onTopLeftScrollMeasured(ScrollPoint currentScrollPoint) {
            // The only conversion in the forwarder: the ScrollPoint's x and y are copied into a
            // new TopLeftScrollMeasurement.
            callback.onTopLeftScrollMeasured(
                    new TopLeftScrollMeasurement(currentScrollPoint.getX(), currentScrollPoint.getY()));
        }

        @Override
        public void onTextItemCreated(WhiteboardTextItem createdTextInfoSerializedString) {
            // Created and selected text items are forwarded as the same WhiteboardTextItem object;
            // they are not copied.
            callback.onTextItemChanged(createdTextInfoSerializedString);
        }

        @Override
        public void onTextItemSelected(WhiteboardTextItem selectedTextInfoSerializedString) {
            callback.onTextItemSelected(selectedTextInfoSerializedString);
        }

        @Override
        public void onItemCreated() {
            // A created item reaches the screen as onSelectToolRequested, with no data.
            callback.onSelectToolRequested();
        }

        @Override
        public void onBadgeCountShown(int badgeCount) {
            // The badge count is passed unchanged as delta.
            callback.onWorkboardCountChanged(badgeCount);
        }

        @Override
        public void onBoardChanged(String boardName) {
            callback.onBoardChanged(boardName);
        }

        @Override
        public void onShapesUpdated(List<WhiteboardShape> shapes) {
            // The shapes list is handed over as the same list object.
            callback.onShapesUpdated(shapes);
        }
    }
}
