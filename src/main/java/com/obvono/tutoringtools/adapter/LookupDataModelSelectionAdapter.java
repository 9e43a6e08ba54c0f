/*
 * Backs a multi-select list of Long-keyed, labelled choices with a text filter. The full item list
 * stays fixed while SelectionFilter swaps displayedItems, so positions index the filtered view.
 * Checked state lives in selectedIds rather than in the rows, so it survives both filtering and
 * view recycling. Each row's CheckedTextView carries its item id as a view tag, and a click flips
 * both that id's membership in selectedIds and the checkmark. getSelectedItems walks the full
 * list, so it also returns selections that are currently filtered out of view.
 */
package com.obvono.tutoringtools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ContextColors;
import unnamed.DialogSelection;
import unnamed.StringSimilarity;
import unnamed.StringUtils;

public class LookupDataModelSelectionAdapter<T> extends ArrayAdapter implements Filterable {
    /**
     * Ids of checked items; setSelected keeps it free of duplicates, and it does not depend on
     * which items are displayed.
     */
    private final List<Long> selectedIds = new ArrayList();
    private final List<DialogSelection<Long, String, T>> allItems;
    /**
     * Starts as the same list as allItems and is replaced by each filter result; getCount, getItem
     * and getView all read it.
     */
    private List<DialogSelection<Long, String, T>> displayedItems;
    private int layoutResId;
    private LookupDataModelSelectionAdapter<T>.SelectionFilter filter;
    private int textColor;

    public LookupDataModelSelectionAdapter(Context context, int resource, List<DialogSelection<Long, String, T>> items) {
        super(context, resource, items);
        this.filter = new SelectionFilter();
        this.layoutResId = resource;
        this.allItems = items;
        this.displayedItems = items;
        this.textColor = ContextColors.getColor(this.getContext(), 2131099783);
    }

    /**
     * Adding an id that is already present and removing an absent id both leave the list as it
     * was, so repeated calls with the same arguments change nothing.
     */
    public void setSelected(Long id, boolean selected) {
        if(selected) {
            if(!this.selectedIds.contains(id)) {
                this.selectedIds.add(id);
            }
        } else {
            this.selectedIds.remove(id);
        }

    }

    /**
     * The result follows allItems order, not the order in which ids were checked; e.g. with items
     * A(1), B(2), C(3) and ids checked as 3 then 1, the result is A, C.
     */
    public List<DialogSelection<Long, String, T>> getSelectedItems() {
        ArrayList selected = new ArrayList();
        Iterator iterator = this.allItems.iterator();

        while(iterator.hasNext()) {
            DialogSelection item = (DialogSelection)iterator.next();
            if(this.selectedIds.contains(item.getId())) {
                selected.add(item);
            }
        }

        return selected;
    }

    /**
     * Recycles the row through the ViewHolder kept in the view's tag, and inflates the layout only
     * when no view is passed in.
     */
    private View bindView(int position, View convertView, ViewGroup parent) {
        LookupDataModelSelectionAdapter.ViewHolder viewHolder;
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
            convertView = inflater.inflate(this.layoutResId, parent, false);
            viewHolder = new LookupDataModelSelectionAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LookupDataModelSelectionAdapter.ViewHolder)convertView.getTag();
        }

        viewHolder.valueText.setTextColor(this.textColor);
        // The listener is reattached on every bind and reads the id from the view's tag, so a
        // recycled row acts on whichever item it currently shows.
        viewHolder.valueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckedTextView cl = (CheckedTextView)v;
                Long id = (Long)cl.getTag(2131362126);
                // Both calls read isChecked before it changes, so the stored selection and the new
                // checkmark get the same flipped value.
                LookupDataModelSelectionAdapter.this.setSelected(id, !cl.isChecked());
                cl.setChecked(!cl.isChecked());
            }
        });
        DialogSelection item = this.getItemAt(position);
        if(item != null) {
            viewHolder.valueText.setText((CharSequence)item.getLabel());
            // Checked state comes from selectedIds rather than from the recycled view, so a row
            // reused for another item shows that item's own state.
            viewHolder.valueText.setChecked(this.selectedIds.contains(item.getId()));
            viewHolder.valueText.setTag(2131362126, item.getId());
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    @Override
    public int getCount() {
        return this.displayedItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getItemAt(position);
    }

    public DialogSelection<Long, String, T> getItemAt(int position) {
        return (DialogSelection)this.displayedItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return this.bindView(position, convertView, parent);
    }

    class SelectionFilter extends Filter {
        private StringSimilarity similarity;

        private SelectionFilter() {
            this.similarity = new StringSimilarity();
        }

        @Override
        protected FilterResults performFiltering(CharSequence query) {
            // Lower-cased once here so the substring test below is case-insensitive against each
            // lower-cased label.
            String filterFor = query == null?null:query.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();
            List values;
            if(StringUtils.isEmpty(filterFor)) {
                // With no query, the result is the full list itself, not a copy.
                values = LookupDataModelSelectionAdapter.this.allItems;
            } else {
                values = new ArrayList();
                int index = 0;
                Iterator iterator = LookupDataModelSelectionAdapter.this.allItems.iterator();

                // Substring matches go to the front; items with a word similar to the query follow.
                while(iterator.hasNext()) {
                    DialogSelection item = (DialogSelection)iterator.next();
                    if(((String)item.getLabel()).toLowerCase().contains(filterFor)) {
                        // Inserting at index keeps substring hits in their original relative
                        // order; e.g. labels [x, hit1, fuzzy, hit2] produce [hit1, hit2, fuzzy].
                        values.add(index, item);
                        ++index;
                    } else {
                        // Labels are split on single spaces and each word is scored against the
                        // whole query; the first word scoring above 0.7 adds the item once and
                        // stops the scan.
                        String[] parts = ((String)item.getLabel()).split(" ");
                        int partCount = parts.length;

                        for(int i = 0; i < partCount; ++i) {
                            String part = parts[i];
                            double score = this.similarity.compare(part, filterFor);
                            if(score > 0.7D) {
                                values.add(item);
                                break;
                            }
                        }
                    }
                }
            }

            filterResults.values = values;
            filterResults.count = values.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs after filtering; a null values field falls back to the full list before the
            // list is redrawn.
            LookupDataModelSelectionAdapter.this.displayedItems = (List)results.values;
            if(LookupDataModelSelectionAdapter.this.displayedItems == null) {
                LookupDataModelSelectionAdapter.this.displayedItems = LookupDataModelSelectionAdapter.this.allItems;
            }

            LookupDataModelSelectionAdapter.this.notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        @BindView(android.R.id.text1)
        CheckedTextView valueText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The text view is made clickable but not focusable, so taps reach the listener that
            // bindView sets on it.
            this.valueText.setFocusable(false);
            this.valueText.setClickable(true);
        }
    }
}
