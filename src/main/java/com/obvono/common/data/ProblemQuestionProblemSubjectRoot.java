package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Wrapper for a single record held under the "problem_question_problem_subject" key.
 */
public class ProblemQuestionProblemSubjectRoot {

	@Exposed
	@FieldKey("problem_question_problem_subject")
	private ProblemQuestionProblemSubject problemQuestionProblemSubject;

	public ProblemQuestionProblemSubject getProblemQuestionProblemSubject() {
		return problemQuestionProblemSubject;
	}

	public void setProblemQuestionProblemSubject(ProblemQuestionProblemSubject problemQuestionProblemSubject) {
		this.problemQuestionProblemSubject = problemQuestionProblemSubject;
	}
}
