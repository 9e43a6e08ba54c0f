/*
 * Builds the network stack for the backend once per instance, at construction. It sets up an
 * OkHttp client with two interceptors and a Gson converter limited to @Expose fields, with
 * snake_case names and custom type adapters. A Retrofit instance built from these creates api.
 * Every request passes ClientInterceptor first, then addRequestHeaders adds the shared headers,
 * including the current bearer token. The companion object holds URL helpers and constants, and
 * getPlacementDays parses bundled region data with a plain Gson.
 */
package unnamed

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.obvono.common.data.ClientSettings
import com.obvono.common.data.DesiredPlacementDayOfWeekTimePeriod
import com.obvono.common.data.DesiredPlacementStudentPhone
import com.obvono.common.data.TravelDistance
import com.obvono.common.data.TutorClientPhone
import com.obvono.common.data.TutorClientStudent
import com.obvono.common.data.TutorSettingsOtherLanguage
import com.obvono.common.data.TutorStudentPhone
import com.obvono.common.data.VtopConferenceInfo
import com.obvono.common.data.VtopQuestionInfo
import com.obvono.common.data.WebScreenConfigResponse
import com.obvono.common.serializers.CalendarDeserializer
import com.obvono.common.serializers.ClientSettingsDeserializer
import com.obvono.common.serializers.DesiredPlacementDayOfWeekTimePeriodDeserializer
import com.obvono.common.serializers.DesiredPlacementStudentPhoneDeserializer
import com.obvono.common.serializers.DurationDeserializer
import com.obvono.common.serializers.TravelDistanceDeserializer
import com.obvono.common.serializers.TutorClientPhoneDeserializer
import com.obvono.common.serializers.TutorClientStudentDeserializer
import com.obvono.common.serializers.TutorSettingsOtherLanguageDeserializer
import com.obvono.common.serializers.TutorStudentPhoneDeserializer
import com.obvono.common.serializers.VtopConferenceInfoDeserializer
import com.obvono.common.serializers.VtopQuestionInfoDeserializer
import com.obvono.common.serializers.WebScreenConfigResponseDeserializer
import com.obvono.tutoringtools.data.ScheduleItemDeserializer
import com.obvono.tutoringtools.mvvm.retrofit.RetrofitApi
import com.obvono.tutoringtools.util.Country
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds one client and one RetrofitApi service for the app.
 */
class RetrofitWrapper @Inject constructor(private val context: Context) {

    /**
     * Created with the wrapper and shared by every request of this client.
     */
    private val interceptor: ClientInterceptor = ClientInterceptor()

    /**
     * Computed once here, so this value stays the same for the life of the object.
     */
    private val customUserAgentHeaderValue = AppUtils.getCustomUserAgent(context)

    /**
     * Like the user agent, this is read once at construction and reused for every request.
     */
    private val appVersionHeaderValue = AppUtils.getAppVersionHeader(context)

    /**
     * Adds the shared headers to every outgoing request, then passes it on.
     */
    private val responseInterceptor: Interceptor = Interceptor { chain: Interceptor.Chain ->
        this.addRequestHeaders(chain)
    }

    /**
     * Built while the object is constructed. Kotlin initializes properties in declaration order,
     * so both interceptor fields must be declared above this one.
     */
    private val client = run {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(interceptor)
        // Interceptors run in the order added, so ClientInterceptor sees each request before these
        // headers are added.
        builder.addInterceptor(responseInterceptor)
        builder.build()
    }

    private val gsonConverterFactory = GsonConverterFactory.create(
        GsonBuilder().apply {
            // With this on, any field lacking @Expose is skipped in both directions, so a model
            // field missing it stays at its default after parsing.
            excludeFieldsWithoutExposeAnnotation()
            // LOWER_CASE_WITH_UNDERSCORES maps a field such as firstName to the JSON key
            // first_name.
            setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)

            // Each adapter applies to fields declared as exactly that type; this one handles every
            // Calendar value in a response.
            registerTypeAdapter(Calendar::class.java, CalendarDeserializer())
            registerTypeAdapter(ClientSettings::class.java, ClientSettingsDeserializer())
            registerTypeAdapter(TutorClientPhone::class.java, TutorClientPhoneDeserializer())
            registerTypeAdapter(TutorStudentPhone::class.java, TutorStudentPhoneDeserializer())
            registerTypeAdapter(TutorClientStudent::class.java, TutorClientStudentDeserializer())
            registerTypeAdapter(TutorSettingsOtherLanguage::class.java, TutorSettingsOtherLanguageDeserializer())
            registerTypeAdapter(TravelDistance::class.java, TravelDistanceDeserializer())
            registerTypeAdapter(DesiredPlacementDayOfWeekTimePeriod::class.java, DesiredPlacementDayOfWeekTimePeriodDeserializer())
            registerTypeAdapter(WebScreenConfigResponse::class.java, WebScreenConfigResponseDeserializer())
            registerTypeAdapter(DesiredPlacementStudentPhone::class.java, DesiredPlacementStudentPhoneDeserializer())
            registerTypeAdapter(VtopConferenceInfo::class.java, VtopConferenceInfoDeserializer())
            registerTypeAdapter(VtopQuestionInfo::class.java, VtopQuestionInfoDeserializer())
            registerTypeAdapter(Duration::class.java, DurationDeserializer())
            registerTypeAdapter(ScheduleItem::class.java, ScheduleItemDeserializer())
        }.create()
    )

    /**
     * BackendUrl.get() is read once here, so this instance keeps the base URL it started with;
     * pusherAuthUrl, by contrast, reads it on each access.
     */
    private val retrofit: Retrofit =  Retrofit.Builder()
            .baseUrl(BackendUrl.get())
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(ApiAdapterFactory(context))
            .client(client)
            .build()

    /**
     * Retrofit generates the RetrofitApi implementation once, and calls on it go through the
     * converter, the ApiAdapterFactory adapter and the client above.
     */
    val api : RetrofitApi = retrofit.create(RetrofitApi::class.java)

    val authToken: String
        get() {
            // Read on every request through addRequestHeaders, so a new sign-in token applies
            // without rebuilding the client.
            val token: String? = SessionManager.instance.getAuthInfo().token
            // With no token, the Authorization header is sent as "Bearer " with nothing after it.
            return token ?: ""
        }

    fun getPlacementDays(country: String): List<StatesResponse> {
         // Only "CA" selects the Canadian list. Any other value, including an unknown code, gets
         // the US list. The single parsed result is wrapped in a one-element list.
         return when (country) {
             Country.CA.name -> {
                 // A fresh default GsonBuilder, so none of the Expose, naming or adapter settings
                 // above apply to the region data; the JSON is parsed again on every call.
                 val gson = GsonBuilder()
                 gson.create().fromJson(RegionData.getCanStates(), StatesResponse::class.java).let { listOf(it) }
             }
             else -> {
                 val gson = GsonBuilder()
                 gson.create().fromJson(RegionData.getUsStates(), StatesResponse::class.java).let { listOf(it) }
             }
         }
    }

    /**
     * Also reads the time zone, connection type and impersonation address per request, so changes
     * to them show up on the next call.
     */
    private fun addRequestHeaders(chain: Interceptor.Chain): Response {
        // addHeader appends, so a header the request already has is kept alongside these rather
        // than replaced.
        val builder = chain.request().newBuilder()
            .addHeader("Accept", "application/json; charset=utf-8")
            .addHeader("X-VT-Platform", "android")
            .addHeader("X-VT-Identifier", "example.learning.tools")
            .addHeader("X-VT-Timezone", TimeZone.getDefault().id)
            .addHeader("X-VT-Connection-Type", NetworkUtils.getConnectionHeader(context))
            .addHeader("Authorization", "Bearer $authToken")
            .addHeader("User-Agent", customUserAgentHeaderValue)
            .addHeader("X-VT-AppVersion", appVersionHeaderValue)

        // The impersonation header is sent only when an address is set.
        if (SessionManager.getImpersonateEmailAddress().isNotEmpty()) {
            builder.addHeader("X-VT-Impersonation", SessionManager.getImpersonateEmailAddress())
        }

        val request = builder.build()
        // proceed hands the rebuilt request down the chain, and the response comes back unchanged.
        return chain.proceed(request)
    }

    companion object {
        fun toWwwUrl(apiUrl: String?): String? {
            // String.replace changes every occurrence of "api", not only the first, and null
            // passes through as null.
            return apiUrl?.replace("api", "www")
        }

        /** A path of the web site (starting with "/") as a full address; a full address is kept. */
        fun buildUrl(url: String?): String? {
            // For example "/help" gets the site base in front; null, a full address or a path
            // without a leading slash is returned as given.
            return if (url != null && url.startsWith("/")) "${BackendUrl.site()}$url" else url
        }

        /**
         * These getters rebuild the string on each access.
         */
        val forgotPasswordUrl: String
            get() = "$LEGACY_URL/passwords/forgot"

        val tutoringOpportunitiesUrl: String
            get() = "$LEGACY_URL/tutoring_opportunities"

        val paymentsUrl: String
            get() = "$LEGACY_URL/payments/new"

        /**
         * Built from BackendUrl.get() on every access, so it follows any change to the backend
         * address.
         */
        val pusherAuthUrl: String
            get() ="${BackendUrl.get()}/vtwa/pusher/auth"

        // endpoints related constants
        const val BASE_URL = "https://api.learning.example"
        /**
         * The base for the three web URL getters above.
         */
        const val LEGACY_URL = "https://www.learning.example"
        const val EMAIL_SUPPORT = "techsupport@learning.example"
        const val URL_SUPPORT = "https://support.learning.example"
        /**
         * Path prefixes for API versions, without a trailing slash.
         */
        const val VTWA_V3 = "/vtwa/v3"
        const val VTWA_V2 = "/vtwa/v2"
        const val BASE_V1 = "/v1"
        const val BASE_V2 = "/v2"

        // api requests related constants
        const val UNAUTHORIZED_CODE = 401
        /**
         * These are HTTP 401 Unauthorized and 426 Upgrade Required.
         */
        const val NEEDS_UPDATE_CODE = 426
        /**
         * These match the literals sent in addRequestHeaders, so change both together.
         */
        const val PLATFORM_HEADER_VALUE = "android"
        const val TARGETED_HEADER_VALUE = "example.learning.tools"
        const val SIMPLE_USER_AGENT_VALUE = "TutoringTools"
        /**
         * This format takes five positional arguments, and the fifth must be an integer because of
         * %d.
         */
        const val APP_VERSION_HEADER_FORMAT = "%1\$s/%2\$s (%3\$s; Android %4\$s; Version Code %5\$d)"

        // url constants
        const val URL_VT_MAIN = "https://www.learning.example"
        /**
         * Built at compile time from URL_VT_MAIN, so changing it moves all four addresses.
         */
        const val URL_VT_TERMS = "$URL_VT_MAIN/terms-of-use"
        const val URL_VT_PRIVACY = "$URL_VT_MAIN/privacy"
        const val URL_VT_BLOG = "$URL_VT_MAIN/blog"
        const val URL_VT_ASSESMENT = "$URL_VT_MAIN/classroom-assessment"
    }
}
