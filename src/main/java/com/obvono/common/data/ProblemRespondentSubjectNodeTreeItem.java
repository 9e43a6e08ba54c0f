/*
 * Carries per-subject-node totals for one respondent, a display name, a depth and the question,
 * answered and correct counts, filled from serialized keys by a deserializer or the setters. Only
 * toString() does work beyond field access, joining the five values into one debug line.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProblemRespondentSubjectNodeTreeItem {
    @Expose
    @SerializedName("answered_count")
    private int answeredCount;
    @Expose
    @SerializedName("cached_depth")
    private int cachedDepth;
    @Expose
    @SerializedName("correct_count")
    private int correctCount;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("question_count")
    private int questionCount;

    public int getAnsweredCount() {
        return answeredCount;
    }

    public int getCachedDepth() {
        return cachedDepth;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public String getName() {
        return name;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setAnsweredCount(int answeredCount) {
        this.answeredCount = answeredCount;
    }

    public void setCachedDepth(int cachedDepth) {
        this.cachedDepth = cachedDepth;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    @Override
    public String toString() {
        // Prints the name first and then the depth and the counts, an order unlike the field
        // declarations; a null name prints as name='null'.
        return "ProblemRespondentSubjectNodeTreeItem{" +
                "name='" + name + '\'' +
                ", cachedDepth=" + cachedDepth +
                ", questionCount=" + questionCount +
                ", answeredCount=" + answeredCount +
                ", correctCount=" + correctCount +
                '}';
    }
}
