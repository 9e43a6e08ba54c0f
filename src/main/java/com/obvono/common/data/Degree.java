/*
 * Holds one degree belonging to a tutor. Its id, college, name, type, graduation year and update
 * time come from JSON keys, while dbRowId, tutorId and the tutor reference sit outside that
 * mapping. copy and syncWith move every scalar field by reference and leave tutor untouched. copy
 * builds a new object, while syncWith overwrites this one and can keep its own dbRowId.
 */
package com.obvono.common.data;

import java.io.Serializable;
import java.util.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Degree.
 */
public class Degree implements Serializable {
  /**
   * Unannotated, so not tied to any JSON key; tutorId is set only through the constructor,
   * setTutorId or syncWith.
   */
  private long dbRowId;
  private long tutorId;
  private Tutor tutor;

  @Expose
  @SerializedName("id") private long degreeId;
  @Expose
  @SerializedName("college") private String college;
  @Expose
  @SerializedName("name") private String name;
  @Expose
  @SerializedName("degree_type") private String degreeType;
  /**
   * Being a primitive int, this field reads 0, never null, when no value has been stored.
   */
  @Expose
  @SerializedName("graduation_year") private int graduationYear;
  @Expose
  @SerializedName("updated_at") private Calendar updatedAt;

  public Degree() { }

  /**
   * dbRowId, degreeId and tutorId are consecutive long parameters, so swapping them compiles
   * silently; copy passes them in this same order.
   */
  public Degree(long dbRowId, long degreeId, long tutorId, String college, String name,
                String degreeType, int graduationYear, Calendar updatedAt) {
    this.dbRowId = dbRowId;
    this.degreeId = degreeId;
    this.tutorId = tutorId;
    this.college = college;
    this.name = name;
    this.degreeType = degreeType;
    this.graduationYear = graduationYear;
    this.updatedAt = updatedAt;
  }

  /**
   * @return new Degree with same data except for tutor.
   */
  public Degree copy() {
    // tutor is null in the result, and updatedAt is the same Calendar object, so changes to it
    // show up in both degrees.
    return new Degree(dbRowId, degreeId, tutorId, college, name, degreeType, graduationYear,
                      updatedAt);
  }

  public String getCollege() {
    return college;
  }

  public long getDbRowId() {
    return dbRowId;
  }

  public long getDegreeId() {
    return degreeId;
  }

  public String getDegreeType() {
    return degreeType;
  }

  public int getGraduationYear() {
    return graduationYear;
  }

  public String getName() {
    return name;
  }

  public Tutor getTutor() {
    return tutor;
  }

  public long getTutorId() {
    return tutorId;
  }

  public Calendar getUpdatedAt() {
    return updatedAt;
  }

  public void setCollege(String college) {
    this.college = college;
  }

  public void setDbRowId(long dbRowId) {
    this.dbRowId = dbRowId;
  }

  public void setDegreeId(long degreeId) {
    this.degreeId = degreeId;
  }

  public void setDegreeType(String degreeType) {
    this.degreeType = degreeType;
  }

  public void setGraduationYear(int graduationYear) {
    this.graduationYear = graduationYear;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setTutor(Tutor tutor) {
    this.tutor = tutor;
  }

  public void setTutorId(long tutorId) {
    this.tutorId = tutorId;
  }

  public void setUpdatedAt(Calendar updatedAt) {
    this.updatedAt = updatedAt;
  }

  /**
   * Syncs this Degree's attributes with other degree's attributes - doesn't sync tutor.
   *
   * @param otherDegree  must not be null
   * @param syncDbRowId  whether to sync this degree's row ID with other's
   */
  public void syncWith(Degree otherDegree, boolean syncDbRowId) {
    // sync each attribute individually
    if (syncDbRowId) {
      // With syncDbRowId false the row ID is kept; for example, 9 stays 9 while the seven fields
      // below take the other degree's values. A null otherDegree throws NullPointerException
      // before any field changes.
      setDbRowId(otherDegree.getDbRowId());
    }
    setDegreeId(otherDegree.getDegreeId());
    setTutorId(otherDegree.getTutorId());
    setCollege(otherDegree.getCollege());
    setName(otherDegree.getName());
    setDegreeType(otherDegree.getDegreeType());
    setGraduationYear(otherDegree.getGraduationYear());
    setUpdatedAt(otherDegree.getUpdatedAt());
  }
}
