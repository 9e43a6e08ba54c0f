/*
 * Request body for declining a placement, carrying the placement id as text, a ResponseReason and
 * a free-text comment. ResponseReason pairs each constant with a fixed numeric id.
 */
package com.obvono.common.data;

public class DesiredPlacementsNotInterestedRequest {

    private String id;
    /**
     * Null after the no-arg constructor or setResponseReason(null); nothing here checks for that.
     */
    private ResponseReason responseReason;
    private String comment;

    public DesiredPlacementsNotInterestedRequest()
    {
    }

    public String getComment() {
        return comment;
    }

    public String getId() {
        return id;
    }

    public ResponseReason getResponseReason() {
        return responseReason;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResponseReason(ResponseReason responseReason) {
        this.responseReason = responseReason;
    }

    public DesiredPlacementsNotInterestedRequest(String id, ResponseReason responseReason, String comment)
    {
        this.id = id;
        this.responseReason = responseReason;
        this.comment = comment;
    }

    public enum ResponseReason{
        /**
         * Ids 0, 1 and 2 match the declaration order, but getResponseId returns the stored number,
         * so reordering the constants keeps each id while ordinal() would change.
         */
        NOT_COMFORTABLE_WITH_MATERIAL(0),
        AVAILABILITY(1),
        OTHER(2);

        ResponseReason(int responseId)
        {
            this.responseId = responseId;
        }

        private int responseId;

        public int getResponseId() {
            return responseId;
        }
    }
}
