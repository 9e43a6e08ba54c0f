/*
 * Converts between rows of tutoring_appointment and TutoringAppointment objects. Each column is
 * read from a cursor into the entity constructor, and each getter's value is written back through
 * ValueEncoder. Three lists must stay in step: the columns, the constructor arguments and the put
 * calls. A column added to one and not the others is either never read or never stored. Booleans,
 * ints, longs, calendars and strings each use a matching CursorHelper getter and ValueEncoder
 * encoder, so a column's type must agree on both sides.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.TutoringAppointment;

import java.util.Calendar;

/**
 * Maps TutoringAppointment entities to and from the tutoring_appointment table.
 */
public class TutoringAppointmentTable implements EntityMapper<TutoringAppointment> {

    @Override
    public String getTableName() {
        return "tutoring_appointment";
    }

    @Override
    public String getIdColumn() {
        // This is the appointment id column, the same field getId returns. getRowIdColumn names
        // the separate database row id.
        return DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_ID;
    }

    @Override
    public String getFirstKeyColumn() {
        // The three key-column methods throw unconditionally, so code that reaches them through
        // the EntityMapper interface gets a RuntimeException rather than a column name.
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
        // The column set comes from DatabaseSchema. fromCursor reads every one of the twenty-six
        // mapped columns by its name constant.
        return DatabaseSchema.TUTORING_APPOINTMENT_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public TutoringAppointment fromCursor(Cursor cursor) {
        // There are twenty-six positional arguments, and their order must match the
        // TutoringAppointment constructor exactly. Many neighbours share a type. TUTOR_RESPONSE,
        // STUDENT_RESPONSE and MINIMUM_DURATION are all ints, and the subject, tutor, student and
        // client ids that follow are all longs, so a swap compiles and silently mixes fields.
        // EFFECTIVE_TO is read as a String, while SCHEDULED_START and SCHEDULED_END are read as
        // Calendars.
        return new TutoringAppointment(
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_CLIENT_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_ID),
                CursorHelper.getBoolean(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_WORKING),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_SERIES_ID),
                CursorHelper.getCalendar(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_SCHEDULED_START),
                CursorHelper.getCalendar(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_SCHEDULED_END),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_EFFECTIVE_TO),
                CursorHelper.getBoolean(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_RECURRING),
                CursorHelper.getInt(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_RECUR_FREQUENCY),
                CursorHelper.getBoolean(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_ONLINE),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_VENUE),
                CursorHelper.getBoolean(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_SESSION_ENDED),
                CursorHelper.getInt(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_RESPONSE),
                CursorHelper.getInt(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_STUDENT_RESPONSE),
                CursorHelper.getInt(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_MINIMUM_DURATION),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_SUBJECT_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_TUTOR_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_STUDENT_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_CLIENT_ID),
                CursorHelper.getBoolean(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_INSTANT),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_DESIRED_PLACEMENT_ID),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_JOIN_URL),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_STUDENT_JOIN_URL),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_CLIENT_JOIN_URL));
    }

    @Override
    public ContentValues toContentValues(TutoringAppointment entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // The row id is added only when includeRowId is true; otherwise the values carry no row id
        // at all.
        if (includeRowId) {
            values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        // The other 25 columns are put on every call, so values built here always cover every
        // column except possibly the row id.
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_CLIENT_ID, ValueEncoder.encodeLong(entity.getClientId()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_ID, ValueEncoder.encodeLong(entity.getTutorId()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_WORKING, ValueEncoder.encodeBoolean(entity.getIsWorking()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_ID, ValueEncoder.encodeLong(entity.getTutoringAppointmentId()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_SERIES_ID, ValueEncoder.encodeLong(entity.getTutoringAppointmentSeriesId()));
        // Start and end are Calendars and go through encodeCalendar, mirroring
        // CursorHelper.getCalendar on the read side.
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_SCHEDULED_START, ValueEncoder.encodeCalendar(entity.getScheduledStart()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_SCHEDULED_END, ValueEncoder.encodeCalendar(entity.getScheduledEnd()));
        // Effective-to stays a plain string in both directions, unlike the start and end times, so
        // it is not passed through the calendar encoder.
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_EFFECTIVE_TO, ValueEncoder.encodeString(entity.getEffectiveTo()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_RECURRING, ValueEncoder.encodeBoolean(entity.getIsRecurring()));
        // Recurrence frequency, both responses and minimum duration are encoded as ints here.
        // TutoringAssignmentTable, by contrast, stores its minimum duration as a long.
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_RECUR_FREQUENCY, ValueEncoder.encodeInt(entity.getRecurFrequency()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_ONLINE, ValueEncoder.encodeBoolean(entity.getIsOnline()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_VENUE, ValueEncoder.encodeString(entity.getVenue()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_SESSION_ENDED, ValueEncoder.encodeBoolean(entity.getIsSessionEnded()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_RESPONSE, ValueEncoder.encodeInt(entity.getTutorResponse()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_STUDENT_RESPONSE, ValueEncoder.encodeInt(entity.getStudentResponse()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_MINIMUM_DURATION, ValueEncoder.encodeInt(entity.getMinimumDuration()));
        // These four per-role ids are longs and are written in the same order that fromCursor
        // passes them to the constructor.
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_SUBJECT_ID, ValueEncoder.encodeLong(entity.getTutoringAppointmentSubjectId()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_TUTOR_ID, ValueEncoder.encodeLong(entity.getTutoringAppointmentTutorId()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_STUDENT_ID, ValueEncoder.encodeLong(entity.getTutoringAppointmentStudentId()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_CLIENT_ID, ValueEncoder.encodeLong(entity.getTutoringAppointmentClientId()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_INSTANT, ValueEncoder.encodeBoolean(entity.getIsInstant()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_DESIRED_PLACEMENT_ID, ValueEncoder.encodeLong(entity.getDesiredPlacementId()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_JOIN_URL, ValueEncoder.encodeString(entity.getTutorJoinUrl()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_STUDENT_JOIN_URL, ValueEncoder.encodeString(entity.getStudentJoinUrl()));
        values.put(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_CLIENT_JOIN_URL, ValueEncoder.encodeString(entity.getClientJoinUrl()));
        return values;
    }

    @Override
    public long getRowId(TutoringAppointment entity) {
        // This returns the database row id, whereas getId returns the appointment id.
        return entity.getDbRowId();
    }

    public Calendar getLastUpdated(TutoringAppointment entity) {
        // This always throws, since no last-updated column is mapped for appointments.
        throw new RuntimeException("Not supported");
    }

    public long getId(TutoringAppointment entity) {
        return entity.getTutoringAppointmentId();
    }

    public String getSyncStatus(TutoringAppointment entity) {
        // getSyncStatus throws in the same way, since no sync-status column is mapped either.
        throw new RuntimeException("Not supported");
    }

    public void merge(TutoringAppointment entity, TutoringAppointment other, boolean withRowId) {
        // The merge is delegated to TutoringAppointment.syncWith, with withRowId forwarded
        // unchanged.
        entity.syncWith(other, withRowId);
    }
}
