/*
 * Converts ClientLedger entries to and from rows of client_ledger, ten columns running from a row
 * id to the ledgerable type and id. The client ledger id serves as both id column and id value,
 * and together with updated_at it forms the key pair. fromCursor and toContentValues cover the
 * same columns. Last-updated time and sync status are refused.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.ClientLedger;

import java.util.Calendar;

/**
 * Maps ClientLedger entities to and from the client_ledger table.
 */
public class ClientLedgerTable implements EntityMapper<ClientLedger> {

    @Override
    public String getTableName() {
        return "client_ledger";
    }

    @Override
    public String getIdColumn() {
        // Same column as getFirstKeyColumn, so lookups by id and by first key use one column.
        return DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_CLIENT_LEDGER_ID;
    }

    @Override
    public String getFirstKeyColumn() {
        return DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_CLIENT_LEDGER_ID;
    }

    @Override
    public String getSecondKeyColumn() {
        return DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_UPDATED_AT;
    }

    @Override
    public String[] getKeyColumns() {
        // Built on each call in the order first, second: the ledger id column, then updated_at.
        return new String[]{getFirstKeyColumn(), getSecondKeyColumn()};
    }

    @Override
    public String[] getAllColumns() {
        return DatabaseSchema.CLIENT_LEDGER_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public ClientLedger fromCursor(Cursor cursor) {
        // Arguments follow the ClientLedger constructor's order: row id, ledger id, client id,
        // occurred at, updated at, rate type name, duration, cents, ledgerable type, ledgerable
        // id. Duration and cents are both ints, so swapping them would still compile.
        return new ClientLedger(
                CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_CLIENT_LEDGER_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_CLIENT_ID),
                CursorHelper.getCalendar(cursor, DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_OCCURRED_AT),
                CursorHelper.getCalendar(cursor, DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_UPDATED_AT),
                CursorHelper.getString(cursor, DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_CLIENT_RATE_TYPE_NAME),
                CursorHelper.getInt(cursor, DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_DURATION),
                CursorHelper.getInt(cursor, DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_CENTS),
                CursorHelper.getString(cursor, DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_CLIENT_LEDGERABLE_TYPE),
                CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_CLIENT_LEDGERABLE_ID));
    }

    @Override
    public ContentValues toContentValues(ClientLedger entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // With includeRowId false the row id column is not put at all, while the other nine are
        // always put.
        if (includeRowId) {
            values.put(DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        // Each value goes through the ValueEncoder method for its type, matching the CursorHelper
        // getter fromCursor uses for that column.
        values.put(DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_CLIENT_LEDGER_ID, ValueEncoder.encodeLong(entity.getClientLedgerId()));
        values.put(DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_CLIENT_ID, ValueEncoder.encodeLong(entity.getClientId()));
        values.put(DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_OCCURRED_AT, ValueEncoder.encodeCalendar(entity.getOccurredAt()));
        values.put(DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_UPDATED_AT, ValueEncoder.encodeCalendar(entity.getUpdatedAt()));
        values.put(DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_CLIENT_RATE_TYPE_NAME, ValueEncoder.encodeString(entity.getClientRateTypeName()));
        values.put(DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_DURATION, ValueEncoder.encodeInt(entity.getDuration()));
        values.put(DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_CENTS, ValueEncoder.encodeInt(entity.getCents()));
        values.put(DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_CLIENT_LEDGERABLE_TYPE, ValueEncoder.encodeString(entity.getClientLedgerableType()));
        values.put(DatabaseSchema.CLIENT_LEDGER_FIELD_NAME_CLIENT_LEDGERABLE_ID, ValueEncoder.encodeLong(entity.getClientLedgerableId()));
        return values;
    }

    @Override
    public long getRowId(ClientLedger entity) {
        return entity.getDbRowId();
    }

    public Calendar getLastUpdated(ClientLedger entity) {
        // Always throws RuntimeException("Not supported"), as getSyncStatus does.
        throw new RuntimeException("Not supported");
    }

    public long getId(ClientLedger entity) {
        // Same value that toContentValues writes under the id column.
        return entity.getClientLedgerId();
    }

    public String getSyncStatus(ClientLedger entity) {
        throw new RuntimeException("Not supported");
    }

    public void merge(ClientLedger entity, ClientLedger other, boolean withRowId) {
        // withRowId passes unchanged to the entity's syncWith; nothing is written here.
        entity.syncWith(other, withRowId);
    }
}
