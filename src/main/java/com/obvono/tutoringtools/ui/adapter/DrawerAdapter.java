/*
 * Navigation drawer adapter with two row kinds. Normal entries show a title and an optional badge.
 * Separators use their own layout, carry no holder and cannot be selected. The adapter works
 * directly on the list passed in, and updateBadge changes an item in place before requesting a
 * redraw. Declaring two view types makes the list recycle a row only into a position of the same
 * kind, which getView relies on when it reads the holder from a reused row.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.tutoringtools.R;

import java.util.List;

import unnamed.DrawerItem;
import unnamed.StringUtils;

public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

    public static final int VIEW_DRAWER = 0;
    public static final int VIEW_SEPARATOR = 1;

    public DrawerAdapter(Context context, int resource, List<DrawerItem> data) {
        super(context, resource, data);
    }

    /**
     * Only the first item whose id matches is updated; if no id matches, nothing changes and no
     * redraw is requested.
     */
    public void updateBadge(int drawerId, String value) {
        DrawerItem drawerItem;
        for (int i = 0; i < this.getCount(); ++i) {
            drawerItem = this.getItem(i);
            if (drawerItem.getId() == drawerId) {
                drawerItem.setBadgeValue(StringUtils.normalize(value));
                this.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, here VIEW_DRAWER and
        // VIEW_SEPARATOR.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        DrawerItem drawerItem = this.getItem(position);
        if (drawerItem.isSeparator()) {
            return VIEW_SEPARATOR;
        }
        return VIEW_DRAWER;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder = null;
        int rowViewType = this.getItemViewType(position);
        DrawerItem drawerItem;

        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (rowViewType == VIEW_DRAWER) {
                rowView = inflater.inflate(R.layout.row_drawer,parent,false);
                viewHolder = new ViewHolder(rowView);
                rowView.setTag(viewHolder);
            } else {
                // Separator rows get no holder or tag, since nothing in them is bound.
                rowView = inflater.inflate(R.layout.row_drawer_separator,parent,false);
            }
        } else {
            if (rowViewType == VIEW_DRAWER) {
                viewHolder = (ViewHolder) rowView.getTag();
            }
        }

        // The null check skips binding if a reused drawer row has no holder in its tag.
        if (rowViewType == VIEW_DRAWER && viewHolder != null) {
            drawerItem = this.getItem(position);

            viewHolder.badgeValue.setText(drawerItem.getBadgeValue());
            // An empty badge value hides the badge with GONE, so it takes no space in the row.
            viewHolder.badgeValue.setVisibility(StringUtils.isEmpty(drawerItem.getBadgeValue()) ? View.GONE : View.VISIBLE);
            viewHolder.drawerTitle.setText(drawerItem.getTitle());
            viewHolder.drawerTitle.setTextColor(ResourcesCompat.getColor(this.getContext().getResources(),drawerItem.getTitleColor(),null));
        }

        return rowView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Separators report as disabled, so the list does not treat them as clickable or
        // selectable.
        return !this.getItem(position).isSeparator();
    }

    public static class ViewHolder {

        @BindView(R.id.drawer_label)
        public TextView drawerTitle;

        @BindView(R.id.drawer_badge)
        public TextView badgeValue;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
