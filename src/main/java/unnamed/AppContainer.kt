/*
 * A process-wide holder for one AppInjector. init builds the container, and with it the injector,
 * from the application context; getInstance or the instance property hands it back later.
 */
package unnamed

import android.content.Context

/**
 * Holds the small graph of the sign-in and account-data classes (AuthService, TutorAppDataHelper),
 * built from AppModule once the application starts.
 */
class AppContainer private constructor(context: Context) {

    /** The graph, for callers that read it as a property. */
    val component: AppInjector = AppInjector(AppModule(context))

    fun component(): AppInjector = component

    companion object {
        /** The container, for callers that read it as a property. */
        @get:JvmName("instanceProperty")
        lateinit var instance: AppContainer
            private set

        /**
         * Throws UninitializedPropertyAccessException until init has run. Java sees the property
         * getter as getInstanceProperty, which leaves the name getInstance free for this function.
         */
        @JvmStatic
        fun getInstance(): AppContainer = instance

        @JvmStatic
        fun init(context: Context) {
            // Keeps the application context, not the caller's, so an Activity passed in is not
            // held for the container's lifetime. Calling init again replaces the container and
            // builds a fresh injector.
            instance = AppContainer(context.applicationContext)
        }
    }
}
