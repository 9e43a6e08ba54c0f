/*
 * Maps TutoringAssignmentTutor objects to and from rows of the tutoring_assignment_tutor table
 * under the EntityMapper contract, taking column names from DatabaseSchema. fromCursor reads nine
 * columns through CursorHelper and passes them to the constructor in a fixed order.
 * toContentValues writes the same fields back through ValueEncoder and adds the row id only for
 * inserts. Key column lookups, date values and display text throw RuntimeException, so callers
 * must identify rows by the id column or the row id.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.TutoringAssignmentTutor;

import java.util.Calendar;

public class TutoringAssignmentTutorTable implements EntityMapper<TutoringAssignmentTutor> {
  @Override
  public String getTableName() {
    return "tutoring_assignment_tutor";
  }

  @Override
  public String getIdColumn() {
    return DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_TUTOR_ID;
  }

  @Override
  public String getSecondKeyColumn() {
    throw new RuntimeException("Not supported");
  }

  @Override
  public String[] getKeyColumns() {
    // In this class getFirstKeyColumn always throws, so this call ends with that RuntimeException
    // before the null check or the array is reached, unless a subclass overrides it.
    String secondaryKeyColumn = getFirstKeyColumn();
    if (null == secondaryKeyColumn) {
      return null;
    }

    return new String[] { secondaryKeyColumn, getSecondKeyColumn() };
  }

  @Override
  public String[] getAllColumns() {
    return DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_ALL_FIELDS;
  }

  @Override
  public String getRowIdColumn() {
    return DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_DB_ROW_ID;
  }

  @Override
  public String getFirstKeyColumn() {
    throw new RuntimeException("Not supported");
  }

  @Override
  public TutoringAssignmentTutor fromCursor(Cursor cursor) {
    // Each value is fetched through its column name, so the order of the cursor's columns does not
    // matter here.
    long rowId = CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_DB_ROW_ID);
    long tutoringAssignmentId = CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_ID);
    long tutoringAssignmentTutorId = CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_TUTOR_ID);
    String firstName = CursorHelper.getString(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_FIRST_NAME);
    String lastName = CursorHelper.getString(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_LAST_NAME);
    String displayName = CursorHelper.getString(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_DISPLAY_NAME);
    long userId = CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_USER_ID);
    String uuid = CursorHelper.getString(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_UUID);
    String tzName = CursorHelper.getString(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TZ_NAME);

    // The argument order must match the constructor's parameters; swapping two long or two String
    // arguments would still compile but would fill the wrong fields.
    return new TutoringAssignmentTutor(
        rowId,
        tutoringAssignmentId,
        tutoringAssignmentTutorId,
        firstName,
        lastName,
        displayName,
        userId,
        uuid,
        tzName);
  }

  @Override
  public ContentValues toContentValues(TutoringAssignmentTutor tutoringAssignmentTutor, boolean isForInsertion) {
    ContentValues values = new ContentValues();
    // The row id column is written only for inserts, so an update never overwrites the stored row
    // id with the object's value.
    if (isForInsertion) {
      values.put(DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(tutoringAssignmentTutor.getDbRowId()));
    }
    // The remaining fields are written on both insert and update, each passed through ValueEncoder
    // by its type.
    values.put(DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_ID, ValueEncoder.encodeLong(tutoringAssignmentTutor.getTutoringAssignmentId()));
    values.put(DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_TUTOR_ID, ValueEncoder.encodeLong(tutoringAssignmentTutor.getTutoringAssignmentTutorId()));
    values.put(DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_FIRST_NAME, ValueEncoder.encodeString(tutoringAssignmentTutor.getFirstName()));
    values.put(DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_LAST_NAME, ValueEncoder.encodeString(tutoringAssignmentTutor.getLastName()));
    values.put(DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_DISPLAY_NAME, ValueEncoder.encodeString(tutoringAssignmentTutor.getDisplayName()));
    values.put(DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_USER_ID, ValueEncoder.encodeLong(tutoringAssignmentTutor.getUserId()));
    values.put(DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_UUID, ValueEncoder.encodeString(tutoringAssignmentTutor.getUuid()));
    values.put(DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TZ_NAME, ValueEncoder.encodeString(tutoringAssignmentTutor.getTzName()));

    return values;
  }

  public Calendar getDateValue(TutoringAssignmentTutor tutoringAssignmentTutor) {
    // Throws for every input; this mapper offers no date value.
    throw new RuntimeException("Not supported");
  }

  public long getTutoringAssignmentTutorId(TutoringAssignmentTutor tutoringAssignmentTutor) {
    return tutoringAssignmentTutor.getTutoringAssignmentTutorId();
  }

  @Override
  public long getRowId(TutoringAssignmentTutor tutoringAssignmentTutor) {
    return tutoringAssignmentTutor.getDbRowId();
  }

  public String getDisplayText(TutoringAssignmentTutor tutoringAssignmentTutor) {
    // Throws for every input; this mapper offers no display text.
    throw new RuntimeException("Not supported");
  }

  public void syncFrom(TutoringAssignmentTutor tutoringAssignmentTutor, TutoringAssignmentTutor other, boolean syncNewerOnly) {
    // The merge is left to the entity itself; syncNewerOnly is passed through unchanged, and
    // syncWith decides what it means.
    tutoringAssignmentTutor.syncWith(other, syncNewerOnly);
  }
}
