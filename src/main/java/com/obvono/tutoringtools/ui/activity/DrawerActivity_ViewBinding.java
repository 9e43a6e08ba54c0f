/*
 * Connects DrawerActivity's drawer list, version label, drawer layout and impersonation banner to
 * views found in the source view, and routes clicks on them to the activity's handler methods. The
 * constructor keeps the clickable views in fields of its own. This lets unbind detach their
 * listeners after clearing the activity's fields. Unbind may run only once.
 */
package com.obvono.tutoringtools.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DrawerActivity_ViewBinding implements Unbinder {
    private DrawerActivity target;

    private View drawerListView;
    private View versionLabelView;
    private View impersonateBannerView;

    /**
     * Every lookup is a required one, so a layout that lacks any of the four ids fails here
     * instead of leaving a null field.
     */
    public DrawerActivity_ViewBinding(final DrawerActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.drawer_list, "field 'drawerList' and method 'drawerListClicked'");
        target.drawerList = Utils.castView(view, R.id.drawer_list, "field 'drawerList'", ListView.class);
        drawerListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the clicked position is passed on. For example, tapping the third row calls
                // drawerListClicked(2).
                target.drawerListClicked(p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.version_label, "field 'versionLabel' and method 'versionClicked'");
        target.versionLabel = Utils.castView(view, R.id.version_label, "field 'versionLabel'", TextView.class);
        versionLabelView = view;
        // DebouncingOnClickListener handles the click before it reaches doClick; the listener is removed
        // again in unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.versionClicked();
            }
        });
        // The drawer layout has no click handler, so unlike the other three views it is not kept
        // for unbind.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        view = Utils.findRequiredView(source, R.id.impersonate_banner, "field 'impersonateBanner' and method 'onImpersonateBannerClicked'");
        target.impersonateBanner = Utils.castView(view, R.id.impersonate_banner, "field 'impersonateBanner'", TextView.class);
        impersonateBannerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImpersonateBannerClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DrawerActivity target = this.target;
        // Throws on a second call, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawerList = null;
        target.versionLabel = null;
        target.drawerLayout = null;
        target.impersonateBanner = null;

        ((AdapterView<?>) drawerListView).setOnItemClickListener(null);
        drawerListView = null;
        versionLabelView.setOnClickListener(null);
        versionLabelView = null;
        impersonateBannerView.setOnClickListener(null);
        impersonateBannerView = null;
    }
}
