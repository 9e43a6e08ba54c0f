/*
 * Converts TutorSettings between cursors and ContentValues for the tutor_settings table. The
 * stored fields are: tutor and preferred language, interests, travel distance, transportation
 * method, the wants-more-students and SMS switches, and gender. Each type has its own CursorHelper
 * reader and ValueEncoder encoder. The row id is the only identity the table offers, and the id,
 * key, last-updated and sync-status lookups all throw. TutorSettingsRepository uses this mapper
 * for every database call, so changing the columns here changes what that repository stores and
 * reads back.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.TutorSettings;

import java.util.Calendar;

/**
 * Maps TutorSettings entities to and from the tutor_settings table.
 */
public class TutorSettingsTable implements EntityMapper<TutorSettings> {

    @Override
    public String getTableName() {
        return "tutor_settings";
    }

    /**
     * The id and key lookups all throw, because no id or key column is mapped for tutor_settings.
     */
    @Override
    public String getIdColumn() {
        throw new RuntimeException("Not supported");
    }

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
        return DatabaseSchema.TUTOR_SETTINGS_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public TutorSettings fromCursor(Cursor cursor) {
        // The nine values are read in the order the constructor takes them. A column added to
        // DatabaseSchema must be placed here and in toContentValues in that order, or fields end
        // up holding the wrong values.
        return new TutorSettings(
                CursorHelper.getLong(cursor, DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_TUTOR_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_ID),
                CursorHelper.getString(cursor, DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_INTERESTS),
                CursorHelper.getInt(cursor, DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_DISTANCE_WILL_TRAVEL),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_TRANSPORTATION_METHOD_ID),
                CursorHelper.getBoolean(cursor, DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_WANTS_MORE_STUDENTS),
                CursorHelper.getBoolean(cursor, DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_SEND_SMS),
                CursorHelper.getString(cursor, DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_GENDER));
    }

    @Override
    public ContentValues toContentValues(TutorSettings entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // When includeRowId is false, the row id is left out, and only the eight data columns are
        // written.
        if (includeRowId) {
            values.put(DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        values.put(DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_TUTOR_ID, ValueEncoder.encodeLong(entity.getTutorId()));
        values.put(DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_ID, ValueEncoder.encodeLong(entity.getPreferredLanguageId()));
        // Interests and gender are the only text columns, and ValueEncoder encodes them as
        // strings.
        values.put(DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_INTERESTS, ValueEncoder.encodeString(entity.getInterests()));
        values.put(DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_DISTANCE_WILL_TRAVEL, ValueEncoder.encodeInt(entity.getDistanceWillTravel()));
        values.put(DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_TRANSPORTATION_METHOD_ID, ValueEncoder.encodeLong(entity.getTransportationMethodId()));
        // The two switches are stored through encodeBoolean, and fromCursor reads them back with
        // getBoolean.
        values.put(DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_WANTS_MORE_STUDENTS, ValueEncoder.encodeBoolean(entity.getWantsMoreStudents()));
        values.put(DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_SEND_SMS, ValueEncoder.encodeBoolean(entity.getSendSms()));
        values.put(DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_GENDER, ValueEncoder.encodeString(entity.getGender()));
        return values;
    }

    @Override
    public long getRowId(TutorSettings entity) {
        // getRowId only returns the row id already on the entity, and the table is never queried.
        return entity.getDbRowId();
    }

    /**
     * getLastUpdated, getId and getSyncStatus throw, so sync code that calls them cannot process
     * tutor settings.
     */
    public Calendar getLastUpdated(TutorSettings entity) {
        throw new RuntimeException("Not supported");
    }

    public long getId(TutorSettings entity) {
        throw new RuntimeException("Not supported");
    }

    public String getSyncStatus(TutorSettings entity) {
        throw new RuntimeException("Not supported");
    }

    /**
     * Copies other into entity in place, and the row id is copied only when withRowId is true.
     */
    public void merge(TutorSettings entity, TutorSettings other, boolean withRowId) {
        entity.syncWith(other, withRowId);
    }
}
