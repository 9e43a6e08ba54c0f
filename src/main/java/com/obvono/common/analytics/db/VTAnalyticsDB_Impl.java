/*
 * Opens the SQLite store behind VTAnalyticsDB through Room. createOpenHelper wires a delegate that
 * creates, drops and opens the single analytic table. createInvalidationTracker watches that
 * table, and getAnalyticsDao hands out one shared DAO bound to this database.
 */
package com.obvono.common.analytics.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import unnamed.AnalyticsDao;
import unnamed.AnalyticsDao_Impl;

/**
 * Room's implementation of VTAnalyticsDB, as its compiler would generate it: one table, analytic,
 * holding the events that wait to be sent.
 */
public final class VTAnalyticsDB_Impl extends VTAnalyticsDB {

    /**
     * Volatile so that a DAO set by one thread is fully visible to threads that read it outside
     * the lock.
     */
    private volatile AnalyticsDao analyticsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's 1 is the schema version Room checks on open; the two strings are the
        // identity hashes Room records and compares.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The timestamp default turns Unix seconds into milliseconds at whole-second
                // precision, e.g. 42 s past the epoch becomes 42000; AUTOINCREMENT keeps deleted
                // ids from being handed out again.
                db.execSQL("CREATE TABLE IF NOT EXISTS `analytic` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventName` TEXT, `params` TEXT, `timestamp` INTEGER NOT NULL DEFAULT (CAST(strftime('%s','now') AS INTEGER) * 1000))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `analytic`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Hands the opened database to Room's base class and starts change tracking on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Accepts any existing table without comparing its columns.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "vt_analytics_db_v1", "vt_analytics_db_v1");
        final SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views, so only writes to analytic itself notify observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "analytic");
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `analytic`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The full checkpoint moves WAL pages into the main file before VACUUM shrinks it;
            // VACUUM is skipped while an outer transaction is still open, where SQLite refuses it.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AnalyticsDao getAnalyticsDao() {
        if (analyticsDao != null) {
            return analyticsDao;
        }
        synchronized (this) {
            // Checked again under the lock so that two threads that both saw null do not build two
            // DAOs.
            if (analyticsDao == null) {
                analyticsDao = new AnalyticsDao_Impl(this);
            }
            return analyticsDao;
        }
    }
}
