/*
 * Holds one phone number entry with its label and value. Its id, contactable id and type come from
 * JSON keys, while dbRowId, contactId and the contact reference sit outside that mapping. copy
 * rebuilds every scalar through the constructor but leaves contact null. syncWith overwrites this
 * instance's scalars from another in place and can keep this instance's own dbRowId.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contact Phone Number.
 */
public class ContactPhoneNumber {
  /**
   * None of these three fields is annotated, so none has a JSON key; contactId is separate from
   * contactableId and is set only through the constructor, setContactId or syncWith.
   */
  private long dbRowId;
  private long contactId;
  private Contact contact;

  @Expose
  @SerializedName("id") private long contactPhoneNumberId;
  @Expose
  @SerializedName("contactable_id") private long contactableId;
  @Expose
  @SerializedName("contactable_type") private String contactableType;
  @Expose
  @SerializedName("label") private String label;
  @Expose
  @SerializedName("value") private String value;

  public ContactPhoneNumber() { }

  /**
   * The four long parameters come before the strings, in an order unlike the field declarations,
   * and copy passes them in this same order; since all four are long, a swapped argument still
   * compiles.
   */
  public ContactPhoneNumber(long dbRowId, long contactPhoneNumberId, long contactId,
                            long contactableId, String contactableType, String label,
                            String value) {
    this.dbRowId = dbRowId;
    this.contactPhoneNumberId = contactPhoneNumberId;
    this.contactId = contactId;
    this.contactableId = contactableId;
    this.contactableType = contactableType;
    this.label = label;
    this.value = value;
  }

  /**
   * @return new contact phone number with same data except for contact.
   */
  public ContactPhoneNumber copy() {
    // The result has contact null, so a caller that needs that reference must call setContact on
    // it.
    return new ContactPhoneNumber(dbRowId, contactPhoneNumberId, contactId, contactableId,
                                  contactableType, label, value);
  }

  public Contact getContact() {
    return contact;
  }

  public long getContactId() {
    return contactId;
  }

  public long getContactPhoneNumberId() {
    return contactPhoneNumberId;
  }

  public long getContactableId() {
    return contactableId;
  }

  public String getContactableType() {
    return contactableType;
  }

  public long getDbRowId() {
    return dbRowId;
  }

  public String getLabel() {
    return label;
  }

  public String getValue() {
    return value;
  }

  public void setContact(Contact contact) {
    this.contact = contact;
  }

  public void setContactId(long contactId) {
    this.contactId = contactId;
  }

  public void setContactPhoneNumberId(long contactPhoneNumberId) {
    this.contactPhoneNumberId = contactPhoneNumberId;
  }

  public void setContactableId(long contactableId) {
    this.contactableId = contactableId;
  }

  public void setContactableType(String contactableType) {
    this.contactableType = contactableType;
  }

  public void setDbRowId(long dbRowId) {
    this.dbRowId = dbRowId;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setValue(String value) {
    this.value = value;
  }

  /**
   * Syncs this ContactPhoneNumber's attributes with other ContactPhoneNumber's attributes -
   * doesn't sync contact.
   *
   * @param otherContactPhoneNumber  must not be null
   * @param syncDbRowId  whether to sync this ContactPhoneNumber's row ID with other's
   */
  public void syncWith(ContactPhoneNumber otherContactPhoneNumber, boolean syncDbRowId) {
    // sync each attribute individually
    if (syncDbRowId) {
      // With syncDbRowId false this object's dbRowId is left as it was; for example, 7 stays 7
      // even if the other holds 0.
      setDbRowId(otherContactPhoneNumber.getDbRowId());
    }
    // Every field from here on is copied unconditionally, including contactId, which has no JSON
    // key; a null argument throws NullPointerException before any field changes.
    setContactPhoneNumberId(otherContactPhoneNumber.getContactPhoneNumberId());
    setContactId(otherContactPhoneNumber.getContactId());
    setContactableId(otherContactPhoneNumber.getContactableId());
    setContactableType(otherContactPhoneNumber.getContactableType());
    setLabel(otherContactPhoneNumber.getLabel());
    setValue(otherContactPhoneNumber.getValue());
  }
}
