package com.obvono.common.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Data object representing the json body of the response for a Vtop Chat token.
 */
data class VtopChatTokenResponse(
    @Expose
    @SerializedName("token")
    val token: String
)
