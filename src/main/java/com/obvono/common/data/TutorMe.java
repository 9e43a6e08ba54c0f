/*
 * Holds a tutor's profile as a Gson-mapped data object and links it to fifteen related collections
 * plus a User. None of these related members carry @Expose, so only the scalar profile fields have
 * JSON keys. The related lists and user are filled only through their setters. The full
 * constructor, copy() and syncWith() all work on the fifteen scalar fields, dbRowId included, and
 * leave the lists and user untouched. Child types such as TutorLedger and TutorPeriod hold a
 * tutorMe reference of their own, and nothing in these setters fills in that back link.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorMe {

    /**
     * Leaves all lists and user null and numbers zero; reading a list getter before its setter
     * runs gives null, not an empty list.
     */
    public TutorMe() {
    }

    /**
     * Related collections with no JSON key here, reached only through their accessors; names such
     * as tutorAddresss, tutorCompanys and tutorSettingss carry the extra s in their getters and
     * setters too, so callers must use them exactly as written.
     */
    private List<AssessableTutorSubject> assessableTutorSubjects;
    private List<TutorAddress> tutorAddresss;
    private List<TutorClient> tutorClients;
    private List<TutorCompany> tutorCompanys;
    private List<TutorEmergencyContact> tutorEmergencyContacts;
    private List<TutorLedger> tutorLedgers;
    private List<TutorNotificationSetting> tutorNotificationSettings;
    private List<TutorPeriod> tutorPeriods;
    private List<TutorPersonalStatement> tutorPersonalStatements;
    private List<TutorPhone> tutorPhones;
    private List<TutorRateType> tutorRateTypes;
    private List<TutorSettings> tutorSettingss;
    private List<TutoringAppointment> tutoringAppointments;
    private List<TutoringAssignment> tutoringAssignments;
    private List<TutoringSession> tutoringSessions;
    /**
     * Linked user object, kept apart from userId; nothing here keeps the two in step, so setUser()
     * leaves userId unchanged and syncWith() changes only userId.
     */
    private User user;

    /**
     * Row id with no JSON key; copy() keeps it, and syncWith() replaces it only when asked.
     */
    private long dbRowId;

    @Expose
    @SerializedName("id")
    private long tutorMeId;

    @Expose
    @SerializedName("user_id")
    private long userId;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    @Expose
    @SerializedName("display_name")
    private String displayName;

    /**
     * Stored from the utc_offset key next to tzName; the two are held independently and never
     * checked against each other.
     */
    @Expose
    @SerializedName("utc_offset")
    private int utcOffset;

    @Expose
    @SerializedName("tz_name")
    private String tzName;

    /**
     * Document link and title are separate strings; either stays null when its key is absent, and
     * nothing requires both to be present together.
     */
    @Expose
    @SerializedName("pending_sign_doc_url")
    private String pendingSignDocUrl;

    @Expose
    @SerializedName("pending_sign_doc_title")
    private String pendingSignDocTitle;

    @Expose
    @SerializedName("tutor_referral_link")
    private String tutorReferralLink;

    /**
     * Primitive booleans default to false, so a response that omits account_active or
     * has_profile_photo reads as false rather than as unknown.
     */
    @Expose
    @SerializedName("account_active")
    private boolean accountActive;

    @Expose
    @SerializedName("has_profile_photo")
    private boolean hasProfilePhoto;

    @Expose
    @SerializedName("profile_path")
    private String profilePath;

    @Expose
    @SerializedName("client_referral_link")
    private String clientReferralLink;

    /**
     * Assigns each scalar field in parameter order. Neighbouring parameters often share a type:
     * three longs first, then runs of strings. Argument order must therefore match exactly, or
     * values land in the wrong fields without a compile error.
     */
    public TutorMe(long dbRowId,
                   long tutorMeId,
                   long userId,
                   String firstName,
                   String lastName,
                   String displayName,
                   int utcOffset,
                   String tzName,
                   String pendingSignDocUrl,
                   String pendingSignDocTitle,
                   String tutorReferralLink,
                   boolean accountActive,
                   boolean hasProfilePhoto,
                   String profilePath,
                   String clientReferralLink) {
        this.dbRowId = dbRowId;
        this.tutorMeId = tutorMeId;
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
        this.utcOffset = utcOffset;
        this.tzName = tzName;
        this.pendingSignDocUrl = pendingSignDocUrl;
        this.pendingSignDocTitle = pendingSignDocTitle;
        this.tutorReferralLink = tutorReferralLink;
        this.accountActive = accountActive;
        this.hasProfilePhoto = hasProfilePhoto;
        this.profilePath = profilePath;
        this.clientReferralLink = clientReferralLink;
    }

    /**
     * Returns a new instance with the same scalar values; the fifteen lists and user are not
     * passed to the constructor, so the copy starts with all of them null even when this object
     * has them set.
     */
    public TutorMe copy() {
        return new TutorMe(
            dbRowId,
            tutorMeId,
            userId,
            firstName,
            lastName,
            displayName,
            utcOffset,
            tzName,
            pendingSignDocUrl,
            pendingSignDocTitle,
            tutorReferralLink,
            accountActive,
            hasProfilePhoto,
            profilePath,
            clientReferralLink
        );
    }

    public boolean getAccountActive() {
        return this.accountActive;
    }

    public List<AssessableTutorSubject> getAssessableTutorSubjects() {
        return this.assessableTutorSubjects;
    }

    public String getClientReferralLink() {
        return this.clientReferralLink;
    }

    public long getDbRowId() {
        return this.dbRowId;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public boolean getHasProfilePhoto() {
        return this.hasProfilePhoto;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getPendingSignDocTitle() {
        return this.pendingSignDocTitle;
    }

    public String getPendingSignDocUrl() {
        return this.pendingSignDocUrl;
    }

    public String getProfilePath() {
        return this.profilePath;
    }

    public List<TutorAddress> getTutorAddresss() {
        return this.tutorAddresss;
    }

    public List<TutorClient> getTutorClients() {
        return this.tutorClients;
    }

    public List<TutorCompany> getTutorCompanys() {
        return this.tutorCompanys;
    }

    public List<TutorEmergencyContact> getTutorEmergencyContacts() {
        return this.tutorEmergencyContacts;
    }

    public List<TutorLedger> getTutorLedgers() {
        return this.tutorLedgers;
    }

    public long getTutorMeId() {
        return this.tutorMeId;
    }

    public List<TutorNotificationSetting> getTutorNotificationSettings() {
        return this.tutorNotificationSettings;
    }

    public List<TutorPeriod> getTutorPeriods() {
        return this.tutorPeriods;
    }

    public List<TutorPersonalStatement> getTutorPersonalStatements() {
        return this.tutorPersonalStatements;
    }

    public List<TutorPhone> getTutorPhones() {
        return this.tutorPhones;
    }

    public List<TutorRateType> getTutorRateTypes() {
        return this.tutorRateTypes;
    }

    public String getTutorReferralLink() {
        return this.tutorReferralLink;
    }

    public List<TutorSettings> getTutorSettingss() {
        return this.tutorSettingss;
    }

    public List<TutoringAppointment> getTutoringAppointments() {
        return this.tutoringAppointments;
    }

    public List<TutoringAssignment> getTutoringAssignments() {
        return this.tutoringAssignments;
    }

    public List<TutoringSession> getTutoringSessions() {
        return this.tutoringSessions;
    }

    public String getTzName() {
        return this.tzName;
    }

    /**
     * Non-null only after setUser(); the constructors, copy() and syncWith() never assign it.
     */
    public User getUser() {
        return this.user;
    }

    public long getUserId() {
        return this.userId;
    }

    public int getUtcOffset() {
        return this.utcOffset;
    }

    public void setAccountActive(boolean accountActive) {
        this.accountActive = accountActive;
    }

    public void setAssessableTutorSubjects(List<AssessableTutorSubject> assessableTutorSubjects) {
        this.assessableTutorSubjects = assessableTutorSubjects;
    }

    public void setClientReferralLink(String clientReferralLink) {
        this.clientReferralLink = clientReferralLink;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHasProfilePhoto(boolean hasProfilePhoto) {
        this.hasProfilePhoto = hasProfilePhoto;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPendingSignDocTitle(String pendingSignDocTitle) {
        this.pendingSignDocTitle = pendingSignDocTitle;
    }

    public void setPendingSignDocUrl(String pendingSignDocUrl) {
        this.pendingSignDocUrl = pendingSignDocUrl;
    }

    public void setProfilePath(String profilePath) {
        this.profilePath = profilePath;
    }

    public void setTutorAddresss(List<TutorAddress> tutorAddresss) {
        this.tutorAddresss = tutorAddresss;
    }

    public void setTutorClients(List<TutorClient> tutorClients) {
        this.tutorClients = tutorClients;
    }

    public void setTutorCompanys(List<TutorCompany> tutorCompanys) {
        this.tutorCompanys = tutorCompanys;
    }

    public void setTutorEmergencyContacts(List<TutorEmergencyContact> tutorEmergencyContacts) {
        this.tutorEmergencyContacts = tutorEmergencyContacts;
    }

    /**
     * Stores the list reference as given; the TutorLedger entries in it do not get this object
     * through setTutorMe(), so that link has to be set separately.
     */
    public void setTutorLedgers(List<TutorLedger> tutorLedgers) {
        this.tutorLedgers = tutorLedgers;
    }

    public void setTutorMeId(long tutorMeId) {
        this.tutorMeId = tutorMeId;
    }

    public void setTutorNotificationSettings(List<TutorNotificationSetting> tutorNotificationSettings) {
        this.tutorNotificationSettings = tutorNotificationSettings;
    }

    public void setTutorPeriods(List<TutorPeriod> tutorPeriods) {
        this.tutorPeriods = tutorPeriods;
    }

    public void setTutorPersonalStatements(List<TutorPersonalStatement> tutorPersonalStatements) {
        this.tutorPersonalStatements = tutorPersonalStatements;
    }

    public void setTutorPhones(List<TutorPhone> tutorPhones) {
        this.tutorPhones = tutorPhones;
    }

    public void setTutorRateTypes(List<TutorRateType> tutorRateTypes) {
        this.tutorRateTypes = tutorRateTypes;
    }

    public void setTutorReferralLink(String tutorReferralLink) {
        this.tutorReferralLink = tutorReferralLink;
    }

    public void setTutorSettingss(List<TutorSettings> tutorSettingss) {
        this.tutorSettingss = tutorSettingss;
    }

    public void setTutoringAppointments(List<TutoringAppointment> tutoringAppointments) {
        this.tutoringAppointments = tutoringAppointments;
    }

    public void setTutoringAssignments(List<TutoringAssignment> tutoringAssignments) {
        this.tutoringAssignments = tutoringAssignments;
    }

    public void setTutoringSessions(List<TutoringSession> tutoringSessions) {
        this.tutoringSessions = tutoringSessions;
    }

    public void setTzName(String tzName) {
        this.tzName = tzName;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUtcOffset(int utcOffset) {
        this.utcOffset = utcOffset;
    }

    /**
     * Refreshes this object's scalar fields from other in place, keeping this identity so objects
     * holding it see the new values. dbRowId is taken from other only when overrideDbRowId is
     * true. The related lists and user are left as they were, so syncing from a freshly parsed
     * object with no lists does not clear existing children. A null other throws
     * NullPointerException.
     */
    public void syncWith(TutorMe other, boolean overrideDbRowId) {
        if (overrideDbRowId) {
            setDbRowId(other.getDbRowId());
        }
        setTutorMeId(other.getTutorMeId());
        setUserId(other.getUserId());
        setFirstName(other.getFirstName());
        setLastName(other.getLastName());
        setDisplayName(other.getDisplayName());
        setUtcOffset(other.getUtcOffset());
        setTzName(other.getTzName());
        setPendingSignDocUrl(other.getPendingSignDocUrl());
        setPendingSignDocTitle(other.getPendingSignDocTitle());
        setTutorReferralLink(other.getTutorReferralLink());
        setAccountActive(other.getAccountActive());
        setHasProfilePhoto(other.getHasProfilePhoto());
        setProfilePath(other.getProfilePath());
        setClientReferralLink(other.getClientReferralLink());
    }
}
