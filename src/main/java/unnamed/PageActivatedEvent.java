/*
 * Carries the activated page's number counted from 1, so the first page arrives as 1.
 */
package unnamed;

/**
 * The other party switched to a workboard page.
 */
public class PageActivatedEvent extends BaseEvent {
    public final int oneIndexedPageActivatedNumber;

    public PageActivatedEvent(int oneIndexedPageActivatedNumber) {
        this.oneIndexedPageActivatedNumber = oneIndexedPageActivatedNumber;
    }
}
