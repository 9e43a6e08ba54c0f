/*
 * Binds DrawerActivity's drawer list, version label, drawer layout and impersonation banner into
 * its fields, and routes their events. A list item click passes its position to drawerListClicked,
 * and clicks on the label and banner call versionClicked and onImpersonateBannerClicked. The views
 * that carry listeners are also kept here, so unbind can remove the listeners after nulling the
 * activity's fields.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class DrawerActivity_ViewBinding implements Unbinder {
  private DrawerActivity target;

  private View drawerListView;

  private View versionLabelView;

  private View impersonateBannerView;

  public DrawerActivity_ViewBinding(final DrawerActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView assigns the view to the field as
    // a ListView.
    view = ViewFinder.findRequiredView(source, R.id.drawer_list, "field 'drawerList' and method 'drawerListClicked'");
    target.drawerList = ViewFinder.castView(view, R.id.drawer_list, "field 'drawerList'", ListView.class);
    drawerListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.drawerListClicked(position);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.app_version, "field 'versionLabel' and method 'versionClicked'");
    target.versionLabel = ViewFinder.castView(view, R.id.app_version, "field 'versionLabel'", TextView.class);
    versionLabelView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.versionClicked();
      }
    });
    // drawerLayout gets no listener, so no copy is kept for unbind.
    target.drawerLayout = ViewFinder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.impersonate_banner, "field 'impersonateBanner' and method 'onImpersonateBannerClicked'");
    target.impersonateBanner = ViewFinder.castView(view, R.id.impersonate_banner, "field 'impersonateBanner'", TextView.class);
    impersonateBannerView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onImpersonateBannerClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be nulled first; a second unbind throws
    // IllegalStateException.
    DrawerActivity target = this.target;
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
