/*
 * Gender choice stored as a row id and a name, exposing itself through KeyValueData with dbRowId
 * as the key, the name as the value and the object itself as the data. No Gson annotations are
 * present. Both copy and syncWith carry the two fields.
 */
package com.obvono.common.data;

public class GenderOption implements KeyValueData<Long, String, GenderOption> {

    public GenderOption(long dbRowId, String name) {
        this.dbRowId = dbRowId;
        this.name = name;
    }

    public GenderOption copy() {
        return new GenderOption(this.dbRowId, this.name);
    }

    private long dbRowId;
    private String name;

    public GenderOption() {
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public String getName() {
        return name;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void syncWith(GenderOption genderOption, boolean syncDbRowId) {
        if (syncDbRowId) {
            this.setDbRowId(genderOption.getDbRowId());
        }
        this.setName(genderOption.getName());
    }

    @Override
    public GenderOption getKeyValueData() {
        // Returns this object, not a copy, so changes made through it alter the option itself.
        return this;
    }

    @Override
    public Long getKeyValueDataKey() {
        return this.dbRowId;
    }

    @Override
    public String getKeyValueDataValue() {
        // String.valueOf turns a null name into the text "null", so this never returns null.
        return String.valueOf(this.name);
    }

    @Override
    public boolean holdsKey(Long k1) {
        // Boxes dbRowId and uses Long.equals, so a null argument gives false rather than a
        // NullPointerException.
        return this.getKeyValueDataKey().equals(k1);
    }

    @Override
    public boolean holdsValue(String v1) {
        // Compares against the valueOf text above, so a null argument gives false.
        return this.getKeyValueDataValue().equals(v1);
    }

    /** A convenience constructor to create a GenderOption when the dbRowId is not known, but the name is. **/
    public GenderOption(String name) {
        // dbRowId stays 0 here, so getKeyValueDataKey returns 0 and holdsKey(0L) is true for such
        // an option until setDbRowId runs.
        this.name = name;
    }
}
