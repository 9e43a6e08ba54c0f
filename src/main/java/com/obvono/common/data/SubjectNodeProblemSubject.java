/*
 * Represents one link between a subject node and a problem subject by their two ids, plus optional
 * references to the resolved objects that are set apart from the ids; changing problemSubjectId
 * leaves problemSubject as it was.
 */
package com.obvono.common.data;

public class SubjectNodeProblemSubject {

	private ProblemSubject problemSubject;
	private SubjectNode subjectNode;

	private long dbRowId;
	private long subjectNodeId;
	private long problemSubjectId;

	public SubjectNodeProblemSubject() {

	}

	public SubjectNodeProblemSubject(long dbRowId,
			long subjectNodeId,
			long problemSubjectId) {

		this.dbRowId = dbRowId;
		this.subjectNodeId = subjectNodeId;
		this.problemSubjectId = problemSubjectId;
	}

	/**
	 * Goes through the three-argument constructor, so the copy carries the ids and row id but has
	 * null object references.
	 */
	public SubjectNodeProblemSubject copy() {
		return new SubjectNodeProblemSubject(dbRowId,
				subjectNodeId,
				problemSubjectId);
	}

	public long getDbRowId() {
		return dbRowId;
	}

	public ProblemSubject getProblemSubject() {
		return problemSubject;
	}

	public long getProblemSubjectId() {
		return problemSubjectId;
	}

	public SubjectNode getSubjectNode() {
		return subjectNode;
	}

	public long getSubjectNodeId() {
		return subjectNodeId;
	}

	public void setDbRowId(long dbRowId) {
		this.dbRowId = dbRowId;
	}

	public void setProblemSubject(ProblemSubject problemSubject) {
		this.problemSubject = problemSubject;
	}

	public void setProblemSubjectId(long problemSubjectId) {
		this.problemSubjectId = problemSubjectId;
	}

	public void setSubjectNode(SubjectNode subjectNode) {
		this.subjectNode = subjectNode;
	}

	public void setSubjectNodeId(long subjectNodeId) {
		this.subjectNodeId = subjectNodeId;
	}

	/**
	 * Takes both ids from the given link, which must be non-null, and its row id only if
	 * includeDbRowId is true.
	 */
	public void syncWith(SubjectNodeProblemSubject subjectNodeProblemSubject, boolean includeDbRowId) {

		if (includeDbRowId) {
			this.setDbRowId(subjectNodeProblemSubject.getDbRowId());
		}

		this.setSubjectNodeId(subjectNodeProblemSubject.getSubjectNodeId());
		this.setProblemSubjectId(subjectNodeProblemSubject.getProblemSubjectId());
	}
}
