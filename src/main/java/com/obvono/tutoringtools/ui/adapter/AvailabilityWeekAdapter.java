/*
 * Shows one row per DayAvailability, with a localized weekday name and the available-hours text.
 * Items are copied into the adapter's own list, so replaceItems can clear and refill it without
 * touching the caller's list. getView reuses recycled rows through a ViewHolder stored in each
 * row's tag.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.util.AvailabilityUtils.DayAvailability;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AvailabilityWeekAdapter extends ArrayAdapter<DayAvailability> {
    private int viewId;
    private String[] dayNames;

    public AvailabilityWeekAdapter(Context context, int resource, List<DayAvailability> items) {
        // Starting from a fresh list keeps clear() in replaceItems from emptying the list the
        // caller passed in.
        super(context, resource, new ArrayList<>());
        viewId = resource;
        addAll(items);
        // Read once with the default locale, so weekday names do not follow a locale change while
        // this adapter lives.
        dayNames = new DateFormatSymbols(Locale.getDefault()).getWeekdays(); //array is 1 indexed
    }

    public void replaceItems(List<DayAvailability> items) {
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        AvailabilityWeekAdapter.ViewHolder holder;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            v = vi.inflate(viewId, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DayAvailability day = getItem(position);

        // getWeekdays is indexed by Calendar day constants starting at 1 for Sunday, so the +1
        // maps a day value of 0 to index 1 (Sunday) and 6 to index 7 (Saturday).
        holder.dow.setText(dayNames[day.getDayOfWeek() + 1]);
        holder.hours.setText(day.getAvailableHours());

        return v;
    }

    public static class ViewHolder {
        @BindView(R.id.day_of_week)
        public TextView dow;

        @BindView(R.id.hours)
        public TextView hours;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
