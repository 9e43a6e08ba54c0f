/*
 * Adapts a VtopProblemQuestion to QuizQuestion. The constructor turns its answer rows into
 * numbered AnswerChoice objects once, and the text getters read straight through to the wrapped
 * question. When action rows are present, they supply the two visibility flags. After construction
 * only the selected answer changes: setSelectedAnswer stores it and getCorrectAnswer reads it
 * back.
 */
package unnamed;

import com.obvono.common.data.VtopProblemQuestion;
import com.obvono.common.data.VtopProblemQuestionAnswer;

import java.util.ArrayList;
import java.util.List;

/**
 * A session's practice question (a VtopProblemQuestion) as the quiz page shows it, with the action
 * rows (reveal or add/remove controls) of the screen showing it. Without action rows the correct
 * answer and explanation are in the page, for the page's script to reveal.
 */
public class QuizQuestionData implements QuizQuestion {

    private final VtopProblemQuestion question;
    private final QuestionActionRows actionRows;
    /**
     * Filled only in the constructor, in the order the question lists its answers.
     */
    private final List<AnswerChoice> answers = new ArrayList<>();
    private AnswerChoice selectedAnswer;

    public QuizQuestionData(VtopProblemQuestion question, QuestionActionRows actionRows) {
        this.question = question;
        this.actionRows = actionRows;
        // Choices are numbered from 1, so three answer rows become choices 1, 2 and 3.
        int index = 1;
        // A question with no answer list gives an empty answers list rather than null.
        if (question.getVtopProblemQuestionAnswers() != null) {
            for (VtopProblemQuestionAnswer answer : question.getVtopProblemQuestionAnswers()) {
                answers.add(new AnswerChoice(answer.getVtopProblemQuestionAnswerId(), index++, answer.getText(), answer.getCorrect()));
            }
        }
    }

    @Override
    public long getId() {
        return question.getVtopProblemQuestionId();
    }

    @Override
    public String getSectionText() {
        return question.getPreText();
    }

    @Override
    public String getQuestionText() {
        return question.getText();
    }

    @Override
    public String getFooterText() {
        return question.getPostText();
    }

    @Override
    public List<AnswerChoice> getAnswers() {
        // Returns the held list itself, so a caller that changes it changes this question's
        // choices.
        return answers;
    }

    @Override
    public AnswerChoice getCorrectAnswer() {
        // Returns whatever setSelectedAnswer last stored, or null before any call; the correct
        // flags on the choices are not consulted.
        return selectedAnswer;
    }

    @Override
    public void setSelectedAnswer(AnswerChoice answer) {
        this.selectedAnswer = answer;
    }

    @Override
    public QuestionActionRows getActionRows() {
        return actionRows;
    }

    @Override
    public boolean isCorrectAnswerVisible() {
        return actionRows == null || actionRows.isAnswerRevealed();
    }

    @Override
    public boolean isExplanationVisible() {
        return actionRows == null || actionRows.isExplanationRevealed();
    }

    @Override
    public String getExplanation() {
        return question.getExplanation();
    }

    @Override
    public long getDifficulty() {
        return question.getDifficultyRating();
    }
}
