/*
 * Wrapper for a JSON object with two sibling keys, problem_problem_question and problem_question.
 * Each is read into its own field, and a field is left null when its key is absent.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProblemQuestionResponse {

	@Expose
	@SerializedName("problem_problem_question")
	private ProblemProblemQuestion problemProblemQuestion;

	@Expose 
	@SerializedName("problem_question")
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
