package com.obvono.common.data

import unnamed.Exposed
import unnamed.FieldKey

/**
 * Device version response object data type.
 */
data class VtopDeviceVersionsResponse(
    @Exposed
    @FieldKey("features")
    val features: List<VtopDeviceVersionFeature>,
    @Exposed
    @FieldKey("custom_canvas_object_identifying_properties")
    val customCanvasObjectIdentifyingProperties: List<String>
)
