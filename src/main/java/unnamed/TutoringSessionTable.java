package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.TutoringSession;

import java.util.Calendar;

/**
 * Maps TutoringSession entities to and from the tutoring_session table.
 */
public class TutoringSessionTable implements EntityMapper<TutoringSession> {

    @Override
    public String getTableName() {
        return "tutoring_session";
    }

    @Override
    public String getIdColumn() {
        return DatabaseSchema.TUTORING_SESSION_FIELD_NAME_TUTORING_SESSION_ID;
    }

    @Override
    public String getFirstKeyColumn() {
        return DatabaseSchema.TUTORING_SESSION_FIELD_NAME_TUTORING_SESSION_ID;
    }

    @Override
    public String getSecondKeyColumn() {
        return DatabaseSchema.TUTORING_SESSION_FIELD_NAME_UPDATED_AT;
    }

    @Override
    public String[] getKeyColumns() {
        return new String[]{getFirstKeyColumn(), getSecondKeyColumn()};
    }

    @Override
    public String[] getAllColumns() {
        return DatabaseSchema.TUTORING_SESSION_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.TUTORING_SESSION_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public TutoringSession fromCursor(Cursor cursor) {
        return new TutoringSession(
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_TUTORING_SESSION_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_CLIENT_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_TUTOR_ID),
                CursorHelper.getCalendar(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_OCCURRED_AT),
                CursorHelper.getCalendar(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_UPDATED_AT),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_STUDENT_ID),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_STUDENT_NAME),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_STUDENT_DISPLAY_NAME),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_TUTOR_NAME),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_TUTOR_DISPLAY_NAME),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_SUBJECT_NAME),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_INFO_FOR_CLIENT),
                CursorHelper.getBoolean(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_INFO_FOR_CLIENT_OPTOUT),
                CursorHelper.getInt(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_DURATION),
                CursorHelper.getInt(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_BONUS_CHARGE),
                CursorHelper.getInt(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_CANCELLATION_CHARGE),
                CursorHelper.getInt(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_TOTAL),
                CursorHelper.getInt(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_CLIENT_RATING),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_CLIENT_NOTES),
                CursorHelper.getInt(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_DELETE_TYPE),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_TUTOR_RATE_TYPE),
                CursorHelper.getInt(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_TUTOR_RATING),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_TUTOR_RATING_NOTES),
                CursorHelper.getBoolean(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_WARNING_NOTE),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_SESSION_FIELD_NAME_SESSION_UID));
    }

    @Override
    public ContentValues toContentValues(TutoringSession entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        if (includeRowId) {
            values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_TUTORING_SESSION_ID, ValueEncoder.encodeLong(entity.getTutoringSessionId()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_CLIENT_ID, ValueEncoder.encodeLong(entity.getClientId()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_TUTOR_ID, ValueEncoder.encodeLong(entity.getTutorId()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_OCCURRED_AT, ValueEncoder.encodeCalendar(entity.getOccurredAt()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_UPDATED_AT, ValueEncoder.encodeCalendar(entity.getUpdatedAt()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_STUDENT_ID, ValueEncoder.encodeLong(entity.getStudentId()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_STUDENT_NAME, ValueEncoder.encodeString(entity.getStudentName()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_STUDENT_DISPLAY_NAME, ValueEncoder.encodeString(entity.getStudentDisplayName()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_TUTOR_NAME, ValueEncoder.encodeString(entity.getTutorName()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_TUTOR_DISPLAY_NAME, ValueEncoder.encodeString(entity.getTutorDisplayName()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_SUBJECT_NAME, ValueEncoder.encodeString(entity.getSubjectName()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_INFO_FOR_CLIENT, ValueEncoder.encodeString(entity.getInfoForClient()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_INFO_FOR_CLIENT_OPTOUT, ValueEncoder.encodeBoolean(entity.getInfoForClientOptout()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_DURATION, ValueEncoder.encodeInt(entity.getDuration()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_BONUS_CHARGE, ValueEncoder.encodeInt(entity.getBonusCharge()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_CANCELLATION_CHARGE, ValueEncoder.encodeInt(entity.getCancellationCharge()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_TOTAL, ValueEncoder.encodeInt(entity.getTotal()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_CLIENT_RATING, ValueEncoder.encodeInt(entity.getClientRating()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_CLIENT_NOTES, ValueEncoder.encodeString(entity.getClientNotes()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_DELETE_TYPE, ValueEncoder.encodeInt(entity.getDeleteType()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_TUTOR_RATE_TYPE, ValueEncoder.encodeString(entity.getTutorRateType()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_TUTOR_RATING, ValueEncoder.encodeInt(entity.getTutorRating()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_TUTOR_RATING_NOTES, ValueEncoder.encodeString(entity.getTutorRatingNotes()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_WARNING_NOTE, ValueEncoder.encodeBoolean(entity.getWarningNote()));
        values.put(DatabaseSchema.TUTORING_SESSION_FIELD_NAME_SESSION_UID, ValueEncoder.encodeString(entity.getSessionUid()));
        return values;
    }

    @Override
    public long getRowId(TutoringSession entity) {
        return entity.getDbRowId();
    }

    public Calendar getLastUpdated(TutoringSession entity) {
        throw new RuntimeException("Not supported");
    }

    public long getId(TutoringSession entity) {
        return entity.getTutoringSessionId();
    }

    public String getSyncStatus(TutoringSession entity) {
        throw new RuntimeException("Not supported");
    }

    public void merge(TutoringSession entity, TutoringSession other, boolean withRowId) {
        entity.syncWith(other, withRowId);
    }
}
