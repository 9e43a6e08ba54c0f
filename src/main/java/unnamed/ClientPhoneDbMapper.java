package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.ClientPhone;

import java.util.Calendar;

/**
 * Maps ClientPhone rows of the client_phone table. Selection, key, created-at and label lookups
 * are unsupported and throw RuntimeException.
 */
public class ClientPhoneDbMapper implements CursorEntityMapper<ClientPhone> {
	@Override
	public String getTableName() {
		return "client_phone";
	}

	@Override
	public String getSelectionClause() {
		throw new RuntimeException("Not supported");
	}

	@Override
	public String getPrimaryKey() {
		throw new RuntimeException("Not supported");
	}

	@Override
	public String getSecondaryKey() {
		throw new RuntimeException("Not supported");
	}

	@Override
	public String[] getWhereArgs() {
		// getPrimaryKey always throws here, so this method throws as well and never returns null
		// or an array.
		String primaryKey = getPrimaryKey();
		if (primaryKey == null) {
			return null;
		} else {
			return new String[] { getPrimaryKey(), getSecondaryKey() };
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
	public ClientPhone readRow(Cursor cursor) {
		return new ClientPhone(
				CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_PHONE_FIELD_NAME_DB_ROW_ID),
				CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_PHONE_FIELD_NAME_CLIENT_ID),
				CursorHelper.getLong(cursor, DatabaseSchema.CLIENT_PHONE_FIELD_NAME_PHONE_ID)
		);
	}

	@Override
	public ContentValues toContentValues(ClientPhone instance, boolean includeId) {
		ContentValues values = new ContentValues();
		// The row id column is written only when includeId is set; otherwise it is absent from the
		// returned values.
		if (includeId) {
			values.put(DatabaseSchema.CLIENT_PHONE_FIELD_NAME_DB_ROW_ID, DateFormatter.toLong(instance.getDbRowId()));
		}

		values.put(DatabaseSchema.CLIENT_PHONE_FIELD_NAME_CLIENT_ID, DateFormatter.toLong(instance.getClientId()));
		values.put(DatabaseSchema.CLIENT_PHONE_FIELD_NAME_PHONE_ID, DateFormatter.toLong(instance.getPhoneId()));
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

	/**
	 * removeIfNullOrZero is passed through unchanged to target.syncWith.
	 */
	public void updateFrom(ClientPhone target, ClientPhone source, boolean removeIfNullOrZero) {
		target.syncWith(source, removeIfNullOrZero);
	}
}
