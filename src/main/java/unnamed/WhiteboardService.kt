/*
 * Declares a whiteboard canvas contract: tool and style setters, page navigation, undo/redo
 * queries, WebView attachment, and practice-question loading that answers through ApiCallback or
 * Callback. Nested BaseEvent subclasses report canvas changes such as selections, viewport moves,
 * mode switches, updates and page counts. Events that carry geometry implement
 * ScalableRectangularDimension, so a receiver can read center, size and scale without knowing the
 * concrete class. Practice-object events also implement PracticePanelItem to expose a panel id.
 */
package unnamed

import android.webkit.WebView
import androidx.core.util.Pair
import com.obvono.common.analytics.AnalyticsEvent
import com.obvono.common.data.LlpWhiteboard
import com.obvono.common.data.PracticeProblemSetInfo
import com.obvono.common.data.VtopDeviceVersionsResponse
import com.obvono.common.data.VtopQuestion
import com.obvono.tutoringtools.llp.controls.ArrowToolView

interface WhiteboardService {
    fun setFontStyle(fontStyle: String)

    fun setBackgroundColor(color: String)

    /**
     * Pages are addressed by wbid here and in selectPage and findPage, but by position in
     * getPageAt.
     */
    fun setActivePage(wbid: Long)

    fun setPageSize(pageWidthInPixels: Int, pageHeightInPixels: Int)

    fun setZoom(scale: Float)

    /**
     * Sets position and scale together, whereas setZoom sets only the scale.
     */
    fun setCanvasViewport(x: Float, y: Float, scale: Float)

    fun setNoteTag(tag: String)

    fun setPenWidth(widthLevel: Int)

    fun setOpacity(opacity: Float)

    fun setEditingMode(newMode: EditingMode)

    fun addPeriodicTable()

    fun reloadCanvas()

    fun saveCurrentCanvas()

    fun toggleZoom(x: Float, y: Float)

    fun setTextColor(color: String)

    /**
     * The flags here are phrased positively, while WhiteboardUpdateEvent carries skipCollab and
     * skipUndoRedo, so their sense flips when converting one to the other.
     */
    fun sendUpdatePayload(doCollab: Boolean, doUndoRedo: Boolean, updatePayloadJson: String)

    fun insertLatex(latex: String, svg: String)

    fun setThickness(thickness: Int)

    fun clearCanvas()

    fun setStrokeColor(color: String)

    fun setGridVisible(visible: Boolean)

    fun setReadOnly(readOnly: Boolean)

    /**
     * This is a synchronous query; UndoRedoStateEvent delivers the same pair of flags as an event.
     */
    fun canUndo(): Boolean

    fun setEditable(editable: Boolean)

    /**
     * The argument order is width, height, then x, y, unlike setCanvasViewport, which puts
     * position first.
     */
    fun setViewportBounds(viewportBoundsWidth: Int, viewportBoundsHeight: Int, viewportBoundsX: Int, viewportBoundsY: Int)

    fun refreshCanvas()

    fun attachWebView(webView: WebView)

    fun detachWebView(webView: WebView)

    fun addWhiteboard(whiteboard: LlpWhiteboard)

    /**
     * Results arrive through the callback rather than a return value; loadPracticeQuestions,
     * loadQuestion and loadProblemResult follow the same pattern.
     */
    fun startPracticeTest(isTestRunning: Boolean, callback: ApiCallback<PracticeProblemSetInfo>)

    fun loadPracticeQuestions(callback: ApiCallback<List<VtopQuestion>>)

    fun loadQuestion(questionId: Long, callback: ApiCallback<VtopQuestion>)

    fun submitAnswer(questionClientUpdatedAnswer: QuestionClientAnswer)

    fun setLineColor(color: String)

    fun setStampTag(tag: String)

    fun insertImage(imageUrl: String)

    val pageCount: Int

    fun setFontSize(fontSize: Int)

    fun canRedo(): Boolean

    fun setFillColor(color: String)

    fun selectPage(wbid: Long)

    /**
     * deviceVersionsResponse is nullable, so implementations must accept a page list without it.
     */
    fun setWhiteboards(whiteboards: List<LlpWhiteboard>, deviceVersionsResponse: VtopDeviceVersionsResponse?)

    fun setArrowEndpoints(leftEndpoint: ArrowToolView.ArrowEndpointType, rightEndpoint: ArrowToolView.ArrowEndpointType)

    fun setLineType(lineType: ArrowToolView.ArrowLineType)

    fun updateLatex(editingObjectId: String, latex: String, svg: String)

    val practiceProblemSet: PracticeProblemSetInfo?

    fun trackPanEvent(panEnded: AnalyticsEvent.AnalyticsCategory?)

    /**
     * Nullable, so callers must handle having no active page.
     */
    val activePage: WhiteboardState?

    val etherpadUrl: String?

    fun loadProblemResult(problemResultId: Long, callback: ApiCallback<Any>)

    /**
     * Completion is signalled through the Runnable rather than a return value.
     */
    fun addCanvasPage(makeActive: Boolean, pageAddCompleteCallback: Runnable)

    /**
     * Looks up a page by position; the callback may receive null, so check before use.
     */
    fun getPageAt(index: Int, callback: Callback<WhiteboardState?>)

    /**
     * The callback gets a nullable Pair whose second element is also nullable, so both levels need
     * a null check.
     */
    fun findPage(wbid: Long, callback: Callback<Pair<Int, WhiteboardState?>?>)

    /**
     * Reports per-kind counts for the current selection together with its geometry; mathCount is
     * private, so receivers cannot read it.
     */
    class CanvasSelectionChanged(
        val totalCount: Int,
        val drawCount: Int,
        val textCount: Int,
        val practiceObjectCount: Int,
        val shapeCount: Int,
        val arrowCount: Int,
        private val mathCount: Int,
        centerX: Float,
        centerY: Float,
        dimWidth: Float,
        dimHeight: Float,
        scaleX: Float,
        scaleY: Float
    ) : BaseEvent(), ScalableRectangularDimension {
        // These are declared without initializers and assigned in the init block below; Kotlin
        // requires each one to be set there exactly once.
        override val centerX: Float
        override val centerY: Float
        override val dimWidth: Float
        override val dimHeight: Float
        override val scaleX: Float
        override val scaleY: Float

        // Prints only totalCount, drawCount, textCount and the six geometry values; the other
        // counts are left out.
        override fun toString(): String {
            return "CanvasSelectionChanged(" +
                    "totalCount=" + totalCount + " drawCount=" + drawCount + ", " +
                    "textCount=" + textCount + ", " +
                    "centerX=" + centerX + ", " +
                    "centerY=" + centerY + ", " +
                    "dimWidth=" + dimWidth + ", " +
                    "dimHeight=" + dimHeight + ", " +
                    "scaleX=" + scaleX + ", " +
                    "scaleY=" + scaleY + ")"
        }

        init {
            this.centerX = centerX
            this.centerY = centerY
            this.dimWidth = dimWidth
            this.dimHeight = dimHeight
            this.scaleX = scaleX
            this.scaleY = scaleY
        }
    }

    /**
     * As a data class, it gets equals, hashCode and copy over all six values.
     */
    data class SimpleScalableRectangularDimension(
        override val centerX: Float,
        override val centerY: Float,
        override val dimWidth: Float,
        override val dimHeight: Float,
        override val scaleX: Float,
        override val scaleY: Float
    ) : ScalableRectangularDimension

    /**
     * A shared geometry shape, so one handler can read center, size and scale from selection,
     * viewport and practice add or move events alike.
     */
    interface ScalableRectangularDimension {
        val centerX: Float
        val centerY: Float
        val dimWidth: Float
        val dimHeight: Float
        val scaleX: Float
        val scaleY: Float
    }

    /**
     * Lets added, moved and removed practice-object events be matched by panel id.
     */
    interface PracticePanelItem {
        val practicePanelId: Long
    }

    /**
     * Same fields as PracticeObjectMoved. The two differ only by type, so a receiver tells them
     * apart by class.
     */
    class PracticeObjectAdded(
        override val practicePanelId: Long,
        override val centerX: Float,
        override val centerY: Float,
        override val dimWidth: Float,
        override val dimHeight: Float,
        override val scaleX: Float,
        override val scaleY: Float
    ) :
        BaseEvent(), ScalableRectangularDimension, PracticePanelItem

    class PracticeObjectMoved(
        override val practicePanelId: Long,
        override val centerX: Float,
        override val centerY: Float,
        override val dimWidth: Float,
        override val dimHeight: Float,
        override val scaleX: Float,
        override val scaleY: Float
    ) :
        BaseEvent(), ScalableRectangularDimension, PracticePanelItem

    /**
     * Carries only the id and no geometry, so it does not implement ScalableRectangularDimension.
     */
    class PracticeObjectRemoved(override val practicePanelId: Long) : BaseEvent(), PracticePanelItem
    /**
     * Carries the object as a raw JSON string; parsing is left to the receiver.
     */
    class MathObjectSelectedForEdit(val mathObjectJson: String) : BaseEvent()
    class CanvasContentEvent(val json: String) : BaseEvent()
    /**
     * Same content as ViewportChangedEvent. The two differ only by type.
     */
    class CanvasSelectionMoved
        (
        centerX: Float,
        centerY: Float,
        dimWidth: Float,
        dimHeight: Float,
        scaleX: Float,
        scaleY: Float
    ) : BaseEvent(), ScalableRectangularDimension {
        override val dimHeight: Float
        override val scaleX: Float
        override val scaleY: Float
        override val centerX: Float
        override val centerY: Float
        override val dimWidth: Float

        init {
            this.centerX = centerX
            this.centerY = centerY
            this.dimWidth = dimWidth
            this.dimHeight = dimHeight
            this.scaleX = scaleX
            this.scaleY = scaleY
        }
    }

    class ViewportChangedEvent
        (
        centerX: Float,
        centerY: Float,
        dimWidth: Float,
        dimHeight: Float,
        scaleX: Float,
        scaleY: Float
    ) : BaseEvent(), ScalableRectangularDimension {
        override val centerX: Float
        override val centerY: Float
        override val dimWidth: Float
        override val dimHeight: Float
        override val scaleY: Float
        override val scaleX: Float

        init {
            this.centerX = centerX
            this.centerY = centerY
            this.dimWidth = dimWidth
            this.dimHeight = dimHeight
            this.scaleX = scaleX
            this.scaleY = scaleY
        }
    }

    /**
     * value is an explicit integer code that matches declaration order, from DRAW at 0 through
     * ARROWS at 8.
     */
    enum class EditingMode(val value: Int) {
        DRAW(0),
        TYPE(1),
        SELECT(2),
        TAP_ERASE(3),
        ZOOM(4),
        SMUDGE_ERASE(5),
        STICKERS(6),
        SHAPES(7),
        ARROWS(8);

        companion object {
            @JvmStatic
            fun allTypes(): Array<EditingMode> {
                // Lists the same nine constants in declaration order, building a new array on each
                // call.
                return arrayOf<EditingMode>(DRAW, TYPE, SELECT, TAP_ERASE, ZOOM, SMUDGE_ERASE, STICKERS, SHAPES, ARROWS)
            }
        }

    }

    /**
     * Modes travel as plain ints rather than EditingMode; for example, SELECT would be sent as 2
     * through EditingMode.value. oldMode is private, so receivers can read only newMode.
     */
    class WhiteboardModeHasChanged(oldMode: Int, newMode: Int) : BaseEvent() {
        private val oldMode: Int
        val newMode: Int

        init {
            this.oldMode = oldMode
            this.newMode = newMode
        }
    }

    /**
     * Carries a single vertical float coordinate and no other geometry.
     */
    class TextEditingEntered(val textTop: Float) : BaseEvent()
    class WhiteboardUpdateEvent
    /**
     * @param skipCollab Whether to send this update to other collaborators
     * @param skipUndoRedo Whether to record this as an action in the local device's Undo list
     * @param redo The json representation of the canvas changes to send to other collaborators
     * @param undo The json representation of the canvas changes to undo this edit
     * @param groupId The group id "tag" for this canvas update
     */(
        val skipCollab: Boolean,
        val skipUndoRedo: Boolean,
        val redo: String,
        val undo: String,
        val groupId: String?
    ) :
        BaseEvent()

    class UndoRedoStateEvent(val canUndo: Boolean, val canRedo: Boolean) : BaseEvent()
    /**
     * Carries the page total and the current index as separate values.
     */
    class PagesUpdatedEvent(val totalPages: Int, val currentPageIndex: Int) : BaseEvent()

    /**
     * These four events carry no data and are told apart only by their class.
     */
    class UnsupportedFeature : BaseEvent()
    class WhiteboardTapDelete : BaseEvent()
    class AsyncUpdateCompleteEvent : BaseEvent()
    class PrunedObjectsEvent : BaseEvent()

    class GridEvent(val isShowing: Boolean) : BaseEvent()

    /**
     * Pairs a whiteboard id with a visibility flag.
     */
    class DocEditorEvent(val whiteboardId: Long, val isShowing: Boolean) : BaseEvent()
}
