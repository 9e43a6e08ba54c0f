/*
 * Models one tutoring appointment as read from JSON and kept in the app. Exposed fields map
 * snake_case keys to the schedule, flags, response codes, participant ids, join URLs, nested
 * client, student, subject and tutor objects, and the client rating. dbRowId, clientId, tutorId
 * and isWorking have no JSON name and are filled by callers. The long constructor, copy and
 * syncWith cover the same 26 plain fields in the same order; the nested objects, subject list,
 * rating, client and tutorMe lie outside them and must be set separately.
 */
package com.obvono.common.data;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Java serialization writes every non-transient field, including the nested objects, the subject
 * list, tutorMe and clientRating, so writeObject succeeds only if their runtime types are
 * serializable too.
 */
public class TutoringAppointment implements Serializable {

    /**
     * transient keeps this out of Java serialization and, under Gson's default exclusion of
     * transient fields, out of JSON as well; after either kind of reading it is null until
     * setClient is called.
     */
    private transient Client client;

    /**
     * Has no JSON annotation and is attached through setTutorMe; copy and syncWith leave it out.
     */
    private TutorMe tutorMe;

    /**
     * Filled from the nested client object; tutoringAppointmentClientId is read from its own key,
     * and nothing in this class keeps the two in agreement. The student, subject and tutor objects
     * below pair with their ids in the same way.
     */
    @Expose
    @SerializedName("client")
    private TutoringAppointmentClient tutoringAppointmentClient;

    @Expose
    @SerializedName("student")
    private TutoringAppointmentStudent tutoringAppointmentStudent;

    @Expose
    @SerializedName("subject")
    private TutoringAppointmentSubject tutoringAppointmentSubject;

    /**
     * Read from the subjects key alongside the single subject key; it stays null when the key is
     * absent, and the getter and setter hand out and store the same list object without copying.
     */
    @Expose
    @SerializedName("subjects")
    private List<TutoringAppointmentSubject> tutoringAppointmentSubjects;

    @Expose
    @SerializedName("tutor")
    private TutoringAppointmentTutor tutoringAppointmentTutor;

    private long dbRowId;

    private long clientId;

    private long tutorId;

    private boolean isWorking;

    /**
     * Read from the key id; this and the other primitive fields stay 0 or false when their key is
     * missing from the JSON.
     */
    @Expose
    @SerializedName("id")
    private long tutoringAppointmentId;

    @Expose
    @SerializedName("tutoring_appointment_series_id")
    private long tutoringAppointmentSeriesId;

    /**
     * How the two Calendar fields are parsed depends on the type adapter on the Gson instance.
     * Because Calendar is mutable and copy and syncWith pass the same objects along, changing a
     * start or end through one instance changes it in every instance that shares it.
     */
    @Expose
    @SerializedName("scheduled_start")
    private Calendar scheduledStart;

    @Expose
    @SerializedName("scheduled_end")
    private Calendar scheduledEnd;

    /**
     * Kept as the raw String from effective_to, unlike the Calendar fields, so no date parsing
     * happens for it here.
     */
    @Expose
    @SerializedName("effective_to")
    private String effectiveTo;

    @Expose
    @SerializedName("is_recurring")
    private boolean isRecurring;

    @Expose
    @SerializedName("recur_frequency")
    private int recurFrequency;

    @Expose
    @SerializedName("is_online")
    private boolean isOnline;

    @Expose
    @SerializedName("venue")
    private String venue;

    @Expose
    @SerializedName("is_session_ended")
    private boolean isSessionEnded;

    @Expose
    @SerializedName("tutor_response")
    private int tutorResponse;

    @Expose
    @SerializedName("student_response")
    private int studentResponse;

    @Expose
    @SerializedName("minimum_duration")
    private int minimumDuration;

    /**
     * These four ids each come from their own key and are separate from clientId and tutorId
     * above, which have no JSON name.
     */
    @Expose
    @SerializedName("tutoring_appointment_subject_id")
    private long tutoringAppointmentSubjectId;

    @Expose
    @SerializedName("tutoring_appointment_tutor_id")
    private long tutoringAppointmentTutorId;

    @Expose
    @SerializedName("tutoring_appointment_student_id")
    private long tutoringAppointmentStudentId;

    @Expose
    @SerializedName("tutoring_appointment_client_id")
    private long tutoringAppointmentClientId;

    @Expose
    @SerializedName("is_instant")
    private boolean isInstant;

    @Expose
    @SerializedName("desired_placement_id")
    private long desiredPlacementId;

    /**
     * The three join URLs are plain Strings taken from their own keys; copy and syncWith pass them
     * through unchanged.
     */
    @Expose
    @SerializedName("tutor_join_url")
    private String tutorJoinUrl;

    @Expose
    @SerializedName("student_join_url")
    private String studentJoinUrl;

    @Expose
    @SerializedName("client_join_url")
    private String clientJoinUrl;

    /** The client's rating of this appointment, once given. */
    @Expose
    @SerializedName("client_rating")
    private TutoringAppointmentClientRatingResponse clientRating;

    /**
     * Assigns the 26 plain fields in parameter order; many neighbouring parameters share the long,
     * int or boolean type, so a swapped argument still compiles and calls must follow this order
     * exactly. The nested objects, subject list, client, tutorMe and clientRating stay null.
     */
    public TutoringAppointment(
            long dbRowId,
            long clientId,
            long tutorId,
            boolean isWorking,
            long tutoringAppointmentId,
            long tutoringAppointmentSeriesId,
            Calendar scheduledStart,
            Calendar scheduledEnd,
            String effectiveTo,
            boolean isRecurring,
            int recurFrequency,
            boolean isOnline,
            String venue,
            boolean isSessionEnded,
            int tutorResponse,
            int studentResponse,
            int minimumDuration,
            long tutoringAppointmentSubjectId,
            long tutoringAppointmentTutorId,
            long tutoringAppointmentStudentId,
            long tutoringAppointmentClientId,
            boolean isInstant,
            long desiredPlacementId,
            String tutorJoinUrl,
            String studentJoinUrl,
            String clientJoinUrl) {
        this.dbRowId = dbRowId;
        this.clientId = clientId;
        this.tutorId = tutorId;
        this.isWorking = isWorking;
        this.tutoringAppointmentId = tutoringAppointmentId;
        this.tutoringAppointmentSeriesId = tutoringAppointmentSeriesId;
        this.scheduledStart = scheduledStart;
        this.scheduledEnd = scheduledEnd;
        this.effectiveTo = effectiveTo;
        this.isRecurring = isRecurring;
        this.recurFrequency = recurFrequency;
        this.isOnline = isOnline;
        this.venue = venue;
        this.isSessionEnded = isSessionEnded;
        this.tutorResponse = tutorResponse;
        this.studentResponse = studentResponse;
        this.minimumDuration = minimumDuration;
        this.tutoringAppointmentSubjectId = tutoringAppointmentSubjectId;
        this.tutoringAppointmentTutorId = tutoringAppointmentTutorId;
        this.tutoringAppointmentStudentId = tutoringAppointmentStudentId;
        this.tutoringAppointmentClientId = tutoringAppointmentClientId;
        this.isInstant = isInstant;
        this.desiredPlacementId = desiredPlacementId;
        this.tutorJoinUrl = tutorJoinUrl;
        this.studentJoinUrl = studentJoinUrl;
        this.clientJoinUrl = clientJoinUrl;
    }

    /**
     * Passes this object's fields back through the long constructor, giving a shallow copy: both
     * Calendar objects are shared with the original. The nested objects, subject list, client,
     * tutorMe and clientRating are null in the result, so hasRating returns false on any copy.
     */
    public TutoringAppointment copy() {
        return new TutoringAppointment(
                dbRowId,
                clientId,
                tutorId,
                isWorking,
                tutoringAppointmentId,
                tutoringAppointmentSeriesId,
                scheduledStart,
                scheduledEnd,
                effectiveTo,
                isRecurring,
                recurFrequency,
                isOnline,
                venue,
                isSessionEnded,
                tutorResponse,
                studentResponse,
                minimumDuration,
                tutoringAppointmentSubjectId,
                tutoringAppointmentTutorId,
                tutoringAppointmentStudentId,
                tutoringAppointmentClientId,
                isInstant,
                desiredPlacementId,
                tutorJoinUrl,
                studentJoinUrl,
                clientJoinUrl);
    }

    public Client getClient() {
        return client;
    }

    public long getClientId() {
        return clientId;
    }

    public String getClientJoinUrl() {
        return clientJoinUrl;
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public long getDesiredPlacementId() {
        return desiredPlacementId;
    }

    public String getEffectiveTo() {
        return effectiveTo;
    }

    public boolean getIsInstant() {
        return isInstant;
    }

    public boolean getIsOnline() {
        return isOnline;
    }

    public boolean getIsRecurring() {
        return isRecurring;
    }

    public boolean getIsSessionEnded() {
        return isSessionEnded;
    }

    public boolean getIsWorking() {
        return isWorking;
    }

    public int getMinimumDuration() {
        return minimumDuration;
    }

    public int getRecurFrequency() {
        return recurFrequency;
    }

    public Calendar getScheduledEnd() {
        return scheduledEnd;
    }

    public Calendar getScheduledStart() {
        return scheduledStart;
    }

    public String getStudentJoinUrl() {
        return studentJoinUrl;
    }

    public int getStudentResponse() {
        return studentResponse;
    }

    public long getTutorId() {
        return tutorId;
    }

    public String getTutorJoinUrl() {
        return tutorJoinUrl;
    }

    public TutorMe getTutorMe() {
        return tutorMe;
    }

    public int getTutorResponse() {
        return tutorResponse;
    }

    public TutoringAppointmentClient getTutoringAppointmentClient() {
        return tutoringAppointmentClient;
    }

    public long getTutoringAppointmentClientId() {
        return tutoringAppointmentClientId;
    }

    public long getTutoringAppointmentId() {
        return tutoringAppointmentId;
    }

    public long getTutoringAppointmentSeriesId() {
        return tutoringAppointmentSeriesId;
    }

    public TutoringAppointmentStudent getTutoringAppointmentStudent() {
        return tutoringAppointmentStudent;
    }

    public long getTutoringAppointmentStudentId() {
        return tutoringAppointmentStudentId;
    }

    public TutoringAppointmentSubject getTutoringAppointmentSubject() {
        return tutoringAppointmentSubject;
    }

    public long getTutoringAppointmentSubjectId() {
        return tutoringAppointmentSubjectId;
    }

    public List<TutoringAppointmentSubject> getTutoringAppointmentSubjects() {
        return tutoringAppointmentSubjects;
    }

    /**
     * True once clientRating holds an object; nothing in this class assigns that field, so it is
     * filled when JSON with a client_rating key is read, and copy and syncWith never carry it
     * over.
     */
    public boolean hasRating() {
        return clientRating != null;
    }

    public TutoringAppointmentTutor getTutoringAppointmentTutor() {
        return tutoringAppointmentTutor;
    }

    public long getTutoringAppointmentTutorId() {
        return tutoringAppointmentTutorId;
    }

    public String getVenue() {
        return venue;
    }

    /**
     * Attaches the Client object only; clientId is a separate field and is not updated here.
     */
    public void setClient(Client client) {
        this.client = client;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public void setClientJoinUrl(String clientJoinUrl) {
        this.clientJoinUrl = clientJoinUrl;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setDesiredPlacementId(long desiredPlacementId) {
        this.desiredPlacementId = desiredPlacementId;
    }

    public void setEffectiveTo(String effectiveTo) {
        this.effectiveTo = effectiveTo;
    }

    public void setIsInstant(boolean isInstant) {
        this.isInstant = isInstant;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setIsRecurring(boolean isRecurring) {
        this.isRecurring = isRecurring;
    }

    public void setIsSessionEnded(boolean isSessionEnded) {
        this.isSessionEnded = isSessionEnded;
    }

    public void setIsWorking(boolean isWorking) {
        this.isWorking = isWorking;
    }

    public void setMinimumDuration(int minimumDuration) {
        this.minimumDuration = minimumDuration;
    }

    public void setRecurFrequency(int recurFrequency) {
        this.recurFrequency = recurFrequency;
    }

    /**
     * Stores the passed Calendar itself, so later changes the caller makes to it show up in this
     * appointment.
     */
    public void setScheduledEnd(Calendar scheduledEnd) {
        this.scheduledEnd = scheduledEnd;
    }

    public void setScheduledStart(Calendar scheduledStart) {
        this.scheduledStart = scheduledStart;
    }

    public void setStudentJoinUrl(String studentJoinUrl) {
        this.studentJoinUrl = studentJoinUrl;
    }

    public void setStudentResponse(int studentResponse) {
        this.studentResponse = studentResponse;
    }

    public void setTutorId(long tutorId) {
        this.tutorId = tutorId;
    }

    public void setTutorJoinUrl(String tutorJoinUrl) {
        this.tutorJoinUrl = tutorJoinUrl;
    }

    public void setTutorMe(TutorMe tutorMe) {
        this.tutorMe = tutorMe;
    }

    public void setTutorResponse(int tutorResponse) {
        this.tutorResponse = tutorResponse;
    }

    public void setTutoringAppointmentClient(TutoringAppointmentClient tutoringAppointmentClient) {
        this.tutoringAppointmentClient = tutoringAppointmentClient;
    }

    public void setTutoringAppointmentClientId(long tutoringAppointmentClientId) {
        this.tutoringAppointmentClientId = tutoringAppointmentClientId;
    }

    public void setTutoringAppointmentId(long tutoringAppointmentId) {
        this.tutoringAppointmentId = tutoringAppointmentId;
    }

    public void setTutoringAppointmentSeriesId(long tutoringAppointmentSeriesId) {
        this.tutoringAppointmentSeriesId = tutoringAppointmentSeriesId;
    }

    public void setTutoringAppointmentStudent(TutoringAppointmentStudent tutoringAppointmentStudent) {
        this.tutoringAppointmentStudent = tutoringAppointmentStudent;
    }

    public void setTutoringAppointmentStudentId(long tutoringAppointmentStudentId) {
        this.tutoringAppointmentStudentId = tutoringAppointmentStudentId;
    }

    public void setTutoringAppointmentSubject(TutoringAppointmentSubject tutoringAppointmentSubject) {
        this.tutoringAppointmentSubject = tutoringAppointmentSubject;
    }

    public void setTutoringAppointmentSubjectId(long tutoringAppointmentSubjectId) {
        this.tutoringAppointmentSubjectId = tutoringAppointmentSubjectId;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later additions or removals by the
     * caller are seen here.
     */
    public void setTutoringAppointmentSubjects(List<TutoringAppointmentSubject> tutoringAppointmentSubjects) {
        this.tutoringAppointmentSubjects = tutoringAppointmentSubjects;
    }

    public void setTutoringAppointmentTutor(TutoringAppointmentTutor tutoringAppointmentTutor) {
        this.tutoringAppointmentTutor = tutoringAppointmentTutor;
    }

    public void setTutoringAppointmentTutorId(long tutoringAppointmentTutorId) {
        this.tutoringAppointmentTutorId = tutoringAppointmentTutorId;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    /**
     * Copies the 25 plain fields other than dbRowId from the given appointment, and dbRowId as
     * well when setDbRowId is true, so a caller can refresh from another instance while keeping
     * its own row id. The Calendar objects are shared, not cloned; this object's nested objects,
     * subject list, client, tutorMe and rating are left as they are; a null argument throws
     * NullPointerException.
     */
    public void syncWith(TutoringAppointment tutoringAppointment, boolean setDbRowId) {
        if (setDbRowId) {
            setDbRowId(tutoringAppointment.getDbRowId());
        }
        setClientId(tutoringAppointment.getClientId());
        setTutorId(tutoringAppointment.getTutorId());
        setIsWorking(tutoringAppointment.getIsWorking());
        setTutoringAppointmentId(tutoringAppointment.getTutoringAppointmentId());
        setTutoringAppointmentSeriesId(tutoringAppointment.getTutoringAppointmentSeriesId());
        setScheduledStart(tutoringAppointment.getScheduledStart());
        setScheduledEnd(tutoringAppointment.getScheduledEnd());
        setEffectiveTo(tutoringAppointment.getEffectiveTo());
        setIsRecurring(tutoringAppointment.getIsRecurring());
        setRecurFrequency(tutoringAppointment.getRecurFrequency());
        setIsOnline(tutoringAppointment.getIsOnline());
        setVenue(tutoringAppointment.getVenue());
        setIsSessionEnded(tutoringAppointment.getIsSessionEnded());
        setTutorResponse(tutoringAppointment.getTutorResponse());
        setStudentResponse(tutoringAppointment.getStudentResponse());
        setMinimumDuration(tutoringAppointment.getMinimumDuration());
        setTutoringAppointmentSubjectId(tutoringAppointment.getTutoringAppointmentSubjectId());
        setTutoringAppointmentTutorId(tutoringAppointment.getTutoringAppointmentTutorId());
        setTutoringAppointmentStudentId(tutoringAppointment.getTutoringAppointmentStudentId());
        setTutoringAppointmentClientId(tutoringAppointment.getTutoringAppointmentClientId());
        setIsInstant(tutoringAppointment.getIsInstant());
        setDesiredPlacementId(tutoringAppointment.getDesiredPlacementId());
        setTutorJoinUrl(tutoringAppointment.getTutorJoinUrl());
        setStudentJoinUrl(tutoringAppointment.getStudentJoinUrl());
        setClientJoinUrl(tutoringAppointment.getClientJoinUrl());
    }

    /**
     * Gson can build instances through this no-argument constructor; every field starts at null, 0
     * or false until its key is read.
     */
    public TutoringAppointment() { }
}
