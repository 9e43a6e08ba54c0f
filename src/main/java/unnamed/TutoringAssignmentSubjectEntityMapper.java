/*
 * Maps TutoringAssignmentSubject objects to and from rows of the tutoring_assignment_subject
 * table. fromCursor reads five columns by their DatabaseSchema names through CursorHelper, and
 * toContentValues writes the same columns through ValueEncoder, leaving out the row id unless
 * asked. The subject id serves as the id column, while the key-column, date-field and name-key
 * lookups throw a RuntimeException instead of answering.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.TutoringAssignmentSubject;

import java.util.Calendar;

public class TutoringAssignmentSubjectEntityMapper implements EntityMapper<TutoringAssignmentSubject> {
    @Override
    public String getIdColumn() {
        // Lookups by id use the subject id, not the database row id that getRowIdColumn names.
        return DatabaseSchema.TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_SUBJECT_ID;
    }

    @Override
    public String getSecondKeyColumn() {
        throw new RuntimeException("Not supported");
    }

    @Override
    public String[] getKeyColumns() {
        // getFirstKeyColumn always throws, so calling this method throws the same RuntimeException.
        if (getFirstKeyColumn() == null) {
            return null;
        } else {
            return new String[]{ getFirstKeyColumn(), getSecondKeyColumn() };
        }
    }

    @Override
    public String[] getAllColumns() {
        return DatabaseSchema.TUTORING_ASSIGNMENT_SUBJECT_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public String getFirstKeyColumn() {
        throw new RuntimeException("Not supported");
    }

    @Override
    public TutoringAssignmentSubject fromCursor(Cursor cursor) {
        // The values are passed positionally in this order: row id, assignment id, subject id,
        // name, display name.
        return new TutoringAssignmentSubject(
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_SUBJECT_ID),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_NAME),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME));
    }

    @Override
    public ContentValues toContentValues(TutoringAssignmentSubject tutoringAssignmentSubject, boolean includeRowId) {
        ContentValues values = new ContentValues();

        // When includeRowId is false, the row id column is left out of the returned values
        // entirely rather than written as null.
        if (includeRowId) {
            values.put(DatabaseSchema.TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(tutoringAssignmentSubject.getDbRowId()));
        }

        values.put(DatabaseSchema.TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_ID, ValueEncoder.encodeLong(tutoringAssignmentSubject.getTutoringAssignmentId()));
        values.put(DatabaseSchema.TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_SUBJECT_ID, ValueEncoder.encodeLong(tutoringAssignmentSubject.getTutoringAssignmentSubjectId()));
        values.put(DatabaseSchema.TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_NAME, ValueEncoder.encodeString(tutoringAssignmentSubject.getName()));
        values.put(DatabaseSchema.TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME, ValueEncoder.encodeString(tutoringAssignmentSubject.getDisplayName()));

        return values;
    }

    public Calendar getDateField(TutoringAssignmentSubject tutoringAssignmentSubject) {
        throw new RuntimeException("Not supported");
    }

    /**
     * Returns the value stored in the column that getIdColumn names, not the row id that getRowId
     * returns.
     */
    public long getSubjectId(TutoringAssignmentSubject tutoringAssignmentSubject) {
        return tutoringAssignmentSubject.getTutoringAssignmentSubjectId();
    }

    @Override
    public long getRowId(TutoringAssignmentSubject tutoringAssignmentSubject) {
        return tutoringAssignmentSubject.getDbRowId();
    }

    public String getNameKey(TutoringAssignmentSubject tutoringAssignmentSubject) {
        throw new RuntimeException("Not supported");
    }

    /**
     * basedOn is the source handed to obj.syncWith, and setEntire is passed through unchanged.
     */
    public void syncFields(TutoringAssignmentSubject obj, TutoringAssignmentSubject basedOn, boolean setEntire) {
        obj.syncWith(basedOn, setEntire);
    }

    @Override
    public String getTableName() {
        return "tutoring_assignment_subject";
    }
}
