package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Holds a ProblemProblemQuestion and a ProblemQuestion side by side under their own keys. Either
 * field stays null when its key is absent.
 */
public class ProblemQuestionResponse {

	@Exposed
	@FieldKey("problem_problem_question")
	private ProblemProblemQuestion problemProblemQuestion;

	@Exposed 
	@FieldKey("problem_question")
	private ProblemQuestion problemQuestion;

	public ProblemProblemQuestion getProblemProblemQuestion() {
		return problemProblemQuestion;
	}

	public ProblemQuestion getProblemQuestion() {
		return problemQuestion;
	}

	public void setProblemProblemQuestion(ProblemProblemQuestion problemProblemQuestion) {
		this.problemProblemQuestion = problemProblemQuestion;
	}

	public void setProblemQuestion(ProblemQuestion problemQuestion) {
		this.problemQuestion = problemQuestion;
	}
}
