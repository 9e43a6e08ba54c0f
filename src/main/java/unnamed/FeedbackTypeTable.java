/*
 * Maps feedback type rows to FeedbackType objects and back for the entity database. The table name
 * and column names come from DatabaseSchema, fromCursor reads one row, and toContentValues builds
 * the values for a write. The id used by the repository is feedbackTypeId, which is kept apart
 * from the local row id. Feedback types have no composite key, last-updated time or sync status,
 * so those methods throw a RuntimeException instead of returning a value.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.FeedbackType;

import java.util.Calendar;

/**
 * Maps FeedbackType entities to and from the feedback_type table.
 */
public class FeedbackTypeTable implements EntityMapper<FeedbackType> {

    @Override
    public String getTableName() {
        return "feedback_type";
    }

    @Override
    public String getIdColumn() {
        return DatabaseSchema.FEEDBACK_TYPE_FIELD_NAME_FEEDBACK_TYPE_ID;
    }

    @Override
    public String getFirstKeyColumn() {
        // This is a single-id table, so asking for key columns always ends in a RuntimeException.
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
        return DatabaseSchema.FEEDBACK_TYPE_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.FEEDBACK_TYPE_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public FeedbackType fromCursor(Cursor cursor) {
        // The argument order must match the FeedbackType constructor: row id, user type, feedback
        // type id, then name. Each value is looked up by its column name.
        return new FeedbackType(
                CursorHelper.getLong(cursor, DatabaseSchema.FEEDBACK_TYPE_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getInt(cursor, DatabaseSchema.FEEDBACK_TYPE_FIELD_NAME_USER_TYPE),
                CursorHelper.getLong(cursor, DatabaseSchema.FEEDBACK_TYPE_FIELD_NAME_FEEDBACK_TYPE_ID),
                CursorHelper.getString(cursor, DatabaseSchema.FEEDBACK_TYPE_FIELD_NAME_NAME));
    }

    @Override
    public ContentValues toContentValues(FeedbackType entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // When includeRowId is false, the values carry no row id column, so a write made with them
        // does not set the row id.
        if (includeRowId) {
            values.put(DatabaseSchema.FEEDBACK_TYPE_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        values.put(DatabaseSchema.FEEDBACK_TYPE_FIELD_NAME_USER_TYPE, ValueEncoder.encodeInt(entity.getUserType()));
        values.put(DatabaseSchema.FEEDBACK_TYPE_FIELD_NAME_FEEDBACK_TYPE_ID, ValueEncoder.encodeLong(entity.getFeedbackTypeId()));
        values.put(DatabaseSchema.FEEDBACK_TYPE_FIELD_NAME_NAME, ValueEncoder.encodeString(entity.getName()));
        return values;
    }

    @Override
    public long getRowId(FeedbackType entity) {
        return entity.getDbRowId();
    }

    public Calendar getLastUpdated(FeedbackType entity) {
        throw new RuntimeException("Not supported");
    }

    public long getId(FeedbackType entity) {
        // This is the id that getIdColumn names and the repository reports, not the local row id.
        return entity.getFeedbackTypeId();
    }

    public String getSyncStatus(FeedbackType entity) {
        throw new RuntimeException("Not supported");
    }

    public void merge(FeedbackType entity, FeedbackType other, boolean withRowId) {
        entity.syncWith(other, withRowId);
    }
}
