/*
 * Lays out a RecyclerView of notification settings as up to three titled groups, followed by one
 * row for choosing a from/to time window. A group that is null or empty takes no rows at all, not
 * even a header. Both getItemViewType and getSettingAt map a flat row index to a group by adding
 * up the sizes of the earlier groups. onBindViewHolder uses that mapping to fill headers, toggle
 * rows and the times row. Switch changes and time clicks are passed to the
 * NotificationSettingsListener, and the host pushes new times back through updateTimes.
 */
package com.obvono.tutoringtools.adapter;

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

import com.obvono.tutoringtools.R;

import java.util.List;
import java.util.TimeZone;

import unnamed.DateFormats;
import unnamed.EmptyViewHolder;
import unnamed.HeaderViewHolder;
import unnamed.Logger;
import unnamed.NotificationSetting;
import unnamed.NotificationSettingGroups;

public class TutorNotificationSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<NotificationSetting> firstGroup;
    private List<NotificationSetting> secondGroup;
    private List<NotificationSetting> thirdGroup;
    private final NotificationSettingsListener listener;
    /**
     * Seconds from midnight; null or negative means no time is set (see formatTime).
     */
    private Long fromTime;
    private Long toTime;
    private String timeZoneId;

    /**
     * The view-type values do not follow row order. onCreateViewHolder does not match any of the
     * three header types, so all three headers fall through to the same HeaderViewHolder.
     */
    private final static int FIRST_GROUP_HEADER = 1;
    private final static int SECOND_GROUP_HEADER = 2;
    private final static int THIRD_GROUP_HEADER = 6;
    private final static int FIRST_GROUP_ITEM = 3;
    private final static int SECOND_GROUP_ITEM = 4;
    private final static int THIRD_GROUP_ITEM = 7;

    private final static int EMPTY_ROW = 5;
    private final static int NOTIFICATION_TIMES_ROW = 8;

    public TutorNotificationSettingsAdapter(String timeZoneId, Context context, NotificationSettingsListener listener, NotificationSettingGroups groups,
                                            Long fromTime, Long toTime) {
        this.timeZoneId = timeZoneId;
        this.listener = listener;
        this.context = context;
        firstGroup = groups.getFirstGroup();
        secondGroup = groups.getSecondGroup();
        thirdGroup = groups.getThirdGroup();
        this.fromTime = fromTime;
        this.toTime = toTime;
    }

    /**
     * Headers are considered as rows
     *
     * @return number of rows
     */
    @Override
    public int getItemCount() {
        // Each non-empty group adds its items plus one header row. The trailing +1 is the times
        // row, which is always present and always last.
        int firstGroupItems = isNullOrEmpty(firstGroup) ? 0 : firstGroup.size() + 1;
        int secondGroupItems = isNullOrEmpty(secondGroup) ? 0 : secondGroup.size() + 1;
        int thirdGroupItems = isNullOrEmpty(thirdGroup) ? 0 : thirdGroup.size() + 1;
        return firstGroupItems + secondGroupItems + thirdGroupItems + 1;
    }

    /**
     * Replaces only the times. The setting lists are unchanged, but notifyDataSetChanged rebinds
     * every row.
     */
    public void updateTimes(Long fromTime, Long toTime) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        notifyDataSetChanged();
    }

    private boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    @Override
    public int getItemViewType(int row) {
        Logger.debug("Notification Adapter, row value: %d", row);
        if (getItemCount() == 0) {
            return EMPTY_ROW;
        }
        // Example: with 2 first-group items, an empty second group and 3 third-group items, the
        // count is 3+0+4+1=8. Row 0 is the first header, rows 1–2 are first items, row 3 is the
        // third header, rows 4–6 are third items and row 7 is the times row.
        if (!isNullOrEmpty(firstGroup)) {
            if (row == 0)
                return FIRST_GROUP_HEADER; //first row
            if (row > 0 && row <= firstGroup.size())
                return FIRST_GROUP_ITEM;
        }
        if (!isNullOrEmpty(secondGroup)) {
            // The second header comes right after the first group's header and items, or at row 0
            // when the first group takes no rows.
            int secondGroupHeaderRow = isNullOrEmpty(firstGroup) ? 0 : firstGroup.size() + 1;
            if (row == secondGroupHeaderRow)
                return SECOND_GROUP_HEADER;
            if (row > secondGroupHeaderRow && row <= secondGroupHeaderRow + secondGroup.size())
                return SECOND_GROUP_ITEM;
        }
        if (!isNullOrEmpty(thirdGroup)) {
            int firstGroupOffset = isNullOrEmpty(firstGroup) ? 0 : (firstGroup.size() + 1);
            int secondGroupOffset = isNullOrEmpty(secondGroup) ? 0 : (secondGroup.size() + 1);
            int thirdGroupHeaderRow = firstGroupOffset + secondGroupOffset;
            if (row == thirdGroupHeaderRow)
                return THIRD_GROUP_HEADER;
            if (row > thirdGroupHeaderRow && row <= thirdGroupHeaderRow + thirdGroup.size())
                return THIRD_GROUP_ITEM;
        }

        // This is reached for any row past all the groups, which in range is only the last one.
        return NOTIFICATION_TIMES_ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case NOTIFICATION_TIMES_ROW:
                return new NotificationTimesViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(2131558707, parent, false));
            case FIRST_GROUP_ITEM:
            case SECOND_GROUP_ITEM:
            case THIRD_GROUP_ITEM:
                return new NotificationSettingViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(2131558706, parent, false));
            case EMPTY_ROW:
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558684, parent, false));
        }
        // This is the fallback for every type not listed above, which covers the three header
        // types.
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(2131558712, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than taken from the holder, so it always
        // matches the current group sizes.
        int viewType = getItemViewType(position);
        if (viewType == FIRST_GROUP_HEADER) {
            ((HeaderViewHolder) holder).title.setText(context.getString(2131887532));
        } else if (viewType == SECOND_GROUP_HEADER) {
            ((HeaderViewHolder) holder).title.setText(context.getString(2131887570));
        } else if (viewType == THIRD_GROUP_HEADER) {
            ((HeaderViewHolder) holder).title.setText(context.getString(2131887563));
        } else if (viewType == FIRST_GROUP_ITEM || viewType == SECOND_GROUP_ITEM || viewType == THIRD_GROUP_ITEM) {
            NotificationSetting setting = getSettingAt(position);
            ((NotificationSettingViewHolder) holder).bind(setting);
        } else if (viewType == NOTIFICATION_TIMES_ROW) {
            ((NotificationTimesViewHolder) holder).bind(context, fromTime, toTime, timeZoneId);
        }
    }

    /**
     * Uses the same row arithmetic as getItemViewType, so any change to the layout must be made in
     * both. It returns null for header rows and for the times row. Example from the 2/0/3 layout:
     * position 5 gives thirdGroup.get(5-3-1), which is thirdGroup.get(1).
     */
    private NotificationSetting getSettingAt(int position) {
        if (getItemCount() == 0) {
            return null;
        }
        if (!isNullOrEmpty(firstGroup)) {
            if (position == 0) {
                return null;  // first row is header
            }
            if (position > 0 && position <= firstGroup.size()) {
                return firstGroup.get(position - 1);
            }
        }
        if (!isNullOrEmpty(secondGroup)) {
            int secondGroupHeaderRow = isNullOrEmpty(firstGroup) ? 0 : (firstGroup.size() + 1);
            if (position == secondGroupHeaderRow) {
                return null;  // this row is header
            }
            if (position > secondGroupHeaderRow && position <= secondGroup.size() + secondGroupHeaderRow) {
                return secondGroup.get(position - secondGroupHeaderRow - 1);
            }
        }
        if (!isNullOrEmpty(thirdGroup)) {
            int firstGroupOffset = isNullOrEmpty(firstGroup) ? 0 : (firstGroup.size() + 1);
            int secondGroupOffset = isNullOrEmpty(secondGroup) ? 0 : (secondGroup.size() + 1);
            int thirdGroupHeaderRow = firstGroupOffset + secondGroupOffset;
            if (position == thirdGroupHeaderRow) {
                return null;  // this row is header
            }
            if (position > thirdGroupHeaderRow && position <= thirdGroupHeaderRow + thirdGroup.size()) {
                return thirdGroup.get(position - thirdGroupHeaderRow - 1);
            }
        }

        return null;
    }

    class NotificationSettingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.notification_setting_item_wrapper)
        RelativeLayout wrapper;

        @BindView(R.id.notification_setting_item_name)
        TextView name;

        @BindView(R.id.notification_setting_item_description)
        TextView description;

        @BindView(R.id.notification_setting_item_toggle)
        SwitchCompat switchToggle;

        public NotificationSettingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(NotificationSetting setting) {
            // A null setting leaves the recycled row showing whatever it showed before.
            if (setting != null) {
                name.setText(setting.getName());
                description.setText(setting.getDescription());
                // The old listener is cleared and the checked state set before the new listener is
                // attached, so a recycled row's old listener cannot fire for the previous setting.
                switchToggle.setOnCheckedChangeListener(null);
                switchToggle.setChecked(setting.isEnabled());
                switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // This changes the NotificationSetting object held in the group list
                        // itself, so a later rebind shows the new state before the listener is
                        // told.
                        setting.setEnabled(b);
                        listener.onSettingToggled(setting);
                    }
                });
            }
        }

        @OnClick(R.id.notification_setting_item_wrapper)
        public void onWrapperClicked(RelativeLayout view) {
            // Toggling the switch fires its OnCheckedChangeListener, so tapping anywhere on the
            // row has the same effect as tapping the switch.
            if (view != null && view.getChildCount() > 0) {
                for (int i = 0; i < view.getChildCount(); i++) {
                    View childView = view.getChildAt(i);
                    if (childView instanceof SwitchCompat) {
                        ((SwitchCompat) childView).toggle();
                    }
                }
            }
        }
    }

    class NotificationTimesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.notification_times_tz)
        TextView notificationTimesTZ;

        @BindView(R.id.fromTime)
        TextView fromTimeValue;
        @BindView(R.id.toTime)
        TextView toTimeValue;

        public NotificationTimesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Example: 3600 is passed to DateFormats as one hour after midnight. A null or negative
         * value shows a fixed string resource instead. intValue narrows the long to int.
         */
        private String formatTime(Context context, Long time) {
            if (time != null && time >= 0) {
                int secondsFromMidnight = time.intValue();
                return DateFormats.formatTimeOfDay(context, secondsFromMidnight);
            } else {
                return context.getString(2131887249);
            }
        }

        public void bind(Context context, Long fromTime, Long toTime, String timeZoneId) {
            // The zone is shown by its short standard-time name, because daylight time is passed
            // as false.
            notificationTimesTZ.setText(context.getString(2131887556,
                    TimeZone.getTimeZone((timeZoneId)).getDisplayName(false, TimeZone.SHORT)));
            fromTimeValue.setText(formatTime(context, fromTime));
            toTimeValue.setText(formatTime(context, toTime));
        }

        @OnClick(R.id.fromTimeWrapper)
        void onFromTimeClicked() {
            // With no listener, the click does nothing.
            if (listener != null) {
                listener.onFromTimeSelected();
            }
        }

        @OnClick(R.id.toTimeWrapper)
        void onToTimeClicked() {
            if (listener != null) {
                listener.onToTimeSelected();
            }
        }
    }

    /**
     * Implemented by the host. onSettingToggled receives the setting after its enabled flag has
     * been updated, and the two time callbacks carry no value, so the host picks the time and
     * calls updateTimes.
     */
    public interface NotificationSettingsListener {
        void onSettingToggled(NotificationSetting setting);

        void onFromTimeSelected();

        void onToTimeSelected();
    }
}
