/*
 * Lists client balance items, showing each item's display name and its balance formatted as hours
 * and minutes, with the balance text coloured to flag low balances. The adapter keeps its own copy
 * of the items, which replaceItems swaps out wholesale before a redraw. getView reuses recycled
 * rows through a ViewHolder stored in each row's tag, so views are looked up only once per
 * inflated row.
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

import com.obvono.common.data.ClientBalanceItem;
import com.obvono.tutoringtools.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class HourBalanceAdapter extends ArrayAdapter<ClientBalanceItem> {

    private int viewId;

    public HourBalanceAdapter(Context context, int viewId, List<ClientBalanceItem> clientBalance) {
        // The adapter starts from a fresh empty list and copies the given items in, so clear() in
        // replaceItems empties the adapter's list and not the caller's.
        super(context, viewId, new ArrayList<ClientBalanceItem>());
        this.viewId = viewId;
        addAll(clientBalance);
    }

    /**
     * The balance is taken as seconds and its sign is dropped. For example, -5430 gives 1 hour
     * (5430/3600 floored) and 30 minutes ((5430-3600)/60).
     */
    public final String formatBalance(int balance) {
        int absBalance = Math.abs(balance);
        int hours = (int) Math.floor(absBalance / 60f / 60f);
        // Seconds left under a full minute are cut off by integer division, so 45 seconds yields 0
        // hours and 0 minutes.
        int minutesLeftOver = (int) Math.floor((absBalance - hours * 60 * 60) / 60);

        if(hours != 0 && minutesLeftOver != 0) {
            return String.format(getContext().getString(R.string.format_hours_minutes), hours, minutesLeftOver);
        } else if (hours != 0) {
            return String.format(getContext().getString(R.string.format_hours), hours);
        } else if (minutesLeftOver != 0) {
            return String.format(getContext().getString(R.string.format_minutes), minutesLeftOver);
        } else {
            // A balance under one minute is shown in the hours format with 0 rather than as an
            // empty string.
            return String.format(getContext().getString(R.string.format_hours), 0);
        }
    }

    public void replaceItems(List<ClientBalanceItem> clientBalanceItems) {
        clear();
        addAll(clientBalanceItems);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder;

        // A null convertView means there is no recycled row, so one is inflated, its holder is
        // bound once and the holder is kept in the tag for later reuse.
        if (convertView == null) {
            rowView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(viewId, parent, false);
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        ClientBalanceItem clientBalanceItem = getItem(position);
        viewHolder.balanceType.setText(clientBalanceItem.getDisplayName());
        viewHolder.hours.setText(formatBalance(clientBalanceItem.getBalance()));

        // The colour is set on every bind in both cases, because a recycled row may still carry
        // the other colour.
        int textColor = clientBalanceItem.isLowBalance() ?
                ContextCompat.getColor(getContext(), R.color.BalanceLowHours) :
                ContextCompat.getColor(getContext(), R.color.ListText);
        viewHolder.hours.setTextColor(textColor);
        return rowView;
    }

    public static class ViewHolder {
        @BindView(R.id.type)
        public TextView balanceType;
        @BindView(R.id.hours)
        public TextView hours;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
