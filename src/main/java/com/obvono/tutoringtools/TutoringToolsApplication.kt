/*
 * Sets up process-wide state when the app starts: the default EventBus with its generated
 * subscriber index, the dependency graph that every injected component reads, and the app
 * container. The graph lives in one companion field, exposed through several accessors for Kotlin
 * and Java callers. logout replaces the graph, so callers that fetch it afterwards get new
 * services, while objects injected earlier keep the ones they already hold. The companion also
 * enqueues the push-token registration worker and holds a lazily built thread pool.
 */
package com.obvono.tutoringtools

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.obvono.common.services.VtPushNotificationManager
import com.obvono.tutoringtools.ui.activity.MainActivity
import org.greenrobot.eventbus.EventBus
import unnamed.AppComponent
import unnamed.AppContainer
import unnamed.ServiceModule
import unnamed.SessionManager
import unnamed.TutoringToolsComponent
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The app: installs the EventBus index, builds the dependency graph that screens and services
 * inject themselves from, and gives WorkManager its configuration.
 */
class TutoringToolsApplication : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        // Set first so that launchRegisterTokenJob and logout, which use it as their context, work
        // from the moment onCreate has run.
        instance = this
        // installDefaultEventBus fails if a default bus already exists, so it runs before anything
        // that could call EventBus.getDefault().
        EventBus.builder().addIndex(SubscriberInfoIndexImpl()).installDefaultEventBus()
        buildGraph(this)
        AppContainer.init(this)
    }

    /**
     * WorkManager takes its configuration from here, and nothing in it is customized.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    /** Events about the device's push token. */
    class TokenEvents {
        class TokenEvent
    }

    companion object {
        private lateinit var instance: TutoringToolsApplication

        private lateinit var graph: AppComponent

        /** The graph, for Kotlin callers that read it as a property. */
        val component: AppComponent
            /**
             * The JVM name differs so that this getter does not clash with the getComponent()
             * function below, which would have the same signature.
             */
            @JvmName("componentProperty") get() = graph

        @JvmStatic
        val appComponent: AppComponent
            get() = graph

        /**
         * Built on first use, with one core thread per processor; 8 processors give 8 threads. The
         * queue is unbounded, so the pool never grows past that count, and the 60-second
         * keep-alive does not apply to core threads.
         */
        val threadPoolExecutor: ThreadPoolExecutor by lazy {
            val cores = Runtime.getRuntime().availableProcessors()
            ThreadPoolExecutor(cores, cores, 60L, TimeUnit.SECONDS, LinkedBlockingQueue())
        }

        @JvmStatic
        fun getComponent(): AppComponent = graph

        @JvmStatic
        fun component(): AppComponent = graph

        @JvmStatic
        fun appComponent(): AppComponent = graph

        private fun buildGraph(application: Application) {
            // Each call builds a whole new graph and overwrites the field, so nothing held by the
            // previous graph is reused.
            graph = TutoringToolsComponent.newBuilder()
                .tutoringToolsModule(ServiceModule(application))
                .build()
        }

        /** Registers this device's push token with the backend in the background. */
        @JvmStatic
        fun launchRegisterTokenJob() {
            // Each call enqueues a separate one-time request with no uniqueness, so several token
            // changes can queue several registrations.
            WorkManager.getInstance(instance).enqueue(
                OneTimeWorkRequest.Builder(VtPushNotificationManager.VtRegisterPushNotificationWorkerManager::class.java).build()
            )
        }

        /**
         * Ends the session: the stored token is dropped, the graph is built afresh (so no service
         * keeps the old user's state) and the app starts again at its launcher, which goes to
         * onboarding (the device account's token is the one that was refused).
         */
        @JvmStatic
        fun logout(context: Context) {
            SessionManager.saveToken(null, false)
            buildGraph(instance)
            // NEW_TASK lets a context that is not an activity start it, CLEAR_TASK removes every
            // screen of the old session, and the extra sends MainActivity into onboarding.
            val intent = Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra(MainActivity.PARAM_SHOULD_INITIATE_ONBOARDING, true)
            context.startActivity(intent)
        }
    }
}
