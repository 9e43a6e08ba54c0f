/*
 * Holds the user behind a session member, filled by Gson from the member JSON's nested user
 * object: id, names, email and uuid. It also has a local dbRowId and a member list, which no JSON
 * key fills. copy and syncWith move only the seven constructor fields, so the member list stays
 * with the object it was set on.
 */
package com.obvono.common.data;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VtopSessionMemberUser implements Serializable {

    /**
     * Order matches the call in copy. Five of the seven parameters are Strings, so swapping
     * firstName and lastName, or email and uuid, compiles and stores each in the other's field.
     */
    public VtopSessionMemberUser(long dbRowId, long vtopSessionMemberUserId, String firstName, String lastName,
                                 String fullName, String email, String uuid) {
        this.dbRowId = dbRowId;
        this.vtopSessionMemberUserId = vtopSessionMemberUserId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.fullName = fullName;
        this.email = email;
        this.uuid = uuid;
    }

    /**
     * The copy has a null member list because the constructor has no list parameter.
     */
    public VtopSessionMemberUser copy() {
        return new VtopSessionMemberUser(this.dbRowId, vtopSessionMemberUserId, firstName, lastName,
                fullName, email, uuid);
    }

    private long dbRowId;

    @SerializedName("id")
    @Expose
    private long vtopSessionMemberUserId;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("full_name")
    @Expose
    private String fullName;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("uuid")
    @Expose
    private String uuid;

    /**
     * Members linked to this user. It has no annotation and is not touched by copy or syncWith.
     */
    private List<VtopSessionMember> vtopSessionMembers;

    public VtopSessionMemberUser() {
        super();
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUuid() {
        return uuid;
    }

    public long getVtopSessionMemberUserId() {
        return vtopSessionMemberUserId;
    }

    public List<VtopSessionMember> getVtopSessionMembers() {
        return vtopSessionMembers;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVtopSessionMemberUserId(long vtopSessionMemberUserId) {
        this.vtopSessionMemberUserId = vtopSessionMemberUserId;
    }

    public void setVtopSessionMembers(List<VtopSessionMember> vtopSessionMembers) {
        this.vtopSessionMembers = vtopSessionMembers;
    }

    /**
     * The argument must not be null, and the member list is left as is. With setDbRowIds false the
     * local row id survives: a stored user with row id 3, synced from a parsed one with row id 0,
     * keeps 3.
     */
    public void syncWith(VtopSessionMemberUser vtopSessionMemberUser, boolean setDbRowIds) {
        if (setDbRowIds)
            setDbRowId(vtopSessionMemberUser.getDbRowId());
        setVtopSessionMemberUserId(vtopSessionMemberUser.getVtopSessionMemberUserId());
        setFirstName(vtopSessionMemberUser.getFirstName());
        setLastName(vtopSessionMemberUser.getLastName());
        setFullName(vtopSessionMemberUser.getFullName());
        setEmail(vtopSessionMemberUser.getEmail());
        setUuid(vtopSessionMemberUser.getUuid());
    }
}
