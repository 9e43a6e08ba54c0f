package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.Contact;

import java.util.Calendar;

/**
 * Maps Contact entities to and from the contact table.
 */
public class ContactTable implements EntityMapper<Contact> {

    @Override
    public String getTableName() {
        return "contact";
    }

    @Override
    public String getIdColumn() {
        return DatabaseSchema.CONTACT_FIELD_NAME_CONTACT_ID;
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
        return DatabaseSchema.CONTACT_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.CONTACT_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public Contact fromCursor(Cursor cursor) {
        return new Contact(
                CursorHelper.getLong(cursor, DatabaseSchema.CONTACT_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.CONTACT_FIELD_NAME_CONTACT_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.CONTACT_FIELD_NAME_CREATED_BY_USER_ID),
                CursorHelper.getString(cursor, DatabaseSchema.CONTACT_FIELD_NAME_FIRST_NAME),
                CursorHelper.getString(cursor, DatabaseSchema.CONTACT_FIELD_NAME_LAST_NAME),
                CursorHelper.getString(cursor, DatabaseSchema.CONTACT_FIELD_NAME_EMAIL),
                CursorHelper.getString(cursor, DatabaseSchema.CONTACT_FIELD_NAME_ZIP_CODE));
    }

    @Override
    public ContentValues toContentValues(Contact entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        if (includeRowId) {
            values.put(DatabaseSchema.CONTACT_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        values.put(DatabaseSchema.CONTACT_FIELD_NAME_CONTACT_ID, ValueEncoder.encodeLong(entity.getContactId()));
        values.put(DatabaseSchema.CONTACT_FIELD_NAME_CREATED_BY_USER_ID, ValueEncoder.encodeLong(entity.getCreatedByUserId()));
        values.put(DatabaseSchema.CONTACT_FIELD_NAME_FIRST_NAME, ValueEncoder.encodeString(entity.getFirstName()));
        values.put(DatabaseSchema.CONTACT_FIELD_NAME_LAST_NAME, ValueEncoder.encodeString(entity.getLastName()));
        values.put(DatabaseSchema.CONTACT_FIELD_NAME_EMAIL, ValueEncoder.encodeString(entity.getEmail()));
        values.put(DatabaseSchema.CONTACT_FIELD_NAME_ZIP_CODE, ValueEncoder.encodeString(entity.getZipCode()));
        return values;
    }

    @Override
    public long getRowId(Contact entity) {
        return entity.getDbRowId();
    }

    public Calendar getLastUpdated(Contact entity) {
        throw new RuntimeException("Not supported");
    }

    public long getId(Contact entity) {
        return entity.getContactId();
    }

    public String getSyncStatus(Contact entity) {
        throw new RuntimeException("Not supported");
    }

    public void merge(Contact entity, Contact other, boolean withRowId) {
        entity.syncWith(other, withRowId);
    }
}
