/*
 * Supplies spinner rows for BalanceRecord items, each showing a rate line and a colored balance
 * line. The constructor builds a parallel list of BalanceItem wrappers, one per record in the same
 * order. bindView looks up that list by the same position it passes to getItem. getView and
 * getDropDownView both go through bindView, and the drop-down path adds dp-based padding.
 * getRateLabel builds the same rate string as bindView for callers that need it outside a row.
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

import unnamed.BalanceItem;
import unnamed.BalanceMapper;
import unnamed.BalanceRecord;
import unnamed.CollectionUtils;
import unnamed.ContextColors;
import unnamed.DialogUtils;

public class RateTypeSpinnerAdapter extends ArrayAdapter<BalanceRecord> {
    private int layoutResId;
    private int padding;
    /**
     * Built once from the constructor's items, so its positions match the adapter's items only
     * while the adapter's contents stay as they were at construction.
     */
    private List<BalanceItem> balanceItems;

    public RateTypeSpinnerAdapter(Context context,
                                  int layoutResId,
                                  List<BalanceRecord> items) {
        super(context, layoutResId, items);

        // The anonymous transform wraps each record in a new BalanceItem; for records A and B the
        // list becomes [BalanceItem(A), BalanceItem(B)].
        this.balanceItems = CollectionUtils.transform(items, new CollectionUtils.ListTransform<BalanceRecord, BalanceItem>() {
            @Override
            public BalanceItem transform(BalanceRecord input) {
                return toBalanceItem(input);
            }

            public BalanceItem toBalanceItem(BalanceRecord input) {
                return new BalanceItem(input);
            }
        });

        this.layoutResId = layoutResId;

        // The dp value comes from an integer resource and the pixel result is cast to int, so any
        // fractional pixel is truncated.
        this.padding = (int) DialogUtils.dpToPx(context, context.getResources().getInteger(R.integer.dialog_padding_width_dp));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = bindView(position, convertView, parent);

        view.setPadding(this.padding, this.padding, this.padding, this.padding);

        return view;
    }

    private View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(this.layoutResId, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        BalanceRecord item = getItem(position);

        holder.rateText.setTextColor(ContextColors.getColor(getContext(), R.color.blue_600));

        // Records without a fixed rate get their rate text inside the rate_as_low_as format
        // string, while fixed-rate records show the bare text.
        String rateText = item.hasFixedRate() ? BalanceMapper.toRateText(item) : getContext().getString(R.string.rate_as_low_as, BalanceMapper.toRateText(item));
        String balanceText = "";

        // When no wrapper is found for this position, the balance line is set to empty text and
        // its color is left as it was.
        BalanceItem balanceItem = CollectionUtils.getOrNull(this.balanceItems, position);

        if (balanceItem != null) {
            int color = ContextColors.getColor(getContext(), R.color.blue_600);

            // The color starts as blue_600; Low switches it to orange_600 and VeryLow to red_600,
            // and any other type keeps blue.
            if (balanceItem.getType() == BalanceItem.BalanceItemType.Low) {
                color = ContextColors.getColor(getContext(), R.color.orange_600);
            } else if (balanceItem.getType() == BalanceItem.BalanceItemType.VeryLow) {
                color = ContextColors.getColor(getContext(), R.color.red_600);
            }

            holder.balanceText.setTextColor(color);

            balanceText = balanceItem.getText();
        }

        holder.rateText.setText(rateText);
        holder.balanceText.setText(balanceText);

        return convertView;
    }

    public String getRateLabel(int index) {
        BalanceRecord depositAccount = getItem(index);

        return depositAccount.hasFixedRate()
                ? BalanceMapper.toRateText(depositAccount)
                : getContext().getString(R.string.rate_as_low_as, BalanceMapper.toRateText(depositAccount));
    }


    static class ViewHolder {
        @BindView(R.id.rate_text)
        TextView rateText;

        @BindView(R.id.balance_text)
        TextView balanceText;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
