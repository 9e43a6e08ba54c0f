/*
 * Maps a practice problem set's JSON id and active fields through Gson.
 */
package com.obvono.common.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PracticeProblemSetInfo(
    @Expose @SerializedName("id") val practiceProblemSetId: Long,
    @Expose @SerializedName("active") var isTestRunning: Boolean
)
