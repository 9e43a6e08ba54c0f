/*
 * Binds the notification-times row: it fills three text fields on the holder and wires taps on the
 * from and to containers to the holder's matching methods. The containers are looked up only for
 * their click listeners, while the value texts inside them go to separate fields. unbind nulls the
 * fields and detaches both listeners, and may run only once.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class TutorNotificationSettingsAdapter$NotificationTimesViewHolder_ViewBinding implements Unbinder {
  private TutorNotificationSettingsAdapter.NotificationTimesViewHolder target;

  /**
   * Both container views are held only so unbind can remove their listeners.
   */
  private View fromTimeView;

  private View toTimeView;

  public TutorNotificationSettingsAdapter$NotificationTimesViewHolder_ViewBinding(final TutorNotificationSettingsAdapter.NotificationTimesViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The three text views are required, so the row fails to bind if any id is missing.
    target.notificationTimesTZ = Utils.findRequiredViewAsType(source, R.id.notification_times, "field 'notificationTimesTZ'", TextView.class);
    target.fromTimeValue = Utils.findRequiredViewAsType(source, R.id.from_time_value, "field 'fromTimeValue'", TextView.class);
    target.toTimeValue = Utils.findRequiredViewAsType(source, R.id.to_time_value, "field 'toTimeValue'", TextView.class);
    // The from_time container gets only a click listener, and its displayed value is the separate
    // from_time_value text.
    view = Utils.findRequiredView(source, R.id.from_time, "method 'onFromTimeClicked'");
    fromTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tap is forwarded with no argument, and the holder passes it on to the adapter's
        // listener.
        target.onFromTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_time, "method 'onToTimeClicked'");
    toTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToTimeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TutorNotificationSettingsAdapter.NotificationTimesViewHolder target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationTimesTZ = null;
    target.fromTimeValue = null;
    target.toTimeValue = null;

    fromTimeView.setOnClickListener(null);
    fromTimeView = null;
    toTimeView.setOnClickListener(null);
    toTimeView = null;
  }
}
