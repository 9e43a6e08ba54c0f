package unnamed

import com.google.gson.annotations.SerializedName

/**
 * State 信息
 *
 * @param abr State 简写
 * @param stateName State 全称
 */
data class StateRegion(
    @field:SerializedName("abbreviation")
    var abr: String,

    @field:SerializedName("name")
    var stateName: String
)
