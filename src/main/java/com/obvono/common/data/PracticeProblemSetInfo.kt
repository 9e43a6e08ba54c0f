package com.obvono.common.data

import unnamed.Exposed
import unnamed.FieldKey

/**
 * The JSON key "id" becomes practiceProblemSetId, and "active" becomes isTestRunning.
 */
class PracticeProblemSetInfo(
    @Exposed @FieldKey("id") val practiceProblemSetId: Long,
    @Exposed @FieldKey("active") var isTestRunning: Boolean
)
