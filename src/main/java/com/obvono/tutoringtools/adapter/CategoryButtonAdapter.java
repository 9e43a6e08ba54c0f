/*
 * Shows each Subject2 as a row with its name and an image loaded from its URL through the supplied
 * ImageLoader. Rows are inflated from the given layout and reuse a ViewHolder kept in the view
 * tag.
 */
package com.obvono.tutoringtools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.Subject2;

public class CategoryButtonAdapter extends ArrayAdapter<Subject2> {

    static class ViewHolder {
        @BindView TextView categoryText;
        @BindView ImageView categoryImage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private int layoutResId;

    private final ImageLoader imageLoader;

    public CategoryButtonAdapter(Context context, int layoutResId, List<Subject2> resultingList, ImageLoader imageLoader) {
        // The caller's list goes straight to ArrayAdapter, so the adapter works on that same list,
        // and changes made through the adapter show up in it.
        super(context, layoutResId, resultingList);
        this.layoutResId = layoutResId;
        this.imageLoader = imageLoader;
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

        Subject2 category = getItem(position);
        holder.categoryText.setText(category.getName());

        // Called on every bind, including recycled rows, so the image view is always handed the
        // current item's URL.
        imageLoader.load(holder.categoryImage, category.getImageUrl());

        return convertView;
    }
}
