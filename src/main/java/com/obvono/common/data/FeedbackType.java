/*
 * Lookup entry for a feedback type that also serves as KeyValueData, using feedbackTypeId as the
 * key and name as both the data and the value. The fields userType and dbRowId are local, with no
 * Gson names. Both copy and syncWith move all four fields, though syncWith moves dbRowId only when
 * asked.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackType implements KeyValueData<Long, String, String> {
    private long dbRowId;
    private int userType;
    @Expose
    @SerializedName("id")
    private long feedbackTypeId;
    @Expose
    @SerializedName("name")
    private String name;

    public FeedbackType(long dbRowId, int userType, long feedbackTypeId, String name) {
        this.dbRowId = dbRowId;
        this.userType = userType;
        this.feedbackTypeId = feedbackTypeId;
        this.name = name;
    }

    public FeedbackType copy() {
        return new FeedbackType(this.dbRowId, this.userType, this.feedbackTypeId, this.name);
    }

    public FeedbackType() {
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public long getFeedbackTypeId() {
        return feedbackTypeId;
    }

    public String getName() {
        return name;
    }

    public int getUserType() {
        return userType;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setFeedbackTypeId(long feedbackTypeId) {
        this.feedbackTypeId = feedbackTypeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void syncWith(FeedbackType feedbackType, boolean syncDbRowId) {
        if (syncDbRowId) {
            this.setDbRowId(feedbackType.getDbRowId());
        }
        this.setUserType(feedbackType.getUserType());
        this.setFeedbackTypeId(feedbackType.getFeedbackTypeId());
        this.setName(feedbackType.getName());
    }

    @Override
    public String getKeyValueData() {
        return this.getName();
    }

    @Override
    public Long getKeyValueDataKey() {
        return this.getFeedbackTypeId();
    }

    @Override
    public String getKeyValueDataValue() {
        return this.getName();
    }

    /**
     * A null key gives false; otherwise the Long is unboxed and compared, so holdsKey(5L) is true
     * only when feedbackTypeId is 5.
     */
    @Override
    public boolean holdsKey(Long k1) {
        return k1 != null && this.getFeedbackTypeId() == k1.longValue() ? true : false;
    }

    @Override
    public boolean holdsValue(String v1) {
        // Case-sensitive equals; false when either the argument or this name is null, so two null
        // names never match.
        return v1 != null && this.getName() != null ? v1.equals(this.getName()) : false;
    }
}
