/*
 * Holds a state's code and name with a local row key, and exposes them through KeyValueData with
 * the row key as key and the name as value.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StateInfo implements KeyValueData<Long, String, StateInfo> {
    private long dbRowId;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("name")
    private String name;

    public StateInfo(long dbRowId, String code, String name) {
        this.dbRowId = dbRowId;
        this.code = code;
        this.name = name;
    }

    public StateInfo() { }

    /**
     * Copies all three fields into a new StateInfo; the two Strings are immutable, so the copy
     * shares no mutable state with this one.
     */
    public StateInfo copy() {
        return new StateInfo(dbRowId, code, name);
    }

    public String getCode() {
        return code;
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void syncWith(StateInfo o, boolean includeDbRowId) {
        if(includeDbRowId) {
            setDbRowId(o.getDbRowId());
        }
        setCode(o.getCode());
        setName(o.getName());
    }

    @Override
    public Long getKeyValueDataKey() {
        return dbRowId;
    }

    @Override
    public String getKeyValueDataValue() {
        return name;
    }

    /**
     * Boxes dbRowId and compares with Long.equals, so holdsKey(7L) is true for row 7, while a null
     * argument gives false.
     */
    @Override
    public boolean holdsKey(Long aLong) {
        return (getKeyValueDataKey()).equals(aLong);
    }

    @Override
    public boolean holdsValue(String s) {
        return (getKeyValueDataValue()).equals(s);
    }

    /**
     * Returns this instance, not a copy, so changes made through the result affect the stored
     * object.
     */
    @Override
    public StateInfo getKeyValueData() {
        return this;
    }
}
