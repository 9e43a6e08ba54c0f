package com.obvono.common.data

import unnamed.Exposed
import unnamed.FieldKey

/*******************************************************************
 * Contains a subset of config fields which are useful for making
 * user-specific display decisions (e.g., notifications)
 ******************************************************************/

data class MobileConfigResponse(
    @Exposed @FieldKey("classicSessionsDisabled") val classicSessionsDisabled: Boolean,
    @Exposed @FieldKey("nspData") val nspData: NSPData?,
    @Exposed @FieldKey("activeNotifications") val activeNotifications: List<ActiveNotification>?
)
