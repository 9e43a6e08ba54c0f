/*
 * Room database holding queued analytics events. It is reached through one process-wide instance,
 * so the sending service and the background worker share the same store.
 */
package com.obvono.common.analytics.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.obvono.common.analytics.AnalyticsEvent
import unnamed.AnalyticsDao

@Database(entities = [AnalyticsEvent::class], version = 1)
abstract class VTAnalyticsDB : RoomDatabase() {
    companion object {
        @Volatile private var instance: VTAnalyticsDB? = null
        /**
         * The whole lookup-and-create runs under the companion's lock, so concurrent first calls
         * build only one database. Later calls return the cached one.
         */
        fun getDatabase(context: Context): VTAnalyticsDB = synchronized(this) {
            val currentInstance = instance
            if(currentInstance != null) {
                return currentInstance
            }
            val newInstance = Room.databaseBuilder(context, VTAnalyticsDB::class.java, "vt_analytics_db")
                .fallbackToDestructiveMigration()
                .build()
            instance = newInstance
            return newInstance
        }
    }

    abstract fun getAnalyticsDao(): AnalyticsDao
}
