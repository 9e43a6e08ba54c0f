/*
 * Declares the suspend HTTP endpoints that Retrofit turns into network calls: device
 * authentication, reads of the signed-in tutor's or client's profile, contacts, balances, settings
 * and company under "me" paths, paged schedule queries and a course lookup. Each call must run
 * inside a coroutine and returns an ApiResult typed by a payload class and a second parameter,
 * which is String for all but the two update checks.
 */
package com.obvono.tutoringtools.mvvm.retrofit

import com.google.gson.JsonObject
import com.obvono.common.data.Address
import com.obvono.common.data.Client
import com.obvono.common.data.ClientBalanceItem
import com.obvono.common.data.ClientLedger
import com.obvono.common.data.ClientSettings
import com.obvono.common.data.Contact
import com.obvono.common.data.Course
import com.obvono.common.data.Phone
import com.obvono.common.data.Tutor
import com.obvono.common.data.TutorCompany
import com.obvono.common.data.TutorMe
import com.obvono.common.data.TutorSettings
import com.obvono.common.data.TutoringSession
import com.obvono.common.data.User
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.ApiResult
import unnamed.ScheduleItem

interface RetrofitApi {

    /**
     * Sends platform, device type and version only as query parameters with no request body; both
     * ApiResult type parameters are Void, so the caller gets no parsed payload.
     */
    @PUT("/vtwa/v2/tutors/me/online_appointments.json")
    suspend fun shouldUpdateTutor(
        @Query("platform") platform: String,
        @Query("device_type") deviceType: String,
        @Query("olt_version") oltVersion: String
    ): ApiResult<Void, Void>

    /**
     * Client counterpart of shouldUpdateTutor; the query parameters are the same and only the path
     * differs.
     */
    @PUT("/vtwa/v2/clients/me/online_appointments.json")
    suspend fun shouldUpdateClient(
        @Query("platform") platform: String,
        @Query("device_type") deviceType: String,
        @Query("olt_version") oltVersion: String
    ): ApiResult<Void, Void>

    /**
     * The Gson JsonObject is serialized as the request body exactly as the caller built it, and
     * the result carries the authenticated User.
     */
    @POST("/vtwa/v3/devices/authenticate")
    suspend fun authenticate(@Body jsonObject: JsonObject): ApiResult<User, String>

    @GET("/vtwa/v2/contacts/me")
    suspend fun getContactsMe(): ApiResult<Contact, String>

    @GET("/vtwa/v2/users/me")
    suspend fun getUserMe(): ApiResult<User, String>

    @GET("/vtwa/v2/clients/me")
    suspend fun getClientMe(): ApiResult<Client, String>

    @GET("/vtwa/v2/clients/me/hour_balances")
    suspend fun getClientMeHourBalances(): ApiResult<List<ClientBalanceItem>, String>

    @GET("/vtwa/v2/clients/me/tutors")
    suspend fun getClientMeTutors(): ApiResult<List<Tutor>, String>

    @GET("/vtwa/v2/clients/me/tutoring_sessions")
    suspend fun getClientMeTutoringSessions(): ApiResult<List<TutoringSession>, String>

    @GET("/vtwa/v2/clients/me/addresses")
    suspend fun getClientMeAddresses(): ApiResult<List<Address>, String>

    @GET("/vtwa/v2/clients/me/phone_numbers")
    suspend fun getClientMePhoneNumbers(): ApiResult<List<Phone>, String>

    @GET("/vtwa/v2/clients/me/settings")
    suspend fun getClientMeSettings(): ApiResult<ClientSettings, String>

    @GET("/vtwa/v2/clients/me/client_ledgers")
    suspend fun getClientMeLedgers(): ApiResult<List<ClientLedger>, String>

    /**
     * The tutor's own profile is read as TutorMe, a different type from the Tutor items that
     * getClientMeTutors returns.
     */
    @GET("/vtwa/v2/tutors/me")
    suspend fun getTutorsMe(): ApiResult<TutorMe, String>

    @GET("/vtwa/v2/tutors/me/phone_numbers")
    suspend fun getTutorsMePhoneNumbers(): ApiResult<List<Phone>, String>

    @GET("/vtwa/v2/tutors/me/addresses")
    suspend fun getTutorsMeAddresses(): ApiResult<List<Address>, String>

    @GET("/vtwa/v2/tutors/me/settings")
    suspend fun getTutorsMeSettings(): ApiResult<TutorSettings, String>

    @GET("/vtwa/v2/tutors/me/company")
    suspend fun getCurrentTutorMeCompany(): ApiResult<TutorCompany, String>

    /**
     * Uses the v1 path rather than vtwa; Retrofit omits a query parameter whose value is null, so
     * passing null for starttime and endtime requests the page with no time bounds.
     */
    @GET("/v1/tutoring-schedule")
    suspend fun getClientSchedule(@Query("client_id") clientId: String, @Query("page") page: Int, @Query("limit") limit: Int,
                                  @Query("starttime") starttime: String?,
                                  @Query("endtime") endtime: String?
    ): ApiResult<List<ScheduleItem>, String>

    /**
     * Shares its path with getClientSchedule and differs only by sending tutor_id; starttime is
     * non-null here so it is always sent, while a null endtime is dropped from the URL.
     */
    @GET("/v1/tutoring-schedule")
    suspend fun getTutorSchedule(@Query("tutor_id") tutorId: String, @Query("page") page: Int, @Query("limit") limit: Int,
                                  @Query("starttime") starttime: String,
                                  @Query("endtime") endtime: String?
    ): ApiResult<List<ScheduleItem>, String>

    /**
     * The id replaces the {id} path segment and is URL-encoded by Retrofit by default.
     */
    @GET("/v2/courses/{id}")
    suspend fun getCourseDetails(@Path("id") id: String): ApiResult<Course, String>

}
