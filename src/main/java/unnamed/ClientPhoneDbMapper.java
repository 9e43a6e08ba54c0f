/*
 * Converts ClientPhone links between the client_phone table's Cursor rows and ContentValues, where
 * each link is a row id with a client id and a phone id. The id, key-column, created-at and label
 * accessors throw RuntimeException, so callers must address these rows through getRowIdColumn and
 * getRowId.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.ClientPhone;

import java.util.Calendar;

public class ClientPhoneDbMapper implements EntityMapper<ClientPhone> {
	@Override
	public String getTableName() {
		return "client_phone";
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
		// getFirstKeyColumn always throws here, so this method throws as well and never returns null
		// or an array.
		String primaryKey = getFirstKeyColumn();
		if (primaryKey == null) {
			return null;
		} else {
			return new String[] { getFirstKeyColumn(), getSecondKeyColumn() };
		}
	}

	@Override
	public String[] getAllColumns() {
		return DatabaseSchema.CLIENT_PHONE_ALL_FIELDS;
	}

	@Override
	public String getRowIdColumn() {
		return DatabaseSchema.CLIENT_PHONE_FIELD_NAME_DB_ROW_ID;
	}

	@Override
	public ClientPhone fromCursor(Cursor cursor) {
		// Columns are read by name through CursorHelper, and the constructor arguments go in the
		// order row id, client id, phone id.
		return new ClientPhone(
				CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_PHONE_FIELD_NAME_DB_ROW_ID),
				CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_PHONE_FIELD_NAME_CLIENT_ID),
				CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_PHONE_FIELD_NAME_PHONE_ID)
		);
	}

	@Override
	public ContentValues toContentValues(ClientPhone instance, boolean includeId) {
		ContentValues values = new ContentValues();
		// With includeId false, the row-id column is absent from the values rather than set to
		// some default.
		if (includeId) {
			values.put(DatabaseSchema.CLIENT_PHONE_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(instance.getDbRowId()));
		}

		// Both foreign ids pass through ValueEncoder.encodeLong, the same encoding used for the
		// row id.
		values.put(DatabaseSchema.CLIENT_PHONE_FIELD_NAME_CLIENT_ID, ValueEncoder.encodeLong(instance.getClientId()));
		values.put(DatabaseSchema.CLIENT_PHONE_FIELD_NAME_PHONE_ID, ValueEncoder.encodeLong(instance.getPhoneId()));
		return values;
	}

	public Calendar getCreatedAt(ClientPhone instance) {
		throw new RuntimeException("Not supported");
	}

	public long getCreatedAtMillis(ClientPhone instance) {
		throw new RuntimeException("Not supported");
	}

	@Override
	public long getRowId(ClientPhone instance) {
		return instance.getDbRowId();
	}

	public String getLabel(ClientPhone instance) {
		throw new RuntimeException("Not supported");
	}

	public void updateFrom(ClientPhone target, ClientPhone source, boolean removeIfNullOrZero) {
		// Merging is left to ClientPhone.syncWith, with removeIfNullOrZero passed on unchanged.
		target.syncWith(source, removeIfNullOrZero);
	}
}
