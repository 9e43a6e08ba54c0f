/*
 * Maps ContactSubject objects to and from rows of the contact_subject table under the EntityMapper
 * contract. fromCursor reads each column through CursorHelper and toContentValues writes them back
 * through ValueEncoder, so both must use the same DatabaseSchema columns for a subject to
 * round-trip. The subject id serves as the id column and the db row id as the row-id column.
 * Composite key columns, date values and lookup keys are not supported and throw RuntimeException.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.ContactSubject;

import java.util.Calendar;

public class ContactSubjectMapper implements EntityMapper<ContactSubject> {
    @Override
    public String getIdColumn() {
        // Lookups by id use the subject id, not the database row id returned by getRowIdColumn.
        return DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_SUBJECT_ID;
    }

    @Override
    public String getFirstKeyColumn() {
        throw new RuntimeException("Not supported");
    }

    @Override
    public String getSecondKeyColumn() {
        throw new RuntimeException("Not supported");
    }

    /**
     * getFirstKeyColumn throws here, so this method throws as well and never returns.
     */
    @Override
    public String[] getKeyColumns() {
        if (getFirstKeyColumn() == null) {
            return null;
        }

        return new String[]{getFirstKeyColumn(), getSecondKeyColumn()};
    }

    /**
     * Throws for every subject; the updated-at value is reached only through fromCursor and
     * toContentValues.
     */
    public Calendar getDateValue(ContactSubject subject) {
        throw new RuntimeException("Not supported");
    }

    public long getSubjectId(ContactSubject item) {
        return item.getSubjectId();
    }

    @Override
    public long getRowId(ContactSubject item) {
        return item.getDbRowId();
    }

    public String getLookupKey(ContactSubject item) {
        throw new RuntimeException("Not supported");
    }

    /**
     * Mutates existingItem in place from syncItem, passing populateSyncId through unchanged to
     * syncWith.
     */
    public void applySync(ContactSubject existingItem, ContactSubject syncItem, boolean populateSyncId) {
        existingItem.syncWith(syncItem, populateSyncId);
    }

    @Override
    public String getTableName() {
        return "contact_subject";
    }

    @Override
    public String[] getAllColumns() {
        return DatabaseSchema.CONTACT_SUBJECT_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public ContactSubject fromCursor(Cursor cursor) {
        // Arguments follow the ContactSubject constructor order: row id, subject id, contact id,
        // name, display name, parent id, sort column, icon path, status, updated-at. Swapping two
        // longs or two strings would still compile but load wrong data.
        return new ContactSubject(CursorHelper.getLong(cursor, DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_SUBJECT_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_CONTACT_ID),
                CursorHelper.getString(cursor, DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_NAME),
                CursorHelper.getString(cursor, DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_DISPLAY_NAME),
                CursorHelper.getLong(cursor, DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_PARENT_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_SORT_COL),
                CursorHelper.getString(cursor, DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_MOBILE_ICON_PATH),
                CursorHelper.getString(cursor, DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_STATUS),
                CursorHelper.getCalendar(cursor, DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_UPDATED_AT)
        );
    }

    @Override
    public ContentValues toContentValues(ContactSubject subject, boolean populateSyncId) {
        ContentValues values = new ContentValues();
        // The row-id column is written only when populateSyncId is true. Otherwise it is left out
        // of the values entirely, so an insert or update with these values does not set it.
        if (populateSyncId) {
            values.put(DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(subject.getDbRowId()));
        }

        // The other nine columns are always written, each passed through the ValueEncoder method
        // for its type (long, String or Calendar).
        values.put(DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_SUBJECT_ID, ValueEncoder.encodeLong(subject.getSubjectId()));
        values.put(DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_CONTACT_ID, ValueEncoder.encodeLong(subject.getContactId()));
        values.put(DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_NAME, ValueEncoder.encodeString(subject.getName()));
        values.put(DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_DISPLAY_NAME, ValueEncoder.encodeString(subject.getDisplayName()));
        values.put(DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_PARENT_ID, ValueEncoder.encodeLong(subject.getParentId()));
        values.put(DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_SORT_COL, ValueEncoder.encodeLong(subject.getSortCol()));
        values.put(DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_MOBILE_ICON_PATH, ValueEncoder.encodeString(subject.getMobileIconPath()));
        values.put(DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_STATUS, ValueEncoder.encodeString(subject.getStatus()));
        values.put(DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_UPDATED_AT, ValueEncoder.encodeCalendar(subject.getUpdatedAt()));

        return values;
    }
}
