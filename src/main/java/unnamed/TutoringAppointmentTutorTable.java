/*
 * Maps TutoringAppointmentTutor objects onto the tutoring_appointment_tutor table. Table and
 * column names come from DatabaseSchema. fromCursor rebuilds an object from a row, and
 * toContentValues turns an object back into column values through ValueEncoder. Composite-key
 * columns, uuid lookup and date calendars are not offered and throw RuntimeException.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.TutoringAppointmentTutor;

import java.util.Calendar;

public class TutoringAppointmentTutorTable implements EntityMapper<TutoringAppointmentTutor> {

	@Override
	public String getTableName() {
		return "tutoring_appointment_tutor";
	}

	@Override
	public String getIdColumn() {
		return DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TUTORING_APPOINTMENT_TUTOR_ID;
	}

	@Override
	public String getRowIdColumn() {
		return DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_DB_ROW_ID;
	}

	/**
	 * Unlike the other accessors, this one does not read obj.getUuid() and always throws.
	 */
	public String getUuid(TutoringAppointmentTutor obj) {
		throw new RuntimeException("Not supported");
	}

	@Override
	public String getSecondKeyColumn() {
		throw new RuntimeException("Not supported");
	}

	@Override
	public String getFirstKeyColumn() {
		throw new RuntimeException("Not supported");
	}

	/**
	 * getFirstKeyColumn throws here, so this method throws as well and never returns null or an
	 * array.
	 */
	@Override
	public String[] getKeyColumns() {
		if (getFirstKeyColumn() == null) {
			return null;
		}
		return new String[] { getFirstKeyColumn(), getSecondKeyColumn() };
	}

	@Override
	public long getRowId(TutoringAppointmentTutor obj) {
		return obj.getDbRowId();
	}

	public long getTutoringAppointmentTutorId(TutoringAppointmentTutor obj) {
		return obj.getTutoringAppointmentTutorId();
	}

	public void syncFrom(TutoringAppointmentTutor target,
			TutoringAppointmentTutor other, boolean set) {
		// Hands the work entirely to target.syncWith and passes the set flag through.
		target.syncWith(other, set);
	}

	@Override
	public String[] getAllColumns() {
		// fromCursor and toContentValues name their columns one by one, so a column added here
		// must also be added there.
		return DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_ALL_FIELDS;
	}

	@Override
	public TutoringAppointmentTutor fromCursor(Cursor c) {
		// Arguments must stay in the constructor's order: row id, appointment id, tutor id, first,
		// last and display name, user id, uuid, then time zone. Several neighbours share a type,
		// so a swap would still compile and store values in the wrong fields.
		return new TutoringAppointmentTutor(
				CursorHelper.getLong(c, DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_DB_ROW_ID),
				CursorHelper.getLong(c, DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TUTORING_APPOINTMENT_ID),
				CursorHelper.getLong(c, DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TUTORING_APPOINTMENT_TUTOR_ID),
				CursorHelper.getString(c, DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_FIRST_NAME),
				CursorHelper.getString(c, DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_LAST_NAME),
				CursorHelper.getString(c, DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_DISPLAY_NAME),
				CursorHelper.getLong(c, DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_USER_ID),
				CursorHelper.getString(c, DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_UUID),
				CursorHelper.getString(c, DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TZ_NAME)
		);
	}

	@Override
	public ContentValues toContentValues(TutoringAppointmentTutor obj, boolean add) {
		ContentValues contentValues = new ContentValues();
		// The row id column is written only when add is true, so an update leaves the stored row
		// id as it is.
		if (add) {
			contentValues.put(DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_DB_ROW_ID,
					ValueEncoder.encodeLong(obj.getDbRowId()));
		}
		contentValues.put(DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TUTORING_APPOINTMENT_ID,
				ValueEncoder.encodeLong(obj.getTutoringAppointmentId()));
		contentValues.put(DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TUTORING_APPOINTMENT_TUTOR_ID,
				ValueEncoder.encodeLong(obj.getTutoringAppointmentTutorId()));
		contentValues.put(DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_FIRST_NAME, ValueEncoder.encodeString(obj.getFirstName()));
		contentValues.put(DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_LAST_NAME, ValueEncoder.encodeString(obj.getLastName()));
		contentValues.put(DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_DISPLAY_NAME, ValueEncoder.encodeString(obj.getDisplayName()));
		contentValues.put(DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_USER_ID,
				ValueEncoder.encodeLong(obj.getUserId()));
		contentValues.put(DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_UUID, ValueEncoder.encodeString(obj.getUuid()));
		contentValues.put(DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TZ_NAME, ValueEncoder.encodeString(obj.getTzName()));

		return contentValues;
	}

	public Calendar getDateCalendar(TutoringAppointmentTutor obj) {
		throw new RuntimeException("Not supported");
	}

}
