package com.obvono.common.data

import unnamed.Exposed
import unnamed.FieldKey

/**
 * Data object representing the json body of the response for a Vtop Chat token.
 */
data class VtopChatTokenResponse(
    @Exposed
    @FieldKey("token")
    val token: String
)
