/*
 * Wires SettingChooserTutorFragment to its layout: it finds the tutor_settings_list view, assigns
 * it to settingsList and forwards each item click's position to onItemClicked. unbind clears the
 * field and the listener, and only one unbind is allowed.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class SettingChooserTutorFragment_ViewBinding implements Unbinder {
  private SettingChooserTutorFragment target;

  private View settingsListView;

  public SettingChooserTutorFragment_ViewBinding(final SettingChooserTutorFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails if the layout lacks this id; the description names the field and method that need it.
    view = Utils.findRequiredView(source, R.id.tutor_settings_list, "field 'settingsList' and method 'onItemClicked'");
    target.settingsList = Utils.castView(view, R.id.tutor_settings_list, "field 'settingsList'", ListView.class);
    // Kept separately because unbind nulls target.settingsList first and still has to reach the
    // view to remove its listener.
    settingsListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position,
          long id) {
        target.onItemClicked(position);
      }
    });
  }

  @Override
  public void unbind() {
    SettingChooserTutorFragment target = this.target;
    // A second unbind throws because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsList = null;

    ((AdapterView<?>) settingsListView).setOnItemClickListener(null);
    settingsListView = null;
  }
}
