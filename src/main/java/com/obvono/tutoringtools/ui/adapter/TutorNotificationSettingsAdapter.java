/*
 * Lays out a settings list for a RecyclerView in this order: an email section, an SMS section, a
 * push section, and one notification-times row. Each section is a header row followed by one row
 * per setting, and a null or empty list drops its section entirely. getItemViewType and
 * getSettingAt walk the same running offsets, so rows are typed and matched to settings
 * consistently. onCreateViewHolder inflates a layout per type, and onBindViewHolder fills it.
 * Switch changes write into the setting objects and are reported through the listener. Time taps
 * go to the listener, which can push new times back with setNotificationTimes.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.common.data.TutorNotificationSetting;
import com.obvono.common.data.TutorNotificationSettingsRoot;
import com.obvono.tutoringtools.R;

import java.util.List;
import java.util.TimeZone;

import unnamed.DateFormatter2;
import unnamed.Logger2;
import unnamed.SectionHeaderViewHolder;
import unnamed.EmptyRowViewHolder;

public class TutorNotificationSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row type codes returned by getItemViewType. Setting rows of all three channels share one
     * layout and holder.
     */
    private static final int ROW_TYPE_EMAIL_HEADER = 1;
    private static final int ROW_TYPE_SMS_HEADER = 2;
    private static final int ROW_TYPE_EMAIL_NOTIFICATION = 3;
    private static final int ROW_TYPE_SMS_NOTIFICATION = 4;
    private static final int ROW_EMPTY = 5;
    private static final int ROW_TYPE_PUSH_HEADER = 6;
    private static final int ROW_TYPE_PUSH_NOTIFICATION = 7;
    private static final int ROW_TYPE_NOTIFICATION_TIMES = 8;

    private final Context context;
    private final TutorNotificationSettingsAdapter.NotificationSettingsListener listener;
    /**
     * Time zone id shown in the times row header. It is passed to TimeZone.getTimeZone at bind
     * time.
     */
    private String tutorMeTimeZone;
    /**
     * The lists are held as the root returned them. A null list is treated like an empty one
     * everywhere.
     */
    private List<TutorNotificationSetting> emailNotificationsSettings;
    private List<TutorNotificationSetting> pushNotificationSettings;
    private List<TutorNotificationSetting> smsNotificationSettings;
    /**
     * Seconds from midnight. A null or negative value is shown as the none text by formatTime.
     */
    private Long notificationFromSecondsFromMidnight;
    private Long notificationToSecondsFromMidnight;

    public interface NotificationSettingsListener {
        void onSettingChanged(TutorNotificationSetting setting);

        void onFromTimeClicked();

        void onToTimeClicked();
    }


    public TutorNotificationSettingsAdapter(String tutorMeTimeZone,
                                            Context context,
                                            TutorNotificationSettingsAdapter.NotificationSettingsListener listener,
                                            TutorNotificationSettingsRoot tutorNotificationSettingsRoot,
                                            Long notificationFromSecondsFromMidnight,
                                            Long notificationToSecondsFromMidnight) {
        this.tutorMeTimeZone = tutorMeTimeZone;
        this.listener = listener;
        this.context = context;
        // The root is dereferenced here, so it must not be null.
        emailNotificationsSettings = tutorNotificationSettingsRoot.getEmail();
        smsNotificationSettings = tutorNotificationSettingsRoot.getSms();
        pushNotificationSettings = tutorNotificationSettingsRoot.getPush();
        this.notificationFromSecondsFromMidnight = notificationFromSecondsFromMidnight;
        this.notificationToSecondsFromMidnight = notificationToSecondsFromMidnight;

    }

    /**
     * Maps an adapter position to its setting, or returns null for header rows, the times row and
     * positions past the sections. Example with 2 email, 0 SMS and 3 push settings: position 0 is
     * null, positions 1 and 2 return email 0 and 1, position 3 is the push header and returns
     * null, and position 5 returns push.get(5 - 3 - 1), which is push 1.
     */
    public final TutorNotificationSetting getSettingAt(int position) {
        if (getItemCount() == 0) {
            return null;
        }

        int indexToModify = 0;
        if (!isListEmpty(emailNotificationsSettings)) {
            // The offset advances past the email header and its rows before the position checks,
            // because the SMS and push checks rely on it.
            indexToModify += emailNotificationsSettings.size() + 1;

            if (position == 0) {
                return null;
            } else if (position > 0 && position <= emailNotificationsSettings.size()) {
                return emailNotificationsSettings.get(position - 1);
            }
        }

        if (!isListEmpty(smsNotificationSettings)) {
            if (position == indexToModify) {
                return null;
            } else if (position > indexToModify && position <= smsNotificationSettings.size() + indexToModify) {
                return smsNotificationSettings.get(position - indexToModify - 1);
            }
            // Reached only when the position was not inside the SMS block. The offset then moves
            // past it to where the push header starts.
            indexToModify += smsNotificationSettings.size() + 1;
        }
        if (!isListEmpty(pushNotificationSettings)) {
            if (position == indexToModify) {
                return null;
            } else if (position > indexToModify && position <= pushNotificationSettings.size() + indexToModify) {
                return pushNotificationSettings.get(position - indexToModify - 1);
            }
        }
        return null;
    }

    public final boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Replaces both times and redraws every row, which refreshes the times row with the new
     * values.
     */
    public void setNotificationTimes(Long fromSecondsFromMidnight, Long toSecondsFromMidnight) {
        notificationFromSecondsFromMidnight = fromSecondsFromMidnight;
        notificationToSecondsFromMidnight = toSecondsFromMidnight;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The trailing 1 is the times row. With 2 email, 0 SMS and 3 push settings the count is 3
        // + 0 + 4 + 1 = 8.
        return (!isListEmpty(emailNotificationsSettings) ? 1 + emailNotificationsSettings.size() : 0) +
                (!isListEmpty(smsNotificationSettings) ? 1 + smsNotificationSettings.size() : 0) +
                (!isListEmpty(pushNotificationSettings) ? 1 + pushNotificationSettings.size() : 0) +
                1; // add 1 for the notification times section
    }

    @Override
    public int getItemViewType(int row) {
        // Logs on every call, including the call from onBindViewHolder.
        Logger2.d("Notification Adapter, row value: %d", row);

        if (getItemCount() == 0) {
            return ROW_EMPTY;
        }
        int indexToModify = 0;
        if (!isListEmpty(emailNotificationsSettings)) {

            if (row == 0) {
                return ROW_TYPE_EMAIL_HEADER;
            } else if (row > 0 && row <= emailNotificationsSettings.size()) {
                return ROW_TYPE_EMAIL_NOTIFICATION;
            }
        }
        // The email block is skipped whether or not its checks matched, so indexToModify becomes
        // the SMS header position.
        indexToModify += isListEmpty(emailNotificationsSettings) ? 0 : emailNotificationsSettings.size() + 1;
        if (!isListEmpty(smsNotificationSettings)) {

            if (row == indexToModify) {
                return ROW_TYPE_SMS_HEADER;
            } else if (row > indexToModify && row <= smsNotificationSettings.size() + indexToModify) {
                return ROW_TYPE_SMS_NOTIFICATION;
            }
        }
        if (!isListEmpty(pushNotificationSettings)) {
            // Computed only when push rows exist, because only the push checks need it. With 2
            // email, 0 SMS and 3 push settings the offset stays 3, so row 3 is the push header.
            indexToModify += isListEmpty(smsNotificationSettings) ? 0 : smsNotificationSettings.size() + 1;

            if (row == indexToModify) {
                return ROW_TYPE_PUSH_HEADER;
            } else if (row > indexToModify && row <= pushNotificationSettings.size() + indexToModify) {
                return ROW_TYPE_PUSH_NOTIFICATION;
            }
        }

        // Any row not claimed by a section falls through to here. With the count above, that is
        // the last row.
        return ROW_TYPE_NOTIFICATION_TIMES;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so the cast below depends on it matching the
        // type used to create this holder.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case ROW_TYPE_EMAIL_HEADER:
                SectionHeaderViewHolder emailHeaderViewHolder = (SectionHeaderViewHolder) holder;
                emailHeaderViewHolder.title.setText(context.getString(R.string.section_email_notification_settings));
                break;
            case ROW_TYPE_EMAIL_NOTIFICATION:
            case ROW_TYPE_SMS_NOTIFICATION:
            case ROW_TYPE_PUSH_NOTIFICATION:
                NotificationSettingViewHolder notificationSettingViewHolder = (NotificationSettingViewHolder) holder;
                // Setting rows of all three channels use the same bind, which finds the setting
                // through the shared position walk.
                notificationSettingViewHolder.bind(getSettingAt(position));
                break;
            case ROW_TYPE_SMS_HEADER:
                SectionHeaderViewHolder smsHeaderViewHolder = (SectionHeaderViewHolder) holder;
                smsHeaderViewHolder.title.setText(context.getString(R.string.section_sms_settings));
                break;
            case ROW_TYPE_PUSH_HEADER:
                SectionHeaderViewHolder pushHeaderViewHolder = (SectionHeaderViewHolder) holder;
                pushHeaderViewHolder.title.setText(context.getString(R.string.section_push_settings));
                break;
            case ROW_TYPE_NOTIFICATION_TIMES:
                NotificationTimesViewHolder notificationTimesViewHolder = (NotificationTimesViewHolder) holder;
                // The adapter's current times and zone are passed in on each bind, so a rebind
                // after setNotificationTimes shows the new values.
                notificationTimesViewHolder.bind(context, notificationFromSecondsFromMidnight, notificationToSecondsFromMidnight, tutorMeTimeZone);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Section headers share one layout, and their title text is set later in onBindViewHolder.
        switch (viewType) {
            case ROW_TYPE_EMAIL_HEADER:
            case ROW_TYPE_SMS_HEADER:
            case ROW_TYPE_PUSH_HEADER:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_section_header, parent, false);
                return new SectionHeaderViewHolder(headerView);
            case ROW_TYPE_EMAIL_NOTIFICATION:
            case ROW_TYPE_SMS_NOTIFICATION:
            case ROW_TYPE_PUSH_NOTIFICATION:
                View notificationSettingsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification_setting, parent, false);
                return new NotificationSettingViewHolder(notificationSettingsView);
            case ROW_TYPE_NOTIFICATION_TIMES:
                View timesView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification_times, parent, false);
                return new NotificationTimesViewHolder(timesView);
            case ROW_EMPTY:
                // Empty-table layout for the ROW_EMPTY type.
                return new EmptyRowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_empty_table, parent, false));
            default:
                return new SectionHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_section_header, parent, false)); //TODO what to show for deafult if anything?
        }
    }


    /**
     * Declared as an inner class so the holder can reach the adapter's listener.
     */
    public class NotificationSettingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.switch_wrapper)
        public RelativeLayout wrapper;
        @BindView(R.id.switch_name)
        public TextView name;
        @BindView(R.id.switch_description)
        public TextView description;
        @BindView(R.id.switch_toggle)
        public SwitchCompat switchToggle;

        public NotificationSettingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only setting row types bind this holder. When setting is null, the views keep whatever
         * they last showed.
         */
        public void bind(TutorNotificationSetting setting) {
            if (setting != null) {
                name.setText(setting.getName());
                description.setText(setting.getDescription());
                // The old listener is cleared and setChecked runs before the new listener is attached. Otherwise a recycled row's
                // old listener would fire and write this value into the previous row's setting.
                switchToggle.setOnCheckedChangeListener(null);
                switchToggle.setChecked(setting.getValue());

                // The lambda captures this binding's setting, so a toggle updates the setting
                // currently shown in the row.
                switchToggle.setOnCheckedChangeListener((compoundButton, isChecked) -> saveSettingValue(setting, compoundButton, isChecked));

            }
        }

        @OnClick(R.id.switch_wrapper)
        public void onWrapperClicked(RelativeLayout wrapper) {
            // Toggles each SwitchCompat that is a direct child of the wrapper. toggle fires the
            // checked-change listener set in bind, so tapping anywhere in the row saves and
            // reports the change just as flipping the switch does.
            if (wrapper != null && wrapper.getChildCount() > 0) {
                for (int i = 0; i < wrapper.getChildCount(); i++) {
                    View v = wrapper.getChildAt(i);
                    if (v instanceof SwitchCompat) {
                        ((SwitchCompat)v).toggle();
                    }
                }
            }
        }

        /**
         * The setting object is changed in place, so the adapter's list holds the new value before
         * the listener is told.
         */
        private void saveSettingValue(TutorNotificationSetting setting, CompoundButton compoundButton, boolean isChecked) {
            setting.setValue(isChecked);
            listener.onSettingChanged(setting);
        }
    }

    public class NotificationTimesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.notification_times)
        public TextView notificationTimesTZ;
        @BindView(R.id.from_time_value)
        public TextView fromTimeValue;
        @BindView(R.id.to_time_value)
        public TextView toTimeValue;

        public NotificationTimesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Context context, Long fromSecondsFromMidnight, Long toSecondsFromMidnight, String tutorMeTimeZone) {
            // TimeZone.getTimeZone falls back to GMT for an unrecognised id. The name is the short
            // standard-time form, because the daylight argument is false.
            notificationTimesTZ.setText(context.getString(R.string.section_notification_times, TimeZone.getTimeZone(tutorMeTimeZone).getDisplayName(false, TimeZone.SHORT)));
            fromTimeValue.setText(formatTime(context, fromSecondsFromMidnight));
            toTimeValue.setText(formatTime(context, toSecondsFromMidnight));
        }

        public final String formatTime(Context context, Long secondsFromMidnight) {
            // Null and negative both mean no time set. Zero is midnight and gets formatted.
            if(secondsFromMidnight == null || secondsFromMidnight < 0) {
                return context.getString(R.string.notification_none);
            }
           // A seconds-from-midnight value is below 86400, so intValue keeps it intact.
           return DateFormatter2.formatTime(context, secondsFromMidnight.intValue());
        }

        @OnClick(R.id.from_time) public void onFromTimeClicked() {
            // The listener is checked here, so a missing listener makes the times taps do nothing.
            if (listener != null) {
                listener.onFromTimeClicked();
            }
        }

        @OnClick(R.id.to_time) public void onToTimeClicked() {
            if (listener != null) {
                listener.onToTimeClicked();
            }
        }

    }
}
