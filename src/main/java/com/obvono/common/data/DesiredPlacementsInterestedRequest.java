/*
 * Mutable request body for accepting a placement: an id and a comment as text, two consent flags,
 * and a schedule start kept as a String rather than a Calendar. Fields are filled through the
 * five-argument constructor or through setters. Nothing is validated, so false flags and null
 * strings pass through unchanged.
 */
package com.obvono.common.data;

/**
 * Request body sent when a tutor accepts a placement. Unlike the Expose-marked classes, its fields carry
 * no SerializedName annotations.
 */
public class DesiredPlacementsInterestedRequest {

    /**
     * Held as a String, unlike the long ids on DesiredPlacementTutor.
     */
    private String id;
    private boolean doesTutorUnderstand;
    private boolean acceptTerms;
    private String understandComment;
    /**
     * Text here, whereas DesiredPlacementTutor stores a field of the same name as a Calendar; this
     * class does no conversion.
     */
    private String scheduleNowStart;

    /**
     * Leaves both flags false and every string null until setters run.
     */
    public DesiredPlacementsInterestedRequest()
    {
    }

    public String getId() {
        return id;
    }

    public String getScheduleNowStart() {
        return scheduleNowStart;
    }

    public String getUnderstandComment() {
        return understandComment;
    }

    public boolean isAcceptTerms() {
        return acceptTerms;
    }

    public boolean isDoesTutorUnderstand() {
        return doesTutorUnderstand;
    }

    public void setAcceptTerms(boolean acceptTerms) {
        this.acceptTerms = acceptTerms;
    }

    public void setDoesTutorUnderstand(boolean doesTutorUnderstand) {
        this.doesTutorUnderstand = doesTutorUnderstand;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setScheduleNowStart(String scheduleNowStart) {
        this.scheduleNowStart = scheduleNowStart;
    }

    public void setUnderstandComment(String understandComment) {
        this.understandComment = understandComment;
    }

    public DesiredPlacementsInterestedRequest(String id, boolean doesTutorUnderstand, boolean acceptTerms,
                                              String understandComment, String scheduleNowStart)
    {
        this.id = id;
        this.doesTutorUnderstand = doesTutorUnderstand;
        this.acceptTerms = acceptTerms;
        this.understandComment = understandComment;
        this.scheduleNowStart = scheduleNowStart;
    }
}
