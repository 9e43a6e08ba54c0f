/*
 * Converts between rows of tutoring_appointment_subject and TutoringAppointmentSubject objects for
 * the entity database layer. fromCursor builds an entity from the current cursor row, and
 * toContentValues flattens an entity back into column values through ValueEncoder. Two identities
 * sit side by side: the database row id (getRowId, getRowIdColumn) and the subject's own id
 * (getId, getIdColumn). Composite keys, last-updated times and sync status have no column here,
 * and asking for them throws.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.TutoringAppointmentSubject;

import java.util.Calendar;

/**
 * Maps TutoringAppointmentSubject entities to and from the tutoring_appointment_subject table.
 */
public class TutoringAppointmentSubjectTable implements EntityMapper<TutoringAppointmentSubject> {

    @Override
    public String getTableName() {
        return "tutoring_appointment_subject";
    }

    @Override
    public String getIdColumn() {
        // This names the subject id column rather than the row id column, so id lookups use the
        // same field that getId reads from the entity.
        return DatabaseSchema.TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_TUTORING_APPOINTMENT_SUBJECT_ID;
    }

    @Override
    public String getFirstKeyColumn() {
        // All three key-column methods throw unconditionally, so any caller that reaches them
        // through EntityMapper gets a RuntimeException instead of a column name.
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
        return DatabaseSchema.TUTORING_APPOINTMENT_SUBJECT_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public TutoringAppointmentSubject fromCursor(Cursor cursor) {
        // The arguments are positional: row id, appointment id, subject id, name, display name.
        // The first three are all longs, so swapping two of them still compiles and quietly stores
        // each value in the wrong field.
        return new TutoringAppointmentSubject(
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_TUTORING_APPOINTMENT_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_TUTORING_APPOINTMENT_SUBJECT_ID),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_NAME),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME));
    }

    @Override
    public ContentValues toContentValues(TutoringAppointmentSubject entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // When includeRowId is false, the row id column is left out of the values entirely, so
        // these values never write it.
        if (includeRowId) {
            values.put(DatabaseSchema.TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        // The remaining four columns are written on every call, in the same order that fromCursor
        // reads them.
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_TUTORING_APPOINTMENT_ID, ValueEncoder.encodeLong(entity.getTutoringAppointmentId()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_TUTORING_APPOINTMENT_SUBJECT_ID, ValueEncoder.encodeLong(entity.getTutoringAppointmentSubjectId()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_NAME, ValueEncoder.encodeString(entity.getName()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME, ValueEncoder.encodeString(entity.getDisplayName()));
        return values;
    }

    @Override
    public long getRowId(TutoringAppointmentSubject entity) {
        return entity.getDbRowId();
    }

    public Calendar getLastUpdated(TutoringAppointmentSubject entity) {
        // This always throws, so nothing may ask this mapper for a last-updated time.
        throw new RuntimeException("Not supported");
    }

    public long getId(TutoringAppointmentSubject entity) {
        return entity.getTutoringAppointmentSubjectId();
    }

    public String getSyncStatus(TutoringAppointmentSubject entity) {
        throw new RuntimeException("Not supported");
    }

    public void merge(TutoringAppointmentSubject entity, TutoringAppointmentSubject other, boolean withRowId) {
        // The merge is done by the entity itself; withRowId is forwarded unchanged.
        entity.syncWith(other, withRowId);
    }
}
