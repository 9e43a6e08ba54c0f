/*
 * Keeps the device's push token in a process-wide volatile field and in shared preferences, and
 * provides a WorkManager worker that sends it to the backend. setPushToken writes both copies. The
 * worker reads the in-memory copy first and falls back to preferences, so a token saved in an
 * earlier process still gets registered. The worker blocks its background thread on a latch until
 * the backend answers or thirty seconds pass, and asks WorkManager to retry unless registration
 * succeeded.
 */
package com.obvono.common.services

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import unnamed.ApiServiceImpl
import unnamed.Logger2
import unnamed.TutorApi
import unnamed.VtCommonSharedPrefsRepository
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Keeps the push token this device receives notifications with, and registers it with the backend
 * in the background ([VtRegisterPushNotificationWorkerManager]).
 */
class VtPushNotificationManager(private val context: Context) {

    /** The token the app gets its pushes with; null when the device stops taking them (sign-out). */
    fun setPushToken(appId: String, token: String?) {
        // Both copies are written: the static field serves the running process, preferences
        // survive a restart, and a null token clears both.
        Companion.token = token
        VtCommonSharedPrefsRepository(context).setPushToken(token)
    }

    companion object {
        /**
         * Volatile because the worker reads it on a WorkManager background thread, while
         * setPushToken runs on whatever thread calls it.
         */
        @Volatile
        private var token: String? = null

        fun getToken(): String? = token
    }

    /**
     * Registers the stored push token with the backend. With no token (the device has none yet)
     * there is nothing to register.
     */
    class VtRegisterPushNotificationWorkerManager(context: Context, params: WorkerParameters) :
        Worker(context, params) {

        /**
         * When set before doWork runs, it is used instead of a new repository built on the
         * application context.
         */
        @JvmField
        var sharedPrefsRepository: VtCommonSharedPrefsRepository? = null

        @JvmField
        var apiService: ApiServiceImpl? = null

        override fun doWork(): Result {
            val prefs = sharedPrefsRepository ?: VtCommonSharedPrefsRepository(applicationContext)
            val api = apiService ?: ApiServiceImpl()
            // The in-memory token wins, then the stored one. With neither, the work counts as
            // done, so WorkManager does not retry it.
            val pushToken = getToken() ?: prefs.pushToken ?: return Result.success()

            var registered = false
            val done = CountDownLatch(1)
            api.registerPushToken(applicationContext.packageName, pushToken, {
                registered = true
                done.countDown()
            }, object : TutorApi.ErrorCallback {
                override fun onError(error: String?) {
                    Logger2.error("push token not registered: %s", error)
                    done.countDown()
                }

                override fun onUnauthorized() {
                    Logger2.error("push token not registered: unauthorized")
                    done.countDown()
                }
            })
            // An error, an unauthorized answer or a 30-second timeout all leave registered false,
            // which gives retry.
            done.await(30, TimeUnit.SECONDS)
            return if (registered) Result.success() else Result.retry()
        }
    }
}
