/*
 * Shows balance items as rows of a title and an hours text, colouring the hours by the item's
 * level. The adapter keeps its own list filled from the one passed in, and replaceItems swaps its
 * contents and redraws. Rows are inflated from the given layout and carry a ViewHolder in their
 * tag for reuse.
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

import unnamed.BalanceItem;
import unnamed.ContextColors;

public class BalanceInfoAdapter extends ArrayAdapter<BalanceItem> {

    static class ViewHolder {
        @BindView TextView balanceType;
        @BindView TextView hours;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private int layoutResId;

    public BalanceInfoAdapter(Context context, int layoutResId, List<BalanceItem> balanceItems) {
        // Passing a fresh list keeps clear from emptying the caller's list.
        super(context, layoutResId, new ArrayList<BalanceItem>());
        this.layoutResId = layoutResId;
        addAll(balanceItems);
    }

    public void replaceItems(List<BalanceItem> balanceItemList) {
        clear();
        addAll(balanceItemList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BalanceItem balanceItem = getItem(position);

        holder.balanceType.setText(balanceItem.getTitle());
        holder.hours.setText(balanceItem.getHours());
        // Starts from the default colour. Low and VeryLow each replace it with their own colour,
        // and any other type keeps the default.
        int hoursTextHashedColor = ContextColors.getColor(getContext(), 2131099783);

        if (balanceItem.getType() == BalanceItem.BalanceItemType.Low) {
            hoursTextHashedColor = ContextColors.getColor(getContext(), 2131099659);
        } else if (balanceItem.getType() == BalanceItem.BalanceItemType.VeryLow) {
            hoursTextHashedColor = ContextColors.getColor(getContext(), 2131099660);
        }

        // Set on every bind, because a recycled row still carries the colour of the item it showed
        // before.
        holder.hours.setTextColor(hoursTextHashedColor);

        return convertView;
    }
}
