/*
 * Supplies spinner rows for a list of PhoneType items, showing each item's label in a single
 * TextView. getView and getDropDownView share bindView, which inflates a new row or reuses a
 * recycled one together with the ViewHolder stored in its tag. The drop-down path then adds equal
 * padding on all four sides. That padding is converted once, in the constructor, from a dp integer
 * resource to pixels.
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
import unnamed.PhoneType;

public class PhoneTypeSpinnerAdapter extends ArrayAdapter<PhoneType> {
    private int layoutResId;
    private int padding;
    /**
     * -1 means no override, so bindView falls back to the billing_phone_spinner_text color
     * resource.
     */
    private int textColor = -1;

    public PhoneTypeSpinnerAdapter(Context context, int layoutResId, List<PhoneType> items) {
        super(context, layoutResId, items);

        this.layoutResId = layoutResId;

        this.padding = (int) DialogUtils.dpToPx(context, context.getResources().getInteger(R.integer.dialog_padding_width_dp));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = bindView(position, convertView, parent);

        // Padding is set on every drop-down call rather than once at inflation, so a recycled row
        // always leaves here with the dialog padding.
        view.setPadding(this.padding, this.padding, this.padding, this.padding);

        return view;
    }

    private View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(this.layoutResId, parent, false);

            holder = new ViewHolder(convertView);

            holder.baseText.setTextColor(ContextColors.getColor(getContext(), R.color.billing_phone_spinner_text));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // The color is set again on every bind, after the inflation-time setting, so recycled rows
        // also follow the textColor rule.
        holder.baseText.setTextColor(
                this.textColor == -1
                        ? ContextColors.getColor(getContext(), R.color.billing_phone_spinner_text)
                        : this.textColor
        );

        PhoneType phoneType = getItem(position);

        holder.baseText.setText(phoneType.getLabel());

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.base_text)
        TextView baseText;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
