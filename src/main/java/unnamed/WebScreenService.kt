package unnamed

import com.obvono.common.data.WebScreenConfig

/**
 * The web screens the backend configures for the app (request a tutor, opportunities, ...).
 */
interface WebScreenService {

    /** The configuration of the given web screen, or null when none is known. */
    fun getWebScreenConfig(screenId: String): WebScreenConfig?

    /** Fetches the backend's screen list and keeps it; false when it could not be fetched. */
    suspend fun loadConfigs(): Boolean
}
