/*
 * Lists phone numbers with their types, recycling rows through a ViewHolder stored in each row's
 * tag. Each number is trimmed and then formatted by DateFormats.formatPhone before display, and
 * getPhones returns the list handed to the constructor.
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

import java.util.List;

import unnamed.DateFormats;
import unnamed.PhoneNumber;

public class PhoneListAdapter extends ArrayAdapter<PhoneNumber> {
    private List<PhoneNumber> phones;
    private int layoutResId;

    public PhoneListAdapter(Context context, int resource, List<PhoneNumber> objects) {
        super(context, resource, objects);
        this.layoutResId = resource;
        // Kept so that callers can read the list back through getPhones.
        this.phones = objects;
    }

    public List<PhoneNumber> getPhones() {
        return this.phones;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhoneListAdapter.ViewHolder viewHolder;
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
            convertView = inflater.inflate(this.layoutResId, parent, false);
            viewHolder = new PhoneListAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PhoneListAdapter.ViewHolder)convertView.getTag();
        }

        PhoneNumber phone = (PhoneNumber)this.getItem(position);
        // getNumber must return a non-null value because it is trimmed, and surrounding whitespace
        // is removed before formatting.
        String phoneText = phone.getNumber().trim();
        viewHolder.phoneNumber.setText(DateFormats.formatPhone(this.getContext(), phoneText, (String)null));
        viewHolder.phoneType.setText(phone.getType());
        return convertView;
    }

    static class ViewHolder {
        @BindView(2131362729)
        TextView phoneNumber;
        @BindView(2131362731)
        TextView phoneType;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
