/*
 * Describes the client table to the entity database: table name, DatabaseSchema columns, the row
 * id column, and the conversion of a Client to and from a Cursor row and ContentValues. Clients
 * have two identities here: the local row id and the client id, which getIdColumn and getId both
 * use. Key columns, last-updated time and sync status are not supported and throw
 * RuntimeException.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.Client;

import java.util.Calendar;

/**
 * Maps Client entities to and from the client table.
 */
public class ClientTable implements EntityMapper<Client> {

    @Override
    public String getTableName() {
        return "client";
    }

    @Override
    public String getIdColumn() {
        // Paired with getId below: the column named here holds the value getId returns, the client
        // id.
        return DatabaseSchema.CLIENT_FIELD_NAME_CLIENT_ID;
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
        return DatabaseSchema.CLIENT_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.CLIENT_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public Client fromCursor(Cursor cursor) {
        // Arguments follow the Client constructor's order: row id, client id, user id,
        // jurisdiction id, balance, pending terms URL, account active flag, parent name and
        // creditable instant trial minutes. Only these nine columns are read, so jurisdiction,
        // phones, addresses and settings are not filled from this row.
        return new Client(
                CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_FIELD_NAME_CLIENT_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_FIELD_NAME_USER_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_FIELD_NAME_JURISDICTION_ID),
                CursorHelper.getDouble(cursor, DatabaseSchema.CLIENT_FIELD_NAME_BALANCE),
                CursorHelper.getString(cursor, DatabaseSchema.CLIENT_FIELD_NAME_PENDING_TOS_URL),
                CursorHelper.getBoolean(cursor, DatabaseSchema.CLIENT_FIELD_NAME_ACCOUNT_ACTIVE),
                CursorHelper.getString(cursor, DatabaseSchema.CLIENT_FIELD_NAME_NAME_PARENT),
                CursorHelper.getInt(cursor, DatabaseSchema.CLIENT_FIELD_NAME_CREDITABLE_INSTANT_TRIAL_MINS));
    }

    @Override
    public ContentValues toContentValues(Client entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // With includeRowId false the row id column is absent from the values, so only the eight
        // data columns are written.
        if (includeRowId) {
            values.put(DatabaseSchema.CLIENT_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        values.put(DatabaseSchema.CLIENT_FIELD_NAME_CLIENT_ID, ValueEncoder.encodeLong(entity.getClientId()));
        values.put(DatabaseSchema.CLIENT_FIELD_NAME_USER_ID, ValueEncoder.encodeLong(entity.getUserId()));
        values.put(DatabaseSchema.CLIENT_FIELD_NAME_JURISDICTION_ID, ValueEncoder.encodeLong(entity.getJurisdictionId()));
        // Balance is stored through encodeDouble and trial minutes through encodeInt, matching the
        // getDouble and getInt reads in fromCursor.
        values.put(DatabaseSchema.CLIENT_FIELD_NAME_BALANCE, ValueEncoder.encodeDouble(entity.getBalance()));
        values.put(DatabaseSchema.CLIENT_FIELD_NAME_PENDING_TOS_URL, ValueEncoder.encodeString(entity.getPendingTosUrl()));
        values.put(DatabaseSchema.CLIENT_FIELD_NAME_ACCOUNT_ACTIVE, ValueEncoder.encodeBoolean(entity.getAccountActive()));
        values.put(DatabaseSchema.CLIENT_FIELD_NAME_NAME_PARENT, ValueEncoder.encodeString(entity.getNameParent()));
        values.put(DatabaseSchema.CLIENT_FIELD_NAME_CREDITABLE_INSTANT_TRIAL_MINS, ValueEncoder.encodeInt(entity.getCreditableInstantTrialMins()));
        return values;
    }

    @Override
    public long getRowId(Client entity) {
        return entity.getDbRowId();
    }

    public Calendar getLastUpdated(Client entity) {
        throw new RuntimeException("Not supported");
    }

    public long getId(Client entity) {
        return entity.getClientId();
    }

    public String getSyncStatus(Client entity) {
        throw new RuntimeException("Not supported");
    }

    public void merge(Client entity, Client other, boolean withRowId) {
        // Merging happens in memory only, through Client.syncWith, with withRowId passed through.
        entity.syncWith(other, withRowId);
    }
}
