/*
 * Describes the tutor_address table to the generic database code: its name, its column list, its
 * row-id column, and how a row becomes a TutorAddress and back. A row has three long columns: row
 * id, tutor id and address id. The table has no key, id, update time or sync status, and the
 * methods for those throw RuntimeException. merge hands the work to the entity itself.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.TutorAddress;

import java.util.Calendar;

/**
 * Maps TutorAddress entities to and from the tutor_address table.
 */
public class TutorAddressTable implements EntityMapper<TutorAddress> {

    @Override
    public String getTableName() {
        return "tutor_address";
    }

    @Override
    public String getIdColumn() {
        // Any code that asks this mapper for an id column gets a RuntimeException.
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
        return DatabaseSchema.TUTOR_ADDRESS_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.TUTOR_ADDRESS_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public TutorAddress fromCursor(Cursor cursor) {
        // The constructor arguments are row id, tutor id and address id, in that order, each read
        // by column name through CursorHelper.
        return new TutorAddress(
                CursorHelper.getLong(cursor, DatabaseSchema.TUTOR_ADDRESS_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTOR_ADDRESS_FIELD_NAME_TUTOR_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTOR_ADDRESS_FIELD_NAME_ADDRESS_ID));
    }

    @Override
    public ContentValues toContentValues(TutorAddress entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // With includeRowId false, the row-id column is left out of the values altogether rather
        // than written as null.
        if (includeRowId) {
            values.put(DatabaseSchema.TUTOR_ADDRESS_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        values.put(DatabaseSchema.TUTOR_ADDRESS_FIELD_NAME_TUTOR_ID, ValueEncoder.encodeLong(entity.getTutorId()));
        values.put(DatabaseSchema.TUTOR_ADDRESS_FIELD_NAME_ADDRESS_ID, ValueEncoder.encodeLong(entity.getAddressId()));
        return values;
    }

    @Override
    public long getRowId(TutorAddress entity) {
        return entity.getDbRowId();
    }

    public Calendar getLastUpdated(TutorAddress entity) {
        throw new RuntimeException("Not supported");
    }

    public long getId(TutorAddress entity) {
        throw new RuntimeException("Not supported");
    }

    public String getSyncStatus(TutorAddress entity) {
        throw new RuntimeException("Not supported");
    }

    public void merge(TutorAddress entity, TutorAddress other, boolean withRowId) {
        entity.syncWith(other, withRowId);
    }
}
