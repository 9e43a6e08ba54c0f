/*
 * Room data-access interface for the analytic table: it inserts events, deletes them by a list of
 * ids and reads them newest first, one page at a time.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.obvono.common.analytics.AnalyticsEvent

@Dao
interface AnalyticsDao {

    @Insert(entity = AnalyticsEvent::class)
    suspend fun insert(event: AnalyticsEvent)

    @Query("DELETE FROM analytic WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<Long>)

    @Query("SELECT * FROM analytic ORDER by timestamp DESC LIMIT :limit OFFSET :offset")
    suspend fun getLimit(limit: Long, offset: Long = 0L): List<AnalyticsEvent>
}
