/*
 * Stores the backend's screen URLs in AppPreferences and builds screen configs from them on
 * demand. loadConfigs turns TutorApi's pair of callbacks into a suspend result and writes each
 * returned screen's URL before resuming. getWebScreenConfig reads only the preferences, so it
 * returns null until a URL for that id has been stored.
 */
package unnamed

import com.obvono.common.data.WebScreenConfig
import com.obvono.common.data.WebScreenDrawerConfig
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Knows the URL of each web-provided screen. The backend's screen list is fetched by loadConfigs
 * and kept in the preferences, so a screen opened later, or after a restart without network, still
 * finds its address.
 */
class WebScreenServiceImpl(
    private val api: TutorApi,
    private val sharedPreferencesHelper: AppPreferences,
    private val webScreenDrawerConfigRepository: Repository<WebScreenDrawerConfig>
) : WebScreenService {

    override suspend fun loadConfigs(): Boolean = suspendCoroutine { continuation ->
        api.getWebScreenConfig({ response ->
            response.screens?.forEach { (screenId, screen) ->
                sharedPreferencesHelper.setWebScreenConfigUrl(screenId, screen?.url)
            }
            // Resumes with true even when the response lists no screens. Ids missing from the
            // response keep any URL stored earlier, because nothing is cleared.
            continuation.resume(true)
        }, object : TutorApi.ErrorCallback {
            override fun onError(error: String) {
                Logger2.error("web screen config not loaded: %s", error)
                continuation.resume(false)
            }

            override fun onUnauthorized() {
                Logger2.error("web screen config not loaded: unauthorized")
                continuation.resume(false)
            }
        })
    }

    /**
     * @return the screen's configuration, or null when no URL is known for it
     */
    override fun getWebScreenConfig(screenId: String): WebScreenConfig? {
        val url = sharedPreferencesHelper.getWebScreenConfigUrl(screenId) ?: return null
        val config = WebScreenConfig()
        config.screenId = screenId
        config.url = url
        return config
    }
}
