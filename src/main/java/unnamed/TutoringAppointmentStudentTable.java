/*
 * Converts TutoringAppointmentStudent objects to rows of one table and back. fromCursor builds an
 * entity from the cursor's current row, reading each column by name. toContentValues flattens an
 * entity into column values. The other methods give the database the table's name, full column
 * list, id column and row id column. Each record carries two identities, a row id and a tutoring
 * appointment student id, and getId reports the second. The class has no fields, so one instance
 * can serve any number of calls.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.TutoringAppointmentStudent;

import java.util.Calendar;

/**
 * Maps TutoringAppointmentStudent entities to and from the tutoring_appointment_student table.
 */
public class TutoringAppointmentStudentTable implements EntityMapper<TutoringAppointmentStudent> {

    @Override
    public String getTableName() {
        return "tutoring_appointment_student";
    }

    @Override
    public String getIdColumn() {
        return DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_TUTORING_APPOINTMENT_STUDENT_ID;
    }

    /**
     * No key columns are defined for this table: all three key-column accessors always throw
     * RuntimeException, so any caller that asks for them fails.
     */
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
        // Returns the schema's own array, not a copy.
        return DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public TutoringAppointmentStudent fromCursor(Cursor cursor) {
        // Columns are found by name through CursorHelper, but their values reach the constructor
        // by position in this order: row id, appointment id, student id, first, last and display
        // name, user id, uuid, time zone name. Adding a column means changing this list,
        // toContentValues and the schema together.
        return new TutoringAppointmentStudent(
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_TUTORING_APPOINTMENT_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_TUTORING_APPOINTMENT_STUDENT_ID),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_FIRST_NAME),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_LAST_NAME),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_DISPLAY_NAME),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_USER_ID),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_UUID),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_TZ_NAME));
    }

    @Override
    public ContentValues toContentValues(TutoringAppointmentStudent entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // With includeRowId false the row id key is left out of the values entirely, so that
        // column is not written; with true the entity's current row id is written too.
        if (includeRowId) {
            values.put(DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        // Every other column is always put, each value passed first through ValueEncoder's long or
        // string encoder; the column set must match the one fromCursor reads.
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_TUTORING_APPOINTMENT_ID, ValueEncoder.encodeLong(entity.getTutoringAppointmentId()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_TUTORING_APPOINTMENT_STUDENT_ID, ValueEncoder.encodeLong(entity.getTutoringAppointmentStudentId()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_FIRST_NAME, ValueEncoder.encodeString(entity.getFirstName()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_LAST_NAME, ValueEncoder.encodeString(entity.getLastName()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_DISPLAY_NAME, ValueEncoder.encodeString(entity.getDisplayName()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_USER_ID, ValueEncoder.encodeLong(entity.getUserId()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_UUID, ValueEncoder.encodeString(entity.getUuid()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_TZ_NAME, ValueEncoder.encodeString(entity.getTzName()));
        return values;
    }

    @Override
    public long getRowId(TutoringAppointmentStudent entity) {
        return entity.getDbRowId();
    }

    /**
     * Not supported for this entity: always throws RuntimeException, as getSyncStatus below does.
     */
    public Calendar getLastUpdated(TutoringAppointmentStudent entity) {
        throw new RuntimeException("Not supported");
    }

    /**
     * The tutoring appointment student id, the column that getIdColumn names; getRowId gives the
     * database row id instead.
     */
    public long getId(TutoringAppointmentStudent entity) {
        return entity.getTutoringAppointmentStudentId();
    }

    public String getSyncStatus(TutoringAppointmentStudent entity) {
        throw new RuntimeException("Not supported");
    }

    /**
     * Merging is left entirely to the entity's syncWith; this class adds no steps of its own.
     */
    public void merge(TutoringAppointmentStudent entity, TutoringAppointmentStudent other, boolean withRowId) {
        entity.syncWith(other, withRowId);
    }
}
