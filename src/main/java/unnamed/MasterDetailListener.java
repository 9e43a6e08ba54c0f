/*
 * The two methods carry no arguments; an implementer reacts to whichever page has just become
 * visible.
 */
package unnamed;

/**
 * A view told when DrawerActivityMasterDetail shows its master or its detail page.
 */
public interface MasterDetailListener {

    void onMasterShown();

    void onDetailShown();
}
