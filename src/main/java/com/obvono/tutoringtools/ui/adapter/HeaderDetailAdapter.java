/*
 * Fills each list row from an AddressRow, putting its header and detail into the header and detail
 * TextViews of the given row layout.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvono.tutoringtools.R;

import java.util.List;

import unnamed.AddressRow;

/**
 * List adapter showing each row's header over its detail text.
 */
public class HeaderDetailAdapter extends ArrayAdapter<AddressRow> {

    /**
     * Kept because the layout id given to the base constructor is needed again whenever a row is
     * inflated.
     */
    private final int resId;

    public HeaderDetailAdapter(Context context, int resource, List<AddressRow> rows) {
        super(context, resource, rows);
        this.resId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so only its two texts change; the layout must contain
        // both ids.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resId, parent, false);
        AddressRow row = getItem(position);
        ((TextView) view.findViewById(R.id.header)).setText(row.getHeader());
        ((TextView) view.findViewById(R.id.detail)).setText(row.getDetail());
        return view;
    }
}
