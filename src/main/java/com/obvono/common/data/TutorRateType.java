/*
 * Data record for a named rate amount tied to a tutor and to one of the tutor's students. name,
 * amount and the rate type id carry the Gson keys "name", "amount" and "id". The two owner ids and
 * the row id are untagged and are set through the constructor or setters. copy() and syncWith()
 * move the scalar fields, and the TutorMe link stays per instance.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorRateType
{
  private TutorMe tutorMe;

  private long dbRowId;

  @Expose
  @SerializedName("id")
  private long tutorRateTypeId;

  private long tutorId;

  /**
   * Untagged like tutorId. It is set only through the constructor, setTutorStudentId or syncWith.
   */
  private long tutorStudentId;

  @Expose
  @SerializedName("name")
  private String name;

  /**
   * Kept as a double and passed on unchanged by copy() and syncWith(). No rounding or range check
   * is applied.
   */
  @Expose
  @SerializedName("amount")
  private double amount;

  public TutorRateType(long dbRowId,
                       long tutorRateTypeId,
                       long tutorId,
                       long tutorStudentId,
                       String name,
                       double amount)
  {
    this.dbRowId = dbRowId;
    this.tutorRateTypeId = tutorRateTypeId;
    this.tutorId = tutorId;
    this.tutorStudentId = tutorStudentId;
    this.name = name;
    this.amount = amount;
  }

  /**
   * The TutorMe link is not carried over, so the copy's getTutorMe() returns null.
   */
  public TutorRateType copy()
  {
    return new TutorRateType(dbRowId,
                             tutorRateTypeId,
                             tutorId,
                             tutorStudentId,
                             name,
                             amount);
  }

  public double getAmount()
  {
    return amount;
  }

  public long getDbRowId()
  {
    return dbRowId;
  }

  public String getName()
  {
    return name;
  }

  public long getTutorId()
  {
    return tutorId;
  }

  public TutorMe getTutorMe()
  {
    return tutorMe;
  }

  public long getTutorRateTypeId()
  {
    return tutorRateTypeId;
  }

  public long getTutorStudentId()
  {
    return tutorStudentId;
  }

  public void setAmount(double amount)
  {
    this.amount = amount;
  }

  public void setDbRowId(long dbRowId)
  {
    this.dbRowId = dbRowId;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setTutorId(long tutorId)
  {
    this.tutorId = tutorId;
  }

  public void setTutorMe(TutorMe tutorMe)
  {
    this.tutorMe = tutorMe;
  }

  public void setTutorRateTypeId(long tutorRateTypeId)
  {
    this.tutorRateTypeId = tutorRateTypeId;
  }

  public void setTutorStudentId(long tutorStudentId)
  {
    this.tutorStudentId = tutorStudentId;
  }

  /**
   * Overwrites all five non-row fields from the source. The row id is copied only when dbSync is
   * true, so false lets this object keep its own database identity.
   */
  public void syncWith(TutorRateType tutorRateType, boolean dbSync)
  {
    if (dbSync)
      setDbRowId(tutorRateType.getDbRowId());

    setTutorRateTypeId(tutorRateType.getTutorRateTypeId());
    setTutorId(tutorRateType.getTutorId());
    setTutorStudentId(tutorRateType.getTutorStudentId());
    setName(tutorRateType.getName());
    setAmount(tutorRateType.getAmount());
  }

  /**
   * Leaves every id at 0, the amount at 0.0 and the name null. This gives reflective tools and
   * callers a blank instance to fill through setters.
   */
  public TutorRateType()
  {
  }
}
