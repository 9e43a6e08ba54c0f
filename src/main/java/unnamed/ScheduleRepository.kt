/*
 * Chooses the client or the tutor schedule endpoint of ScheduleApi by UserType and returns the
 * API's ApiResult unchanged. ScheduleViewModel calls it once per page while it loads a month.
 */
package unnamed

/**
 * Pages of the signed-in party's schedule (appointments, courses) from the backend, as a client's
 * or as a tutor's.
 */
class ScheduleRepository(private val scheduleApi: ScheduleApi, val userService: UserService) {

    enum class UserType {
        CLIENT,
        TUTOR
    }

    /**
     * @param page the page, from 1
     * @param startTime the earliest start, in the API's ISO form
     */
    suspend fun fetchSchedule(userType: UserType, userId: String, page: Int, limit: Int, startTime: String): ApiResult<List<ScheduleItem>, String> =
        when (userType) {
            // userId is the decimal string of a client or tutor id that the view model builds. The
            // last argument is null in both branches, so only page, limit and start time vary.
            UserType.CLIENT -> scheduleApi.getClientSchedule(userId, page, limit, startTime, null)
            UserType.TUTOR -> scheduleApi.getTutorSchedule(userId, page, limit, startTime, null)
        }
}
