/*
 * Shows a list of key/value items as checkable rows that can be filtered by text, and tracks which
 * keys are checked. The full list stays in objects, while filteredObjects holds what is currently
 * shown. getCount, getItem and bindView all read filteredObjects, and ItemFilter replaces it on
 * each publish. Checked keys live in selectedValues apart from filtering, so a checked item stays
 * checked after it is filtered out and back in. getSelectedObjects returns the checked items from
 * the full list.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.common.data.KeyValueData;
import com.obvono.tutoringtools.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.LooseStringComparator;
import unnamed.StringUtils;

public class LookupDataModelSelectionAdapter<T> extends ArrayAdapter<KeyValueData<Long, String, T>>{
    private int resId;
    /**
     * Full, unfiltered list as passed in; ArrayAdapter also receives it, but the getCount and
     * getItem overrides read filteredObjects instead.
     */
    private final List<KeyValueData<Long, String, T>> objects;
    /**
     * Keys of checked items; setValueSelected keeps it free of duplicates.
     */
    private final List<Long> selectedValues = new ArrayList<>();
    /**
     * Rows currently shown; it starts as the very same list object as objects.
     */
    private List<KeyValueData<Long, String, T>> filteredObjects;
    private ItemFilter itemFilter = new ItemFilter();

    private int normalTextColor;

    public LookupDataModelSelectionAdapter(Context context, int resourceId, List<KeyValueData<Long, String, T>> objects) {
        super(context, resourceId, objects);

        resId = resourceId;
        this.objects = objects;

        filteredObjects = objects;

        // Resolved once here and applied to the text on every bind.
        normalTextColor = ContextCompat.getColor(getContext(), R.color.ListText);
    }


    /**
     * Reads the key that bindView stored under R.id.check_tag and flips its state. The model is
     * updated before setChecked because both calls read the pre-click isChecked value; an
     * unchecked row gets its key added and is then checked.
     */
    private void onValueClicked(View view){
        CheckedTextView checkedTextView = (CheckedTextView) view;
        Long key = (Long)checkedTextView.getTag(R.id.check_tag);

        setValueSelected(key, !checkedTextView.isChecked());
        checkedTextView.setChecked(!checkedTextView.isChecked());
    }

    /**
     * Set a value selected/unselected.  Selected values will have the check box on the view appear checked.  Note that one can select the views directly, and that calling this will not do anything other than update the data model.
     */
    public void setValueSelected(Long key, boolean selected){
        // Adding a key that is already present does nothing. Because key is a Long, remove
        // resolves to remove(Object) rather than the index overload, so removing an absent key is
        // a no-op.
        if (selected){
            if (!selectedValues.contains(key)){
                selectedValues.add(key);
            }
        }
        else{
            selectedValues.remove(key);
        }
    }

    @Override
    public KeyValueData<Long, String, T> getItem(int position) {
        // Positions index the filtered list, so position 0 is the first row shown under the
        // current filter.
        return filteredObjects.get(position);
    }

    /**
     * Get the selected objects
     */
    public List<KeyValueData<Long, String, T>> getSelectedObjects(){
        List<KeyValueData<Long, String, T>> selectedObjects = new ArrayList<>();
        // Walks the full list rather than the filtered one, so hidden checked items are included,
        // in their original order.
        for(KeyValueData<Long, String, T> obj: objects){
            if (selectedValues.contains(obj.getKeyValueDataKey())){
                selectedObjects.add(obj);
            }
        }

        return selectedObjects;
    }

    @Override
    public int getCount() {
        return filteredObjects.size();
    }

    @Override
    public Filter getFilter() {
        return itemFilter;
    }

    @Override
    public View getView(int position, final View view, final ViewGroup parent){
        return bindView(position, view, parent);
    }

    public class ItemFilter extends Filter {
        /**
         * A word counts as a match only when the comparator's score is strictly above this value.
         */
        private static final double STRING_SIMILARITY_DISTANCE = 0.7;
        private LooseStringComparator looseCompare = new LooseStringComparator();

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Lower-cased once so the containment check below is case-insensitive; each item name
            // is lower-cased too.
            String filterString = constraint == null ? null : constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();
            List<KeyValueData<Long, String, T>> nobjects = new ArrayList<>();

            // A null or empty constraint shows everything by reusing the full list object itself.
            if (StringUtils.isEmpty(filterString)){
                nobjects = objects;
            }
            else{
                // Substring matches are inserted at this growing index, so they come before the
                // appended word-similarity matches while keeping their own order. Example: A
                // (similar word), then B and C (substrings) give [A], [B, A], then [B, C, A].
                int candidateTopListIndex = 0;

                for(KeyValueData<Long, String, T> obj : objects){
                    final String objectName = obj.getKeyValueDataValue();
                    String lowercaseObjectName = objectName.toLowerCase();

                    //inclusive check - if the filterString is contained in the objectname, add it to the list
                    if (lowercaseObjectName.contains(filterString)){
                        nobjects.add(candidateTopListIndex, obj);

                        candidateTopListIndex++;
                        continue;
                    }

                    // Otherwise each space-separated word of the original-case name is compared
                    // with the lower-cased filter. The first word scoring above the threshold adds
                    // the item once and ends the scan.
                    String[] splitObjectName = objectName.split(" ");
                    for(String split : splitObjectName){
                        double distance = looseCompare.compare(split, filterString);
                        if (distance > STRING_SIMILARITY_DISTANCE){
                            nobjects.add(obj);
                            break;
                        }
                    };
                }
            }

            results.values = nobjects;
            results.count = nobjects.size();

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread after performFiltering. A null values list falls back to the
            // full list before the list view is told to refresh.
            filteredObjects = (List<KeyValueData<Long, String, T>>) results.values;

            if(filteredObjects == null){
                filteredObjects = objects;
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Reuses convertView and its tagged ViewHolder when given, otherwise inflates resId and
     * attaches a new holder. Each bind resets the color and click listener, then sets the text,
     * the check state from selectedValues and the key tag that onValueClicked reads back. Because
     * of this, a recycled row never keeps the previous item's state.
     */
    public final View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(resId, parent, false);

            // Creates a ViewHolder and stores a reference to its child view.
            holder = new ViewHolder(view);

            view.setTag(holder);
        } else {
            view = convertView;

            holder = (ViewHolder) view.getTag();
        }

        holder.valueText.setTextColor(normalTextColor);
        //Setting clickable lets us use the onClick of the CheckedTextView without needing to put the onClick on the row
        holder.valueText.setOnClickListener(v -> {
            onValueClicked(v);
        });

        KeyValueData<Long, String, T> obj = getItem(position);
        if (obj != null){
            holder.valueText.setText(obj.getKeyValueDataValue());
            holder.valueText.setChecked(this.selectedValues.contains(obj.getKeyValueDataKey()));
            holder.valueText.setTag(R.id.check_tag, obj.getKeyValueDataKey());
        }

        return view;
    }

    /**
     * Holds the row's text1 CheckedTextView. The constructor makes it non-focusable and clickable,
     * which the click listener set in bindView relies on.
     */
    public static class ViewHolder {
        @BindView(android.R.id.text1)
        public CheckedTextView valueText;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);

            valueText.setFocusable(false);
            valueText.setClickable(true);
        }
    }
}
