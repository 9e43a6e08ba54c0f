package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Wrapper for a single problem question held under the "problem_question" key.
 */
public class ProblemQuestionRoot {

	@Exposed
	@FieldKey("problem_question")
	private ProblemQuestion problemQuestion;

	public ProblemQuestion getProblemQuestion() {
		return problemQuestion;
	}

	public void setProblemQuestion(ProblemQuestion problemQuestion) {
		this.problemQuestion = problemQuestion;
	}
}
