package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * POJO to deserialize JSON objects of the form {"problem_question_answer": {...}}
 */

public class ProblemQuestionAnswerRoot {

    /**
     * The nested answer bound from the wrapper key; null when that key is missing.
     */
    @Exposed @FieldKey("problem_question_answer")
    private ProblemQuestionAnswer problemQuestionAnswer;


    public ProblemQuestionAnswerRoot() { }


    public ProblemQuestionAnswer getProblemQuestionAnswer() {
        return problemQuestionAnswer;
    }


    public void setProblemQuestionAnswer(ProblemQuestionAnswer problemQuestionAnswer) {
        this.problemQuestionAnswer = problemQuestionAnswer;
    }


}
