/*
 * Holds one tutoring session both as a record mapped to JSON keys and as a local row. Every field
 * except dbRowId and tutorMe carries Expose and a SerializedName key. The 26-argument constructor
 * takes every field but tutorMe, copy() feeds the current values back through it, and syncWith()
 * overwrites the same 26 fields from another session, with dbRowId optional. As a Serializable
 * class, every non-transient field is written by Java serialization, so a non-null tutorMe must
 * itself be serializable or writing throws NotSerializableException.
 */
package com.obvono.common.data;

import java.io.Serializable;
import java.util.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This represents a basic record from the tutoring sessions table.
 */
public class TutoringSession implements Serializable {

	/**
	 * Local storage row id; it is not marked Expose, so it carries no SerializedName.
	 */
	private long dbRowId;
	/**
	 * The JSON key id maps here; the local dbRowId is kept apart from it.
	 */
	@Expose
	@SerializedName("id")
	private long tutoringSessionId;
	@Expose
	@SerializedName("client_id")
	private long clientId;
	@Expose
	@SerializedName("tutor_id")
	private long tutorId;
	@Expose
	@SerializedName("occurred_at")
	private Calendar occurredAt;
	@Expose
	@SerializedName("updated_at")
	private Calendar updatedAt;
	@Expose
	@SerializedName("student_id")
	private long studentId;
	@Expose
	@SerializedName("student_name")
	private String studentName;
	@Expose
	@SerializedName("student_display_name")
	private String studentDisplayName;
	@Expose
	@SerializedName("tutor_name")
	private String tutorName;
	@Expose
	@SerializedName("tutor_display_name")
	private String tutorDisplayName;
	@Expose
	@SerializedName("subject_name")
	private String subjectName;
	@Expose
	@SerializedName("info_for_client")
	private String infoForClient;
	@Expose
	@SerializedName("info_for_client_optout")
	private boolean infoForClientOptout;
	/**
	 * This and the other int and boolean fields are primitives. When Gson fills an instance made
	 * by the no-argument constructor and a key is missing from the JSON, the field stays 0 or
	 * false, which cannot be told apart from an explicit 0 or false.
	 */
	@Expose
	@SerializedName("duration")
	private int duration;
	@Expose
	@SerializedName("bonus_charge")
	private int bonusCharge;
	@Expose
	@SerializedName("cancellation_charge")
	private int cancellationCharge;
	@Expose
	@SerializedName("total")
	private int total;
	@Expose
	@SerializedName("client_rating")
	private int clientRating;
	@Expose
	@SerializedName("client_notes")
	private String clientNotes;
	@Expose
	@SerializedName("delete_type")
	private int deleteType;
	@Expose
	@SerializedName("tutor_rate_type")
	private String tutorRateType;
	@Expose
	@SerializedName("tutor_rating")
	private int tutorRating;
	@Expose
	@SerializedName("tutor_rating_notes")
	private String tutorRatingNotes;
	@Expose
	@SerializedName("warning_note")
	private boolean warningNote;
	@Expose
	@SerializedName("session_uid")
	private String sessionUid;

	// Related object
	private TutorMe tutorMe;

	/**
	 * Leaves every id and int at 0, each string, Calendar and tutorMe null, and each boolean
	 * false. Gson can use it when it builds a session from JSON.
	 */
	public TutoringSession() {
	}

	/**
	 * Long arguments come first as dbRowId, tutoringSessionId, clientId, tutorId, and studentId
	 * follows the two Calendar values. Later on, duration, bonusCharge, cancellationCharge, total
	 * and clientRating are five adjacent ints, so any swap among them compiles without error.
	 */
	public TutoringSession(long dbRowId, long tutoringSessionId, long clientId,
			long tutorId, Calendar occurredAt, Calendar updatedAt, long studentId,
			String studentName, String studentDisplayName, String tutorName,
			String tutorDisplayName, String subjectName, String infoForClient,
			boolean infoForClientOptout, int duration, int bonusCharge,
			int cancellationCharge, int total, int clientRating, String clientNotes,
			int deleteType, String tutorRateType, int tutorRating,
			String tutorRatingNotes, boolean warningNote, String sessionUid) {

		this.dbRowId = dbRowId;
		this.tutoringSessionId = tutoringSessionId;
		this.clientId = clientId;
		this.tutorId = tutorId;
		this.occurredAt = occurredAt;
		this.updatedAt = updatedAt;
		this.studentId = studentId;
		this.studentName = studentName;
		this.studentDisplayName = studentDisplayName;
		this.tutorName = tutorName;
		this.tutorDisplayName = tutorDisplayName;
		this.subjectName = subjectName;
		this.infoForClient = infoForClient;
		this.infoForClientOptout = infoForClientOptout;

		this.duration = duration;
		this.bonusCharge = bonusCharge;
		this.cancellationCharge = cancellationCharge;
		this.total = total;
		this.clientRating = clientRating;
		this.clientNotes = clientNotes;
		this.deleteType = deleteType;
		this.tutorRateType = tutorRateType;
		this.tutorRating = tutorRating;
		this.tutorRatingNotes = tutorRatingNotes;
		this.warningNote = warningNote;
		this.sessionUid = sessionUid;

	}

	/**
	 * Shallow copy. occurredAt and updatedAt are the same mutable Calendar objects in both
	 * sessions, so calling set() or add() on one session's Calendar changes the other's too.
	 * tutorMe is not passed, so the copy's tutorMe is null.
	 */
	public TutoringSession copy() {
		return new TutoringSession(this.dbRowId,
				this.tutoringSessionId,
				this.clientId,
				this.tutorId,
				this.occurredAt,
				this.updatedAt,
				this.studentId,
				this.studentName,
				this.studentDisplayName,
				this.tutorName,
				this.tutorDisplayName,
				this.subjectName,
				this.infoForClient,
				this.infoForClientOptout,
				this.duration,
				this.bonusCharge,
				this.cancellationCharge,
				this.total,
				this.clientRating,
				this.clientNotes,
				this.deleteType,
				this.tutorRateType,
				this.tutorRating,
				this.tutorRatingNotes,
				this.warningNote,
				this.sessionUid);
	}

	public int getBonusCharge() {
		return bonusCharge;
	}

	public int getCancellationCharge() {
		return cancellationCharge;
	}

	public long getClientId() {
		return clientId;
	}

	public String getClientNotes() {
		return clientNotes;
	}

	public int getClientRating() {
		return clientRating;
	}

	public long getDbRowId() {
		return dbRowId;
	}

	public int getDeleteType() {
		return deleteType;
	}

	public int getDuration() {
		return duration;
	}

	public String getInfoForClient() {
		return infoForClient;
	}

	public boolean getInfoForClientOptout() {
		return infoForClientOptout;
	}

	public Calendar getOccurredAt() {
		return occurredAt;
	}

	public String getSessionUid() {
		return sessionUid;
	}

	public String getStudentDisplayName() {
		return studentDisplayName;
	}

	public long getStudentId() {
		return studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public int getTotal() {
		return total;
	}

	public String getTutorDisplayName() {
		return tutorDisplayName;
	}

	public long getTutorId() {
		return tutorId;
	}

	/**
	 * Returns null until setTutorMe() runs, because the constructor, copy() and syncWith() never
	 * assign tutorMe.
	 */
	public TutorMe getTutorMe() {
		return tutorMe;
	}

	public String getTutorName() {
		return tutorName;
	}

	public String getTutorRateType() {
		return tutorRateType;
	}

	public int getTutorRating() {
		return tutorRating;
	}

	public String getTutorRatingNotes() {
		return tutorRatingNotes;
	}

	public long getTutoringSessionId() {
		return tutoringSessionId;
	}

	public Calendar getUpdatedAt() {
		return updatedAt;
	}

	public boolean getWarningNote() {
		return warningNote;
	}

	public void setBonusCharge(int bonusCharge) {
		this.bonusCharge = bonusCharge;
	}

	public void setCancellationCharge(int cancellationCharge) {
		this.cancellationCharge = cancellationCharge;
	}

	public void setClientId(long clientId) {
		this.clientId = clientId;
	}

	public void setClientNotes(String clientNotes) {
		this.clientNotes = clientNotes;
	}

	public void setClientRating(int clientRating) {
		this.clientRating = clientRating;
	}

	public void setDbRowId(long dbRowId) {
		this.dbRowId = dbRowId;
	}

	public void setDeleteType(int deleteType) {
		this.deleteType = deleteType;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setInfoForClient(String infoForClient) {
		this.infoForClient = infoForClient;
	}

	public void setInfoForClientOptout(boolean infoForClientOptout) {
		this.infoForClientOptout = infoForClientOptout;
	}

	public void setOccurredAt(Calendar occurredAt) {
		this.occurredAt = occurredAt;
	}

	public void setSessionUid(String sessionUid) {
		this.sessionUid = sessionUid;
	}

	public void setStudentDisplayName(String studentDisplayName) {
		this.studentDisplayName = studentDisplayName;
	}

	public void setStudentId(long studentId) {
		this.studentId = studentId;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setTutorDisplayName(String tutorDisplayName) {
		this.tutorDisplayName = tutorDisplayName;
	}

	public void setTutorId(long tutorId) {
		this.tutorId = tutorId;
	}

	public void setTutorMe(TutorMe tutorMe) {
		this.tutorMe = tutorMe;
	}

	public void setTutorName(String tutorName) {
		this.tutorName = tutorName;
	}

	public void setTutorRateType(String tutorRateType) {
		this.tutorRateType = tutorRateType;
	}

	public void setTutorRating(int tutorRating) {
		this.tutorRating = tutorRating;
	}

	public void setTutorRatingNotes(String tutorRatingNotes) {
		this.tutorRatingNotes = tutorRatingNotes;
	}

	public void setTutoringSessionId(long tutoringSessionId) {
		this.tutoringSessionId = tutoringSessionId;
	}

	public void setUpdatedAt(Calendar updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setWarningNote(boolean warningNote) {
		this.warningNote = warningNote;
	}

	/**
	 * Overwrites all 25 remote fields from other, and dbRowId only when isDbRowIdSynced is true.
	 * tutorMe is kept as it was. The two Calendar fields end up referencing other's objects rather
	 * than copies, so later changes to them through either session show in both. other must be
	 * non-null, or the first getter call throws NullPointerException.
	 */
	public void syncWith(TutoringSession other, boolean isDbRowIdSynced) {
		if (isDbRowIdSynced) {
			this.setDbRowId(other.getDbRowId());
		}
		this.setTutoringSessionId(other.getTutoringSessionId());
		this.setClientId(other.getClientId());
		this.setTutorId(other.getTutorId());
		this.setOccurredAt(other.getOccurredAt());
		this.setUpdatedAt(other.getUpdatedAt());
		this.setStudentId(other.getStudentId());
		this.setStudentName(other.getStudentName());
		this.setStudentDisplayName(other.getStudentDisplayName());
		this.setTutorName(other.getTutorName());
		this.setTutorDisplayName(other.getTutorDisplayName());
		this.setSubjectName(other.getSubjectName());
		this.setInfoForClient(other.getInfoForClient());
		this.setInfoForClientOptout(other.getInfoForClientOptout());
		this.setDuration(other.getDuration());
		this.setBonusCharge(other.getBonusCharge());
		this.setCancellationCharge(other.getCancellationCharge());
		this.setTotal(other.getTotal());
		this.setClientRating(other.getClientRating());
		this.setClientNotes(other.getClientNotes());
		this.setDeleteType(other.getDeleteType());
		this.setTutorRateType(other.getTutorRateType());
		this.setTutorRating(other.getTutorRating());
		this.setTutorRatingNotes(other.getTutorRatingNotes());
		this.setWarningNote(other.getWarningNote());
		this.setSessionUid(other.getSessionUid());
	}
}
