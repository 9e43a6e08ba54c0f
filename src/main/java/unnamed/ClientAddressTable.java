/*
 * Converts ClientAddress objects to and from rows of client_address, which carry only a row id, a
 * client id and an address id, all longs. The column list and row-id column come from
 * DatabaseSchema. The id, key, last-updated, id-value and sync-status methods throw, so this
 * entity is handled by row id alone.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.ClientAddress;

import java.util.Calendar;

/**
 * Maps ClientAddress entities to and from the client_address table.
 */
public class ClientAddressTable implements EntityMapper<ClientAddress> {

    @Override
    public String getTableName() {
        return "client_address";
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
        return DatabaseSchema.CLIENT_ADDRESS_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.CLIENT_ADDRESS_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public ClientAddress fromCursor(Cursor cursor) {
        // Reads the three columns by name through CursorHelper, in the constructor's order: row
        // id, client id, address id.
        return new ClientAddress(
                CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_ADDRESS_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_ADDRESS_FIELD_NAME_CLIENT_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_ADDRESS_FIELD_NAME_ADDRESS_ID));
    }

    @Override
    public ContentValues toContentValues(ClientAddress entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // With includeRowId false only two values are put: an address with row id 7, client id 3
        // and address id 9 gives client id 3 and address id 9, with no row id.
        if (includeRowId) {
            values.put(DatabaseSchema.CLIENT_ADDRESS_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        values.put(DatabaseSchema.CLIENT_ADDRESS_FIELD_NAME_CLIENT_ID, ValueEncoder.encodeLong(entity.getClientId()));
        values.put(DatabaseSchema.CLIENT_ADDRESS_FIELD_NAME_ADDRESS_ID, ValueEncoder.encodeLong(entity.getAddressId()));
        return values;
    }

    @Override
    public long getRowId(ClientAddress entity) {
        return entity.getDbRowId();
    }

    public Calendar getLastUpdated(ClientAddress entity) {
        throw new RuntimeException("Not supported");
    }

    public long getId(ClientAddress entity) {
        throw new RuntimeException("Not supported");
    }

    public String getSyncStatus(ClientAddress entity) {
        throw new RuntimeException("Not supported");
    }

    public void merge(ClientAddress entity, ClientAddress other, boolean withRowId) {
        // Merging is left to the entity's syncWith, and the withRowId flag passes through
        // unchanged.
        entity.syncWith(other, withRowId);
    }
}
