/*
 * Adapts DialogSelection items for a spinner. Each row shows an item's text with an optional
 * suffix and, when a SubTextProvider was given, a second line of sub-text. getView and
 * getDropDownView share bindView. bindView reuses a holder kept in the view's tag and colours the
 * text with the highlight colour only for the selected id when highlighting is on. Drop-down rows
 * also get a padding taken from an integer resource in dp.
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

import unnamed.ContextColors;
import unnamed.DialogSelection;
import unnamed.DialogUtils;

public class LookupDataModelAdapter<T> extends ArrayAdapter<DialogSelection<Long, String, T>> {

    private int layoutResId;
    private int dropDownPadding;
    private final List<DialogSelection<Long, String, T>> items;
    private String suffix;
    private long selectedId;
    private boolean highlightSelected;
    private int highlightColor;
    private int normalColor;
    private SubTextProvider<T> subTextProvider;

    public LookupDataModelAdapter(Context context, int layoutResId, List<DialogSelection<Long, String, T>> selections) {
        // Without a provider, every row hides its sub-text view.
        this(context, layoutResId, selections, null);
    }

    public LookupDataModelAdapter(Context context, int layoutResId, List<DialogSelection<Long, String, T>> selections, SubTextProvider<T> subTextProvider) {
        super(context, layoutResId, selections);

        this.layoutResId = layoutResId;
        this.items = selections;
        // Padding and both text colours are resolved once here, so each bind only applies stored
        // values.
        this.dropDownPadding = (int) DialogUtils.dpToPx(context, context.getResources().getInteger(2131427349));
        this.subTextProvider = subTextProvider;
        normalColor = ContextColors.getColor(getContext(), 2131099783);
        highlightColor = ContextColors.getColor(getContext(), 2131099784);
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
    
    public List<DialogSelection<Long, String, T>> getItems() {
        return items;
    }
    
    /**
     * Returns the 0-based position of the first selection whose matchesValue accepts value, in the
     * order of the list given to the constructor, or -1 when none matches or the list is empty.
     */
    public int indexOfValue(String value) {
        int i = 0;
        for(DialogSelection<Long, String, T> dialogSelection: items) {
            if (dialogSelection.matchesValue(value)) {
                return i;
            }
            i++;
        }
        
        return -1;
    }

    private View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DialogSelection<Long, String, T> selection = getItem(position);

        // Rows are highlighted only when highlightSelected is true and the item's id equals
        // selectedId. Every other row is reset to the normal colour, so a recycled row never stays
        // highlighted.
        if (highlightSelected && selection.getId() == selectedId) {
            holder.valueText.setTextColor(highlightColor);
        } else {
            holder.valueText.setTextColor(normalColor);
        }

        // For example, text "5" with suffix " min" shows "5 min", and a null suffix adds nothing.
        holder.valueText.setText(selection.getText() + (suffix == null ? "" : suffix));

        // Visibility is set on every bind, and sub-text is written only when a provider exists.
        holder.valueSubText.setVisibility(subTextProvider == null ? View.GONE : View.VISIBLE);
        if (subTextProvider != null) {
            holder.valueSubText.setText(subTextProvider.getSubText(getItem(position)));
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = bindView(position, convertView, parent);
        view.setPadding(dropDownPadding, dropDownPadding, dropDownPadding, dropDownPadding);
        return view;
    }

    public interface SubTextProvider<Y> {
        String getSubText(DialogSelection<Long, String, Y> selection);
    }

    static class ViewHolder {
        @BindView(R.id.state_text) TextView valueText;
        @BindView(R.id.state_sub_text) TextView valueSubText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
