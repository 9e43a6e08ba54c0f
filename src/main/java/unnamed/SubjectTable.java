/*
 * Describes the subject table to the entity database and converts between its rows and Subject
 * objects. fromCursor and toContentValues read and write the same thirteen columns through
 * CursorHelper and ValueEncoder, so a column added to one must be added to the other. The keys
 * keep the server subject id apart from the local row id. The remaining helpers answer the
 * repository's questions about a single item.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.Subject;

import java.util.Calendar;

/**
 * Maps Subject entities to and from the subject table.
 */
public class SubjectTable implements EntityMapper<Subject> {

    @Override
    public String getTableName() {
        return "subject";
    }

    @Override
    public String getIdColumn() {
        // The id column is the server's subject id, the same as the first key, not the local row
        // id from getRowIdColumn.
        return DatabaseSchema.SUBJECT_FIELD_NAME_SUBJECT_ID;
    }

    @Override
    public String getFirstKeyColumn() {
        return DatabaseSchema.SUBJECT_FIELD_NAME_SUBJECT_ID;
    }

    @Override
    public String getSecondKeyColumn() {
        // The second key is the server's update time, so a key pair reads as (subject id, updated
        // at).
        return DatabaseSchema.SUBJECT_FIELD_NAME_UPDATED_AT;
    }

    @Override
    public String[] getKeyColumns() {
        // A new array is built on each call, so changing it leaves later calls unaffected.
        return new String[]{getFirstKeyColumn(), getSecondKeyColumn()};
    }

    @Override
    public String[] getAllColumns() {
        // The schema's array is returned as it is, not copied.
        return DatabaseSchema.SUBJECT_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.SUBJECT_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public Subject fromCursor(Cursor cursor) {
        // Values go in the order of Subject's constructor parameters. Columns are fetched by name,
        // so the cursor's own column order does not matter.
        return new Subject(
                CursorHelper.getLong(cursor, DatabaseSchema.SUBJECT_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getCalendar(cursor, DatabaseSchema.SUBJECT_FIELD_NAME_REFRESHED_AT),
                CursorHelper.getLong(cursor, DatabaseSchema.SUBJECT_FIELD_NAME_SUBJECT_ID),
                CursorHelper.getString(cursor, DatabaseSchema.SUBJECT_FIELD_NAME_NAME),
                CursorHelper.getString(cursor, DatabaseSchema.SUBJECT_FIELD_NAME_DISPLAY_NAME),
                CursorHelper.getLong(cursor, DatabaseSchema.SUBJECT_FIELD_NAME_PARENT_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.SUBJECT_FIELD_NAME_SORT_COL),
                CursorHelper.getString(cursor, DatabaseSchema.SUBJECT_FIELD_NAME_MOBILE_ICON_PATH),
                CursorHelper.getString(cursor, DatabaseSchema.SUBJECT_FIELD_NAME_STATUS),
                CursorHelper.getCalendar(cursor, DatabaseSchema.SUBJECT_FIELD_NAME_UPDATED_AT),
                CursorHelper.getBoolean(cursor, DatabaseSchema.SUBJECT_FIELD_NAME_IS_INSTANT),
                CursorHelper.getBoolean(cursor, DatabaseSchema.SUBJECT_FIELD_NAME_PROMO_ENABLED),
                CursorHelper.getBoolean(cursor, DatabaseSchema.SUBJECT_FIELD_NAME_PUBLISH_TUTOR_GALLERY));
    }

    @Override
    public ContentValues toContentValues(Subject entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // When includeRowId is false, the row-id column is left out of the values altogether
        // rather than set to anything.
        if (includeRowId) {
            values.put(DatabaseSchema.SUBJECT_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        // Every other column is always put, each through the ValueEncoder call that matches its
        // type.
        values.put(DatabaseSchema.SUBJECT_FIELD_NAME_REFRESHED_AT, ValueEncoder.encodeCalendar(entity.getRefreshedAt()));
        values.put(DatabaseSchema.SUBJECT_FIELD_NAME_SUBJECT_ID, ValueEncoder.encodeLong(entity.getSubjectId()));
        values.put(DatabaseSchema.SUBJECT_FIELD_NAME_NAME, ValueEncoder.encodeString(entity.getName()));
        values.put(DatabaseSchema.SUBJECT_FIELD_NAME_DISPLAY_NAME, ValueEncoder.encodeString(entity.getDisplayName()));
        values.put(DatabaseSchema.SUBJECT_FIELD_NAME_PARENT_ID, ValueEncoder.encodeLong(entity.getParentId()));
        values.put(DatabaseSchema.SUBJECT_FIELD_NAME_SORT_COL, ValueEncoder.encodeLong(entity.getSortCol()));
        values.put(DatabaseSchema.SUBJECT_FIELD_NAME_MOBILE_ICON_PATH, ValueEncoder.encodeString(entity.getMobileIconPath()));
        values.put(DatabaseSchema.SUBJECT_FIELD_NAME_STATUS, ValueEncoder.encodeString(entity.getStatus()));
        values.put(DatabaseSchema.SUBJECT_FIELD_NAME_UPDATED_AT, ValueEncoder.encodeCalendar(entity.getUpdatedAt()));
        values.put(DatabaseSchema.SUBJECT_FIELD_NAME_IS_INSTANT, ValueEncoder.encodeBoolean(entity.getIsInstant()));
        values.put(DatabaseSchema.SUBJECT_FIELD_NAME_PROMO_ENABLED, ValueEncoder.encodeBoolean(entity.getPromoEnabled()));
        values.put(DatabaseSchema.SUBJECT_FIELD_NAME_PUBLISH_TUTOR_GALLERY, ValueEncoder.encodeBoolean(entity.getPublishTutorGallery()));
        return values;
    }

    @Override
    public long getRowId(Subject entity) {
        // The local row id, unlike getId, which gives the server subject id.
        return entity.getDbRowId();
    }

    public Calendar getLastUpdated(Subject entity) {
        // Last update here means the local refresh time, not the updatedAt column.
        return entity.getRefreshedAt();
    }

    public long getId(Subject entity) {
        return entity.getSubjectId();
    }

    public String getSyncStatus(Subject entity) {
        throw new RuntimeException("Not supported");
    }

    public void merge(Subject entity, Subject other, boolean withRowId) {
        // Delegates to Subject.syncWith with the same arguments.
        entity.syncWith(other, withRowId);
    }
}
