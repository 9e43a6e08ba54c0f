package unnamed

import com.google.gson.annotations.SerializedName
import com.obvono.common.data.StateInfo

/**
 * A country's states or provinces, as RegionData holds them under "regions".
 */
class StatesResponse(
    @SerializedName("regions")
    val states: List<StateInfo>?
)
