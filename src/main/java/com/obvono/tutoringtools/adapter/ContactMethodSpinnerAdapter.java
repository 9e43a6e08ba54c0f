/*
 * Spinner adapter for contact methods that uses one row layout for both the closed spinner and its
 * drop-down list. Both paths share bindView, which picks the row text by item kind, and drop-down
 * rows also get equal padding on all sides. The adapter keeps its own list, which replaceItems
 * refills.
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

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactMethod;
import unnamed.DateFormats;
import unnamed.DialogUtils;
import unnamed.StringUtils;

public class ContactMethodSpinnerAdapter extends ArrayAdapter<ContactMethod> {

    static class ViewHolder {
        @BindView TextView baseText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private int layoutResId;
    private int dropDownPadding;

    public ContactMethodSpinnerAdapter(Context context, int layoutResId, List<ContactMethod> contactMethodList) {
        super(context, layoutResId, new ArrayList<ContactMethod>());
        this.layoutResId = layoutResId;
        // The integer resource goes through DialogUtils.dpToPx, and the int cast drops any
        // fraction, so 10.5 becomes 10.
        this.dropDownPadding = (int) DialogUtils.dpToPx(context, (float) context.getResources().getInteger(2131427349));
        addAll(contactMethodList);
    }

    public void replaceItems(List<ContactMethod> contactMethodList) {
        // ArrayAdapter's clear and addAll notify listeners themselves unless
        // setNotifyOnChange(false) has been called.
        clear();
        addAll(contactMethodList);
    }

    private View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ContactMethod contactMethod = getItem(position);

        // The add-new check comes first, so an item that is both an add-new option and a text item
        // shows the add-new label. A text item with empty text falls back to a fixed string, and
        // any other item is formatted from its type and value by DateFormats.format.
        if (contactMethod.isAddNewOption()) {
            holder.baseText.setText(getContext().getString(2131887393));
        } else if (contactMethod.isTextItem()) {
            holder.baseText.setText(StringUtils.isEmpty(contactMethod.getText()) ? getContext().getString(2131887392) : contactMethod.getText());
        } else {
            holder.baseText.setText(DateFormats.format(getContext(), contactMethod.getType(), contactMethod.getValue()));
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View dropDownView = bindView(position, convertView, parent);
        // Applied after binding to the returned view, whether new or recycled.
        dropDownView.setPadding(dropDownPadding, dropDownPadding, dropDownPadding, dropDownPadding);
        return dropDownView;
    }
}
