/*
 * Pages a user's schedule out of ScheduleRepository for the Paging library, using page numbers
 * from 1 and 20 items per request. load turns each repository result into a page with neighbour
 * keys or into an error, and getRefreshKey finds the page to reload around the anchor. The
 * repository is injected in the constructor, so it is set before any load.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.data.ScheduleItemType
import java.util.Date
import javax.inject.Inject

class SchedulePageKeyedItemSource : PagingSource<Int, ScheduleItem> {

    @Inject
    lateinit var scheduleRepository: ScheduleRepository

    private val userType: ScheduleRepository.UserType
    private val userId: String
    private val startTime: String

    constructor(userType: ScheduleRepository.UserType, userId: String, startTime: String) : super() {
        this.userType = userType
        this.userId = userId
        this.startTime = startTime
        // Fills scheduleRepository; reading the lateinit property before this would throw
        // UninitializedPropertyAccessException.
        TutoringToolsApplication.getComponent().inject(this)
    }

    override fun getRefreshKey(state: PagingState<Int, ScheduleItem>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition)
        // Recovers the anchor page's own number from a neighbour key. For example, prevKey 2 gives
        // 3, or, without one, nextKey 4 gives 3. The result is null if both keys are null.
        return page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ScheduleItem> {
        // A null key means the initial load, which starts at page 1.
        val page = params.key ?: 1

        // Shown as the only item when the first page comes back empty
        val placeholder = ScheduleItem(Date(),
                                       Date(),
                                       ScheduleItemType.DEMO,
                                       null,
                                       null)

        // Page number starts at 1
        val result = scheduleRepository.fetchSchedule(userType,
                                                      userId,
                                                      page,
                                                      20,
                                                      startTime)

        return when (result) {
            is ApiResult.Success -> {
                val body = result.body
                if (body.isEmpty() && page == 1) { // empty response
                    // Neither key is set, so paging stops with only the placeholder.
                    return LoadResult.Page(listOf(placeholder), null, null)
                }

                val prevKey = if (page > 1) page - 1 else null
                // An empty later page ends appending. For example, an empty page 5 gives prevKey 4
                // and nextKey null.
                val nextKey = if (body.isNotEmpty()) page + 1 else null

                LoadResult.Page(body.toMutableList(), prevKey, nextKey)
            }
            is ApiResult.Error -> {
                LoadResult.Error(result.error.throwable)
            }
        }
    }
}
