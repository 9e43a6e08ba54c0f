/*
 * A searchable select list over KeyValueData items. Items that a HeaderCriteria marks are shown as
 * non-clickable headers; the rest are clickable rows that report taps to a SelectListener. The
 * list on screen is filteredObjects, which starts as the same list as originalObjects. ValueFilter
 * builds each result from originalObjects and swaps it in through publishResults.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.common.data.KeyValueData;
import com.obvono.tutoringtools.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import androidx.core.content.ContextCompat;
import unnamed.DialogUtils;
import unnamed.LooseStringComparator;
import unnamed.StringUtils;

public class FilterableKeyValueDataSelectAdapter<T> extends BaseAdapter implements Filterable {

    private FilterableKeyValueDataSelectAdapter.ValueFilter filter = new ValueFilter();
    private Context context;
    /**
     * The unfiltered source; performFiltering reads from it on every query, so a new query never
     * narrows an earlier result.
     */
    private List<KeyValueData<Long, String, T>> originalObjects;
    /**
     * The list that getCount, getItem and getView use; publishResults replaces it wholesale.
     */
    private List<KeyValueData<Long, String, T>> filteredObjects;
    private SelectListener listener;
    private int rowLayoutResourceId;
    /**
     * Decides which items are headers, both for styling in bindItem and for exclusion during
     * filtering.
     */
    private HeaderCriteria<T> itemAsHeaderCriteria;

    public FilterableKeyValueDataSelectAdapter(Context c, int rowLayoutResourceId, List<KeyValueData<Long, String, T>> items,
                                               SelectListener listener, HeaderCriteria<T> headerCriteria) {
        context = c;
        originalObjects = items;
        filteredObjects = items;
        this.listener = listener;
        this.itemAsHeaderCriteria = headerCriteria;
        this.rowLayoutResourceId = rowLayoutResourceId;
    }

    @Override
    public int getCount() {
        return filteredObjects.size();
    }

    @Override
    public KeyValueData<Long, String, T> getItem(int i) {
        return filteredObjects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position in the current filtered list, so the same item can get a
        // different id after filtering.
        return i;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        FilterableKeyValueDataSelectAdapter<T>.ViewHolder viewHolder;

        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(rowLayoutResourceId, parent, false);
            viewHolder = new FilterableKeyValueDataSelectAdapter.ViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (FilterableKeyValueDataSelectAdapter<T>.ViewHolder) rowView.getTag();
        }

        final KeyValueData<Long, String, T> data = this.getItem(position);

        viewHolder.bindItem(data);

        return rowView;
    }

    /**
     * Receives taps on non-header rows and supplies the text for every row; the adapter always
     * passes true for includeCount.
     */
    public interface SelectListener<T> {

        void onItemSelected(KeyValueData<Long, String, T> data);

        String getLabel(boolean includeCount, T keyValueDataValue);
    }

    /**
     * Tests an item's payload from getKeyValueData to mark it as a header.
     */
    public interface HeaderCriteria<T> {
        boolean isHeader(T keyValueDataValue);
    }

    public class ViewHolder {

        public static final int LIST_ITEM_TEXT_SIZE = 16;
        public static final int HEADER_TEXT_SIZE = 14;
        public static final int LIST_ITEM_PADDING = 16;
        public static final int HEADER_PADDING = 12;

        @BindView(R.id.text)
        public TextView text;

        @BindView(R.id.text_wrapper)
        public LinearLayout textWrapper;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

        /**
         * Each branch sets every property the other branch touches, because a recycled row may
         * last have shown the other kind; otherwise an item row reused from a header would stay
         * unclickable in header colors.
         */
        public void bindItem(final KeyValueData<Long, String, T> data) {

            if (FilterableKeyValueDataSelectAdapter.this.itemAsHeaderCriteria.isHeader(data.getKeyValueData())) {
                text.setTextColor(ContextCompat.getColor(context, R.color.InstantTutoringHeaderText));
                text.setText(listener.getLabel(true, data.getKeyValueData()));
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, HEADER_TEXT_SIZE);
                textWrapper.setClickable(false);
                textWrapper.setBackgroundColor(ContextCompat.getColor(context, R.color.InstantTutoringHeaderBackground));
                // Removing the listener stops a row that held an item before recycling from
                // sending header taps to onItemSelected.
                textWrapper.setOnClickListener(null);
                text.setPadding(0, (int) DialogUtils.dpToPx(context, HEADER_PADDING), 0, (int) DialogUtils.dpToPx(context, HEADER_PADDING));
            } else {
                text.setTextColor(ContextCompat.getColor(context, R.color.ListText));
                text.setText(listener.getLabel(true, data.getKeyValueData()));
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, LIST_ITEM_TEXT_SIZE);
                textWrapper.setClickable(true);
                textWrapper.setBackgroundColor(ContextCompat.getColor(context, R.color.ListBackground));
                // The lambda captures this bind's data, so a recycled row reports the item it now
                // shows.
                textWrapper.setOnClickListener(view -> onRowClicked(data, view));
                text.setPadding(0, (int) DialogUtils.dpToPx(context, LIST_ITEM_PADDING), 0, (int) DialogUtils.dpToPx(context, LIST_ITEM_PADDING));
            }
        }

        private void onRowClicked(KeyValueData<Long, String, T> data, View view) {
            listener.onItemSelected(data);
        }
    }

    /**
     * Filter runs performFiltering off the main thread and publishResults on it; after
     * construction, publishResults is the only place filteredObjects changes.
     */
    public class ValueFilter extends Filter {

        private LooseStringComparator looseCompare = new LooseStringComparator();
        private static final double STRING_SIMILARITY_DISTANCE = 0.7;

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Both the query and each item value are lowercased, so matching ignores case.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();
            List<KeyValueData<Long, String, T>> filteredItems = new ArrayList<>();

            double strSimilarity;
            // An empty query returns originalObjects itself, headers included; a non-empty query
            // always leaves headers out.
            if (StringUtils.isNotEmpty(filterString)) {
                String curItemValue;
                for (KeyValueData<Long, String, T> data : originalObjects) {
                    curItemValue = data.getKeyValueDataValue().toLowerCase();
                    strSimilarity = looseCompare.compare(curItemValue, filterString);
                    // Only a score strictly above 0.7 from LooseStringComparator.compare keeps an
                    // item; a score of exactly 0.7 drops it.
                    if (strSimilarity > STRING_SIMILARITY_DISTANCE) {
                        // Example: if the first kept item has key 5, a later match with key 5 is
                        // skipped, but a match repeating the key of the second kept item is still
                        // added.
                        if (!itemAsHeaderCriteria.isHeader(data.getKeyValueData()) && !isFirstKeyEqual(filteredItems, data)) {
                            filteredItems.add(data);
                        }
                    }
                }
            } else {
                filteredItems = originalObjects;
            }
            results.values = filteredItems;
            results.count = filteredItems.size();

            return results;
        }

        /**
         * Compares only against the first element of filteredItems; an empty list yields false, so
         * the first non-header match is always kept.
         */
        public final boolean isFirstKeyEqual(List<KeyValueData<Long, String, T>> filteredItems, KeyValueData<Long, String, T> data) {
            boolean ret = false;
            Iterator<KeyValueData<Long, String, T>> i = filteredItems.iterator();

            if (i.hasNext()) {
                KeyValueData<Long, String, T> firstItem = i.next();
                ret = Objects.equals(firstItem.getKeyValueDataKey(), data.getKeyValueDataKey());
            }
            return ret;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Swapping the reference makes getCount and getItem use the new result at once, and
            // notifyDataSetChanged then redraws the rows.
            filteredObjects = (ArrayList<KeyValueData<Long, String, T>>) results.values;
            notifyDataSetChanged();
        }
    }

}
