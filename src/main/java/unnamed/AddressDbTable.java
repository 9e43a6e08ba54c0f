/*
 * Maps Address objects to and from rows of the "address" table for the EntityMapper contract.
 * fromCursor reads each schema column by name through CursorHelper into the Address constructor,
 * and toContentValues goes the other way, encoding each getter's value through ValueEncoder into
 * the same columns. Column names come from DatabaseSchema, and the address id column is the id
 * column. The first and second key columns, getCalendar and getAddressString are not supported and
 * throw RuntimeException.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.Address;

import java.util.Calendar;

public class AddressDbTable implements EntityMapper<Address>
{
	@Override
	public String getIdColumn() {
		return DatabaseSchema.ADDRESS_FIELD_NAME_ADDRESS_ID;
	}

	@Override
	public String getTableName() {
		return "address";
	}

	@Override
	public String getSecondKeyColumn() {
		throw new RuntimeException("Not supported");
	}

	@Override
	public String[] getKeyColumns() {
		if (getFirstKeyColumn() == null) {
			return null;
		}
		return new String[] { getFirstKeyColumn(), getSecondKeyColumn() };
	}

	@Override
	public String[] getAllColumns() {
		return DatabaseSchema.ADDRESS_ALL_FIELDS;
	}

	@Override
	public String getRowIdColumn() {
		return DatabaseSchema.ADDRESS_FIELD_NAME_DB_ROW_ID;
	}

	@Override
	public String getFirstKeyColumn() {
		throw new RuntimeException("Not supported");
	}

	/**
	 * Arguments follow the Address constructor's order: row id, address id, the string columns,
	 * then the primary flag read as a boolean. Reordering them would silently swap values of the
	 * same type.
	 */
	@Override
	public Address fromCursor(Cursor p_cursor)
	{
		return new Address(CursorHelper.getLong(p_cursor,
				DatabaseSchema.ADDRESS_FIELD_NAME_DB_ROW_ID),
				CursorHelper.getLong(p_cursor,
						DatabaseSchema.ADDRESS_FIELD_NAME_ADDRESS_ID),
				CursorHelper.getString(p_cursor,
						DatabaseSchema.ADDRESS_FIELD_NAME_ADDRESS_TYPE),
				CursorHelper.getString(p_cursor,
						DatabaseSchema.ADDRESS_FIELD_NAME_ADDRESS1),
				CursorHelper.getString(p_cursor,
						DatabaseSchema.ADDRESS_FIELD_NAME_ADDRESS2),
				CursorHelper.getString(p_cursor,
						DatabaseSchema.ADDRESS_FIELD_NAME_CITY),
				CursorHelper.getString(p_cursor,
						DatabaseSchema.ADDRESS_FIELD_NAME_STATE),
				CursorHelper.getString(p_cursor,
						DatabaseSchema.ADDRESS_FIELD_NAME_ZIP),
				CursorHelper.getString(p_cursor,
						DatabaseSchema.ADDRESS_FIELD_NAME_COUNTRY),
				CursorHelper.getString(p_cursor,
						DatabaseSchema.ADDRESS_FIELD_NAME_TYPE),
				CursorHelper.getString(p_cursor,
						DatabaseSchema.ADDRESS_FIELD_NAME_LAT),
				CursorHelper.getString(p_cursor,
						DatabaseSchema.ADDRESS_FIELD_NAME_LNG),
				CursorHelper.getBoolean(p_cursor,
						DatabaseSchema.ADDRESS_FIELD_NAME_IS_PRIMARY));
	}

	/**
	 * The row id column is put only when p_includeRowId is true; otherwise it is absent from the
	 * returned values. Every other column is always written.
	 */
	@Override
	public ContentValues toContentValues(Address p_address, boolean p_includeRowId) {
		ContentValues values = new ContentValues();
		if (p_includeRowId) {
			values.put(DatabaseSchema.ADDRESS_FIELD_NAME_DB_ROW_ID,
					ValueEncoder.encodeLong(p_address.getDbRowId()));
		}
		values.put(DatabaseSchema.ADDRESS_FIELD_NAME_ADDRESS_ID,
				ValueEncoder.encodeLong(p_address.getAddressId()));
		values.put(DatabaseSchema.ADDRESS_FIELD_NAME_ADDRESS_TYPE,
				ValueEncoder.encodeString(p_address.getAddressType()));
		values.put(DatabaseSchema.ADDRESS_FIELD_NAME_ADDRESS1,
				ValueEncoder.encodeString(p_address.getAddress1()));
		values.put(DatabaseSchema.ADDRESS_FIELD_NAME_ADDRESS2,
				ValueEncoder.encodeString(p_address.getAddress2()));
		values.put(DatabaseSchema.ADDRESS_FIELD_NAME_CITY,
				ValueEncoder.encodeString(p_address.getCity()));
		values.put(DatabaseSchema.ADDRESS_FIELD_NAME_STATE,
				ValueEncoder.encodeString(p_address.getState()));
		values.put(DatabaseSchema.ADDRESS_FIELD_NAME_ZIP,
				ValueEncoder.encodeString(p_address.getZip()));
		values.put(DatabaseSchema.ADDRESS_FIELD_NAME_COUNTRY,
				ValueEncoder.encodeString(p_address.getCountry()));
		values.put(DatabaseSchema.ADDRESS_FIELD_NAME_TYPE,
				ValueEncoder.encodeString(p_address.getType()));
		values.put(DatabaseSchema.ADDRESS_FIELD_NAME_LAT,
				ValueEncoder.encodeString(p_address.getLat()));
		values.put(DatabaseSchema.ADDRESS_FIELD_NAME_LNG,
				ValueEncoder.encodeString(p_address.getLng()));
		values.put(DatabaseSchema.ADDRESS_FIELD_NAME_IS_PRIMARY,
				ValueEncoder.encodeBoolean(p_address.getIsPrimary()));
		return values;
	}

	public Calendar getCalendar(Address p_address)
	{
		throw new RuntimeException("Not supported");
	}

	/**
	 * Returns the address id, which is separate from the database row id that getRowId returns and
	 * that toContentValues writes only on request.
	 */
	public long getAddressId(Address p_address)
	{
		return p_address.getAddressId();
	}

	@Override
	public long getRowId(Address p_address)
	{
		return p_address.getDbRowId();
	}

	public String getAddressString(Address p_address)
	{
		throw new RuntimeException("Not supported");
	}

	/**
	 * Delegates to address.syncWith, passing update and the flag unchanged. The mapper itself
	 * changes nothing and returns nothing.
	 */
	public void syncAddress(Address address, Address update,
							boolean shouldRespectUserUpdatedInfo) {
		address.syncWith(update, shouldRespectUserUpdatedInfo);
	}
}
