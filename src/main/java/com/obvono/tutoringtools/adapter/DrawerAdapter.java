/*
 * Drives a navigation drawer list with two row kinds. Regular items show a title in their own
 * colour plus an optional badge, while sub-items use a separate layout that is never bound or
 * enabled. getItemViewType and getViewTypeCount let the list recycle each kind only into rows of
 * the same kind. setBadgeValue updates one item's badge in place and redraws.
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

import unnamed.DrawerItem;
import unnamed.ResourceColors;
import unnamed.StringUtils;

public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

    /**
     * View type values must stay between 0 and getViewTypeCount() minus one.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SUB_ITEM = 1;

    static class ViewHolder {
        @BindView(R.id.drawer_label) TextView drawerTitle;
        @BindView(R.id.drawer_badge) TextView badgeValue;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public DrawerAdapter(Context context, int resId, List<DrawerItem> drawerItems) {
        super(context, resId, drawerItems);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isSubItem() ? TYPE_SUB_ITEM : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Sub-item rows cannot be clicked or selected.
     */
    @Override
    public boolean isEnabled(int position) {
        return !getItem(position).isSubItem();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Stays null for sub-item rows, which are inflated without a holder or tag, so the binding
        // below is skipped for them.
        ViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (type == TYPE_ITEM) {
                convertView = layoutInflater.inflate(2131558682, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                convertView = layoutInflater.inflate(2131558683, parent, false);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (type == TYPE_ITEM && holder != null) {
            DrawerItem item = getItem(position);
            holder.badgeValue.setText(item.getBadgeValue());
            // The badge is hidden when StringUtils.isEmpty reports its value empty.
            holder.badgeValue.setVisibility(StringUtils.isEmpty(item.getBadgeValue()) ? View.GONE : View.VISIBLE);

            holder.drawerTitle.setText(item.getTitle());
            // The colour comes from each item's resource id and is set on every bind, so recycled
            // rows never keep an earlier item's colour.
            holder.drawerTitle.setTextColor(ResourceColors.getColor(getContext().getResources(), item.getTextColorResId(), null));
        }

        return convertView;
    }

    public void setBadgeValue(int itemId, String badgeValue) {
        // Only the first item with a matching id is changed. With no match nothing happens and no
        // redraw is requested.
        for (int i = 0; i < getCount(); i++) {
            DrawerItem drawerItem = getItem(i);
            if (drawerItem.getId() == itemId) {
                drawerItem.setBadgeValue(StringUtils.normalize(badgeValue));
                notifyDataSetChanged();
                break;
            }
        }
    }
}
