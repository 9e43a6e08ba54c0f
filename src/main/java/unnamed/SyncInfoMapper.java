/*
 * Builds one SyncInfo from the cursor's current row, reading the id as a long and the update time
 * as a Calendar from the named columns.
 */
package unnamed;

import android.database.Cursor;

import com.obvono.common.data.SyncInfo;

/**
 * Reads a SyncInfo (the server id and when the row was last updated) from a cursor over a table's
 * key columns.
 */
public class SyncInfoMapper {

    public static SyncInfo fromCursor(String idColumn, String updatedAtColumn, Cursor cursor) {
        return new SyncInfo(CursorHelper.getLong(cursor, idColumn), CursorHelper.getCalendar(cursor, updatedAtColumn));
    }
}
