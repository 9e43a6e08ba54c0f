/*
 * Holds a tutor's company details, mapped from server JSON and stored as a local row. The only
 * constructor takes all six scalar values, so code creating one must supply every value. copy and
 * syncWith move the same six values, while tutorMe is set only by its setter.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//
// Tutor Company POJO
//

public class TutorCompany {
  private long dbRowId;

  @Expose @SerializedName("id")
  private long tutorCompanyId;

  /**
   * Has no server key, so tutorId must come from the constructor, setTutorId or syncWith.
   */
  private long tutorId;

  /**
   * Kept as the raw int the server sends; no meaning for its values is defined here.
   */
  @Expose @SerializedName("tutor_company_type")
  private int tutorCompanyType;

  @Expose @SerializedName("tutor_company_name")
  private String tutorCompanyName;

  @Expose @SerializedName("tax_number")
  private String taxNumber;

  private TutorMe tutorMe;

  public TutorCompany(long dbRowId, long tutorCompanyId, long tutorId, int tutorCompanyType, String tutorCompanyName,
                      String taxNumber) {
    this.dbRowId = dbRowId;
    this.tutorCompanyId = tutorCompanyId;
    this.tutorId = tutorId;
    this.tutorCompanyType = tutorCompanyType;
    this.tutorCompanyName = tutorCompanyName;
    this.taxNumber = taxNumber;
  }

  /**
   * New instance with the same six scalars. The tutorMe reference is not carried, so it is null in
   * the copy.
   */
  public TutorCompany copy() {
    return new TutorCompany(dbRowId, tutorCompanyId, tutorId, tutorCompanyType, tutorCompanyName, taxNumber);
  }

  public long getDbRowId() {
    return dbRowId;
  }

  public String getTaxNumber() {
    return taxNumber;
  }

  public long getTutorCompanyId() {
    return tutorCompanyId;
  }

  public String getTutorCompanyName() {
    return tutorCompanyName;
  }

  public int getTutorCompanyType() {
    return tutorCompanyType;
  }

  public long getTutorId() {
    return tutorId;
  }

  public TutorMe getTutorMe() {
    return tutorMe;
  }

  public void setDbRowId(long dbRowId) {
    this.dbRowId = dbRowId;
  }

  public void setTaxNumber(String taxNumber) {
    this.taxNumber = taxNumber;
  }

  public void setTutorCompanyId(long tutorCompanyId) {
    this.tutorCompanyId = tutorCompanyId;
  }

  public void setTutorCompanyName(String tutorCompanyName) {
    this.tutorCompanyName = tutorCompanyName;
  }

  public void setTutorCompanyType(int tutorCompanyType) {
    this.tutorCompanyType = tutorCompanyType;
  }

  public void setTutorId(long tutorId) {
    this.tutorId = tutorId;
  }

  public void setTutorMe(TutorMe tutorMe) {
    this.tutorMe = tutorMe;
  }

  /**
   * Overwrites the company fields from company, and the row key only when syncDbRowId is true.
   * tutorMe stays unchanged.
   */
  public void syncWith(TutorCompany company, boolean syncDbRowId) {
    if (syncDbRowId) setDbRowId(company.getDbRowId());

    setTutorCompanyId(company.getTutorCompanyId());
    setTutorId(company.getTutorId());
    setTutorCompanyType(company.getTutorCompanyType());
    setTutorCompanyName(company.getTutorCompanyName());
    setTaxNumber(company.getTaxNumber());
  }
}
