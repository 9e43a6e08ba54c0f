/*
 * Holds one problem subject with a parentId link, its flags, status, display text and several
 * counts read from serialized keys. Local code adds a row key, three refresh timestamps and three
 * lists of related objects. copy() and syncWith() move only the scalar and timestamp values
 * between instances, so the lists stay with the object that holds them. ProblemSubjectRoot wraps
 * one instance under a single key.
 */
package com.obvono.common.data;

import java.util.Calendar;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProblemSubject {
    @Expose
    @SerializedName("id")
    private long problemSubjectId;
    @Expose
    @SerializedName("allow_question")
    private boolean allowQuestion;
    /**
     * Primitive long, so a subject whose key is missing reads as parent 0 and cannot be told apart
     * from an explicit 0.
     */
    @Expose
    @SerializedName("parent_id")
    private long parentId;
    /**
     * The four counts are independent values taken from the serialized data; none is computed from
     * the lists held below.
     */
    @Expose
    @SerializedName("problem_count")
    private long problemCount;
    @Expose
    @SerializedName("question_count")
    private long questionCount;
    @Expose
    @SerializedName("classified_question_count")
    private long classifiedQuestionCount;
    @Expose
    @SerializedName("diagnostic_count")
    private long diagnosticCount;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("subject")
    private String subject;
    @Expose
    @SerializedName("updated_at")
    private Calendar updatedAt;
    /**
     * Local-only fields: no SerializedName, so they are not read from the serialized data.
     */
    private long dbRowId;
    /**
     * Three separate refresh timestamps, each written only through its own setter, the constructor
     * or syncWith(), so updating one leaves the others unchanged.
     */
    private Calendar refreshedAt;
    private Calendar refreshedAtNodes;
    private Calendar refreshedAtProblems;
    /**
     * Related lists, null until set; copy() and syncWith() never read or write them, and each
     * getter hands out the stored list itself, so changes made through a returned list show in
     * this object.
     */
    private List<Problem> problems;
    private List<ProblemQuestionProblemSubject> problemQuestionProblemSubjects;
    private List<SubjectNodeProblemSubject> subjectNodeProblemSubjects;

    /**
     * Takes the local fields first and then the serialized ones, leaving all three lists null;
     * copy() passes its arguments in exactly this order, so reordering the parameters must be
     * matched there.
     */
    public ProblemSubject(long dbRowId, Calendar refreshedAt, Calendar refreshedAtNodes, Calendar refreshedAtProblems, long problemSubjectId, boolean allowQuestion, long parentId, long problemCount, long questionCount, long classifiedQuestionCount, long diagnosticCount, String status, String subject, Calendar updatedAt) {
        this.dbRowId = dbRowId;
        this.refreshedAt = refreshedAt;
        this.refreshedAtNodes = refreshedAtNodes;
        this.refreshedAtProblems = refreshedAtProblems;
        this.problemSubjectId = problemSubjectId;
        this.allowQuestion = allowQuestion;
        this.parentId = parentId;
        this.problemCount = problemCount;
        this.questionCount = questionCount;
        this.classifiedQuestionCount = classifiedQuestionCount;
        this.diagnosticCount = diagnosticCount;
        this.status = status;
        this.subject = subject;
        this.updatedAt = updatedAt;
    }

    /**
     * Leaves ids and counts at 0, allowQuestion false and every reference null until filled.
     */
    public ProblemSubject() { }

    /**
     * Creates a new subject from the fourteen scalar and timestamp fields; its lists are null and
     * its four Calendar values are the same objects as in this one.
     */
    public ProblemSubject copy() {
        return new ProblemSubject(dbRowId, refreshedAt, refreshedAtNodes, refreshedAtProblems, problemSubjectId, allowQuestion, parentId, problemCount, questionCount, classifiedQuestionCount, diagnosticCount, status, subject, updatedAt);
    }

    public boolean getAllowQuestion() {
        return allowQuestion;
    }

    public long getClassifiedQuestionCount() {
        return classifiedQuestionCount;
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public long getDiagnosticCount() {
        return diagnosticCount;
    }

    public long getParentId() {
        return parentId;
    }

    public long getProblemCount() {
        return problemCount;
    }

    public List<ProblemQuestionProblemSubject> getProblemQuestionProblemSubjects() {
        return problemQuestionProblemSubjects;
    }

    public long getProblemSubjectId() {
        return problemSubjectId;
    }

    public List<Problem> getProblems() {
        return problems;
    }

    public long getQuestionCount() {
        return questionCount;
    }

    public Calendar getRefreshedAt() {
        return refreshedAt;
    }

    public Calendar getRefreshedAtNodes() {
        return refreshedAtNodes;
    }

    public Calendar getRefreshedAtProblems() {
        return refreshedAtProblems;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public List<SubjectNodeProblemSubject> getSubjectNodeProblemSubjects() {
        return subjectNodeProblemSubjects;
    }

    public Calendar getUpdatedAt() {
        return updatedAt;
    }

    public void setAllowQuestion(boolean allowQuestion) {
        this.allowQuestion = allowQuestion;
    }

    public void setClassifiedQuestionCount(long classifiedQuestionCount) {
        this.classifiedQuestionCount = classifiedQuestionCount;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setDiagnosticCount(long diagnosticCount) {
        this.diagnosticCount = diagnosticCount;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setProblemCount(long problemCount) {
        this.problemCount = problemCount;
    }

    public void setProblemQuestionProblemSubjects(List<ProblemQuestionProblemSubject> problemQuestionProblemSubjects) {
        this.problemQuestionProblemSubjects = problemQuestionProblemSubjects;
    }

    public void setProblemSubjectId(long problemSubjectId) {
        this.problemSubjectId = problemSubjectId;
    }

    public void setProblems(List<Problem> problems) {
        this.problems = problems;
    }

    public void setQuestionCount(long questionCount) {
        this.questionCount = questionCount;
    }

    public void setRefreshedAt(Calendar refreshedAt) {
        this.refreshedAt = refreshedAt;
    }

    public void setRefreshedAtNodes(Calendar refreshedAtNodes) {
        this.refreshedAtNodes = refreshedAtNodes;
    }

    public void setRefreshedAtProblems(Calendar refreshedAtProblems) {
        this.refreshedAtProblems = refreshedAtProblems;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjectNodeProblemSubjects(List<SubjectNodeProblemSubject> subjectNodeProblemSubjects) {
        this.subjectNodeProblemSubjects = subjectNodeProblemSubjects;
    }

    public void setUpdatedAt(Calendar updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Copies every value that copy() copies, except that dbRowId moves only when includeDbRowId is
     * true, and writes them into this instance so references to it stay valid. The three lists are
     * left as they were, so after syncing from an object with null lists, any attached problems
     * remain.
     */
    public void syncWith(ProblemSubject o, boolean includeDbRowId) {
        if(includeDbRowId) {
            setDbRowId(o.getDbRowId());
        }
        setRefreshedAt(o.getRefreshedAt());
        setRefreshedAtNodes(o.getRefreshedAtNodes());
        setRefreshedAtProblems(o.getRefreshedAtProblems());
        setProblemSubjectId(o.getProblemSubjectId());
        setAllowQuestion(o.getAllowQuestion());
        setParentId(o.getParentId());
        setProblemCount(o.getProblemCount());
        setQuestionCount(o.getQuestionCount());
        setClassifiedQuestionCount(o.getClassifiedQuestionCount());
        setDiagnosticCount(o.getDiagnosticCount());
        setStatus(o.getStatus());
        setSubject(o.getSubject());
        setUpdatedAt(o.getUpdatedAt());
    }
}
