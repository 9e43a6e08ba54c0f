/*
 * Immutable holder of the flags and labels for one question's tutor controls. It is built once
 * through the constructor and read through getters. It makes no decisions itself, so choosing
 * which controls and labels to show rests with the code that reads it.
 */
package unnamed;

/**
 * The tutor's controls shown above a question in an online session: in reveal mode the buttons
 * that show the answer and the explanation to the student, otherwise add/remove the question and
 * show/hide it.
 */
public class QuestionActionRows {

    /**
     * Every field is final and set only in the constructor, so an instance never changes. New
     * state means a new object.
     */
    private final boolean revealMode;
    private final boolean answerRevealed;
    private final boolean explanationRevealed;
    private final boolean questionAdded;
    private final boolean showHideQuestionEnabled;
    private final boolean questionRevealed;
    /**
     * Both the show and hide labels are kept. Nothing here picks between them using the revealed
     * flags.
     */
    private final String showAnswerText;
    private final String hideAnswerText;
    private final String showExplanationText;
    private final String hideExplanationText;

    /**
     * Parameter order differs from field order: questionAdded, showHideQuestionEnabled and
     * questionRevealed come before answerRevealed and explanationRevealed. Six booleans in a row
     * are easy to swap without a compile error.
     */
    public QuestionActionRows(boolean revealMode, boolean questionAdded, boolean showHideQuestionEnabled,
                              boolean questionRevealed, boolean answerRevealed, boolean explanationRevealed,
                              String showAnswerText, String hideAnswerText,
                              String showExplanationText, String hideExplanationText) {
        this.revealMode = revealMode;
        this.answerRevealed = answerRevealed;
        this.explanationRevealed = explanationRevealed;
        this.questionAdded = questionAdded;
        this.showHideQuestionEnabled = showHideQuestionEnabled;
        this.questionRevealed = questionRevealed;
        this.showAnswerText = showAnswerText;
        this.hideAnswerText = hideAnswerText;
        this.showExplanationText = showExplanationText;
        this.hideExplanationText = hideExplanationText;
    }

    /**
     * Each getter returns its constructor value unchanged.
     */
    public boolean isRevealMode() {
        return revealMode;
    }

    public boolean isAnswerRevealed() {
        return answerRevealed;
    }

    public boolean isExplanationRevealed() {
        return explanationRevealed;
    }

    public boolean isQuestionAdded() {
        return questionAdded;
    }

    public boolean isShowHideQuestionEnabled() {
        return showHideQuestionEnabled;
    }

    public boolean isQuestionRevealed() {
        return questionRevealed;
    }

    public String getShowAnswerText() {
        return showAnswerText;
    }

    public String getHideAnswerText() {
        return hideAnswerText;
    }

    public String getShowExplanationText() {
        return showExplanationText;
    }

    public String getHideExplanationText() {
        return hideExplanationText;
    }
}
