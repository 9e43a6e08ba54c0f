/*
 * Wrapper that a custom deserializer fills through setQuestion; the question stays null until set.
 */
package com.obvono.common.data;

/**
 * A question as the server sends it; VtopQuestionInfoDeserializer reads it together with its
 * problem question.
 */
public class VtopQuestionInfo {

    private VtopQuestion question;

    public VtopQuestionInfo() {
    }

    public VtopQuestion getQuestion() {
        return question;
    }

    public void setQuestion(VtopQuestion question) {
        this.question = question;
    }
}
