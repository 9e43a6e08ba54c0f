/*
 * Supplies PhoneNumberType rows for a spinner. Both the closed spinner and its drop-down build
 * rows through getViewForItem, which inflates or reuses a row and shows the type's value. The
 * drop-down then adds equal padding on every side.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.common.data.PhoneNumberType;
import com.obvono.tutoringtools.R;

import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.DialogUtils;

public class PhoneTypeSpinnerAdapter extends ArrayAdapter<PhoneNumberType> {
    private int resId;
    /**
     * -1 means no override, so rows use the TutorFormFieldText color; nothing in this class
     * assigns any other value.
     */
    private int textColor = -1;
    private int padding;

    public PhoneTypeSpinnerAdapter(Context context, int resourceId, List<PhoneNumberType> objects) {
        super(context, resourceId, objects);

        resId = resourceId;
        Resources r = context.getResources();
        // Read as a dp integer resource and converted to pixels once, at construction.
        this.padding = (int) DialogUtils.dpToPx(context, r.getInteger(R.integer.spinner_padding));
    }

    public final View getViewForItem(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(resId, parent, false);
            // Creates a ViewHolder and stores a reference to its child view.
            holder = new ViewHolder(view);
            // The same color is applied again below on every bind, so new and recycled rows end up
            // alike.
            holder.baseText.setTextColor(ContextCompat.getColor(getContext(), R.color.TutorFormFieldText));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.baseText.setTextColor(this.textColor == -1 ? ContextCompat.getColor(getContext(), R.color.TutorFormFieldText): this.textColor);
        holder.baseText.setText(getItem(position).getValue());

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = getViewForItem(position, convertView, parent);
        // Padding is added only here, after getViewForItem, so rows built through getView for the
        // closed spinner get none from this adapter.
        view.setPadding(this.padding, this.padding, this.padding, this.padding);

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViewForItem(position, convertView, parent);
    }

    public static class ViewHolder {
        @BindView(R.id.spinner_text)
        public TextView baseText;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
