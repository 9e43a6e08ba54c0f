package com.obvono.common.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * VTOP device version feature response object data type: a feature name and whether it is enabled.
 */
data class VtopDeviceVersionFeature(
    @Expose
    @SerializedName("name")
    val name: String,
    @Expose
    @SerializedName("is_enabled")
    val isEnabled: Boolean
)
