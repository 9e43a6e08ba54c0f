/*
 * Converts between rows of tutoring_assignment and TutoringAssignment objects. fromCursor reads
 * eight columns by name into the entity constructor, and toContentValues writes the same columns
 * back through ValueEncoder. The row id is written only on request. Two identities exist: the
 * database row id and the assignment id, which getId and getIdColumn both use. Key columns,
 * last-updated time and sync status are not mapped and throw when asked for.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.TutoringAssignment;

import java.util.Calendar;

/**
 * Maps TutoringAssignment entities to and from the tutoring_assignment table.
 */
public class TutoringAssignmentTable implements EntityMapper<TutoringAssignment> {

    @Override
    public String getTableName() {
        return "tutoring_assignment";
    }

    @Override
    public String getIdColumn() {
        // This is the assignment id column, the same field getId reads from the entity.
        return DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_TUTORING_ASSIGNMENT_ID;
    }

    @Override
    public String getFirstKeyColumn() {
        // The three key-column methods throw unconditionally, so callers going through
        // EntityMapper get a RuntimeException here.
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
        return DatabaseSchema.TUTORING_ASSIGNMENT_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public TutoringAssignment fromCursor(Cursor cursor) {
        // The arguments are positional: row id, assignment id, client id, tutor-me id, minimum
        // duration, is-instant, tutor id, student id. All but is-instant are longs, so a swap
        // compiles and silently mixes fields. Minimum duration is read as a long here, while
        // TutoringAppointmentTable reads its own as an int.
        return new TutoringAssignment(
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_TUTORING_ASSIGNMENT_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_CLIENT_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_TUTOR_ME_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_MINIMUM_DURATION),
                CursorHelper.getBoolean(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_IS_INSTANT),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_TUTORING_ASSIGNMENT_TUTOR_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_TUTORING_ASSIGNMENT_STUDENT_ID));
    }

    @Override
    public ContentValues toContentValues(TutoringAssignment entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // With includeRowId false, the values contain no row id column at all.
        if (includeRowId) {
            values.put(DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        // The remaining seven columns are put on every call, in the same order that fromCursor
        // reads them.
        values.put(DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_TUTORING_ASSIGNMENT_ID, ValueEncoder.encodeLong(entity.getTutoringAssignmentId()));
        values.put(DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_CLIENT_ID, ValueEncoder.encodeLong(entity.getClientId()));
        values.put(DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_TUTOR_ME_ID, ValueEncoder.encodeLong(entity.getTutorMeId()));
        // Minimum duration goes through encodeLong, matching the getLong used by fromCursor.
        values.put(DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_MINIMUM_DURATION, ValueEncoder.encodeLong(entity.getMinimumDuration()));
        values.put(DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_IS_INSTANT, ValueEncoder.encodeBoolean(entity.getIsInstant()));
        values.put(DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_TUTORING_ASSIGNMENT_TUTOR_ID, ValueEncoder.encodeLong(entity.getTutoringAssignmentTutorId()));
        values.put(DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_TUTORING_ASSIGNMENT_STUDENT_ID, ValueEncoder.encodeLong(entity.getTutoringAssignmentStudentId()));
        return values;
    }

    @Override
    public long getRowId(TutoringAssignment entity) {
        // This returns the database row id, whereas getId returns the assignment id.
        return entity.getDbRowId();
    }

    public Calendar getLastUpdated(TutoringAssignment entity) {
        // This always throws; TutoringAssignmentRepository.getLastUpdated forwards to this method
        // and so throws too.
        throw new RuntimeException("Not supported");
    }

    public long getId(TutoringAssignment entity) {
        // This is the same field that getIdColumn names.
        return entity.getTutoringAssignmentId();
    }

    public String getSyncStatus(TutoringAssignment entity) {
        // This always throws; TutoringAssignmentRepository.getSyncStatus forwards here.
        throw new RuntimeException("Not supported");
    }

    public void merge(TutoringAssignment entity, TutoringAssignment other, boolean withRowId) {
        // The merge is delegated to TutoringAssignment.syncWith, with withRowId forwarded
        // unchanged.
        entity.syncWith(other, withRowId);
    }
}
