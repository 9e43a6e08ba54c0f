package unnamed;

import java.text.CharacterIterator;

/**
 * An <code>CharacterIteratorWrapper</code> wraps a <code>CharacterIterator</code>
 * to provide the <code>TextIterator</code> interface.
 */
public class CharacterIteratorWrapper extends TextIterator {


    public CharacterIterator iterator; // the wrapped iterator

    /**
     * Creates an <code>CharacterIteratorWrapper</code> instance.
     * @param iterator the <code>CharacterIterator</code> to wrap
     * @throws IllegalArgumentException if <code>iterator</code> is <code>null</code>
     */
    public CharacterIteratorWrapper(CharacterIterator iterator) {
        if (iterator == null) throw new IllegalArgumentException();
        this.iterator = iterator;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getIndex() {
        return iterator.getIndex();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object clone() {
        try {
            CharacterIteratorWrapper result = (CharacterIteratorWrapper)super.clone();
            // Clones the wrapped iterator too, so the copy and the original keep separate
            // positions.
            result.iterator = (CharacterIterator)iterator.clone();
            return result;
        } catch (CloneNotSupportedException e) {
            // this should never happen but if it does we just return null
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getLength() {
        // Counts characters between begin and end; for example, begin 2 and end 7 give 5.
        return iterator.getEndIndex() - iterator.getBeginIndex();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int next() {
        // Reads the current character before advancing, so the first call returns the character at
        // the starting index. DONE becomes -1 to signal the end.
        int result = iterator.current();
        iterator.next();
        if (result == CharacterIterator.DONE) result = -1;
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int previous() {
        // Steps back before reading, which is the reverse order of next().
        int result = iterator.previous();
        if (result == CharacterIterator.DONE) result = -1;
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setIndex(int loc) {
        try {
            iterator.setIndex(loc);
        } catch (IllegalArgumentException e) {
            // Rethrows range errors as IndexOutOfBoundsException.
            throw new IndexOutOfBoundsException();
        }
    }

}
