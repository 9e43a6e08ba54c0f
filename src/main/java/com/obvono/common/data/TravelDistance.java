/*
 * Holds one distance value with its local row id and offers it as a key/value entry whose key is
 * the row id and whose value is the number as text.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;

/**
 * The single mapped value has no SerializedName, so it keeps the field's own name.
 */
public class TravelDistance implements KeyValueData<Long, String, TravelDistance> {

	private long dbRowId;

	@Expose
	private int value;

	public TravelDistance() {

	}

	public TravelDistance(long dbRowId,
			int value) {

		this.dbRowId = dbRowId;
		this.value = value;
	}

	public TravelDistance copy() {
		return new TravelDistance(dbRowId,
				value);
	}

	public long getDbRowId() {
		return dbRowId;
	}

	public int getValue() {
		return value;
	}

	public void setDbRowId(long dbRowId) {
		this.dbRowId = dbRowId;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void syncWith(TravelDistance travelDistance, boolean includeDbRowId) {

		if (includeDbRowId) {
			this.setDbRowId(travelDistance.getDbRowId());
		}

		this.setValue(travelDistance.getValue());
	}

	@Override
	public Long getKeyValueDataKey() {
		return dbRowId;
	}

	@Override
	public String getKeyValueDataValue() {
		// Converts the int to decimal text, so 25 gives "25" and holdsValue("25") matches while
		// "25.0" or " 25" does not; the result is never null.
		return String.valueOf(value);
	}

	@Override
	public boolean holdsKey(Long key) {
		return this.getKeyValueDataKey().equals(key);
	}

	@Override
	public boolean holdsValue(String value) {
		return this.getKeyValueDataValue().equals(value);
	}

	@Override
	public TravelDistance getKeyValueData() {
		return this;
	}
}
