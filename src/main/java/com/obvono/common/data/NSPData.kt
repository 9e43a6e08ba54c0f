package com.obvono.common.data

import unnamed.Exposed
import unnamed.FieldKey

/*******************************************************************
 * Contains the subset of data which the UI can use
 * to construct the notification strings.
 ******************************************************************/
data class NSPData(
    @Exposed @FieldKey("drawerTitle") var drawerTitle: String,
    @Exposed @FieldKey("pageTitle") var pageTitle: String,
    @Exposed @FieldKey("url") var url: String
)
