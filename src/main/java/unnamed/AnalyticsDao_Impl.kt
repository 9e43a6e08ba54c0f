/*
 * Room DAO implementation for AnalyticsEvent rows in the analytic table. Each method switches to
 * the IO dispatcher; inserts and deletes run inside a transaction that is committed only when the
 * statement returns, and paged reads turn each row back into an event with its JSON params decoded
 * by Gson.
 */
package unnamed

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvono.common.analytics.AnalyticsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Room's implementation of AnalyticsDao, as its compiler would generate it. An event's eventId is
 * the row id, its params map is stored as JSON, and the row is stamped with the time it was stored.
 * Every call runs on the IO dispatcher.
 */
class AnalyticsDao_Impl(private val database: RoomDatabase) : AnalyticsDao {

    private val insertionAdapter = object : EntityInsertionAdapter<AnalyticsEvent>(database) {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `analytic` (`id`,`eventName`,`params`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, value: AnalyticsEvent) {
            val id = value.eventId
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
            if (value.eventName == null) statement.bindNull(2) else statement.bindString(2, value.eventName)
            // Gson writes a null params map as the text "null", which getLimit reads back as a
            // null map.
            statement.bindString(3, Gson().toJson(value.params))
        }
    }

    override suspend fun insert(event: AnalyticsEvent) = withContext(Dispatchers.IO) {
        database.beginTransaction()
        try {
            insertionAdapter.insert(event)
            database.setTransactionSuccessful()
        } finally {
            // Reached on success or exception; without setTransactionSuccessful the transaction is
            // rolled back.
            database.endTransaction()
        }
    }

    override suspend fun deleteByIds(ids: List<Long>) = withContext(Dispatchers.IO) {
        // One placeholder per id: ids [3, 7] give "IN (?,?)", bound as 3 at index 1 and 7 at index
        // 2.
        val sql = "DELETE FROM analytic WHERE id IN (" + ids.joinToString(",") { "?" } + ")"
        val statement = database.compileStatement(sql)
        ids.forEachIndexed { index, id -> statement.bindLong(index + 1, id) }
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    override suspend fun getLimit(limit: Long, offset: Long): List<AnalyticsEvent> = withContext(Dispatchers.IO) {
        // Newest first by timestamp; limit 50 with offset 100 returns the 101st to 150th newest
        // rows.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM analytic ORDER by timestamp DESC LIMIT ? OFFSET ?", 2)
        query.bindLong(1, limit)
        query.bindLong(2, offset)
        val cursor = database.query(query)
        try {
            val mapType = object : TypeToken<Map<String, String>>() {}.type
            val events = ArrayList<AnalyticsEvent>(cursor.count)
            while (cursor.moveToNext()) {
                val params: Map<String, String>? = Gson().fromJson(cursor.getString(cursor.getColumnIndexOrThrow("params")), mapType)
                val event = AnalyticsEvent(cursor.getString(cursor.getColumnIndexOrThrow("eventName")), params)
                // eventId is set after construction from the row id, so deleteByIds can later
                // remove exactly these rows.
                event.eventId = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                events.add(event)
            }
            events
        } finally {
            cursor.close()
            // Closing the cursor and releasing the query happen even when parsing throws.
            query.release()
        }
    }
}
