/*
 * Binds the drawer_label and drawer_badge text views of a DrawerAdapter.ViewHolder to its
 * drawerTitle and badgeValue fields, and nulls them on unbind.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class DrawerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DrawerAdapter.ViewHolder target;

    public DrawerAdapter$ViewHolder_ViewBinding(DrawerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails at once if the row lacks that id or the view is not a TextView.
        target.drawerTitle = Utils.findRequiredViewAsType(source, R.id.drawer_label, "field 'drawerTitle'", TextView.class);
        target.badgeValue = Utils.findRequiredViewAsType(source, R.id.drawer_badge, "field 'badgeValue'", TextView.class);
    }

    @Override
    public void unbind() {
        DrawerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind throw at the check above.
        this.target = null;

        target.drawerTitle = null;
        target.badgeValue = null;
    }
}
