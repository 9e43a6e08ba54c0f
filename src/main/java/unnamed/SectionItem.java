/*
 * An item's id, title and description are fixed at construction, while its bounds change.
 */
package unnamed;

import android.graphics.RectF;

/**
 * A named cell of a SectionGridView section; the grid keeps the rectangle it was last drawn in
 * for accessibility.
 */
public class SectionItem {
    private final long id;
    private final String title;
    private final String description;
    /**
     * Null until setBounds is first called. The RectF is stored by reference, so later edits to
     * that object change these bounds too.
     */
    private RectF bounds;

    public SectionItem(long id, String title, String description) {
        this.id = id;
        this.title = title;
        this.description = description;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public RectF getBounds() {
        return bounds;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }
}
