/*
 * Maps TutoringAssignmentStudent objects to and from rows of the tutoring_assignment_student
 * table. fromCursor reads each column by name through CursorHelper, and toContentValues writes the
 * same columns through ValueEncoder, optionally leaving out the row-id column. The key-column,
 * timestamp and sync-key methods throw RuntimeException, so any caller path needing them fails for
 * this entity.
 */
package unnamed;

import static unnamed.DatabaseSchema.*;
import static unnamed.ValueEncoder.encodeLong;
import static unnamed.ValueEncoder.encodeString;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.TutoringAssignmentStudent;

import java.util.Calendar;

public class TutoringAssignmentStudentTable implements EntityMapper<TutoringAssignmentStudent> {
    @Override
    public String getTableName() {
        return "tutoring_assignment_student";
    }

    @Override
    public String getIdColumn() {
        // The unique key is the student id column, not the database row id.
        return TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_STUDENT_ID;
    }

    @Override
    public String getFirstKeyColumn() {
        // This entity has no composite key; getIdColumn names its single key.
        throw new RuntimeException("Not supported");
    }

    @Override
    public String getSecondKeyColumn() {
        throw new RuntimeException("Not supported");
    }

    @Override
    public String[] getKeyColumns() {
        // getFirstKeyColumn always throws in this class, so this method throws RuntimeException
        // before either return.
        if(getFirstKeyColumn() == null) {
            return null;
        }
        else {
            return new String[]{getFirstKeyColumn(), getSecondKeyColumn()};
        }
    }

    @Override
    public String[] getAllColumns() {
        return TUTORING_ASSIGNMENT_STUDENT_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public TutoringAssignmentStudent fromCursor(final Cursor cursor) {
        // Argument order must match the TutoringAssignmentStudent constructor: row id, assignment
        // id, student id, first, last and display name, user id, uuid, time-zone name. Swapping
        // two long or two String columns still compiles but fills the wrong fields.
        return new TutoringAssignmentStudent(
                CursorHelper.getLong(cursor, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_ID),
                CursorHelper.getLong(cursor, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_STUDENT_ID),
                CursorHelper.getString(cursor, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_FIRST_NAME),
                CursorHelper.getString(cursor, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_LAST_NAME),
                CursorHelper.getString(cursor, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_DISPLAY_NAME),
                CursorHelper.getLong(cursor, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_USER_ID),
                CursorHelper.getString(cursor, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_UUID),
                CursorHelper.getString(cursor, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TZ_NAME)
        );
    }

    @Override
    public ContentValues toContentValues(final TutoringAssignmentStudent item, boolean includeDbRowId) {
        final ContentValues ret = new ContentValues();
        // When false, the row-id column is left out entirely rather than set to null.
        if(includeDbRowId)
            ret.put(TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_DB_ROW_ID, encodeLong(item.getDbRowId()));
        // These columns must stay in step with fromCursor, or a saved student reads back with
        // missing or misplaced values.
        ret.put(TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_ID, encodeLong(item.getTutoringAssignmentId()));
        ret.put(TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_STUDENT_ID, encodeLong(item.getTutoringAssignmentStudentId()));
        ret.put(TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_FIRST_NAME, encodeString(item.getFirstName()));
        ret.put(TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_LAST_NAME, encodeString(item.getLastName()));
        ret.put(TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_DISPLAY_NAME, encodeString(item.getDisplayName()));
        ret.put(TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_USER_ID, encodeLong(item.getUserId()));
        ret.put(TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_UUID, encodeString(item.getUuid()));
        ret.put(TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TZ_NAME, encodeString(item.getTzName()));
        return ret;
    }

    /**
     * Timestamps are not supported for this entity; any call throws.
     */
    public Calendar getTimestamp(final TutoringAssignmentStudent item) {
        throw new RuntimeException("Not supported");
    }

    /**
     * This is the same student id that getIdColumn names as the unique key.
     */
    public long getStudentKey(TutoringAssignmentStudent item) {
        return item.getTutoringAssignmentStudentId();
    }

    @Override
    public long getRowId(TutoringAssignmentStudent item) {
        // The database row id, separate from the student id that getIdColumn names.
        return item.getDbRowId();
    }

    public String getSyncKey(final TutoringAssignmentStudent item) {
        // Sync keys are not supported; any call throws.
        throw new RuntimeException("Not supported");
    }

    public void mergeFrom(TutoringAssignmentStudent destination, TutoringAssignmentStudent source, boolean overwriteEmpty) {
        // Delegates to destination.syncWith, passing overwriteEmpty through unchanged; the mapper
        // adds no merge rules of its own.
        destination.syncWith(source, overwriteEmpty);
    }
}
