/*
 * Binds SettingChooserTutorFragment's settings ListView by id and forwards item clicks to the
 * fragment's onItemClicked with the tapped position. The view is also kept in settingsListView, so
 * unbind can remove the click listener as well as clear the field. unbind is one-shot: a second
 * call throws IllegalStateException because target is already null.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class SettingChooserTutorFragment_ViewBinding implements Unbinder {
  private SettingChooserTutorFragment target;

  /**
   * Kept separately from the fragment's field so the listener can still be detached after that
   * field is cleared.
   */
  private View settingsListView;

  public SettingChooserTutorFragment_ViewBinding(final SettingChooserTutorFragment target,
      View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.tutor_settings_list, "field 'settingsList' and method 'onItemClicked'");
    target.settingsList = ViewFinder.castView(view, R.id.tutor_settings_list, "field 'settingsList'", ListView.class);
    settingsListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on; the parent, item view and row id are dropped.
        target.onItemClicked(position);
      }
    });
  }

  @Override
  public void unbind() {
    SettingChooserTutorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsList = null;

    ((AdapterView<?>) settingsListView).setOnItemClickListener(null);
    settingsListView = null;
  }
}
