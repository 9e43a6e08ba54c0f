/*
 * Converts TutorSettingsOtherLanguage rows, each linking a tutor's settings to one preferred
 * language, between cursors and ContentValues for the tutor_settings_other_language table. The row
 * id is the only identity the table offers. The id, key, last-updated and sync-status lookups all
 * throw, so only row-id based storage works for this type. TutorSettingsOtherLanguageRepository
 * relies on this mapper for every database call it makes.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.TutorSettingsOtherLanguage;

import java.util.Calendar;

/**
 * Maps TutorSettingsOtherLanguage entities to and from the tutor_settings_other_language table.
 */
public class TutorSettingsOtherLanguageTable implements EntityMapper<TutorSettingsOtherLanguage> {

    @Override
    public String getTableName() {
        return "tutor_settings_other_language";
    }

    /**
     * The id and key lookups all throw, because no id or key column is mapped for this table.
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
        return DatabaseSchema.TUTOR_SETTINGS_OTHER_LANGUAGE_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public TutorSettingsOtherLanguage fromCursor(Cursor cursor) {
        // The four longs are read in the order the constructor takes them: row id, tutor settings
        // id, tutor id, preferred language id. The order must stay matched to the constructor.
        return new TutorSettingsOtherLanguage(
                CursorHelper.getLong(cursor, DatabaseSchema.TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_TUTOR_SETTINGS_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_TUTOR_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_PREFERRED_LANGUAGE_ID));
    }

    @Override
    public ContentValues toContentValues(TutorSettingsOtherLanguage entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // When includeRowId is false, the row id is left out, and only the three link ids are
        // written.
        if (includeRowId) {
            values.put(DatabaseSchema.TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        values.put(DatabaseSchema.TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_TUTOR_SETTINGS_ID, ValueEncoder.encodeLong(entity.getTutorSettingsId()));
        values.put(DatabaseSchema.TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_TUTOR_ID, ValueEncoder.encodeLong(entity.getTutorId()));
        values.put(DatabaseSchema.TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_PREFERRED_LANGUAGE_ID, ValueEncoder.encodeLong(entity.getPreferredLanguageId()));
        return values;
    }

    @Override
    public long getRowId(TutorSettingsOtherLanguage entity) {
        // getRowId only returns the row id already held on the entity, and never looks it up in
        // the table.
        return entity.getDbRowId();
    }

    /**
     * The getLastUpdated, getId and getSyncStatus lookups throw, so sync logic that calls them
     * cannot handle this type.
     */
    public Calendar getLastUpdated(TutorSettingsOtherLanguage entity) {
        throw new RuntimeException("Not supported");
    }

    public long getId(TutorSettingsOtherLanguage entity) {
        throw new RuntimeException("Not supported");
    }

    public String getSyncStatus(TutorSettingsOtherLanguage entity) {
        throw new RuntimeException("Not supported");
    }

    /**
     * Copies other into entity in place, and the row id is copied only when withRowId is true.
     */
    public void merge(TutorSettingsOtherLanguage entity, TutorSettingsOtherLanguage other, boolean withRowId) {
        entity.syncWith(other, withRowId);
    }
}
