/*
 * Forwards each schedule query unchanged to the API object of the given RetrofitWrapper and
 * suspends until it answers. Only the tutor query requires a start time.
 */
package unnamed

/**
 * The schedule calls of the backend's REST API ("/v1/tutoring-schedule"), over the retrofit
 * client that RetrofitWrapper builds.
 */
class ScheduleApi(private val retrofitWrapper: RetrofitWrapper) {

    suspend fun getClientSchedule(clientId: String, page: Int, limit: Int, startTime: String?, endTime: String?) =
        retrofitWrapper.api.getClientSchedule(clientId, page, limit, startTime, endTime)

    suspend fun getTutorSchedule(tutorId: String, page: Int, limit: Int, startTime: String, endTime: String?) =
        retrofitWrapper.api.getTutorSchedule(tutorId, page, limit, startTime, endTime)
}
