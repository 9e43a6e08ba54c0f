/*
 * Maps phone rows to Phone entities and back. It reads the row id, phone id, label and value
 * through CursorHelper and writes them through ValueEncoder. Key columns, last updated time and
 * sync status are unsupported and throw RuntimeException.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.Phone;

import java.util.Calendar;

/**
 * Maps Phone entities to and from the phone table.
 */
public class PhoneTable implements EntityMapper<Phone> {

    @Override
    public String getTableName() {
        return "phone";
    }

    @Override
    public String getIdColumn() {
        // The phone id column, unlike getRowIdColumn's database row id.
        return DatabaseSchema.PHONE_FIELD_NAME_PHONE_ID;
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
        return DatabaseSchema.PHONE_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.PHONE_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public Phone fromCursor(Cursor cursor) {
        // Arguments follow the constructor's order: row id, phone id, label, value. Swapping the
        // two longs would still compile and mix the ids up.
        return new Phone(
                CursorHelper.getLong(cursor, DatabaseSchema.PHONE_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.PHONE_FIELD_NAME_PHONE_ID),
                CursorHelper.getString(cursor, DatabaseSchema.PHONE_FIELD_NAME_LABEL),
                CursorHelper.getString(cursor, DatabaseSchema.PHONE_FIELD_NAME_VALUE));
    }

    @Override
    public ContentValues toContentValues(Phone entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // Without the row id, only phone id, label and value are written.
        if (includeRowId) {
            values.put(DatabaseSchema.PHONE_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        values.put(DatabaseSchema.PHONE_FIELD_NAME_PHONE_ID, ValueEncoder.encodeLong(entity.getPhoneId()));
        values.put(DatabaseSchema.PHONE_FIELD_NAME_LABEL, ValueEncoder.encodeString(entity.getLabel()));
        values.put(DatabaseSchema.PHONE_FIELD_NAME_VALUE, ValueEncoder.encodeString(entity.getValue()));
        return values;
    }

    @Override
    public long getRowId(Phone entity) {
        return entity.getDbRowId();
    }

    public Calendar getLastUpdated(Phone entity) {
        throw new RuntimeException("Not supported");
    }

    public long getId(Phone entity) {
        // Returns the phone id, not getRowId's row id, matching getIdColumn.
        return entity.getPhoneId();
    }

    public String getSyncStatus(Phone entity) {
        throw new RuntimeException("Not supported");
    }

    public void merge(Phone entity, Phone other, boolean withRowId) {
        entity.syncWith(other, withRowId);
    }
}
