package com.obvono.common.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/*******************************************************************
 * Contains a subset of config fields which are useful for making
 * user-specific display decisions (e.g., notifications)
 ******************************************************************/

data class MobileConfigResponse(
    @Expose @SerializedName("classicSessionsDisabled") val classicSessionsDisabled: Boolean,
    @Expose @SerializedName("nspData") val nspData: NSPData?,
    @Expose @SerializedName("activeNotifications") val activeNotifications: List<ActiveNotification>?
)
