/*
 * Holds one subject as Gson reads it from JSON and as a local row stores it. It also serves as a
 * key/value entry whose key is the subject id and whose value is the display name. copy and
 * syncWith move the same scalar fields. Both leave tutorSubjects out, so that list stays only on
 * the object it was set on. Other subjects can point at this one through parentId.
 */
package com.obvono.common.data;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data record for one subject; the fields marked with a SerializedName carry the wire names they map to,
 * while dbRowId, refreshedAt and tutorSubjects are local only.
 */
public class Subject implements Serializable, KeyValueData<Long, String, Subject> {

	/**
	 * Filled only through setTutorSubjects; it is null on a fresh object and on a copy, and
	 * syncWith leaves it untouched.
	 */
	private List<TutorSubject> tutorSubjects;
	/**
	 * Local row id, zero until set; syncWith copies it only when asked, so a record can take new
	 * values without losing its row.
	 */
	private long dbRowId;
	private Calendar refreshedAt;

	@Expose
	@SerializedName("id")
	private long subjectId;

	@Expose
	@SerializedName("name")
	private String name;

	@Expose
	@SerializedName("display_name")
	private String displayName;

	@Expose
	@SerializedName("parent_id")
	private long parentId;

	@Expose
	@SerializedName("sort_col")
	private long sortCol;

	@Expose
	@SerializedName("mobile_icon_path")
	private String mobileIconPath;

	@Expose
	@SerializedName("status")
	private String status;

	@Expose
	@SerializedName("updated_at")
	private Calendar updatedAt;

	@Expose
	@SerializedName("is_instant")
	private boolean isInstant;

	@Expose
	@SerializedName("promo_enabled")
	private boolean promoEnabled;

	@Expose
	@SerializedName("publish_tutor_gallery")
	private boolean publishTutorGallery;

	public Subject() {

	}

	/**
	 * Sets every field except tutorSubjects, which stays null; the two Calendar values are stored
	 * as given, not cloned.
	 */
	public Subject(long dbRowId,
			Calendar refreshedAt,
			long subjectId,
			String name,
			String displayName,
			long parentId,
			long sortCol,
			String mobileIconPath,
			String status,
			Calendar updatedAt,
			boolean isInstant,
			boolean promoEnabled,
			boolean publishTutorGallery) {

		this.dbRowId = dbRowId;
		this.refreshedAt = refreshedAt;
		this.subjectId = subjectId;
		this.name = name;
		this.displayName = displayName;
		this.parentId = parentId;
		this.sortCol = sortCol;
		this.mobileIconPath = mobileIconPath;
		this.status = status;
		this.updatedAt = updatedAt;
		this.isInstant = isInstant;
		this.promoEnabled = promoEnabled;
		this.publishTutorGallery = publishTutorGallery;
	}

	/**
	 * The new object shares the same Calendar instances as this one, so changing a Calendar
	 * through either object shows in both; tutorSubjects is not carried over.
	 */
	public Subject copy() {
		return new Subject(dbRowId,
				refreshedAt,
				subjectId,
				name,
				displayName,
				parentId,
				sortCol,
				mobileIconPath,
				status,
				updatedAt,
				isInstant,
				promoEnabled,
				publishTutorGallery);
	}

	public long getDbRowId() {
		return dbRowId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public boolean getIsInstant() {
		return isInstant;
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

	public boolean getPromoEnabled() {
		return promoEnabled;
	}

	public boolean getPublishTutorGallery() {
		return publishTutorGallery;
	}

	public Calendar getRefreshedAt() {
		return refreshedAt;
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

	public List<TutorSubject> getTutorSubjects() {
		return tutorSubjects;
	}

	public Calendar getUpdatedAt() {
		return updatedAt;
	}

	public void setDbRowId(long dbRowId) {
		this.dbRowId = dbRowId;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setIsInstant(boolean isInstant) {
		this.isInstant = isInstant;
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

	public void setPromoEnabled(boolean promoEnabled) {
		this.promoEnabled = promoEnabled;
	}

	public void setPublishTutorGallery(boolean publishTutorGallery) {
		this.publishTutorGallery = publishTutorGallery;
	}

	public void setRefreshedAt(Calendar refreshedAt) {
		this.refreshedAt = refreshedAt;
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

	public void setTutorSubjects(List<TutorSubject> tutorSubjects) {
		this.tutorSubjects = tutorSubjects;
	}

	public void setUpdatedAt(Calendar updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * Overwrites this object's fields with those of the given subject, which must be non-null.
	 * With includeDbRowId false the local row id is kept: a row with dbRowId 7, synced from a
	 * freshly parsed subject with dbRowId 0, stays at 7.
	 */
	public void syncWith(Subject subject, boolean includeDbRowId) {

		if (includeDbRowId) {
			this.setDbRowId(subject.getDbRowId());
		}

		this.setRefreshedAt(subject.getRefreshedAt());
		this.setSubjectId(subject.getSubjectId());
		this.setName(subject.getName());
		this.setDisplayName(subject.getDisplayName());
		this.setParentId(subject.getParentId());
		this.setSortCol(subject.getSortCol());
		this.setMobileIconPath(subject.getMobileIconPath());
		this.setStatus(subject.getStatus());
		this.setUpdatedAt(subject.getUpdatedAt());
		this.setIsInstant(subject.getIsInstant());
		this.setPromoEnabled(subject.getPromoEnabled());
		this.setPublishTutorGallery(subject.getPublishTutorGallery());
	}

	/**
	 * Boxes subjectId, so the key is never null: subjectId 42 gives Long 42.
	 */
	@Override
	public Long getKeyValueDataKey() {
		return this.getSubjectId();
	}

	@Override
	public String getKeyValueDataValue() {
		return this.getDisplayName();
	}

	/**
	 * Long.equals compares values and returns false for null, so holdsKey(42L) is true for
	 * subjectId 42 and holdsKey(null) is false.
	 */
	@Override
	public boolean holdsKey(Long key) {
		return this.getKeyValueDataKey().equals(key);
	}

	/**
	 * displayName must be set, since equals is called on it; the match is exact and
	 * case-sensitive.
	 */
	@Override
	public boolean holdsValue(String value) {
		return this.getKeyValueDataValue().equals(value);
	}

	@Override
	public Subject getKeyValueData() {
		return this;
	}
}
