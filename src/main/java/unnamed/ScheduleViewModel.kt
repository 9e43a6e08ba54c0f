/*
 * Holds two separate loads of the signed-in user's schedule. loadSchedule builds a paging Flow
 * that starts at the current instant and caches it in viewModelScope. setMonth runs one coroutine
 * that walks pages from the month's first instant, keeps the items inside the month and publishes
 * them as a single list. Only one month load runs at a time, because each setMonth cancels the
 * previous job.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The signed-in client's or tutor's schedule: pages of it from now on for the list
 * (loadSchedule, scheduleFlow), and the items of one month for the calendar (setMonth, items).
 */
class ScheduleViewModel(private val scheduleRepository: ScheduleRepository) : ViewModel() {

    /**
     * Replaced as a whole only when a month load reaches its last page. A failed or cancelled load
     * leaves the previous list in place.
     */
    private val items = MutableLiveData<List<ScheduleItem>>(emptyList())
    private val loading = MutableLiveData(false)

    /** True until a month has been loaded, so the calendar knows it has to load one. */
    private val busy = MutableLiveData(true)

    private var monthJob: Job? = null

    /**
     * Assigned only by loadSchedule. Reading it before the first call throws
     * UninitializedPropertyAccessException, and each call replaces it with a new flow.
     */
    lateinit var scheduleFlow: Flow<PagingData<ScheduleItem>>
        private set

    fun items(): LiveData<List<ScheduleItem>> = items

    fun loading(): LiveData<Boolean> = loading

    fun busy(): LiveData<Boolean> = busy

    fun currentItems(): List<ScheduleItem> = items.value ?: emptyList()

    /** Pages of the schedule that start from now, PAGE_SIZE at a time. */
    fun loadSchedule() {
        // Start time, user type and user id are captured once, so every page source the Pager
        // creates, including after an invalidation, uses these same values.
        val startTime = DateFormatUtils.format(Calendar.getInstance())
        val userType = userType()
        val userId = userId()
        // cachedIn keeps the loaded pages in viewModelScope, so a later collector reuses them
        // instead of fetching again.
        scheduleFlow = Pager(PagingConfig(PAGE_SIZE)) {
            SchedulePageKeyedItemSource(userType, userId, startTime)
        }.flow.cachedIn(viewModelScope)
    }

    /** Loads every item of the month the given day is in, page by page. */
    fun setMonth(month: Calendar) {
        // Works on a clone so the caller's Calendar is left unchanged. The five set calls move the
        // clone to midnight on day 1.
        val first = month.clone() as Calendar
        first.set(Calendar.DAY_OF_MONTH, 1)
        first.set(Calendar.HOUR_OF_DAY, 0)
        first.set(Calendar.MINUTE, 0)
        first.set(Calendar.SECOND, 0)
        first.set(Calendar.MILLISECOND, 0)
        val end = first.clone() as Calendar
        // This is the exclusive upper bound. Calendar.add rolls the year over, so the last month
        // of a year ends at the first instant of the next year.
        end.add(Calendar.MONTH, 1)

        loading.value = true
        // Cancelling the old job here, together with the ensureActive check after each fetch,
        // keeps a superseded job from overwriting items. The cancelled job also skips its own
        // loading=false, which the new job sets when it ends.
        monthJob?.cancel()
        monthJob = viewModelScope.launch {
            val monthItems = mutableListOf<ScheduleItem>()
            var page = 1
            while (true) {
                // The request has no end bound, so pages go on past the month. The filter below
                // trims them, and the current user is read again for every page.
                val result = scheduleRepository.fetchSchedule(userType(), userId(), page, PAGE_SIZE, DateFormatUtils.format(first))
                ensureActive()
                if (result !is ApiResult.Success) {
                    break
                }
                monthItems += result.body.filter { !it.startTime.before(first.time) && it.startTime.before(end.time) }
                // A page shorter than PAGE_SIZE is the last one. With pages of 20, 20 and 7 items
                // the loop makes three requests; with exactly 40 items it needs a third, empty
                // page before it stops.
                if (result.body.size < PAGE_SIZE) {
                    items.value = monthItems
                    busy.value = false
                    break
                }
                page++
            }
            loading.value = false
        }
    }

    private fun userType(): ScheduleRepository.UserType =
        if (scheduleRepository.userService.getCurrentUser()?.isClient == true) ScheduleRepository.UserType.CLIENT
        else ScheduleRepository.UserType.TUTOR

    private fun userId(): String {
        val user = scheduleRepository.userService.getCurrentUser()
        // With no user at all, userType() gives TUTOR and this gives "0".
        return (if (user?.isClient == true) user.clientId else user?.tutorId ?: 0L).toString()
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
