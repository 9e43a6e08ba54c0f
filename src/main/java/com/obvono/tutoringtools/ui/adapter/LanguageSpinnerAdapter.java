/*
 * Feeds a spinner with preferred languages, showing each language's name in one text view. The
 * closed spinner and its drop-down list both build rows through getRowView, which reuses recycled
 * rows via a ViewHolder kept in the tag. Drop-down rows are also padded on all sides.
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

import com.obvono.common.data.PreferredLanguage;
import com.obvono.tutoringtools.R;

import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.DialogUtils;

public class LanguageSpinnerAdapter extends ArrayAdapter<PreferredLanguage> {

    private int resId;
    private int padding;

    public static class ViewHolder {
        @BindView(R.id.spinner_text)
        public TextView stateText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public LanguageSpinnerAdapter (Context context, int resource, List<PreferredLanguage> languages) {
        super(context, resource, languages);
        this.resId = resource;
        // spinner_padding is an integer resource in dp, converted to pixels once here and reused
        // for every drop-down row.
        padding = (int) DialogUtils.dpToPx(context, context.getResources().getInteger(R.integer.spinner_padding));
    }

    public final View getRowView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder;

        if (convertView == null) {
            rowView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resId, parent, false);
            viewHolder = new ViewHolder(rowView);
            // The text colour is set only when a row is inflated, because it never changes and
            // recycled rows keep it.
            viewHolder.stateText.setTextColor(ContextCompat.getColor(getContext(), R.color.ListText));
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        PreferredLanguage preferredLanguage = getItem(position);
        viewHolder.stateText.setText(preferredLanguage.getName());

        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Padding is applied on each call because the same row builder also serves the closed
        // spinner view, which stays unpadded.
        View view = getRowView(position, convertView, parent);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

}
