/*
 * Checks DrawerAdapter on three rows: a dashboard item with id 0, a separator built with no
 * arguments, and a messages item with id 4. updateBadge is keyed by the item's id (4), not its
 * list position (2): the badge shows 3 on the messages row only, the separator reports itself
 * disabled, and an empty badge text hides the badge again.
 */
package com.obvono.tutoringtools.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.obvono.tutoringtools.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DrawerItem;

/** B1: the drawer list shows a destination's badge and keeps separators unclickable. */
@RunWith(RobolectricTestRunner.class)
public class DrawerShellBadgeTest {

    @Test
    public void badgeShowsOnItsDestinationOnlyAndEmptyHidesIt() {
        Context context = RuntimeEnvironment.getApplication();
        // The app theme is set so the row layout's themed attributes can be resolved when rows are
        // inflated.
        context.setTheme(R.style.AppTheme);
        List<DrawerItem> items = new ArrayList<>();
        items.add(new DrawerItem(0, "dashboard.svg", "Dashboard"));
        items.add(new DrawerItem());
        items.add(new DrawerItem(4, "messaging.svg", "Messages"));
        DrawerAdapter adapter = new DrawerAdapter(context, R.layout.row_drawer, items);
        FrameLayout parent = new FrameLayout(context);

        // Id 4 names the messages item, which sits at position 2.
        adapter.updateBadge(4, "3");
        View messages = adapter.getView(2, null, parent);
        TextView badge = messages.findViewById(R.id.drawer_badge);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(View.GONE, adapter.getView(0, null, parent).findViewById(R.id.drawer_badge).getVisibility());
        assertFalse(adapter.isEnabled(1));
        assertTrue(adapter.isEnabled(2));

        adapter.updateBadge(4, "");
        // Passing the earlier messages view as convertView checks that a recycled row also hides
        // the badge.
        assertEquals(View.GONE, adapter.getView(2, messages, parent).findViewById(R.id.drawer_badge).getVisibility());
    }
}
