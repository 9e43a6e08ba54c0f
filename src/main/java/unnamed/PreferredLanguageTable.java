/*
 * Maps PreferredLanguage to the preferred_language table. Column names come from DatabaseSchema,
 * fromCursor reads three columns back into a new entity, and toContentValues writes them out
 * through ValueEncoder. The app's id is the preferred language id, while the database row id is a
 * separate column that is written only when asked for. Key columns, last-updated time and sync
 * status have no mapping for this table, so asking for any of them throws.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.PreferredLanguage;

import java.util.Calendar;

/**
 * Maps PreferredLanguage entities to and from the preferred_language table.
 */
public class PreferredLanguageTable implements EntityMapper<PreferredLanguage> {

    @Override
    public String getTableName() {
        return "preferred_language";
    }

    @Override
    public String getIdColumn() {
        return DatabaseSchema.PREFERRED_LANGUAGE_FIELD_NAME_PREFERRED_LANGUAGE_ID;
    }

    @Override
    public String getFirstKeyColumn() {
        // This entity has no first key column; asking for one throws a RuntimeException.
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
        return DatabaseSchema.PREFERRED_LANGUAGE_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.PREFERRED_LANGUAGE_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public PreferredLanguage fromCursor(Cursor cursor) {
        // Reads the row id, the preferred language id and the name, in that order, as the
        // constructor's three arguments; both ids are longs, so swapping them would still compile.
        return new PreferredLanguage(
                CursorHelper.getLong(cursor, DatabaseSchema.PREFERRED_LANGUAGE_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.PREFERRED_LANGUAGE_FIELD_NAME_PREFERRED_LANGUAGE_ID),
                CursorHelper.getString(cursor, DatabaseSchema.PREFERRED_LANGUAGE_FIELD_NAME_NAME));
    }

    @Override
    public ContentValues toContentValues(PreferredLanguage entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // When includeRowId is false, the row id column is left out of the values entirely rather
        // than written as null.
        if (includeRowId) {
            values.put(DatabaseSchema.PREFERRED_LANGUAGE_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        values.put(DatabaseSchema.PREFERRED_LANGUAGE_FIELD_NAME_PREFERRED_LANGUAGE_ID, ValueEncoder.encodeLong(entity.getPreferredLanguageId()));
        values.put(DatabaseSchema.PREFERRED_LANGUAGE_FIELD_NAME_NAME, ValueEncoder.encodeString(entity.getName()));
        return values;
    }

    @Override
    public long getRowId(PreferredLanguage entity) {
        // The database row id, which is distinct from getId and its preferred language id.
        return entity.getDbRowId();
    }

    public Calendar getLastUpdated(PreferredLanguage entity) {
        throw new RuntimeException("Not supported");
    }

    public long getId(PreferredLanguage entity) {
        return entity.getPreferredLanguageId();
    }

    public String getSyncStatus(PreferredLanguage entity) {
        throw new RuntimeException("Not supported");
    }

    public void merge(PreferredLanguage entity, PreferredLanguage other, boolean withRowId) {
        entity.syncWith(other, withRowId);
    }
}
