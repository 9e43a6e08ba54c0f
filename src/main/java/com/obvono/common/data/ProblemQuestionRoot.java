/*
 * Wrapper whose one field takes the ProblemQuestion under the JSON key problem_question. The field
 * stays null if that key is missing.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProblemQuestionRoot {

	@Expose
	@SerializedName("problem_question")
	private ProblemQuestion problemQuestion;

	public ProblemQuestion getProblemQuestion() {
		return problemQuestion;
	}

	public void setProblemQuestion(ProblemQuestion problemQuestion) {
		this.problemQuestion = problemQuestion;
	}
}
