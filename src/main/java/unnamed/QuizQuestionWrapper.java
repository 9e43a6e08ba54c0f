/*
 * Adapts an assessment ProblemQuestion to QuizQuestion in the same way as QuizQuestionData.
 * Answers become numbered choices once in the constructor, the getters read through to the wrapped
 * question, and the picked answer is the only state that changes. It never has action rows and
 * reports both visibility flags as false.
 */
package unnamed;

import com.obvono.common.data.ProblemQuestion;
import com.obvono.common.data.ProblemQuestionAnswer;

import java.util.ArrayList;
import java.util.List;

/**
 * A problem question of an assessment test as a quiz page question. The test shows neither the
 * correct answer nor the explanation; the page marks the answer picked.
 */
public class QuizQuestionWrapper implements QuizQuestion {

    private final ProblemQuestion question;
    private final List<AnswerChoice> answers = new ArrayList<>();
    private AnswerChoice selectedAnswer;

    public QuizQuestionWrapper(ProblemQuestion question) {
        this.question = question;
        // Numbering starts at 1, and a null answer list leaves no choices.
        int index = 1;
        if (question.getProblemQuestionAnswers() != null) {
            for (ProblemQuestionAnswer answer : question.getProblemQuestionAnswers()) {
                // Each choice gets the answer id, the running number, the answer text and its
                // correct flag, in that order.
                answers.add(new AnswerChoice(answer.getProblemQuestionAnswerId(), index++, answer.getAnswer(), answer.getCorrectAnswer()));
            }
        }
    }

    @Override
    public long getId() {
        return question.getProblemQuestionId();
    }

    @Override
    public String getSectionText() {
        return question.getPreQuestionText();
    }

    @Override
    public String getQuestionText() {
        return question.getQuestion();
    }

    @Override
    public String getFooterText() {
        return question.getPostQuestionText();
    }

    @Override
    public List<AnswerChoice> getAnswers() {
        return answers;
    }

    @Override
    public AnswerChoice getCorrectAnswer() {
        // Returns the answer stored by setSelectedAnswer, or null before one is set.
        return selectedAnswer;
    }

    @Override
    public void setSelectedAnswer(AnswerChoice answer) {
        this.selectedAnswer = answer;
    }

    @Override
    public QuestionActionRows getActionRows() {
        return null;
    }

    @Override
    public boolean isCorrectAnswerVisible() {
        return false;
    }

    @Override
    public boolean isExplanationVisible() {
        return false;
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
