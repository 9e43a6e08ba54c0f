/*
 * Connects a NotificationSettingViewHolder to the views of one settings row. The constructor looks
 * up the wrapper, name, description and toggle views in the row and stores them in the holder's
 * fields. A click on the wrapper calls onWrapperClicked with the clicked view cast to
 * RelativeLayout. unbind clears those fields, removes the click listener, and may run only once
 * per binding.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.Utils;

public class TutorNotificationSettingsAdapter$NotificationSettingViewHolder_ViewBinding implements Unbinder {
  private TutorNotificationSettingsAdapter.NotificationSettingViewHolder target;

  private View wrapperView;

  public TutorNotificationSettingsAdapter$NotificationSettingViewHolder_ViewBinding(final TutorNotificationSettingsAdapter.NotificationSettingViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.notification_setting_item_wrapper, "field 'wrapper' and method 'onWrapperClicked'");
    target.wrapper = Utils.castView(view, R.id.notification_setting_item_wrapper, "field 'wrapper'", RelativeLayout.class);
    // The wrapper is also kept here so that unbind can detach the click listener that the
    // constructor sets next.
    wrapperView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onWrapperClicked(Utils.castParam(v, "doClick", 0, "onWrapperClicked", 0, RelativeLayout.class));
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.notification_setting_item_name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.notification_setting_item_description, "field 'description'", TextView.class);
    target.switchToggle = Utils.findRequiredViewAsType(source, R.id.notification_setting_item_toggle, "field 'switchToggle'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    TutorNotificationSettingsAdapter.NotificationSettingViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call fails at this check
    // instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wrapper = null;
    target.name = null;
    target.description = null;
    target.switchToggle = null;

    wrapperView.setOnClickListener(null);
    wrapperView = null;
  }
}
