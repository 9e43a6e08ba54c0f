/*
 * Holds one node of a subject tree as read from JSON and stored in a local row, with its parent
 * id, depth, leaf flag and question count. Three lists link the node to problem questions and
 * problem subjects. They are set only through their setters, and copy and syncWith never touch
 * them; those two methods move the scalar fields alone. syncWith copies the local row id only on
 * request, so a stored node can take fresh values and keep its row.
 */
package com.obvono.common.data;

import java.util.Calendar;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubjectNode {

	private List<ProblemQuestionSubjectNode> problemQuestionSubjectNodes;
	private List<SubjectNodeProblemQuestion> subjectNodeProblemQuestions;
	private List<SubjectNodeProblemSubject> subjectNodeProblemSubjects;

	/**
	 * Unlike the fields below, dbRowId and refreshedAt have no Expose mark, so Gson skips them
	 * when it is built to handle exposed fields only.
	 */
	private long dbRowId;
	private Calendar refreshedAt;

	@Expose
	@SerializedName("id")
	private long subjectNodeId;

	@Expose
	@SerializedName("parent_id")
	private long parentId;

	@Expose
	@SerializedName("name")
	private String name;

	@Expose
	@SerializedName("question_count")
	private long questionCount;

	@Expose
	@SerializedName("depth")
	private int depth;

	@Expose
	@SerializedName("leaf")
	private boolean leaf;

	@Expose
	@SerializedName("status")
	private String status;

	@Expose
	@SerializedName("updated_at")
	private Calendar updatedAt;

	public SubjectNode() {

	}

	/**
	 * Takes the fields in the same order that copy passes them; name and status may be null and
	 * are stored as given, and the three lists stay null.
	 */
	public SubjectNode(long dbRowId,
			Calendar refreshedAt,
			long subjectNodeId,
			long parentId,
			String name,
			long questionCount,
			int depth,
			boolean leaf,
			String status,
			Calendar updatedAt) {

		this.dbRowId = dbRowId;
		this.refreshedAt = refreshedAt;
		this.subjectNodeId = subjectNodeId;
		this.parentId = parentId;
		this.name = name;
		this.questionCount = questionCount;
		this.depth = depth;
		this.leaf = leaf;
		this.status = status;
		this.updatedAt = updatedAt;
	}

	/**
	 * Shares the refreshedAt and updatedAt Calendar objects with this node, so mutating one
	 * through either object shows in both; the copy's three lists are null.
	 */
	public SubjectNode copy() {
		return new SubjectNode(dbRowId,
				refreshedAt,
				subjectNodeId,
				parentId,
				name,
				questionCount,
				depth,
				leaf,
				status,
				updatedAt);
	}

	public long getDbRowId() {
		return dbRowId;
	}

	public int getDepth() {
		return depth;
	}

	public boolean getLeaf() {
		return leaf;
	}

	public String getName() {
		return name;
	}

	public long getParentId() {
		return parentId;
	}

	public List<ProblemQuestionSubjectNode> getProblemQuestionSubjectNodes() {
		return problemQuestionSubjectNodes;
	}

	public long getQuestionCount() {
		return questionCount;
	}

	public Calendar getRefreshedAt() {
		return refreshedAt;
	}

	public String getStatus() {
		return status;
	}

	public long getSubjectNodeId() {
		return subjectNodeId;
	}

	public List<SubjectNodeProblemQuestion> getSubjectNodeProblemQuestions() {
		return subjectNodeProblemQuestions;
	}

	public List<SubjectNodeProblemSubject> getSubjectNodeProblemSubjects() {
		return subjectNodeProblemSubjects;
	}

	public Calendar getUpdatedAt() {
		return updatedAt;
	}

	public void setDbRowId(long dbRowId) {
		this.dbRowId = dbRowId;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public void setProblemQuestionSubjectNodes(List<ProblemQuestionSubjectNode> problemQuestionSubjectNodes) {
		this.problemQuestionSubjectNodes = problemQuestionSubjectNodes;
	}

	public void setQuestionCount(long questionCount) {
		this.questionCount = questionCount;
	}

	public void setRefreshedAt(Calendar refreshedAt) {
		this.refreshedAt = refreshedAt;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubjectNodeId(long subjectNodeId) {
		this.subjectNodeId = subjectNodeId;
	}

	public void setSubjectNodeProblemQuestions(List<SubjectNodeProblemQuestion> subjectNodeProblemQuestions) {
		this.subjectNodeProblemQuestions = subjectNodeProblemQuestions;
	}

	public void setSubjectNodeProblemSubjects(List<SubjectNodeProblemSubject> subjectNodeProblemSubjects) {
		this.subjectNodeProblemSubjects = subjectNodeProblemSubjects;
	}

	public void setUpdatedAt(Calendar updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * The given node must be non-null. Example: a stored node with dbRowId 12, synced from a
	 * parsed node whose dbRowId is 0 with includeDbRowId false, keeps 12 and has the other nine
	 * fields replaced, refreshedAt included.
	 */
	public void syncWith(SubjectNode subjectNode, boolean includeDbRowId) {

		if (includeDbRowId) {
			this.setDbRowId(subjectNode.getDbRowId());
		}

		this.setRefreshedAt(subjectNode.getRefreshedAt());
		this.setSubjectNodeId(subjectNode.getSubjectNodeId());
		this.setParentId(subjectNode.getParentId());
		this.setName(subjectNode.getName());
		this.setQuestionCount(subjectNode.getQuestionCount());
		this.setDepth(subjectNode.getDepth());
		this.setLeaf(subjectNode.getLeaf());
		this.setStatus(subjectNode.getStatus());
		this.setUpdatedAt(subjectNode.getUpdatedAt());
	}
}
