/*
 * Combines ExtendedMenu with the platform SubMenu type, adding no members.
 */
package unnamed;

import android.view.SubMenu;

public interface ExtendedSubMenu extends ExtendedMenu, SubMenu {}
