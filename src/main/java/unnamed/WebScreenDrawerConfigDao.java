/*
 * Converts drawer configuration rows to entities and back for the generic EntityMapper storage,
 * relying only on the table name, the column list and the row id. Every id, key and creation-time
 * accessor throws a RuntimeException, so rows can be addressed only by row id, and any caller that
 * asks for a key fails. fromCursor and toContentValues must stay in step over the same seven
 * columns.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.WebScreenDrawerConfig;

import java.util.Calendar;

/**
 * Maps WebScreenDrawerConfig entities to and from the web_screen_drawer_config table.
 */
public class WebScreenDrawerConfigDao implements EntityMapper<WebScreenDrawerConfig> {

    @Override
    public String getTableName() {
        return "web_screen_drawer_config";
    }

    @Override
    public String getIdColumn() {
        // Throws unconditionally, like every key accessor here; the row id column is the only
        // identifier this mapper exposes.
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
        return DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public WebScreenDrawerConfig fromCursor(Cursor cursor) {
        // The arguments follow the WebScreenDrawerConfig constructor's positional order;
        // reordering them silently swaps same-typed string fields, such as title and url, without
        // any compile error.
        return new WebScreenDrawerConfig(
                CursorHelper.getLong(cursor, DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getString(cursor, DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_TARGET),
                CursorHelper.getString(cursor, DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_DRAWER_LABEL),
                CursorHelper.getString(cursor, DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_TITLE),
                CursorHelper.getString(cursor, DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_URL),
                CursorHelper.getBoolean(cursor, DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_IS_DEFAULT),
                CursorHelper.getString(cursor, DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_PUSH_EVENT_SOURCE));
    }

    @Override
    public ContentValues toContentValues(WebScreenDrawerConfig entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // With includeRowId false the row id column is left out of the values entirely, so the
        // written row's id is not taken from the entity.
        if (includeRowId) {
            values.put(DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        values.put(DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_TARGET, ValueEncoder.encodeString(entity.getTarget()));
        values.put(DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_DRAWER_LABEL, ValueEncoder.encodeString(entity.getDrawerLabel()));
        values.put(DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_TITLE, ValueEncoder.encodeString(entity.getTitle()));
        values.put(DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_URL, ValueEncoder.encodeString(entity.getUrl()));
        values.put(DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_IS_DEFAULT, ValueEncoder.encodeBoolean(entity.getIsDefault()));
        values.put(DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_PUSH_EVENT_SOURCE, ValueEncoder.encodeString(entity.getPushEventSource()));
        return values;
    }

    @Override
    public long getRowId(WebScreenDrawerConfig entity) {
        // The entity's stored row id is returned as is; it is the only identity this mapper
        // supports.
        return entity.getDbRowId();
    }

    public Calendar getCreatedAt(WebScreenDrawerConfig entity) {
        throw new RuntimeException("Not supported");
    }

    public long getId(WebScreenDrawerConfig entity) {
        throw new RuntimeException("Not supported");
    }

    public String getSerializedKey(WebScreenDrawerConfig entity) {
        throw new RuntimeException("Not supported");
    }

    /**
     * Copies the other entity's fields into entity through syncWith, and withRowId is passed
     * straight through.
     */
    public void merge(WebScreenDrawerConfig entity, WebScreenDrawerConfig other, boolean withRowId) {
        entity.syncWith(other, withRowId);
    }
}
