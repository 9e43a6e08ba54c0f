package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.TutoringAppointmentTutor;

import java.util.Calendar;

public class TutoringAppointmentTutorTable implements EntityTable<TutoringAppointmentTutor> {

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

	public String getUuid(TutoringAppointmentTutor obj) {
		throw new RuntimeException("Not supported");
	}

	@Override
	public String getRowIdSelection() {
		throw new RuntimeException("Not supported");
	}

	@Override
	public String getIdSelection() {
		throw new RuntimeException("Not supported");
	}

	@Override
	public String[] getSelectionArgs() {
		if (getIdSelection() == null) {
			return null;
		}
		return new String[] { getIdSelection(), getRowIdSelection() };
	}

	@Override
	public long getDbRowId(TutoringAppointmentTutor obj) {
		return obj.getDbRowId();
	}

	public long getTutoringAppointmentTutorId(TutoringAppointmentTutor obj) {
		return obj.getTutoringAppointmentTutorId();
	}

	public void syncFrom(TutoringAppointmentTutor target,
			TutoringAppointmentTutor other, boolean set) {
		target.syncWith(other, set);
	}

	@Override
	public String[] getAllColumns() {
		return DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_ALL_FIELDS;
	}

	@Override
	public TutoringAppointmentTutor fromCursor(Cursor c) {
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
		if (add) {
			contentValues.put(DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_DB_ROW_ID,
					DateFormatter.toLong(obj.getDbRowId()));
		}
		contentValues.put(DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TUTORING_APPOINTMENT_ID,
				DateFormatter.toLong(obj.getTutoringAppointmentId()));
		contentValues.put(DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TUTORING_APPOINTMENT_TUTOR_ID,
				DateFormatter.toLong(obj.getTutoringAppointmentTutorId()));
		contentValues.put(DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_FIRST_NAME, DateFormatter.toText(obj.getFirstName()));
		contentValues.put(DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_LAST_NAME, DateFormatter.toText(obj.getLastName()));
		contentValues.put(DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_DISPLAY_NAME, DateFormatter.toText(obj.getDisplayName()));
		contentValues.put(DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_USER_ID,
				DateFormatter.toLong(obj.getUserId()));
		contentValues.put(DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_UUID, DateFormatter.toText(obj.getUuid()));
		contentValues.put(DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TZ_NAME, DateFormatter.toText(obj.getTzName()));

		return contentValues;
	}

	public Calendar getDateCalendar(TutoringAppointmentTutor obj) {
		throw new RuntimeException("Not supported");
	}

}
