/*
 * Shows languages by name in a spinner. Both the closed spinner view and the drop-down rows go
 * through one shared bindView, which inflates the given layout, reuses a holder stored in the
 * view's tag, and writes the language name. Only drop-down rows get extra padding on every side.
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

import com.obvono.tutoringtools.R;

import java.util.List;

import unnamed.ContextColors;
import unnamed.DialogUtils;
import unnamed.Language;

public class LanguageSpinnerAdapter extends ArrayAdapter<Language> {

    private int layoutResId;
    private int dropDownPadding;

    public LanguageSpinnerAdapter(Context context, int layoutResId, List<Language> languages) {
        super(context, layoutResId, languages);
        this.layoutResId = layoutResId;
        // The padding is computed once: an integer resource read as dp and converted to pixels for
        // this context.
        dropDownPadding = (int) DialogUtils.dpToPx(context, context.getResources().getInteger(2131427349));
    }

    private View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder(convertView);
            // The text colour is set only when a row is inflated, because it is the same for every
            // language. Recycled rows keep it.
            holder.stateText.setTextColor(ContextColors.getColor(getContext(), 2131099783));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.stateText.setText(getItem(position).getName());

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = bindView(position, convertView, parent);
        // Padding is applied only to drop-down rows. getView leaves the layout's own padding as it
        // is.
        view.setPadding(dropDownPadding, dropDownPadding, dropDownPadding, dropDownPadding);
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.state_text) TextView stateText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
