/*
 * Converts TutorPhone links between database cursors and ContentValues for the tutor_phone table,
 * and nothing else. A link is addressed only by its row id. Every id, key and timestamp query
 * throws instead of answering, so callers must read, write and merge these rows by row id.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.TutorPhone;

import java.util.Calendar;

/**
 * Maps TutorPhone entities to and from the tutor_phone table.
 */
public class TutorPhoneDao implements EntityMapper<TutorPhone> {

    @Override
    public String getTableName() {
        return "tutor_phone";
    }

    /**
     * The id and key lookups all throw, because the table has no id or key columns to offer.
     */
    @Override
    public String getIdColumn() {
        throw new RuntimeException("Not supported");
    }

    @Override
    public String getFirstKeyColumn() {
        throw new RuntimeException("Not supported");
    }

    @Override
    public String getSecondKeyColumn() {
        throw new RuntimeException("Not supported");
    }

    @Override
    public String[] getKeyColumns() {
        throw new RuntimeException("Not supported");
    }

    @Override
    public String[] getAllColumns() {
        return DatabaseSchema.TUTOR_PHONE_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.TUTOR_PHONE_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public TutorPhone fromCursor(Cursor cursor) {
        // The three longs are read in the order the constructor takes them: row id, tutor id,
        // phone id.
        return new TutorPhone(
                CursorHelper.getLong(cursor, DatabaseSchema.TUTOR_PHONE_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTOR_PHONE_FIELD_NAME_TUTOR_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTOR_PHONE_FIELD_NAME_PHONE_ID));
    }

    @Override
    public ContentValues toContentValues(TutorPhone entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // When includeRowId is false, the values carry no row id column, so writing them never
        // sets the row id.
        if (includeRowId) {
            values.put(DatabaseSchema.TUTOR_PHONE_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        values.put(DatabaseSchema.TUTOR_PHONE_FIELD_NAME_TUTOR_ID, ValueEncoder.encodeLong(entity.getTutorId()));
        values.put(DatabaseSchema.TUTOR_PHONE_FIELD_NAME_PHONE_ID, ValueEncoder.encodeLong(entity.getPhoneId()));
        return values;
    }

    @Override
    public long getRowId(TutorPhone entity) {
        // The row id is the only handle getRowId can return for this entity.
        return entity.getDbRowId();
    }

    /**
     * The getLastModified, getId and getKey lookups throw, so no sync or key logic can run on this
     * type.
     */
    public Calendar getLastModified(TutorPhone entity) {
        throw new RuntimeException("Not supported");
    }

    public long getId(TutorPhone entity) {
        throw new RuntimeException("Not supported");
    }

    public String getKey(TutorPhone entity) {
        throw new RuntimeException("Not supported");
    }

    /**
     * Copies other into entity in place through syncWith, and withRowId decides whether the row id
     * goes along.
     */
    public void merge(TutorPhone entity, TutorPhone other, boolean withRowId) {
        entity.syncWith(other, withRowId);
    }
}
