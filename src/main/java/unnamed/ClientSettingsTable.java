/*
 * Describes the client_settings table to the entity database: its name, its columns from
 * DatabaseSchema, the row id column, and how a ClientSettings is read from a Cursor and written as
 * ContentValues. Records are told apart only by the local row id. The id-column, key-column,
 * last-updated, id-value and sync-status methods throw RuntimeException, and merge hands the work
 * to ClientSettings.syncWith.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.ClientSettings;

import java.util.Calendar;

/**
 * Maps ClientSettings entities to and from the client_settings table.
 */
public class ClientSettingsTable implements EntityMapper<ClientSettings> {

    @Override
    public String getTableName() {
        return "client_settings";
    }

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
        return DatabaseSchema.CLIENT_SETTINGS_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.CLIENT_SETTINGS_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public ClientSettings fromCursor(Cursor cursor) {
        // Columns are read by name, so their order in the cursor does not matter. The argument
        // order must match the ClientSettings constructor: row id, client id, preferred contact,
        // language id, language name.
        return new ClientSettings(
                CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_SETTINGS_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_SETTINGS_FIELD_NAME_CLIENT_ID),
                CursorHelper.getString(cursor, DatabaseSchema.CLIENT_SETTINGS_FIELD_NAME_PREFERRED_CONTACT),
                CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_ID),
                CursorHelper.getString(cursor, DatabaseSchema.CLIENT_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_NAME));
    }

    @Override
    public ContentValues toContentValues(ClientSettings entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // The row id is written only when includeRowId is set; otherwise the values carry just the
        // four data columns.
        if (includeRowId) {
            values.put(DatabaseSchema.CLIENT_SETTINGS_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        values.put(DatabaseSchema.CLIENT_SETTINGS_FIELD_NAME_CLIENT_ID, ValueEncoder.encodeLong(entity.getClientId()));
        values.put(DatabaseSchema.CLIENT_SETTINGS_FIELD_NAME_PREFERRED_CONTACT, ValueEncoder.encodeString(entity.getPreferredContact()));
        values.put(DatabaseSchema.CLIENT_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_ID, ValueEncoder.encodeLong(entity.getPreferredLanguageId()));
        values.put(DatabaseSchema.CLIENT_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_NAME, ValueEncoder.encodeString(entity.getPreferredLanguageName()));
        return values;
    }

    @Override
    public long getRowId(ClientSettings entity) {
        // The local database row id, the only identity this mapper supports.
        return entity.getDbRowId();
    }

    public Calendar getLastUpdated(ClientSettings entity) {
        throw new RuntimeException("Not supported");
    }

    public long getId(ClientSettings entity) {
        throw new RuntimeException("Not supported");
    }

    public String getSyncStatus(ClientSettings entity) {
        throw new RuntimeException("Not supported");
    }

    public void merge(ClientSettings entity, ClientSettings other, boolean withRowId) {
        // withRowId is passed through unchanged; what it copies is decided by syncWith.
        entity.syncWith(other, withRowId);
    }
}
