/*
 * Implements QuestionBrowser over a growing list. The constructor copies the first page,
 * appendItems adds later pages to the end, and the position moves one step at a time within what
 * is fetched. size reports the concept total, while moves check only the fetched count.
 * isAwaitingPage, hasMorePages and pageFor tell when a page is needed and which one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A concept's problem questions, fetched a page at a time. Its size is the concept's full question
 * count, while only the pages fetched so far can be stepped to; stepping past the last fetched
 * question waits for the next page (see {@link #isAwaitingPage()}).
 */
public class PagedQuestionList<T> implements QuestionBrowser<T> {

    private final List<T> items;
    private final int totalCount;
    private final int pageSize;
    private int position;

    public PagedQuestionList(List<T> firstPage, int totalCount, int pageSize) {
        this.items = new ArrayList<>(firstPage);
        this.totalCount = totalCount;
        this.pageSize = pageSize;
        // An empty first page starts at -1, so current is null and isAwaitingPage is true.
        this.position = items.isEmpty() ? -1 : 0;
    }

    public List<T> getItems() {
        return items;
    }

    public void appendItems(List<T> page) {
        // Pages are appended in call order, so they must arrive in order for indexes to match
        // pageFor.
        items.addAll(page);
    }

    /** Whether questions of the concept are still to be fetched. */
    public boolean hasMorePages() {
        // Example: 20 fetched of 45 gives true, and all 45 fetched gives false.
        return items.size() < totalCount;
    }

    /** Whether the current question is the last one fetched, so going on needs the next page. */
    public boolean isAwaitingPage() {
        // With 20 fetched questions, position 19 is awaiting and position 18 is not.
        return position >= items.size() - 1;
    }

    /** The zero-based page the question at the index is on. */
    public int pageFor(int index) {
        // With pageSize 20, index 45 is on page 2 (45 / 20). pageSize must be above zero, since
        // integer division by zero throws.
        return index / pageSize;
    }

    @Override
    public T current() {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public T previous() {
        if (!hasPrevious()) {
            return null;
        }
        position--;
        return current();
    }

    @Override
    public T moveToNext() {
        if (!canMoveToNext()) {
            return null;
        }
        position++;
        return current();
    }

    @Override
    public boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public boolean canMoveToNext() {
        return position + 1 < items.size();
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int position) {
        // Not range-checked, so an out-of-range position makes current return null.
        this.position = position;
    }

    @Override
    public int size() {
        return totalCount;
    }
}
