/*
 * Fills the fields of the sign-in, token and account-data classes by plain assignment from
 * AppModule. The Volley service and the Volley api built on it are created on first use and then
 * shared by every inject call.
 */
package unnamed

/**
 * Fills the injected fields of AuthService, AccountTokenManager and TutorAppDataHelper from AppModule. The Volley
 * client is one for the container's life, like the Volley api built on it.
 */
class AppInjector(private val module: AppModule) {
    /**
     * Both values are lazy, so no Volley object exists until an AuthService or TutorAppDataHelper
     * is injected. The api is always built on this same client.
     */
    private val volley: VolleyService by lazy { module.provideVolleyService() }
    private val volleyApi: VolleyApi by lazy { module.provideVolleyApi(volley) }

    fun inject(authService: AuthService) {
        authService.volley = volley
        authService.volleyApi = volleyApi
    }

    fun inject(accountTokenManager: AccountTokenManager) {
        // Asks the module on every call. Whether two AccountTokenManagers end up sharing one api
        // depends on provideSingleton.
        accountTokenManager.api = module.provideSingleton()
    }

    fun inject(tutorAppDataHelper: TutorAppDataHelper) {
        tutorAppDataHelper.volley = volley
        tutorAppDataHelper.volleyApi = volleyApi
        // Unlike the Volley pair, the credentials manager is requested from the module anew on
        // each inject call.
        tutorAppDataHelper.credentialsManager = module.provideCredentialsManager()
    }
}
