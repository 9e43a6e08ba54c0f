/*
 * Tells EntityDatabase how phone_number_type rows map to entities, with column names taken from
 * DatabaseSchema. fromCursor builds an entity from the row id and value through CursorHelper.
 * toContentValues writes them back through ValueEncoder. The type has no key columns, last updated
 * time or sync status, and those methods throw RuntimeException.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.PhoneNumberType;

import java.util.Calendar;

/**
 * Maps PhoneNumberType entities to and from the phone_number_type table.
 */
public class PhoneNumberTypeTable implements EntityMapper<PhoneNumberType> {

    @Override
    public String getTableName() {
        return "phone_number_type";
    }

    @Override
    public String getIdColumn() {
        // Returns the same column as getRowIdColumn, so an entity's id is its database row id.
        return DatabaseSchema.PHONE_NUMBER_TYPE_FIELD_NAME_DB_ROW_ID;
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
        return DatabaseSchema.PHONE_NUMBER_TYPE_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.PHONE_NUMBER_TYPE_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public PhoneNumberType fromCursor(Cursor cursor) {
        return new PhoneNumberType(
                CursorHelper.getLong(cursor, DatabaseSchema.PHONE_NUMBER_TYPE_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getString(cursor, DatabaseSchema.PHONE_NUMBER_TYPE_FIELD_NAME_VALUE));
    }

    @Override
    public ContentValues toContentValues(PhoneNumberType entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // When includeRowId is false, only the value column is written.
        if (includeRowId) {
            values.put(DatabaseSchema.PHONE_NUMBER_TYPE_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        values.put(DatabaseSchema.PHONE_NUMBER_TYPE_FIELD_NAME_VALUE, ValueEncoder.encodeString(entity.getValue()));
        return values;
    }

    @Override
    public long getRowId(PhoneNumberType entity) {
        return entity.getDbRowId();
    }

    public Calendar getLastUpdated(PhoneNumberType entity) {
        throw new RuntimeException("Not supported");
    }

    public long getId(PhoneNumberType entity) {
        // Same as getRowId. The entity is built from just a row id and a value, so it has no other
        // id.
        return entity.getDbRowId();
    }

    public String getSyncStatus(PhoneNumberType entity) {
        throw new RuntimeException("Not supported");
    }

    public void merge(PhoneNumberType entity, PhoneNumberType other, boolean withRowId) {
        // Merging is left to the entity's syncWith, with withRowId passed on.
        entity.syncWith(other, withRowId);
    }
}
