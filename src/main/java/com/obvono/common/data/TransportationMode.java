/*
 * Holds one transportation mode by id and name and serves as a key/value entry. Unlike Subject,
 * its key is the local dbRowId rather than the mapped id, so two modes with the same
 * transportationModeId but different rows are different keys. copy and syncWith do not handle the
 * tutorSettingss list.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransportationMode implements KeyValueData<Long, String, TransportationMode> {

	private List<TutorSettings> tutorSettingss;

	private long dbRowId;

	@Expose
	@SerializedName("id")
	private long transportationModeId;

	@Expose
	@SerializedName("name")
	private String name;

	/**
	 * The only constructor takes all three values, so a mode cannot be built empty in code.
	 */
	public TransportationMode(long dbRowId,
			long transportationModeId,
			String name) {

		this.dbRowId = dbRowId;
		this.transportationModeId = transportationModeId;
		this.name = name;
	}

	public TransportationMode copy() {
		return new TransportationMode(dbRowId,
				transportationModeId,
				name);
	}

	public long getDbRowId() {
		return dbRowId;
	}

	public String getName() {
		return name;
	}

	public long getTransportationModeId() {
		return transportationModeId;
	}

	public List<TutorSettings> getTutorSettingss() {
		return tutorSettingss;
	}

	public void setDbRowId(long dbRowId) {
		this.dbRowId = dbRowId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTransportationModeId(long transportationModeId) {
		this.transportationModeId = transportationModeId;
	}

	public void setTutorSettingss(List<TutorSettings> tutorSettingss) {
		this.tutorSettingss = tutorSettingss;
	}

	public void syncWith(TransportationMode transportationMode, boolean includeDbRowId) {

		if (includeDbRowId) {
			this.setDbRowId(transportationMode.getDbRowId());
		}

		this.setTransportationModeId(transportationMode.getTransportationModeId());
		this.setName(transportationMode.getName());
	}

	@Override
	public Long getKeyValueDataKey() {
		// dbRowId is boxed: with dbRowId 3, holdsKey(3L) is true while holdsKey(null) is false.
		return dbRowId;
	}

	@Override
	public String getKeyValueDataValue() {
		return name;
	}

	@Override
	public boolean holdsKey(Long key) {
		return this.getKeyValueDataKey().equals(key);
	}

	/**
	 * name must be non-null, as equals is called on it.
	 */
	@Override
	public boolean holdsValue(String value) {
		return this.getKeyValueDataValue().equals(value);
	}

	@Override
	public TransportationMode getKeyValueData() {
		return this;
	}
}
