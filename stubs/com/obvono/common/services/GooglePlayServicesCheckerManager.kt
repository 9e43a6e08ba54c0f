/*
 * Stand-in for the program's Google Play services check (com.obvono.common.services), whose code is
 * not in the project: Google Play services cannot run here, so this one reports the services as
 * available and never asks the user to resolve anything.
 */
package com.obvono.common.services

import android.app.Activity
import android.content.Intent

class GooglePlayServicesCheckerManager {

    enum class Result {
        SUCCESS,
        PENDING_PLAY_SERVICES_USER_RESOLUTION
    }

    fun checkPlayServices(activity: Activity): Result = Result.SUCCESS

    /** The answer to a resolution the user was sent to; [onResolved] runs when it succeeded. */
    fun onResolutionResult(activity: Activity, resultCode: Int, data: Intent?, onResolved: () -> Unit) {
        if (resultCode == Activity.RESULT_OK) {
            onResolved()
        }
    }
}
