/*
 * Connects a NotificationTimesViewHolder to the views of the notification-times row. Three
 * TextViews (time zone, from time, to time) go into the holder's fields. The two wrapper views get
 * click listeners that call onFromTimeClicked and onToTimeClicked. unbind undoes both kinds of
 * binding and throws if it is called twice.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.Utils;

public class TutorNotificationSettingsAdapter$NotificationTimesViewHolder_ViewBinding implements Unbinder {
  private TutorNotificationSettingsAdapter.NotificationTimesViewHolder target;

  private View fromTimeView;

  private View toTimeView;

  public TutorNotificationSettingsAdapter$NotificationTimesViewHolder_ViewBinding(final TutorNotificationSettingsAdapter.NotificationTimesViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.notificationTimesTZ = Utils.findRequiredViewAsType(source, R.id.notification_times_tz, "field 'notificationTimesTZ'", TextView.class);
    target.fromTimeValue = Utils.findRequiredViewAsType(source, R.id.fromTime, "field 'fromTimeValue'", TextView.class);
    target.toTimeValue = Utils.findRequiredViewAsType(source, R.id.toTime, "field 'toTimeValue'", TextView.class);
    // The wrappers are bound only for clicks and are not stored on the holder, so these private
    // fields are the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.fromTimeWrapper, "method 'onFromTimeClicked'");
    fromTimeView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onFromTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.toTimeWrapper, "method 'onToTimeClicked'");
    toTimeView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onToTimeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TutorNotificationSettingsAdapter.NotificationTimesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationTimesTZ = null;
    target.fromTimeValue = null;
    target.toTimeValue = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the released holder.
    fromTimeView.setOnClickListener(null);
    fromTimeView = null;
    toTimeView.setOnClickListener(null);
    toTimeView = null;
  }
}
