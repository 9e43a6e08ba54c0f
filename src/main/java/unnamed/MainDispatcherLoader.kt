/*
 * Picks the main coroutine dispatcher once, when the object is first initialized. It gathers
 * MainDispatcherFactory implementations through FastServiceLoader or the standard ServiceLoader,
 * depending on a system property. It then asks the highest-priority factory to build a dispatcher,
 * passing it the full factory list. Any failure or empty result ends in createMissingDispatcher.
 */
package unnamed

import kotlinx.coroutines.internal.MainDispatcherFactory
import java.util.ServiceLoader

internal object MainDispatcherLoader {
    private val FAST_SERVICE_LOADER_ENABLED = systemProp("kotlinx.coroutines.fast.service.loader", true)

    /**
     * Built once during object initialization, so every reader gets the same instance.
     */
    @JvmField
    val dispatcher: MainDispatcher = loadMainDispatcher()

    private fun loadMainDispatcher(): MainDispatcher {
        return try {
            val factories = if (FAST_SERVICE_LOADER_ENABLED) {
                FastServiceLoader.loadMainDispatcherFactory()
            } else {
                ServiceLoader.load(
                    MainDispatcherFactory::class.java,
                    MainDispatcherFactory::class.java.classLoader
                ).iterator().asSequence().toList()
            }
            // An empty factory list makes maxByOrNull return null, and a null from
            // tryCreateDispatcher also falls through to createMissingDispatcher.
            factories.maxByOrNull { it.loadPriority }?.tryCreateDispatcher(factories)
                ?: createMissingDispatcher()
        } catch (e: Throwable) {
            // Service loader can throw an exception as well
            createMissingDispatcher(e)
        }
    }
}
