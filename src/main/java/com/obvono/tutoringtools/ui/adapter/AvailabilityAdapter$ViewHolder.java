package com.obvono.tutoringtools.ui.adapter;

import android.widget.TextView;

import butterknife.BindView;

import com.obvono.tutoringtools.R;

/**
 * Holds the two text views of one availability row, filled in by the matching view binding.
 */
public class AvailabilityAdapter$ViewHolder {
    @BindView(R.id.days)
    public TextView days;

    @BindView(R.id.hours)
    public TextView hours;
}
