package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvono.common.data.LlpWhiteboard

/**
 * A workboard page saved by one peer and announced to the others: its whiteboard id, whether it is
 * the active page, its position, and the whiteboard itself.
 */
data class WhiteboardSaveRequest(
        @Expose
        @SerializedName("whiteboardId")
        val whiteboardId: Long,
        @Expose
        @SerializedName("isActive")
        val isActive: Boolean,
        @Expose
        @SerializedName("index")
        val index: Int,
        @Expose
        @SerializedName("whiteboard")
        val whiteboard: LlpWhiteboard
)
