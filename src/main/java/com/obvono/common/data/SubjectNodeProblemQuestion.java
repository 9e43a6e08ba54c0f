/*
 * Represents one link between a subject node and a problem question, by their two ids plus an
 * optional reference to each resolved object. The ids and the references are set independently, so
 * setting subjectNodeId does not change subjectNode, nor the reverse.
 */
package com.obvono.common.data;

public class SubjectNodeProblemQuestion {

	private ProblemQuestion problemQuestion;
	private SubjectNode subjectNode;

	private long dbRowId;
	private long subjectNodeId;
	private long problemQuestionId;

	public SubjectNodeProblemQuestion() {

	}

	/**
	 * Only the ids are taken here and both references start null; copy builds its result through
	 * this constructor, so a copy has null references too.
	 */
	public SubjectNodeProblemQuestion(long dbRowId,
			long subjectNodeId,
			long problemQuestionId) {

		this.dbRowId = dbRowId;
		this.subjectNodeId = subjectNodeId;
		this.problemQuestionId = problemQuestionId;
	}

	public SubjectNodeProblemQuestion copy() {
		return new SubjectNodeProblemQuestion(dbRowId,
				subjectNodeId,
				problemQuestionId);
	}

	public long getDbRowId() {
		return dbRowId;
	}

	public ProblemQuestion getProblemQuestion() {
		return problemQuestion;
	}

	public long getProblemQuestionId() {
		return problemQuestionId;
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

	public void setProblemQuestion(ProblemQuestion problemQuestion) {
		this.problemQuestion = problemQuestion;
	}

	public void setProblemQuestionId(long problemQuestionId) {
		this.problemQuestionId = problemQuestionId;
	}

	public void setSubjectNode(SubjectNode subjectNode) {
		this.subjectNode = subjectNode;
	}

	public void setSubjectNodeId(long subjectNodeId) {
		this.subjectNodeId = subjectNodeId;
	}

	/**
	 * Copies both ids, and the row id only when includeDbRowId is true; the references stay as
	 * they were.
	 */
	public void syncWith(SubjectNodeProblemQuestion subjectNodeProblemQuestion, boolean includeDbRowId) {

		if (includeDbRowId) {
			this.setDbRowId(subjectNodeProblemQuestion.getDbRowId());
		}

		this.setSubjectNodeId(subjectNodeProblemQuestion.getSubjectNodeId());
		this.setProblemQuestionId(subjectNodeProblemQuestion.getProblemQuestionId());
	}
}
