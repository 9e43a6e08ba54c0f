/*
 * Spinner adapter that shows each ContactMethod as one line of text. The same row builder serves
 * both the closed spinner and its drop-down list, and the drop-down variant adds padding computed
 * once in the constructor. Items live in the adapter's own list, so replaceItems leaves the
 * caller's list untouched.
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

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactMethod;
import unnamed.DateFormatter2;
import unnamed.DialogUtils;
import unnamed.StringUtils;

public class ContactMethodSpinnerAdapter extends ArrayAdapter<ContactMethod>{

    private int resId;
    private int padding;

    public ContactMethodSpinnerAdapter(Context context, int resource, List<ContactMethod> objects) {
        super(context, resource, new ArrayList<>());
        resId = resource;
        // The resource holds a dp count; converting it to pixels once here avoids repeating the
        // conversion for every drop-down row.
        padding = (int) DialogUtils.dpToPx(context, context.getResources().getInteger(R.integer.spinner_padding));
        addAll(objects);
    }

    public void replaceItems(List<ContactMethod> items) {
        clear();
        // No explicit notify: ArrayAdapter's clear and addAll already notify observers while its
        // notify-on-change flag is on, as it is by default.
        addAll(items);
    }

    public final View getRowView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            v = vi.inflate(resId, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContactMethod item = getItem(position);

        // Order of checks: the none item gets a fixed label; an email item shows its address, or a
        // placeholder if the address is empty; anything else is formatted as a phone number from
        // its value and type.
        if (item.isNone()) {
            holder.baseText.setText(getContext().getString(R.string.profile_method_none));
        } else if(item.isEmail()){
            holder.baseText.setText(StringUtils.isEmpty(item.getEmail())? getContext().getString(R.string.profile_method_empty_email) : item.getEmail());
        } else {
            holder.baseText.setText(DateFormatter2.formatPhoneNumber(getContext(), item.getValue(), item.getType()));
        }
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = getRowView(position, convertView, parent);
        // Padding is set on every drop-down call because a row recycled from the closed spinner
        // may not have it yet.
        v.setPadding(padding, padding, padding, padding);
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    public static class ViewHolder {

        @BindView(R.id.spinner_text)
        public TextView baseText;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
