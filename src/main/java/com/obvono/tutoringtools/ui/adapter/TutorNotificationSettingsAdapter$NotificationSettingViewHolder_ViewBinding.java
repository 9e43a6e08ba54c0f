/*
 * Binds the notification-setting row's views into the holder's fields and routes taps on the
 * switch wrapper to the holder's onWrapperClicked. The constructor looks up each view by id, so it
 * must run once per inflated row. unbind clears those fields and detaches the click listener, and
 * may be called only once; a second call throws IllegalStateException.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class TutorNotificationSettingsAdapter$NotificationSettingViewHolder_ViewBinding implements Unbinder {
  private TutorNotificationSettingsAdapter.NotificationSettingViewHolder target;

  /**
   * Kept so unbind can detach the click listener after the holder's own wrapper field has been
   * nulled.
   */
  private View switchWrapperView;

  public TutorNotificationSettingsAdapter$NotificationSettingViewHolder_ViewBinding(final TutorNotificationSettingsAdapter.NotificationSettingViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the row, and this description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.switch_wrapper, "field 'wrapper' and method 'onWrapperClicked'");
    target.wrapper = Utils.castView(view, R.id.switch_wrapper, "field 'wrapper'", RelativeLayout.class);
    switchWrapperView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // a double tap flips the switch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to RelativeLayout so the holder gets the wrapper itself and can
        // search its children.
        target.onWrapperClicked(Utils.castParam(p0, "doClick", 0, "onWrapperClicked", 0, RelativeLayout.class));
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.switch_name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.switch_description, "field 'description'", TextView.class);
    target.switchToggle = Utils.findRequiredViewAsType(source, R.id.switch_toggle, "field 'switchToggle'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    TutorNotificationSettingsAdapter.NotificationSettingViewHolder target = this.target;
    // Clearing target first makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wrapper = null;
    target.name = null;
    target.description = null;
    target.switchToggle = null;

    switchWrapperView.setOnClickListener(null);
    switchWrapperView = null;
  }
}
