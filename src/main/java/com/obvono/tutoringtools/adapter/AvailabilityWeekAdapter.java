/*
 * Lists one row per weekday of availability, showing the localized weekday name and the hours text
 * of each AvailabilitySummary.Day. Rows are inflated from the layout passed in and reuse a
 * ViewHolder stored in the view tag. replaceItems swaps the whole list and redraws.
 */
package com.obvono.tutoringtools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AvailabilitySummary;

public class AvailabilityWeekAdapter extends ArrayAdapter<AvailabilitySummary.Day> {

    static class ViewHolder {
        @BindView TextView dow;
        @BindView TextView hours;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private int layoutResId;

    private String[] weekdayNames;

    public AvailabilityWeekAdapter(Context context, int layoutResId, List<AvailabilitySummary.Day> weeklyAvailabilityList) {
        // The adapter keeps its own list, so clear in replaceItems empties that list and never the
        // caller's.
        super(context, layoutResId, new ArrayList<>());
        this.layoutResId = layoutResId;
        addAll(weeklyAvailabilityList);

        // Read once with the default locale, so the names stay fixed for the life of the adapter.
        weekdayNames = new DateFormatSymbols(Locale.getDefault()).getWeekdays();
    }

    public void replaceItems(List<AvailabilitySummary.Day> list) {
        clear();
        addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is stored on the row view so that a recycled row skips the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getDayOfWeek must lie in 0 to 6. With the +1 below, 0 reads index 1 (Sunday) and 6 reads
        // index 7 (Saturday); the weekday array has eight entries.
        AvailabilitySummary.Day GroupedAvailabilityDayItem = getItem(position);
        // DateFormatSymbols weekday names start at index 1
        holder.dow.setText(weekdayNames[GroupedAvailabilityDayItem.getDayOfWeek() + 1]);
        holder.hours.setText(GroupedAvailabilityDayItem.getHours());

        return convertView;
    }
}
