/*
 * Carries the new page's number counted from 1, so a third page arrives as 3.
 */
package unnamed;

/**
 * The other party added a workboard page.
 */
public class PageAddedEvent extends BaseEvent {
    public final int oneIndexedNewPageNumber;

    public PageAddedEvent(int oneIndexedNewPageNumber) {
        this.oneIndexedNewPageNumber = oneIndexedNewPageNumber;
    }
}
