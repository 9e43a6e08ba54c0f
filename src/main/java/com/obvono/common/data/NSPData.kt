package com.obvono.common.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/*******************************************************************
 * Contains the subset of data which the UI can use
 * to construct the notification strings.
 ******************************************************************/
data class NSPData(
    @Expose @SerializedName("drawerTitle") var drawerTitle: String,
    @Expose @SerializedName("pageTitle") var pageTitle: String,
    @Expose @SerializedName("url") var url: String
)
