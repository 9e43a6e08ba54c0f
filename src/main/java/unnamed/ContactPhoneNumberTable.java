/*
 * Converts contact phone number rows between a cursor and ContactPhoneNumber objects for
 * EntityMapper. fromCursor reads seven columns into the constructor and toContentValues writes the
 * same columns back through ValueEncoder. Each number is linked to a contact id and to a
 * contactable id with its type. Only the id and row id are answered; key columns, last-updated
 * time and sync status throw.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.ContactPhoneNumber;

import java.util.Calendar;

/**
 * Maps ContactPhoneNumber entities to and from the contact_phone_number table.
 */
public class ContactPhoneNumberTable implements EntityMapper<ContactPhoneNumber> {

    @Override
    public String getTableName() {
        return "contact_phone_number";
    }

    @Override
    public String getIdColumn() {
        return DatabaseSchema.CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACT_PHONE_NUMBER_ID;
    }

    @Override
    public String getFirstKeyColumn() {
        // Throws on every call, like the other key-column methods, so rows are found by the phone
        // number id column.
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
        return DatabaseSchema.CONTACT_PHONE_NUMBER_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.CONTACT_PHONE_NUMBER_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public ContactPhoneNumber fromCursor(Cursor cursor) {
        // Argument order matters: row id, phone number id, contact id, contactable id, contactable
        // type, label, value, each read by column name.
        return new ContactPhoneNumber(
                CursorHelper.getLong(cursor, DatabaseSchema.CONTACT_PHONE_NUMBER_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACT_PHONE_NUMBER_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACT_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_ID),
                CursorHelper.getString(cursor, DatabaseSchema.CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_TYPE),
                CursorHelper.getString(cursor, DatabaseSchema.CONTACT_PHONE_NUMBER_FIELD_NAME_LABEL),
                CursorHelper.getString(cursor, DatabaseSchema.CONTACT_PHONE_NUMBER_FIELD_NAME_VALUE));
    }

    @Override
    public ContentValues toContentValues(ContactPhoneNumber entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // Without includeRowId the row id column is absent from the values, not set to null.
        if (includeRowId) {
            values.put(DatabaseSchema.CONTACT_PHONE_NUMBER_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        values.put(DatabaseSchema.CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACT_PHONE_NUMBER_ID, ValueEncoder.encodeLong(entity.getContactPhoneNumberId()));
        values.put(DatabaseSchema.CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACT_ID, ValueEncoder.encodeLong(entity.getContactId()));
        // The contactable link is two columns, a long id and a string type, written as a pair.
        values.put(DatabaseSchema.CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_ID, ValueEncoder.encodeLong(entity.getContactableId()));
        values.put(DatabaseSchema.CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_TYPE, ValueEncoder.encodeString(entity.getContactableType()));
        values.put(DatabaseSchema.CONTACT_PHONE_NUMBER_FIELD_NAME_LABEL, ValueEncoder.encodeString(entity.getLabel()));
        values.put(DatabaseSchema.CONTACT_PHONE_NUMBER_FIELD_NAME_VALUE, ValueEncoder.encodeString(entity.getValue()));
        return values;
    }

    @Override
    public long getRowId(ContactPhoneNumber entity) {
        return entity.getDbRowId();
    }

    public Calendar getLastUpdated(ContactPhoneNumber entity) {
        // Throws on every call; getSyncStatus below does the same, and
        // ContactPhoneNumberRepository passes both straight through.
        throw new RuntimeException("Not supported");
    }

    public long getId(ContactPhoneNumber entity) {
        return entity.getContactPhoneNumberId();
    }

    public String getSyncStatus(ContactPhoneNumber entity) {
        throw new RuntimeException("Not supported");
    }

    public void merge(ContactPhoneNumber entity, ContactPhoneNumber other, boolean withRowId) {
        // withRowId is handed to syncWith unchanged; nothing is written to the database here.
        entity.syncWith(other, withRowId);
    }
}
