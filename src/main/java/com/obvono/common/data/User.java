/*
 * Models an account whose server-side fields map to JSON keys through Gson annotations, plus local
 * bookkeeping for a row id, refresh timestamps and related records. Instances are built either
 * from all 23 scalar values through the long constructor or empty and then filled by setters. copy
 * and syncWith both move only those scalar fields, so the related lists and the contact stay on
 * the object they were set on. syncWith lets an existing instance take another instance's values
 * while optionally keeping its own row id.
 */
package com.obvono.common.data;

import java.util.Calendar;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * dbRowId and the three refreshedAt stamps are local-only fields, since they have no SerializedName. The
 * related lists and the contact are also local-only and are never set by any constructor.
 */
public class User {
    private long dbRowId;
    /**
     * Three separate stamps, so the general data, flashcards and test results each keep their own
     * last-refresh time. The constructor, copy and syncWith carry all three.
     */
    private Calendar refreshedAt;
    private Calendar refreshedAtFlashcards;
    private Calendar refreshedAtTestResults;

    /**
     * Primitive fields such as this id, clientId, tutorId and the boolean flags stay at 0 or false
     * when Gson reads JSON that omits the key or gives null, so a value of 0 cannot be told apart
     * from an absent one.
     */
    @SerializedName(value = "id")
    @Expose
    private long userId;

    @SerializedName(value = "first_name")
    @Expose
    private String firstName;

    @SerializedName(value = "last_name")
    @Expose
    private String lastName;

    @SerializedName(value = "display_name")
    @Expose
    private String displayName;

    @SerializedName(value = "email")
    @Expose
    private String email;

    @SerializedName(value = "is_anonymous")
    @Expose
    private boolean isAnonymous;

    @SerializedName(value = "role")
    @Expose
    private String role;

    @SerializedName(value = "token")
    @Expose
    private String token;

    @SerializedName(value = "is_client")
    @Expose
    private boolean isClient;

    @SerializedName(value = "updated_at")
    @Expose
    private Calendar updatedAt;

    @SerializedName(value = "uid")
    @Expose
    private String uid;

    @SerializedName(value = "avatar_url")
    @Expose
    private String avatarUrl;

    @SerializedName(value = "recruitment_link")
    @Expose
    private String recruitmentLink;

    @SerializedName(value = "login")
    @Expose
    private String login;

    @SerializedName(value = "client_id")
    @Expose
    private long clientId;

    @SerializedName(value = "tutor_id")
    @Expose
    private long tutorId;

    @SerializedName(value = "can_impersonate")
    @Expose
    private boolean canImpersonate;

    @SerializedName(value = "client_uuid")
    @Expose
    private String clientUuid;

    @SerializedName(value = "tutor_uuid")
    @Expose
    private String tutorUuid;

    /**
     * Because copy and syncWith do not touch these four references, a copy starts with them null
     * and a synced object keeps its own. Their getters return null until the matching setter runs.
     */
    private List<Client> clients;
    private Contact contact;
    private List<Contact> contacts;
    private List<TutorMe> tutorMes;

    /**
     * Takes the scalar values in declaration order. Several neighbouring parameters share a type,
     * such as the three Calendars after dbRowId and the run of Strings from firstName to token, so
     * swapped arguments compile without any error.
     */
    public User(
        long dbRowId,
        Calendar refreshedAt,
        Calendar refreshedAtFlashcards,
        Calendar refreshedAtTestResults,
        long userId,
        String firstName,
        String lastName,
        String displayName,
        String email,
        boolean isAnonymous,
        String role,
        String token,
        boolean isClient,
        Calendar updatedAt,
        String uid,
        String avatarUrl,
        String recruitmentLink,
        String login,
        long clientId,
        long tutorId,
        boolean canImpersonate,
        String clientUuid,
        String tutorUuid
    ) {
        this.dbRowId = dbRowId;
        this.refreshedAt = refreshedAt;
        this.refreshedAtFlashcards = refreshedAtFlashcards;
        this.refreshedAtTestResults = refreshedAtTestResults;
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
        this.email = email;
        this.isAnonymous = isAnonymous;
        this.role = role;
        this.token = token;
        this.isClient = isClient;
        this.updatedAt = updatedAt;
        this.uid = uid;
        this.avatarUrl = avatarUrl;
        this.recruitmentLink = recruitmentLink;
        this.login = login;
        this.clientId = clientId;
        this.tutorId = tutorId;
        this.canImpersonate = canImpersonate;
        this.clientUuid = clientUuid;
        this.tutorUuid = tutorUuid;
    }

    /**
     * Makes a shallow copy: both objects share the same Calendar instances, so changing a
     * timestamp's contents through one object shows in the other, while reassigning a field does
     * not. Lists and the contact are not passed, so they are null in the copy.
     */
    public User copy() {
        return new User(
            this.dbRowId,
            this.refreshedAt,
            this.refreshedAtFlashcards,
            this.refreshedAtTestResults,
            this.userId,
            this.firstName,
            this.lastName,
            this.displayName,
            this.email,
            this.isAnonymous,
            this.role,
            this.token,
            this.isClient,
            this.updatedAt,
            this.uid,
            this.avatarUrl,
            this.recruitmentLink,
            this.login,
            this.clientId,
            this.tutorId,
            this.canImpersonate,
            this.clientUuid,
            this.tutorUuid
        );
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public boolean getCanImpersonate() {
        return this.canImpersonate;
    }

    public long getClientId() {
        return this.clientId;
    }

    public String getClientUuid() {
        return this.clientUuid;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this User.
     */
    public List<Client> getClients() {
        return this.clients;
    }

    public Contact getContact() {
        return this.contact;
    }

    public List<Contact> getContacts() {
        return this.contacts;
    }

    public long getDbRowId() {
        return this.dbRowId;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public boolean getIsAnonymous() {
        return this.isAnonymous;
    }

    public boolean getIsClient() {
        return this.isClient;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getLogin() {
        return this.login;
    }

    public String getRecruitmentLink() {
        return this.recruitmentLink;
    }

    public Calendar getRefreshedAt() {
        return this.refreshedAt;
    }

    public Calendar getRefreshedAtFlashcards() {
        return this.refreshedAtFlashcards;
    }

    public Calendar getRefreshedAtTestResults() {
        return this.refreshedAtTestResults;
    }

    public String getRole() {
        return this.role;
    }

    public String getToken() {
        return this.token;
    }

    public long getTutorId() {
        return this.tutorId;
    }

    public List<TutorMe> getTutorMes() {
        return this.tutorMes;
    }

    public String getTutorUuid() {
        return this.tutorUuid;
    }

    public String getUid() {
        return this.uid;
    }

    public Calendar getUpdatedAt() {
        return this.updatedAt;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCanImpersonate(boolean canImpersonate) {
        this.canImpersonate = canImpersonate;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public void setClients(List<Client> clients) {
        this.clients = clients;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setIsClient(boolean isClient) {
        this.isClient = isClient;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setRecruitmentLink(String recruitmentLink) {
        this.recruitmentLink = recruitmentLink;
    }

    public void setRefreshedAt(Calendar refreshedAt) {
        this.refreshedAt = refreshedAt;
    }

    public void setRefreshedAtFlashcards(Calendar refreshedAtFlashcards) {
        this.refreshedAtFlashcards = refreshedAtFlashcards;
    }

    public void setRefreshedAtTestResults(Calendar refreshedAtTestResults) {
        this.refreshedAtTestResults = refreshedAtTestResults;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTutorId(long tutorId) {
        this.tutorId = tutorId;
    }

    public void setTutorMes(List<TutorMe> tutorMes) {
        this.tutorMes = tutorMes;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdatedAt(Calendar updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Overwrites every scalar field from user, taking dbRowId only when syncDbRowId is true, so a
     * persisted object can absorb fresh values while keeping its local row id. The Calendars are
     * shared rather than cloned, and the related lists and the contact are left as they are. A
     * null user throws NullPointerException at its first getter call.
     */
    public void syncWith(User user, boolean syncDbRowId) {
        if (syncDbRowId) {
            this.setDbRowId(user.getDbRowId());
        }
        this.setRefreshedAt(user.getRefreshedAt());
        this.setRefreshedAtFlashcards(user.getRefreshedAtFlashcards());
        this.setRefreshedAtTestResults(user.getRefreshedAtTestResults());
        this.setUserId(user.getUserId());
        this.setFirstName(user.getFirstName());
        this.setLastName(user.getLastName());
        this.setDisplayName(user.getDisplayName());
        this.setEmail(user.getEmail());
        this.setIsAnonymous(user.getIsAnonymous());
        this.setRole(user.getRole());
        this.setToken(user.getToken());
        this.setIsClient(user.getIsClient());
        this.setUpdatedAt(user.getUpdatedAt());
        this.setUid(user.getUid());
        this.setAvatarUrl(user.getAvatarUrl());
        this.setRecruitmentLink(user.getRecruitmentLink());
        this.setLogin(user.getLogin());
        this.setClientId(user.getClientId());
        this.setTutorId(user.getTutorId());
        this.setCanImpersonate(user.getCanImpersonate());
        // Reads the other object's private fields directly, which Java allows within the same
        // class. The result is the same as calling the setters.
        this.tutorUuid = user.tutorUuid;
        this.clientUuid = user.clientUuid;
    }

    /**
     * Every field starts at 0, false or null until setters or syncWith fill it.
     */
    public User() {}
}
