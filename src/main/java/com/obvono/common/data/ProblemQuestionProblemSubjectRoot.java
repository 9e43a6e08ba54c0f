/*
 * Wrapper whose single field takes the object found under the JSON key
 * problem_question_problem_subject. The field stays null when that key is absent.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProblemQuestionProblemSubjectRoot {

	@Expose
	@SerializedName("problem_question_problem_subject")
	private ProblemQuestionProblemSubject problemQuestionProblemSubject;

	public ProblemQuestionProblemSubject getProblemQuestionProblemSubject() {
		return problemQuestionProblemSubject;
	}

	public void setProblemQuestionProblemSubject(ProblemQuestionProblemSubject problemQuestionProblemSubject) {
		this.problemQuestionProblemSubject = problemQuestionProblemSubject;
	}
}
