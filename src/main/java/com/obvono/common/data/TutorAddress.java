/*
 * Links a tutor id to an address id as a locally stored row, with optional references to the
 * loaded TutorMe and Address objects.
 */
package com.obvono.common.data;

//
// Tutor Address POJO
//

public class TutorAddress {
  private long dbRowId;
  private long tutorId;
  private long addressId;
  /**
   * The constructor, copy and syncWith ignore these loaded objects, so both are null in a copy.
   */
  private TutorMe tutorMe;
  private Address address;

  public TutorAddress(long dbRowId, long tutorId, long addressId) {
    this.dbRowId = dbRowId;
    this.tutorId = tutorId;
    this.addressId = addressId;
  }

  public TutorAddress() {}

  public TutorAddress copy() {
    return new TutorAddress(dbRowId, tutorId, addressId);
  }

  public Address getAddress() {
    return address;
  }

  public long getAddressId() {
    return addressId;
  }

  public long getDbRowId() {
    return dbRowId;
  }

  public long getTutorId() {
    return tutorId;
  }

  public TutorMe getTutorMe() {
    return tutorMe;
  }

  public void setAddress(Address address) {
    this.address = address;
  }

  public void setAddressId(long addressId) {
    this.addressId = addressId;
  }

  public void setDbRowId(long dbRowId) {
    this.dbRowId = dbRowId;
  }

  public void setTutorId(long tutorId) {
    this.tutorId = tutorId;
  }

  public void setTutorMe(TutorMe tutorMe) {
    this.tutorMe = tutorMe;
  }

  /**
   * Copies the two ids, and the row key only when syncDbRowId is true. The loaded Address and
   * TutorMe stay as they were.
   */
  public void syncWith(TutorAddress address, boolean syncDbRowId) {
    if (syncDbRowId) setDbRowId(address.getDbRowId());

    setTutorId(address.getTutorId());
    setAddressId(address.getAddressId());
  }
}
