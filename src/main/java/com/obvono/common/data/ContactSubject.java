/*
 * Holds one subject attached to a contact. Its id, names, parent id, sort value, icon path, status
 * and update time come from JSON keys, while dbRowId, contactId and the contact reference sit
 * outside that mapping. copy and syncWith both move every scalar field, including the Calendar, by
 * reference and leave contact alone. They differ in that copy builds a fresh object, while
 * syncWith overwrites this one and can keep its own dbRowId.
 */
package com.obvono.common.data;

import java.util.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contact Subject.
 */
public class ContactSubject {
  /**
   * Unannotated, so not tied to any JSON key; these three change only through the constructor,
   * their setters or syncWith.
   */
  private long dbRowId;
  private long contactId;
  private Contact contact;

  @Expose
  @SerializedName("id") private long subjectId;
  @Expose
  @SerializedName("name") private String name;
  @Expose
  @SerializedName("display_name") private String displayName;
  @Expose
  @SerializedName("parent_id") private long parentId;
  @Expose
  @SerializedName("sort_col") private long sortCol;
  @Expose
  @SerializedName("mobile_icon_path") private String mobileIconPath;
  @Expose
  @SerializedName("status") private String status;
  /**
   * Calendar is mutable, and this field is passed on by reference in copy, syncWith and the
   * accessors, so changing the object returned by getUpdatedAt also changes it for every instance
   * that shares it.
   */
  @Expose
  @SerializedName("updated_at") private Calendar updatedAt;

  public ContactSubject() { }

  /**
   * dbRowId, subjectId, contactId, parentId and sortCol are all long, so putting any two in the
   * wrong place still compiles; copy relies on this exact order.
   */
  public ContactSubject(long dbRowId, long subjectId, long contactId, String name,
                        String displayName, long parentId, long sortCol, String mobileIconPath,
                        String status, Calendar updatedAt) {
    this.dbRowId = dbRowId;
    this.subjectId = subjectId;
    this.contactId = contactId;
    this.name = name;
    this.displayName = displayName;
    this.parentId = parentId;
    this.sortCol = sortCol;
    this.mobileIconPath = mobileIconPath;
    this.status = status;
    this.updatedAt = updatedAt;
  }

  /**
   * @return new contact subject with same data except for contact.
   */
  public ContactSubject copy() {
    // contact is null in the result, and updatedAt is the same Calendar object as in this
    // instance.
    return new ContactSubject(dbRowId, subjectId, contactId, name, displayName, parentId, sortCol,
                              mobileIconPath, status, updatedAt);
  }

  public Contact getContact() {
    return contact;
  }

  public long getContactId() {
    return contactId;
  }

  public long getDbRowId() {
    return dbRowId;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getMobileIconPath() {
    return mobileIconPath;
  }

  public String getName() {
    return name;
  }

  public long getParentId() {
    return parentId;
  }

  public long getSortCol() {
    return sortCol;
  }

  public String getStatus() {
    return status;
  }

  public long getSubjectId() {
    return subjectId;
  }

  public Calendar getUpdatedAt() {
    return updatedAt;
  }

  public void setContact(Contact contact) {
    this.contact = contact;
  }

  public void setContactId(long contactId) {
    this.contactId = contactId;
  }

  public void setDbRowId(long dbRowId) {
    this.dbRowId = dbRowId;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setMobileIconPath(String mobileIconPath) {
    this.mobileIconPath = mobileIconPath;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setParentId(long parentId) {
    this.parentId = parentId;
  }

  public void setSortCol(long sortCol) {
    this.sortCol = sortCol;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setSubjectId(long subjectId) {
    this.subjectId = subjectId;
  }

  public void setUpdatedAt(Calendar updatedAt) {
    this.updatedAt = updatedAt;
  }

  /**
   * Syncs this ContactSubject's attributes with other ContactSubject's attributes - doesn't sync
   * contact.
   *
   * @param otherContactSubject  must not be null
   * @param syncDbRowId  whether to sync this ContactSubject's DB row ID with other's
   */
  public void syncWith(ContactSubject otherContactSubject, boolean syncDbRowId) {
    // sync each attribute individually
    if (syncDbRowId) {
      // With syncDbRowId false this instance keeps its own row ID; for example, 12 stays 12 while
      // every field below takes the other subject's value.
      setDbRowId(otherContactSubject.getDbRowId());
    }
    setSubjectId(otherContactSubject.getSubjectId());
    setContactId(otherContactSubject.getContactId());
    setName(otherContactSubject.getName());
    setDisplayName(otherContactSubject.getDisplayName());
    setParentId(otherContactSubject.getParentId());
    setSortCol(otherContactSubject.getSortCol());
    setMobileIconPath(otherContactSubject.getMobileIconPath());
    setStatus(otherContactSubject.getStatus());
    setUpdatedAt(otherContactSubject.getUpdatedAt());
  }
}
