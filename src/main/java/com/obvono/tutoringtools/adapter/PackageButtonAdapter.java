/*
 * Shows tutoring packages as selectable price buttons, alongside a parallel list of PackageOption
 * entries that hold each package's hourly price and its percentage saving against the first
 * package. The options are rebuilt from the same list that is given to the adapter, so index i in
 * priceOptions matches item i, and getView and the label helpers read both by position. One
 * position at a time shows a check mark, and the popular package and the last package carry a
 * value banner.
 */
package com.obvono.tutoringtools.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.PackageCalculator;
import unnamed.TutoringPackage;

public class PackageButtonAdapter extends ArrayAdapter<TutoringPackage> {
    private final Rect paddingRect;
    private List<PackageButtonAdapter.PackageOption> priceOptions;
    private NumberFormat numberFormat;
    private int layoutResId;
    /**
     * Defaults to the first package; a position outside the list simply leaves every row without a
     * check mark.
     */
    private int selectedPosition = 0;

    public PackageButtonAdapter(Context context, int resource, List<TutoringPackage> objects) {
        // The adapter starts empty; the options are built first and the packages are added
        // afterwards, so an option exists for every item that getView reads.
        super(context, resource, new ArrayList());
        this.numberFormat = NumberFormat.getInstance(Locale.getDefault());
        this.paddingRect = new Rect();
        this.layoutResId = resource;
        this.buildPriceOptions(objects);
        this.addAll(objects);
        this.numberFormat.setGroupingUsed(true);
    }

    // Savings are measured against the hourly price of the first package.
    private void buildPriceOptions(List<TutoringPackage> packages) {
        // An empty list leaves priceOptions as it was, which is null on first use; since no items
        // are added then, no position reads it.
        if(!packages.isEmpty()) {
            this.priceOptions = new ArrayList(packages.size());
            float basePrice = PackageCalculator.getPricePerHour((TutoringPackage)packages.get(0));
            Iterator iterator = packages.iterator();

            while(iterator.hasNext()) {
                TutoringPackage tp = (TutoringPackage)iterator.next();
                PackageButtonAdapter.PackageOption priceOption = new PackageButtonAdapter.PackageOption();
                priceOption.pricePerHour = PackageCalculator.getPricePerHour(tp);
                if(basePrice != priceOption.pricePerHour && basePrice > 0.0F) {
                    // e.g. a first package at 50 per hour and another at 40 per hour give 100 × (1
                    // − 0.8) = 20, truncated by the int cast; equal prices or a non-positive base
                    // keep 0, which getView shows as empty savings text, and a dearer package
                    // gives a negative percentage.
                    priceOption.savingsPercent = (int)(100.0F * (1.0F - priceOption.pricePerHour / basePrice));
                }

                this.priceOptions.add(priceOption);
            }
        }

    }

    public void setItems(List<TutoringPackage> packages) {
        this.buildPriceOptions(packages);
        this.clear();
        if(!packages.isEmpty()) {
            this.addAll(packages);
        }

        this.notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackageButtonAdapter.ViewHolder viewHolder;
        if(convertView == null) {
            LayoutInflater tp = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
            convertView = tp.inflate(this.layoutResId, parent, false);
            viewHolder = new PackageButtonAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
            this.paddingRect.set(convertView.getPaddingLeft(), convertView.getPaddingTop(), convertView.getPaddingRight(), convertView.getPaddingBottom());
        } else {
            viewHolder = (PackageButtonAdapter.ViewHolder)convertView.getTag();
        }

        // Visibility 0 is VISIBLE and 4 is INVISIBLE, so unselected rows keep the space of the
        // image.
        if(position == this.selectedPosition) {
            viewHolder.checkMarkImage.setVisibility(0);
        } else {
            viewHolder.checkMarkImage.setVisibility(4);
        }

        TutoringPackage tp1 = (TutoringPackage)this.getItem(position);
        PackageButtonAdapter.PackageOption option = (PackageButtonAdapter.PackageOption)this.priceOptions.get(position);
        viewHolder.hoursText.setText(this.getContext().getString(2131887286, new Object[]{Integer.valueOf(tp1.getHours())}));
        viewHolder.costText.setText(this.getContext().getString(2131887288, new Object[]{Integer.valueOf((int)option.pricePerHour)}));
        viewHolder.savingsText.setText(option.savingsPercent == 0?"":this.getContext().getString(2131887290, new Object[]{Integer.valueOf(option.savingsPercent)}));
        // The total is the hourly price times the hours, truncated to an int and grouped by the
        // default-locale formatter; e.g. 37.5 per hour for 40 hours gives 1500, shown as 1,500 in
        // an English locale.
        viewHolder.totalText.setText(this.getContext().getString(2131887285, new Object[]{this.numberFormat.format((long)((int)(option.pricePerHour * (float)tp1.getHours())))}));
        // Popular takes precedence when a package is both popular and last; the banner text is set
        // only in these two cases, and the visibility set below hides the banner otherwise.
        if(tp1.isPopular()) {
            viewHolder.valueBanner.setText(this.getContext().getString(2131886167));
        } else if(position == this.getCount() - 1) {
            viewHolder.valueBanner.setText(this.getContext().getString(2131886166));
        }

        boolean showValueBanner = tp1.isPopular() || position == this.getCount() - 1;
        viewHolder.valueBanner.setVisibility(showValueBanner?0:4);
        return convertView;
    }

    public String getTotalLabel(int position) {
        TutoringPackage tp = (TutoringPackage)this.getItem(position);
        PackageButtonAdapter.PackageOption option = (PackageButtonAdapter.PackageOption)this.priceOptions.get(position);
        // Computes the same truncated total as getView, but prefixes a literal dollar sign instead
        // of using a string resource.
        return "$" + this.numberFormat.format((long)((int)(option.pricePerHour * (float)tp.getHours())));
    }

    public String getCostLabel(int position) {
        PackageButtonAdapter.PackageOption option = (PackageButtonAdapter.PackageOption)this.priceOptions.get(position);
        // Uses a different string resource from the row's cost text, with the same truncated
        // hourly price.
        return this.getContext().getString(2131887289, new Object[]{Integer.valueOf((int)option.pricePerHour)});
    }

    public String getTotalText(int position) {
        TutoringPackage tp = (TutoringPackage)this.getItem(position);
        PackageButtonAdapter.PackageOption option = (PackageButtonAdapter.PackageOption)this.priceOptions.get(position);
        return this.getContext().getString(2131887285, new Object[]{this.numberFormat.format((long)((int)(option.pricePerHour * (float)tp.getHours())))});
    }

    static class ViewHolder {
        @BindView(2131362440)
        TextView hoursText;
        @BindView(2131363217)
        TextView valueBanner;
        @BindView(2131362204)
        TextView costText;
        @BindView(2131362852)
        TextView savingsText;
        @BindView(2131363151)
        TextView totalText;
        @BindView(2131362122)
        ImageView checkMarkImage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class PackageOption {
        float pricePerHour;
        int savingsPercent = 0;

        PackageOption() {
        }
    }
}
