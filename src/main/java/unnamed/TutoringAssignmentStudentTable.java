package unnamed;

import static unnamed.DbContract.*;
import static unnamed.ValueUtils.nonNullLong;
import static unnamed.ValueUtils.nonNullString;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.TutoringAssignmentStudent;

import java.util.Calendar;

/**
 * Maps TutoringAssignmentStudent rows to and from the tutoring_assignment_student table. Parent,
 * timestamp and sync-key lookups are unsupported and throw RuntimeException.
 */
public class TutoringAssignmentStudentTable implements CursorEntityMapper<TutoringAssignmentStudent> {
    @Override
    public String getTableName() {
        return "tutoring_assignment_student";
    }

    @Override
    public String getUniqueKeyColumn() {
        return TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_STUDENT_ID;
    }

    @Override
    public String getParentIdColumn() {
        throw new RuntimeException("Not supported");
    }

    @Override
    public String getParentColumn() {
        throw new RuntimeException("Not supported");
    }

    @Override
    public String[] getIndexColumns() {
        // getParentIdColumn always throws in this class, so this method throws RuntimeException
        // before either return.
        if(getParentIdColumn() == null) {
            return null;
        }
        else {
            return new String[]{getParentIdColumn(), getParentColumn()};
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
    public TutoringAssignmentStudent readFromCursor(final Cursor cursor) {
        // Argument order must match the TutoringAssignmentStudent constructor: row id, assignment
        // id, student id, first, last and display name, user id, uuid, tz name.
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
        // Same columns as readFromCursor, except that the row id is written only when
        // includeDbRowId is true.
        final ContentValues ret = new ContentValues();
        if(includeDbRowId)
            ret.put(TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_DB_ROW_ID, nonNullLong(item.getDbRowId()));
        // Every value goes through nonNullLong or nonNullString before it is put.
        ret.put(TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_ID, nonNullLong(item.getTutoringAssignmentId()));
        ret.put(TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_STUDENT_ID, nonNullLong(item.getTutoringAssignmentStudentId()));
        ret.put(TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_FIRST_NAME, nonNullString(item.getFirstName()));
        ret.put(TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_LAST_NAME, nonNullString(item.getLastName()));
        ret.put(TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_DISPLAY_NAME, nonNullString(item.getDisplayName()));
        ret.put(TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_USER_ID, nonNullLong(item.getUserId()));
        ret.put(TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_UUID, nonNullString(item.getUuid()));
        ret.put(TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TZ_NAME, nonNullString(item.getTzName()));
        return ret;
    }

    public Calendar getTimestamp(final TutoringAssignmentStudent item) {
        throw new RuntimeException("Not supported");
    }

    /**
     * This is the same student id that getUniqueKeyColumn names as the unique key.
     */
    public long getStudentKey(TutoringAssignmentStudent item) {
        return item.getTutoringAssignmentStudentId();
    }

    @Override
    public long getRowId(TutoringAssignmentStudent item) {
        return item.getDbRowId();
    }

    public String getSyncKey(final TutoringAssignmentStudent item) {
        throw new RuntimeException("Not supported");
    }

    public void mergeFrom(TutoringAssignmentStudent destination, TutoringAssignmentStudent source, boolean overwriteEmpty) {
        // overwriteEmpty is passed through unchanged to syncWith on destination.
        destination.syncWith(source, overwriteEmpty);
    }
}
