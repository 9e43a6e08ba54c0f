/*
 * Hands out the app's dependencies. SessionManager comes from its shared singleton and VolleyApi
 * from getInstance. Each other provider builds a new instance on every call, and two of them,
 * CredentialsManager and VtCommonSharedPrefsRepository, are bound to the module's Context.
 */
package unnamed

import android.content.Context

class AppModule(private val context: Context) {
    fun provideSingleton(): SessionManager {
        return SessionManager.singleton
    }

    fun provideCredentialsManager(): CredentialsManager {
        return CredentialsManager(context)
    }

    fun provideApiService(): ApiServiceImpl {
        return ApiServiceImpl()
    }

    fun provideSharedPrefsRepository(): VtCommonSharedPrefsRepository {
        return VtCommonSharedPrefsRepository(context)
    }

    fun provideVolleyService(): VolleyService {
        return VolleyService()
    }

    fun provideVolleyApi(volleyService: VolleyService): VolleyApi {
        return VolleyApi.getInstance()
    }

    fun provideTutorAppDataHelper(): TutorAppDataHelper {
        return TutorAppDataHelper()
    }
}
