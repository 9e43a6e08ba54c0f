/*
 * A drawer row whose id, icon name, title and colour are fixed at construction; only the badge
 * text can change later. Every public constructor goes through the private one, which records
 * whether the row is a separator.
 */
package unnamed;

import com.obvono.tutoringtools.R;

/**
 * One row of the navigation drawer: an id the drawer switches on, the svg icon, the title, its
 * colour and the badge text. An item made with no arguments is a separator line.
 */
public class DrawerItem {

    private final int id;
    private final String iconName;
    private final String title;
    /**
     * A colour resource id, R.color.DrawerText unless given.
     */
    private final int titleColor;
    private final boolean separator;
    /**
     * The one mutable field; null until a badge is set.
     */
    private String badgeValue;

    public DrawerItem() {
        // The separator has id -1 and empty icon and title.
        this(-1, "", "", R.color.DrawerText, true);
    }

    public DrawerItem(int id, String iconName, String title) {
        this(id, iconName, title, R.color.DrawerText, false);
    }

    public DrawerItem(int id, String iconName, String title, int titleColor) {
        this(id, iconName, title, titleColor, false);
    }

    private DrawerItem(int id, String iconName, String title, int titleColor, boolean separator) {
        this.id = id;
        this.iconName = iconName;
        this.title = title;
        this.titleColor = titleColor;
        this.separator = separator;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public boolean isSeparator() {
        return separator;
    }

    public String getBadgeValue() {
        return badgeValue;
    }

    public void setBadgeValue(String badgeValue) {
        this.badgeValue = badgeValue;
    }
}
