/*
 * Shows grouped availability as one row per AvailabilitySummary.GroupedDays, with its days text
 * and hours text. The constructor starts with an empty list, so items must be added before any
 * rows appear. Each row reuses a ViewHolder kept in its tag.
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

import unnamed.AvailabilitySummary;

public class AvailabilityAdapter extends ArrayAdapter<AvailabilitySummary.GroupedDays> {

    public static class ViewHolder {
        @BindView(R.id.days)
        public TextView days;

        @BindView(R.id.hours)
        public TextView hours;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private int layoutResId;

    /**
     * Rows are inflated from the given layout.
     */
    protected AvailabilityAdapter(Context context, int layoutResId) {
        // This ArrayAdapter constructor creates its own empty list. The layout id is kept here
        // because getView inflates it directly.
        super(context, layoutResId);
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder(convertView);
            // When this row is recycled, later calls read the holder back from the tag instead of
            // looking up the views again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AvailabilitySummary.GroupedDays groupedAvailabilityItem = getItem(position);

        holder.days.setText(groupedAvailabilityItem.getDays());
        holder.hours.setText(groupedAvailabilityItem.getHours());

        return convertView;
    }
}
