/*
 * Holds a preferred language with a server id and a name that Gson maps, plus a local row id. It
 * exposes itself as a key-value pair whose key is the server id and whose value is the name. copy
 * and syncWith move the same three fields the constructor takes, and syncWith changes the row id
 * only when asked.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreferredLanguage implements KeyValueData<Long, String, PreferredLanguage> {

    private long dbRowId;

    @SerializedName("id")
    @Expose
    private long preferredLanguageId;

    @SerializedName("name")
    @Expose
    private String name;

    public PreferredLanguage() {
    }

    public PreferredLanguage(long dbRowId, long preferredLanguageId, String name) {
        this.dbRowId = dbRowId;
        this.preferredLanguageId = preferredLanguageId;
        this.name = name;
    }

    public PreferredLanguage copy() {
        return new PreferredLanguage(dbRowId, preferredLanguageId, name);
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public String getName() {
        return name;
    }

    public long getPreferredLanguageId() {
        return preferredLanguageId;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreferredLanguageId(long preferredLanguageId) {
        this.preferredLanguageId = preferredLanguageId;
    }

    public void syncWith(PreferredLanguage preferredLanguage, boolean setDataId) {
        // Copy the local row id too only when requested.
        if (setDataId) {
            setDbRowId(preferredLanguage.getDbRowId());
        }

        // Update all the base table fields.
        setPreferredLanguageId(preferredLanguage.getPreferredLanguageId());
        setName(preferredLanguage.getName());
    }


    /*
    KeyValueData interface methods.
     */

    @Override
    public Long getKeyValueDataKey() {
        // Uses the server id rather than dbRowId, so lookups by key match the id from JSON.
        return getPreferredLanguageId();
    }

    @Override
    public PreferredLanguage getKeyValueData() {
        return this;
    }

    @Override
    public String getKeyValueDataValue() {
        return name;
    }

    @Override
    public boolean holdsKey(Long key) {
        // Compares boxed values with equals: a language with id 3 holds key 3L, and a null key
        // gives false.
        return getKeyValueDataKey().equals(key);
    }

    @Override
    public boolean holdsValue(String value) {
        // Case-sensitive, and throws NullPointerException when name is null.
        return getKeyValueDataValue().equals(value);
    }
}
