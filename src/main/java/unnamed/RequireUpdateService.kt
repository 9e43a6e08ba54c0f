/*
 * ReadyCheck whose awaitReady makes one backend call and stores the verdict in AppPreferences,
 * which isReady then reads. Between checks, the last stored answer stands.
 */
package unnamed

import android.content.Context
import com.obvono.tutoringtools.BuildConfig
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.mvvm.retrofit.RetrofitErrorType
import unnamed.PrincipalService.PartyRole

/**
 * Asks the backend whether this version of the app may still run online sessions: the signed-in
 * tutor or client reports its platform, device type and version, and a refusal from the backend
 * (an API error) marks the app as requiring an update. The answer is kept in the preferences, so
 * isReady knows it without asking again; network and sign-in failures leave it as it was.
 */
class RequireUpdateService(
    private val context: Context,
    private val retrofitWrapper: RetrofitWrapper,
    private val principalService: PrincipalService,
    private val sharedPreferencesHelper: AppPreferences
) : ReadyCheck {

    override suspend fun awaitReady() {
        // The is_tablet boolean resource picks the device type sent along.
        val deviceType = if (context.resources.getBoolean(R.bool.is_tablet)) "tablet" else "phone"
        // The role of the user just loaded: his tutor or client record may not be the principal yet.
        val result = when (principalService.resolveRole(AppInfo.currentUser)) {
            // Tutors and clients go to separate endpoints with the same three values; any other
            // role returns early and leaves the stored flag untouched.
            PartyRole.TUTOR -> retrofitWrapper.api.shouldUpdateTutor(PLATFORM, deviceType, BuildConfig.VERSION_NAME)
            PartyRole.CLIENT -> retrofitWrapper.api.shouldUpdateClient(PLATFORM, deviceType, BuildConfig.VERSION_NAME)
            else -> return
        }
        when {
            // A success clears the flag, so an app refused earlier becomes ready again once the
            // backend accepts it.
            result is ApiResult.Success -> sharedPreferencesHelper.isRequireUpdate = false
            result is ApiResult.Error && result.error == RetrofitErrorType.API -> sharedPreferencesHelper.isRequireUpdate = true
            else -> Logger2.logWarning("Could not check whether an update is required")
        }
    }

    /**
     * Reads the stored flag only and never calls the backend.
     */
    override fun isReady(): Boolean = !sharedPreferencesHelper.isRequireUpdate

    companion object {
        private const val PLATFORM = "android"
    }
}
