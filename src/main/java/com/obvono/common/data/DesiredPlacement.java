/*
 * Holds one desired placement as read from and written to JSON through Gson, plus a local row id
 * that sits outside the JSON mapping. The full constructor, copy() and syncWith() all handle the
 * same set of scalar values, timestamps and ids. The two nested lists and the nested student and
 * tutor objects are reached only through their own getters and setters, or by Gson. dbRowId is the
 * one value syncWith() can skip, so a local row can keep its identity while taking on another
 * instance's data.
 */
package com.obvono.common.data;

import java.util.Calendar;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DesiredPlacement {

    /**
     * Filled from the JSON array "weekly_schedule_blocks" and left null when that key is absent;
     * it is not passed through the full constructor, copy() or syncWith().
     */
    @Expose
    @SerializedName("weekly_schedule_blocks")
    private List<DesiredPlacementDayOfWeekTimePeriod> desiredPlacementDayOfWeekTimePeriods;

    /**
     * The nested student object sits beside desiredPlacementStudentId, and nothing in this class
     * keeps the two consistent: setting one leaves the other as it was.
     */
    @Expose
    @SerializedName("student")
    private DesiredPlacementStudent desiredPlacementStudent;

    @Expose
    @SerializedName("subjects")
    private List<DesiredPlacementSubject> desiredPlacementSubjects;

    /**
     * Like the student object, this nested tutor object is independent of desiredPlacementTutorId
     * and is never touched by copy() or syncWith().
     */
    @Expose
    @SerializedName("tutor_desired_placement")
    private DesiredPlacementTutor desiredPlacementTutor;

    private long dbRowId;

    /**
     * Read from the JSON key "id" and kept apart from dbRowId; if the key is missing it stays 0.
     */
    @Expose
    @SerializedName("id")
    private long desiredPlacementId;

    /**
     * Each boolean flag from here down stays false when its JSON key is absent, because the no-arg
     * constructor sets nothing.
     */
    @Expose
    @SerializedName("backup")
    private boolean backup;

    @Expose
    @SerializedName("right_now")
    private boolean rightNow;

    @Expose
    @SerializedName("same_day")
    private boolean sameDay;

    @Expose
    @SerializedName("automatically_assignable")
    private boolean automaticallyAssignable;

    /**
     * Calendar fields are held by reference: the full constructor, copy() and syncWith() pass the
     * same Calendar objects along, so calling set() on one instance's Calendar changes it in every
     * instance that shares it.
     */
    @Expose
    @SerializedName("created_at")
    private Calendar createdAt;

    @Expose
    @SerializedName("desired_start")
    private Calendar desiredStart;

    @Expose
    @SerializedName("promised_start")
    private Calendar promisedStart;

    @Expose
    @SerializedName("goals_notes")
    private String goalsNotes;

    @Expose
    @SerializedName("previous_scores")
    private String previousScores;

    @Expose
    @SerializedName("materials")
    private String materials;

    @Expose
    @SerializedName("scheduling_notes")
    private String schedulingNotes;

    @Expose
    @SerializedName("location")
    private String location;

    /**
     * tutoringTypeListId and frequencyListId are plain long ids, holding 0 when the JSON omits
     * them.
     */
    @Expose
    @SerializedName("tutoring_type_list_id")
    private long tutoringTypeListId;

    @Expose
    @SerializedName("frequency_list_id")
    private long frequencyListId;

    @Expose
    @SerializedName("session_duration")
    private int sessionDuration;

    @Expose
    @SerializedName("first_session_window_start")
    private Calendar firstSessionWindowStart;

    @Expose
    @SerializedName("first_session_window_end")
    private Calendar firstSessionWindowEnd;

    @Expose
    @SerializedName("automatic_placement")
    private boolean automaticPlacement;

    @Expose
    @SerializedName("automatic_assignment")
    private boolean automaticAssignment;

    @Expose
    @SerializedName("needs_a_tutor")
    private boolean needsATutor;

    /**
     * Stored exactly as read; no range is enforced here, and a missing key gives 0.0.
     */
    @Expose
    @SerializedName("surge_rate")
    private double surgeRate;

    @Expose
    @SerializedName("special_requirements")
    private String specialRequirements;

    /**
     * Unlike the nested student and tutor objects, these two ids are carried by the full
     * constructor, copy() and syncWith().
     */
    @Expose
    @SerializedName("desired_placement_student_id")
    private long desiredPlacementStudentId;

    @Expose
    @SerializedName("desired_placement_tutor_id")
    private long desiredPlacementTutorId;

    /**
     * Gson uses this constructor when building instances from JSON, so every field starts at its
     * Java default and only the keys present in the JSON overwrite it.
     */
    public DesiredPlacement() {
    }

    /**
     * Takes the 26 scalar values in field order and leaves both lists and both nested objects
     * null. Many adjacent parameters share a type (runs of booleans, Strings, longs and
     * Calendars), so swapping two of them still compiles and silently stores values in the wrong
     * fields.
     */
    public DesiredPlacement(long dbRowId, long desiredPlacementId, boolean backup, boolean rightNow, boolean sameDay, boolean automaticallyAssignable, Calendar createdAt, Calendar desiredStart, Calendar promisedStart, String goalsNotes, String previousScores, String materials, String schedulingNotes, String location, long tutoringTypeListId, long frequencyListId, int sessionDuration, Calendar firstSessionWindowStart, Calendar firstSessionWindowEnd, boolean automaticPlacement, boolean automaticAssignment, boolean needsATutor, double surgeRate, String specialRequirements, long desiredPlacementStudentId, long desiredPlacementTutorId) {
        this.dbRowId = dbRowId;
        this.desiredPlacementId = desiredPlacementId;
        this.backup = backup;
        this.rightNow = rightNow;
        this.sameDay = sameDay;
        this.automaticallyAssignable = automaticallyAssignable;
        this.createdAt = createdAt;
        this.desiredStart = desiredStart;
        this.promisedStart = promisedStart;
        this.goalsNotes = goalsNotes;
        this.previousScores = previousScores;
        this.materials = materials;
        this.schedulingNotes = schedulingNotes;
        this.location = location;
        this.tutoringTypeListId = tutoringTypeListId;
        this.frequencyListId = frequencyListId;
        this.sessionDuration = sessionDuration;
        this.firstSessionWindowStart = firstSessionWindowStart;
        this.firstSessionWindowEnd = firstSessionWindowEnd;
        this.automaticPlacement = automaticPlacement;
        this.automaticAssignment = automaticAssignment;
        this.needsATutor = needsATutor;
        this.surgeRate = surgeRate;
        this.specialRequirements = specialRequirements;
        this.desiredPlacementStudentId = desiredPlacementStudentId;
        this.desiredPlacementTutorId = desiredPlacementTutorId;
    }

    /**
     * Builds a shallow copy through the full constructor: primitives are duplicated, Strings and
     * Calendars are shared, and the copy's lists and nested objects are null even when this
     * instance has them. For example, a placement holding three subjects yields a copy whose
     * getDesiredPlacementSubjects() returns null.
     */
    public DesiredPlacement copy() {
        return new DesiredPlacement(
            dbRowId,
            desiredPlacementId,
            backup,
            rightNow,
            sameDay,
            automaticallyAssignable,
            createdAt,
            desiredStart,
            promisedStart,
            goalsNotes,
            previousScores,
            materials,
            schedulingNotes,
            location,
            tutoringTypeListId,
            frequencyListId,
            sessionDuration,
            firstSessionWindowStart,
            firstSessionWindowEnd,
            automaticPlacement,
            automaticAssignment,
            needsATutor,
            surgeRate,
            specialRequirements,
            desiredPlacementStudentId,
            desiredPlacementTutorId
        );
    }

    public boolean getAutomaticAssignment() {
        return this.automaticAssignment;
    }

    public boolean getAutomaticPlacement() {
        return this.automaticPlacement;
    }

    public boolean getAutomaticallyAssignable() {
        return this.automaticallyAssignable;
    }

    public boolean getBackup() {
        return this.backup;
    }

    public Calendar getCreatedAt() {
        return this.createdAt;
    }

    public long getDbRowId() {
        return this.dbRowId;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from the result
     * changes this placement.
     */
    public List<DesiredPlacementDayOfWeekTimePeriod> getDesiredPlacementDayOfWeekTimePeriods() {
        return this.desiredPlacementDayOfWeekTimePeriods;
    }

    public long getDesiredPlacementId() {
        return this.desiredPlacementId;
    }

    public DesiredPlacementStudent getDesiredPlacementStudent() {
        return this.desiredPlacementStudent;
    }

    public long getDesiredPlacementStudentId() {
        return this.desiredPlacementStudentId;
    }

    public List<DesiredPlacementSubject> getDesiredPlacementSubjects() {
        return this.desiredPlacementSubjects;
    }

    public DesiredPlacementTutor getDesiredPlacementTutor() {
        return this.desiredPlacementTutor;
    }

    public long getDesiredPlacementTutorId() {
        return this.desiredPlacementTutorId;
    }

    public Calendar getDesiredStart() {
        return this.desiredStart;
    }

    public Calendar getFirstSessionWindowEnd() {
        return this.firstSessionWindowEnd;
    }

    public Calendar getFirstSessionWindowStart() {
        return this.firstSessionWindowStart;
    }

    public long getFrequencyListId() {
        return this.frequencyListId;
    }

    public String getGoalsNotes() {
        return this.goalsNotes;
    }

    public String getLocation() {
        return this.location;
    }

    public String getMaterials() {
        return this.materials;
    }

    public boolean getNeedsATutor() {
        return this.needsATutor;
    }

    public String getPreviousScores() {
        return this.previousScores;
    }

    public Calendar getPromisedStart() {
        return this.promisedStart;
    }

    public boolean getRightNow() {
        return this.rightNow;
    }

    public boolean getSameDay() {
        return this.sameDay;
    }

    public String getSchedulingNotes() {
        return this.schedulingNotes;
    }

    public int getSessionDuration() {
        return this.sessionDuration;
    }

    public String getSpecialRequirements() {
        return this.specialRequirements;
    }

    public double getSurgeRate() {
        return this.surgeRate;
    }

    public long getTutoringTypeListId() {
        return this.tutoringTypeListId;
    }

    public void setAutomaticAssignment(boolean automaticAssignment) {
        this.automaticAssignment = automaticAssignment;
    }

    public void setAutomaticPlacement(boolean automaticPlacement) {
        this.automaticPlacement = automaticPlacement;
    }

    public void setAutomaticallyAssignable(boolean automaticallyAssignable) {
        this.automaticallyAssignable = automaticallyAssignable;
    }

    public void setBackup(boolean backup) {
        this.backup = backup;
    }

    public void setCreatedAt(Calendar createdAt) {
        this.createdAt = createdAt;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setDesiredPlacementDayOfWeekTimePeriods(List<DesiredPlacementDayOfWeekTimePeriod> desiredPlacementDayOfWeekTimePeriods) {
        this.desiredPlacementDayOfWeekTimePeriods = desiredPlacementDayOfWeekTimePeriods;
    }

    public void setDesiredPlacementId(long desiredPlacementId) {
        this.desiredPlacementId = desiredPlacementId;
    }

    public void setDesiredPlacementStudent(DesiredPlacementStudent desiredPlacementStudent) {
        this.desiredPlacementStudent = desiredPlacementStudent;
    }

    public void setDesiredPlacementStudentId(long desiredPlacementStudentId) {
        this.desiredPlacementStudentId = desiredPlacementStudentId;
    }

    public void setDesiredPlacementSubjects(List<DesiredPlacementSubject> desiredPlacementSubjects) {
        this.desiredPlacementSubjects = desiredPlacementSubjects;
    }

    public void setDesiredPlacementTutor(DesiredPlacementTutor desiredPlacementTutor) {
        this.desiredPlacementTutor = desiredPlacementTutor;
    }

    public void setDesiredPlacementTutorId(long desiredPlacementTutorId) {
        this.desiredPlacementTutorId = desiredPlacementTutorId;
    }

    public void setDesiredStart(Calendar desiredStart) {
        this.desiredStart = desiredStart;
    }

    public void setFirstSessionWindowEnd(Calendar firstSessionWindowEnd) {
        this.firstSessionWindowEnd = firstSessionWindowEnd;
    }

    public void setFirstSessionWindowStart(Calendar firstSessionWindowStart) {
        this.firstSessionWindowStart = firstSessionWindowStart;
    }

    public void setFrequencyListId(long frequencyListId) {
        this.frequencyListId = frequencyListId;
    }

    public void setGoalsNotes(String goalsNotes) {
        this.goalsNotes = goalsNotes;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMaterials(String materials) {
        this.materials = materials;
    }

    public void setNeedsATutor(boolean needsATutor) {
        this.needsATutor = needsATutor;
    }

    public void setPreviousScores(String previousScores) {
        this.previousScores = previousScores;
    }

    public void setPromisedStart(Calendar promisedStart) {
        this.promisedStart = promisedStart;
    }

    public void setRightNow(boolean rightNow) {
        this.rightNow = rightNow;
    }

    public void setSameDay(boolean sameDay) {
        this.sameDay = sameDay;
    }

    public void setSchedulingNotes(String schedulingNotes) {
        this.schedulingNotes = schedulingNotes;
    }

    public void setSessionDuration(int sessionDuration) {
        this.sessionDuration = sessionDuration;
    }

    public void setSpecialRequirements(String specialRequirements) {
        this.specialRequirements = specialRequirements;
    }

    public void setSurgeRate(double surgeRate) {
        this.surgeRate = surgeRate;
    }

    public void setTutoringTypeListId(long tutoringTypeListId) {
        this.tutoringTypeListId = tutoringTypeListId;
    }

    /**
     * Overwrites every value the full constructor takes with the argument's values and leaves the
     * lists and nested objects as they were. A null argument throws NullPointerException at the
     * first getter call.
     */
    public void syncWith(DesiredPlacement desiredPlacement, boolean syncDbRowId) {
        // With syncDbRowId false this instance keeps its own dbRowId: a row stored as 7 stays 7
        // while desiredPlacementId and the rest take the argument's values.
        if (syncDbRowId) {
            this.setDbRowId(desiredPlacement.getDbRowId());
        }
        
        // Every setter below runs unconditionally, so a null String or Calendar in the argument
        // replaces a non-null value here.
        this.setDesiredPlacementId(desiredPlacement.getDesiredPlacementId());
        this.setBackup(desiredPlacement.getBackup());
        this.setRightNow(desiredPlacement.getRightNow());
        this.setSameDay(desiredPlacement.getSameDay());
        this.setAutomaticallyAssignable(desiredPlacement.getAutomaticallyAssignable());
        this.setCreatedAt(desiredPlacement.getCreatedAt());
        this.setDesiredStart(desiredPlacement.getDesiredStart());
        this.setPromisedStart(desiredPlacement.getPromisedStart());
        this.setGoalsNotes(desiredPlacement.getGoalsNotes());
        this.setPreviousScores(desiredPlacement.getPreviousScores());
        this.setMaterials(desiredPlacement.getMaterials());
        this.setSchedulingNotes(desiredPlacement.getSchedulingNotes());
        this.setLocation(desiredPlacement.getLocation());
        this.setTutoringTypeListId(desiredPlacement.getTutoringTypeListId());
        this.setFrequencyListId(desiredPlacement.getFrequencyListId());
        this.setSessionDuration(desiredPlacement.getSessionDuration());
        this.setFirstSessionWindowStart(desiredPlacement.getFirstSessionWindowStart());
        this.setFirstSessionWindowEnd(desiredPlacement.getFirstSessionWindowEnd());
        this.setAutomaticPlacement(desiredPlacement.getAutomaticPlacement());
        this.setAutomaticAssignment(desiredPlacement.getAutomaticAssignment());
        this.setNeedsATutor(desiredPlacement.getNeedsATutor());
        this.setSurgeRate(desiredPlacement.getSurgeRate());
        this.setSpecialRequirements(desiredPlacement.getSpecialRequirements());
        this.setDesiredPlacementStudentId(desiredPlacement.getDesiredPlacementStudentId());
        this.setDesiredPlacementTutorId(desiredPlacement.getDesiredPlacementTutorId());
    }

}
