/*
 * Maps SupportMenuItem and ExtendedSubMenu objects to MenuItemWrapper and SubMenuWrapper
 * instances, building each wrapper once and reusing it. Both caches are created on first use and
 * keyed by the wrapped object; any item or submenu of another type is returned unchanged.
 * clearCaches and the two remove methods only drop cached wrappers, so a later wrap call for the
 * same object builds a fresh one.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

public abstract class MenuWrapper {

    public final Context context;

    public KeyValueMap<SupportMenuItem, MenuItem> menuItemCache;

    public KeyValueMap<ExtendedSubMenu, SubMenu> subMenuCache;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
            if (menuItemCache == null) {
                menuItemCache = new KeyValueMap<SupportMenuItem, MenuItem>();
            }
            // A miss creates the wrapper and caches it, so repeated calls with the same item
            // return the same wrapper object.
            MenuItem result = menuItemCache.get(menuItem);
            if (result == null) {
                result = new MenuItemWrapper(context, supportMenuItem);
                menuItemCache.put(supportMenuItem, result);
            }
            return result;
        }
        return menuItem;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof ExtendedSubMenu) {
            ExtendedSubMenu subMenuFw = (ExtendedSubMenu) subMenu;
            if (subMenuCache == null) {
                subMenuCache = new KeyValueMap<ExtendedSubMenu, SubMenu>();
            }
            SubMenu result = subMenuCache.get(subMenuFw);
            if (result == null) {
                result = new SubMenuWrapper(context, subMenuFw);
                subMenuCache.put(subMenuFw, result);
            }
            return result;
        }
        return subMenu;
    }

    public final void clearCaches() {
        if (menuItemCache != null) {
            // Empties the maps but keeps them, so the wrap methods go on using the same map
            // objects.
            menuItemCache.clear();
        }
        if (subMenuCache != null) {
            subMenuCache.clear();
        }
    }

    public final void removeItemsByGroup(int groupId) {
        if (menuItemCache == null) {
            return;
        }

        for (int i = 0; i < menuItemCache.size(); i++) {
            if (menuItemCache.valueAt(i).getGroupId() == groupId) {
                menuItemCache.removeAt(i);
                // The i-- makes the next pass look at index i again after the removal, so every
                // cached wrapper in the group gets checked.
                i--;
            }
        }
    }

    public final void removeItemById(int itemId) {
        if (menuItemCache == null) {
            return;
        }

        for (int i=0; i < menuItemCache.size(); i++) {
            if (menuItemCache.valueAt(i).getItemId() == itemId) {
                menuItemCache.removeAt(i);
                // Stops at the first match, so at most one cached wrapper is removed per call.
                break;
            }
        }
    }
}
