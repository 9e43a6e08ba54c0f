/*
 * Backs a list of key/value selections that the user can narrow by typing. items holds the full
 * list, and filteredItems holds what getCount, getItem and getView expose. The inner filter scores
 * each item's text against the query in performFiltering, which Android runs off the UI thread.
 * publishResults then swaps the result into filteredItems and notifies observers. Each row is
 * drawn by the holder, which asks the predicate whether the item is disabled and styles it either
 * as a smaller, unclickable row or as a clickable one that reports the item to the callbacks.
 */
package com.obvono.tutoringtools.adapter;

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

import com.obvono.tutoringtools.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContextColors;
import unnamed.DialogSelection;
import unnamed.DialogUtils;
import unnamed.StringUtils;
import unnamed.TextSimilarityMatcher;

public class FilterableKeyValueDataSelectAdapter<T> extends BaseAdapter implements Filterable {

    private Context context;
    private DisabledPredicate<T> disabledPredicate;
    private ItemCallbacks<T> callbacks;
    private ItemFilter filter = new ItemFilter();
    private List<DialogSelection<Long, String, T>> items;
    private List<DialogSelection<Long, String, T>> filteredItems;
    private int layoutResId;

    public interface ItemCallbacks<T> {
        void onItemClicked(DialogSelection<Long, String, T> selection);

        String getDisplayText(boolean isStartDate, T item);

    }

    public FilterableKeyValueDataSelectAdapter(Context context, int layoutResId,
                                               List<DialogSelection<Long, String, T>> items,
                                               ItemCallbacks<T> callbacks,
                                               DisabledPredicate<T> disabledPredicate) {
        this.context = context;
        this.items = items;
        // Both fields start as the same list object, so until a filter result is published every
        // item is shown.
        this.filteredItems = items;
        this.callbacks = callbacks;
        this.disabledPredicate = disabledPredicate;
        this.layoutResId = layoutResId;
    }

    @Override
    public Object getItem(int i) {
        return getFilteredItem(i);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    public DialogSelection<Long, String, T> getFilteredItem(int i) {
        return filteredItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position in the current filtered list, so it changes whenever the filter
        // does and does not identify an item.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is passed in. Its holder is kept in the
        // view's tag, so reused rows skip the view lookup.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResId, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for recycled rows too, because a reused row still carries the styling and
        // listener of the item it showed before.
        viewHolder.bind(getFilteredItem(position));
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.text_wrapper)
        LinearLayout textWrapper;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(final DialogSelection<Long, String, T> item) {
            // Both branches set the same properties (colour, text, size, clickability, background,
            // listener and padding), so a recycled row keeps nothing from the other branch.
            if (disabledPredicate.isDisabled(item.getData())) {
                text.setTextColor(ContextColors.getColor(context, 2131099767));
                text.setText(callbacks.getDisplayText(true, item.getData()));
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textWrapper.setClickable(false);
                textWrapper.setBackgroundColor(
                        ContextColors.getColor(context, 2131099766));
                // Clearing the listener keeps a recycled row from still reporting the enabled item
                // it showed earlier.
                textWrapper.setOnClickListener(null);
                text.setPadding(0, (int) DialogUtils.dpToPx(context, 12), 0, (int) DialogUtils.dpToPx(context, 12));
            } else {
                text.setTextColor(ContextColors.getColor(context, 2131099783));
                text.setText(callbacks.getDisplayText(true, item.getData()));
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textWrapper.setClickable(true);
                textWrapper.setBackgroundColor(ContextColors.getColor(context, 2131099772));
                textWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reports the DialogSelection captured at bind time, not a
                        // position, so it stays correct after the list is filtered again.
                        callbacks.onItemClicked(item);
                    }
                });
                text.setPadding(0, (int) DialogUtils.dpToPx(context, 16), 0, (int) DialogUtils.dpToPx(context, 16));
            }
        }
    }

    public interface DisabledPredicate<T> {
        boolean isDisabled(T type);
    }

    class ItemFilter extends Filter {
        private TextSimilarityMatcher matcher = new TextSimilarityMatcher();

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both the query and each item's text are lower-cased, so matching ignores case.
            String filterSequence = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            List<DialogSelection<Long, String, T>> foundItems = new ArrayList<DialogSelection<Long, String, T>>();
            // A non-empty query keeps, in their original order, the items whose similarity score
            // is above 0.7, that are not disabled, and whose id is not already in the result. For
            // example, if two items with the same id both score 0.8, only the first is kept. An
            // empty query returns the full list object itself.
            if (StringUtils.isNotEmpty(filterSequence)) {
                for (DialogSelection<Long, String, T> item : items) {
                    if (matcher.similarity(item.getText().toLowerCase(), filterSequence) > 0.7
                            && !disabledPredicate.isDisabled(item.getData())
                            && !isDuplicate(foundItems, item)) {
                        foundItems.add(item);
                    }
                }
            } else {
                foundItems = items;
            }
            result.values = foundItems;
            result.count = foundItems.size();
            return result;
        }

        /**
         * Scans the matches found so far and compares ids, treating two null ids as equal. Each
         * new match therefore costs one pass over the current results.
         */
        private boolean isDuplicate(List<DialogSelection<Long, String, T>> foundSubjects, DialogSelection<Long, String, T> newSubject) {
            for (DialogSelection<Long, String, T> subject : foundSubjects) {
                Long id = subject.getId();
                if (id == null ? newSubject.getId() == null : id.equals(newSubject.getId()))
                    return true;
            }
            return false;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Runs on the UI thread after filtering. After an empty query, filteredItems is again
            // the same object as items.
            filteredItems = (ArrayList<DialogSelection<Long, String, T>>)
                    results.values;
            notifyDataSetChanged();
        }
    }
}
