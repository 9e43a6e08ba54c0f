package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.ContactSubject;

import java.util.Calendar;

/**
 * Maps ContactSubject rows of the contact_subject table to entities and back.
 */
public class ContactSubjectMapper implements CursorEntityMapper<ContactSubject> {
    @Override
    public String getSubjectIdColumn() {
        return DbSchema.CONTACT_SUBJECT_FIELD_NAME_SUBJECT_ID;
    }

    @Override
    public String getSelection() {
        throw new RuntimeException("Not supported");
    }

    @Override
    public String getSelectionValue() {
        throw new RuntimeException("Not supported");
    }

    /**
     * getSelection throws here, so this method throws as well and never returns.
     */
    @Override
    public String[] getSelectionArgs() {
        if (getSelection() == null) {
            return null;
        }

        return new String[]{getSelection(), getSelectionValue()};
    }

    public Calendar getDateValue(ContactSubject subject) {
        throw new RuntimeException("Not supported");
    }

    public long getSubjectId(ContactSubject item) {
        return item.getSubjectId();
    }

    @Override
    public long getDbRowId(ContactSubject item) {
        return item.getDbRowId();
    }

    public String getLookupKey(ContactSubject item) {
        throw new RuntimeException("Not supported");
    }

    public void applySync(ContactSubject existingItem, ContactSubject syncItem, boolean populateSyncId) {
        existingItem.syncWith(syncItem, populateSyncId);
    }

    @Override
    public String getTableName() {
        return "contact_subject";
    }

    @Override
    public String[] getAllColumns() {
        return DbSchema.CONTACT_SUBJECT_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DbSchema.CONTACT_SUBJECT_FIELD_NAME_DB_ROW_ID;
    }

    /**
     * The order of these reads must match the order of the ContactSubject constructor's
     * parameters. Swapping two long or two string columns would still compile.
     */
    @Override
    public ContactSubject fromCursor(Cursor cursor) {
        return new ContactSubject(CursorHelper.getLong(cursor, DbSchema.CONTACT_SUBJECT_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DbSchema.CONTACT_SUBJECT_FIELD_NAME_SUBJECT_ID),
                CursorHelper.getLong(cursor, DbSchema.CONTACT_SUBJECT_FIELD_NAME_CONTACT_ID),
                CursorHelper.getString(cursor, DbSchema.CONTACT_SUBJECT_FIELD_NAME_NAME),
                CursorHelper.getString(cursor, DbSchema.CONTACT_SUBJECT_FIELD_NAME_DISPLAY_NAME),
                CursorHelper.getLong(cursor, DbSchema.CONTACT_SUBJECT_FIELD_NAME_PARENT_ID),
                CursorHelper.getLong(cursor, DbSchema.CONTACT_SUBJECT_FIELD_NAME_SORT_COL),
                CursorHelper.getString(cursor, DbSchema.CONTACT_SUBJECT_FIELD_NAME_MOBILE_ICON_PATH),
                CursorHelper.getString(cursor, DbSchema.CONTACT_SUBJECT_FIELD_NAME_STATUS),
                CursorHelper.getCalendar(cursor, DbSchema.CONTACT_SUBJECT_FIELD_NAME_UPDATED_AT)
        );
    }

    /**
     * The row id goes into the values only when populateSyncId is true. Otherwise the row id
     * column is left out.
     */
    @Override
    public ContentValues toContentValues(ContactSubject subject, boolean populateSyncId) {
        ContentValues values = new ContentValues();
        if (populateSyncId) {
            values.put(DbSchema.CONTACT_SUBJECT_FIELD_NAME_DB_ROW_ID, DateFormatter.toLong(subject.getDbRowId()));
        }

        values.put(DbSchema.CONTACT_SUBJECT_FIELD_NAME_SUBJECT_ID, DateFormatter.toLong(subject.getSubjectId()));
        values.put(DbSchema.CONTACT_SUBJECT_FIELD_NAME_CONTACT_ID, DateFormatter.toLong(subject.getContactId()));
        values.put(DbSchema.CONTACT_SUBJECT_FIELD_NAME_NAME, DateFormatter.toText(subject.getName()));
        values.put(DbSchema.CONTACT_SUBJECT_FIELD_NAME_DISPLAY_NAME, DateFormatter.toText(subject.getDisplayName()));
        values.put(DbSchema.CONTACT_SUBJECT_FIELD_NAME_PARENT_ID, DateFormatter.toLong(subject.getParentId()));
        values.put(DbSchema.CONTACT_SUBJECT_FIELD_NAME_SORT_COL, DateFormatter.toLong(subject.getSortCol()));
        values.put(DbSchema.CONTACT_SUBJECT_FIELD_NAME_MOBILE_ICON_PATH, DateFormatter.toText(subject.getMobileIconPath()));
        values.put(DbSchema.CONTACT_SUBJECT_FIELD_NAME_STATUS, DateFormatter.toText(subject.getStatus()));
        // updated_at is stored as a millisecond number, the form that getCalendar reads back in
        // fromCursor.
        values.put(DbSchema.CONTACT_SUBJECT_FIELD_NAME_UPDATED_AT, DateFormatter.toMillis(subject.getUpdatedAt()));

        return values;
    }
}
