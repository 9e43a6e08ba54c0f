package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * POJO to deserialize JSON objects of the form {"problem_problem_question": {...}}
 */

public class ProblemProblemQuestionRoot {

    /**
     * Maps the single wrapper key onto the nested object; null if the key is absent.
     */
    @Exposed @FieldKey("problem_problem_question")
    private ProblemProblemQuestion problemProblemQuestion;


    public ProblemProblemQuestionRoot() { }


    public ProblemProblemQuestion getProblemProblemQuestion() {
        return problemProblemQuestion;
    }


    public void setProblemProblemQuestion(ProblemProblemQuestion problemProblemQuestion) {
        this.problemProblemQuestion = problemProblemQuestion;
    }


}
