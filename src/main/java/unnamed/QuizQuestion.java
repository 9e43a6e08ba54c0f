/*
 * Common view of a quiz question for page building: its text parts, numbered answer choices, a
 * selected answer, and flags saying whether the correct answer and the explanation appear.
 */
package unnamed;

import java.util.List;

/**
 * A question as QuizHtmlBuilder lays it out in a quiz page.
 */
public interface QuizQuestion {

    long getId();

    String getSectionText();

    String getQuestionText();

    String getFooterText();

    List<AnswerChoice> getAnswers();

    /** The answer the page marks (in a test, the one picked). */
    AnswerChoice getCorrectAnswer();

    /**
     * Both implementations return the value stored here from getCorrectAnswer.
     */
    void setSelectedAnswer(AnswerChoice answer);

    /** The tutor's action rows of an online-session question, or null. */
    QuestionActionRows getActionRows();

    boolean isCorrectAnswerVisible();

    boolean isExplanationVisible();

    String getExplanation();

    long getDifficulty();
}
