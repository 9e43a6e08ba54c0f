/*
 * Interface for moving forward and back through an ordered list of questions, reading the current
 * one or jumping to a position.
 */
package unnamed;

/**
 * A list of questions the tutor steps through, one of them current. A position below zero means
 * none is current yet.
 */
public interface QuestionBrowser<T> {

    T current();

    T previous();

    T moveToNext();

    boolean hasPrevious();

    boolean canMoveToNext();

    int getPosition();

    void setPosition(int position);

    int size();
}
