package com.obvono.common.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Device version response object data type.
 */
data class VtopDeviceVersionsResponse(
    @Expose
    @SerializedName("features")
    val features: List<VtopDeviceVersionFeature>,
    @Expose
    @SerializedName("custom_canvas_object_identifying_properties")
    val customCanvasObjectIdentifyingProperties: List<String>
)
