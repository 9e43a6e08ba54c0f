/*
 * Holds one contact's identifiers, name, email, zip code and lists of phone numbers and subjects.
 * The exposed fields are keyed to the JSON names in their SerializedName annotations, while
 * dbRowId and user sit outside that mapping. The full constructor and copy fill only the scalar
 * fields, so the lists and user start null there. syncWith overwrites an existing instance's
 * scalars from another one in place and can keep this instance's own dbRowId.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contact information.
 */
public class Contact {
  /**
   * Carries no Expose or SerializedName annotation, so it has no JSON key; it changes only through
   * the constructor, setDbRowId, or syncWith with syncDbRowId true.
   */
  private long dbRowId;

  @Expose
  @SerializedName("id") private long contactId;
  @Expose
  @SerializedName("created_by_user_id") private long createdByUserId;
  @Expose
  @SerializedName("first_name") private String firstName;
  @Expose
  @SerializedName("last_name") private String lastName;
  @Expose
  @SerializedName("email") private String email;
  @Expose
  @SerializedName("zip_code") private String zipCode;
  @Expose
  @SerializedName("phone_numbers") private List<ContactPhoneNumber> contactPhoneNumbers;
  @Expose
  @SerializedName("subjects") private List<ContactSubject> contactSubjects;

  /**
   * Not annotated, so it has no JSON key, and neither copy nor syncWith touches it; it is set only
   * through setUser.
   */
  private User user;

  public Contact() {  }

  /**
   * Leaves contactPhoneNumbers, contactSubjects and user null, and because the first three
   * parameters are all long, passing them in the wrong order still compiles.
   */
  public Contact(long dbRowId, long contactId, long createdByUserId, String firstName,
                 String lastName, String email, String zipCode) {
    this.dbRowId = dbRowId;
    this.contactId = contactId;
    this.createdByUserId = createdByUserId;
    this.firstName = firstName;
    this.lastName = lastName;
    this.email = email;
    this.zipCode = zipCode;
  }

  /**
   * @return new contact with same data except for lists and user.
   */
  public Contact copy() {
    // The new object's lists and user are null rather than shared, so a caller that needs them
    // must set them again.
    return new Contact(dbRowId, contactId, createdByUserId, firstName, lastName, email, zipCode);
  }

  public long getContactId() {
    return contactId;
  }

  public List<ContactPhoneNumber> getContactPhoneNumbers() {
    return contactPhoneNumbers;
  }

  public List<ContactSubject> getContactSubjects() {
    return contactSubjects;
  }

  public long getCreatedByUserId() {
    return createdByUserId;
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

  public String getLastName() {
    return lastName;
  }

  public User getUser() {
    return user;
  }

  public String getZipCode() {
    return zipCode;
  }

  public void setContactId(long contactId) {
    this.contactId = contactId;
  }

  public void setContactPhoneNumbers(List<ContactPhoneNumber> contactPhoneNumbers) {
    this.contactPhoneNumbers = contactPhoneNumbers;
  }

  public void setContactSubjects(List<ContactSubject> contactSubjects) {
    this.contactSubjects = contactSubjects;
  }

  public void setCreatedByUserId(long createdByUserId) {
    this.createdByUserId = createdByUserId;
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

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setUser(User user) {
    this.user = user;
  }

  public void setZipCode(String zipCode) {
    this.zipCode = zipCode;
  }

  /**
   * Syncs this Contact's attributes with other Contact's attributes - doesn't sync contact phone
   * numbers, contact subjects and user.
   *
   * @param otherContact  must not be null
   * @param syncDbRowId  whether to sync this Contact's DB row ID with other's
   */
  public void syncWith(Contact otherContact, boolean syncDbRowId) {
    // sync each attribute individually
    if (syncDbRowId) {
      // When syncDbRowId is false the row ID stays as it was; for example, this contact keeps 5
      // even if otherContact holds 0.
      setDbRowId(otherContact.getDbRowId());
    }
    // A null otherContact throws NullPointerException at its first getter call, before any field
    // has changed; the String values below are copied by reference.
    setContactId(otherContact.getContactId());
    setCreatedByUserId(otherContact.getCreatedByUserId());
    setFirstName(otherContact.getFirstName());
    setLastName(otherContact.getLastName());
    setEmail(otherContact.getEmail());
    setZipCode(otherContact.getZipCode());
  }
}
