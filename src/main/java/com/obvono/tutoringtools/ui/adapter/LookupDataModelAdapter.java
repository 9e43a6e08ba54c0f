/*
 * Adapts a list of key-value lookup entries for a spinner, showing each entry's value and, when a
 * SubTextProvider is given, a second line of text from that provider. The spinner view and the
 * drop-down rows both come from createRowView, which reuses recycled rows via a ViewHolder tag.
 * Drop-down rows also get padding. indexOfValue searches the same list the adapter displays, so a
 * position it returns matches a row.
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

import com.obvono.common.data.KeyValueData;
import com.obvono.tutoringtools.R;

import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.DialogUtils;

public class LookupDataModelAdapter<T> extends ArrayAdapter<KeyValueData<Long, String, T>> {

    private int resId;
    private int padding;
    /**
     * This is the same list handed to the ArrayAdapter, so getObjects and indexOfValue see the
     * entries in the order the rows use.
     */
    private final List<KeyValueData<Long, String, T>> objects;
    private SubTextProvider<T> listener;
    private int normalTextColor;
    private String optionalAppendText;

    public List<KeyValueData<Long, String, T>> getObjects() {
        return this.objects;
    }

    public static class ViewHolder {
        @BindView(R.id.spinner_text)
        public TextView valueText;
        @BindView(R.id.spinner_sub_text)
        public TextView valueSubText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface SubTextProvider<Y> {
        String getSubText(KeyValueData<Long, String, Y> keyValueData);
    }

    public LookupDataModelAdapter(Context context, int resource, List<KeyValueData<Long, String, T>> keyValueDatas) {
        this(context, resource, keyValueDatas, null);
    }

    public LookupDataModelAdapter(Context context, int resource, List<KeyValueData<Long, String, T>> keyValueDatas, SubTextProvider<T> listener) {
        super(context, resource, keyValueDatas);
        this.resId = resource;
        this.objects = keyValueDatas;
        padding = (int) DialogUtils.dpToPx(context, context.getResources().getInteger(R.integer.spinner_padding));
        this.listener = listener;
        // The colour is resolved once here and reapplied to each bound row, so recycled rows
        // always get the same colour.
        this.normalTextColor = ContextCompat.getColor(getContext(), R.color.ListText);
    }

    /**
     * A linear scan that returns the first index whose entry holds the given value, or -1 when
     * none does or the list is empty.
     */
    public int indexOfValue(String value) {
        for (int i = 0; i < objects.size(); i++) {
            KeyValueData<Long,String, T> keyValueData = objects.get(i);
            if (keyValueData.holdsValue(value)) {
                return i;
            }
        }
        return -1;
    }

    public final View createRowView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder;

        if (convertView == null) {
            rowView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resId, parent, false);
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        final KeyValueData<Long, String, T> keyValueData = getItem(position);
        viewHolder.valueText.setTextColor(normalTextColor);
        // When optionalAppendText is set it is added after the value; when it is null, nothing is
        // appended.
        viewHolder.valueText.setText(keyValueData.getKeyValueDataValue() + (optionalAppendText == null ? "" : optionalAppendText));
        // Visibility is set on every bind, so the sub-text line is hidden when there is no
        // provider and shown when there is one.
        viewHolder.valueSubText.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        if (listener != null) {
            viewHolder.valueSubText.setText(listener.getSubText(getItem(position)));
        }


        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Padding is added only here, because createRowView also builds the unpadded closed
        // spinner view.
        View view = createRowView(position, convertView, parent);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createRowView(position, convertView, parent);
    }

}
