/*
 * Immutable value for one answer, set entirely in the constructor; its id is the key
 * AnswerSortOrders uses to remember and restore the answer's position in a list.
 */
package unnamed;

/**
 * One answer of a quiz question as the quiz page shows it: its id, its place (counted from 1, the
 * page's data-answer-index), its text and whether it is the correct one.
 */
public class AnswerChoice {

    private final long id;
    private final int index;
    private final String text;
    private final boolean correct;

    public AnswerChoice(long id, int index, String text, boolean correct) {
        this.id = id;
        this.index = index;
        this.text = text;
        this.correct = correct;
    }

    public long getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }

    public boolean isCorrect() {
        return correct;
    }
}
