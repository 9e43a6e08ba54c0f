/*
 * Pairs a title with its SectionItem cells. The list is kept by reference, so any later change the
 * caller makes to it shows through getChildren().
 */
package unnamed;

import java.util.List;

/**
 * A section of a SectionGridView: its title and the cells drawn under it.
 */
public class SectionHeader {
    private final String title;
    private final List<SectionItem> children;

    public SectionHeader(String title, List<SectionItem> children) {
        this.title = title;
        this.children = children;
    }

    public String getTitle() {
        return title;
    }

    public List<SectionItem> getChildren() {
        return children;
    }
}
