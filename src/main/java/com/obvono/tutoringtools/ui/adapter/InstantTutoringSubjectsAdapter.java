/*
 * Shows a list of subjects. Header entries are drawn as unclickable, upper-cased section titles,
 * and other entries as clickable rows that report the chosen subject to a listener. SubjectFilter
 * does the searching: a non-empty query keeps non-header subjects whose lowercase display name
 * scores above a similarity threshold, and an empty query restores the full list. The published
 * filter result replaces filteredSubjects, which getCount, getItem and getView all read, so the
 * rows shown follow the last filter result.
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

import com.obvono.common.data.Subject;
import com.obvono.tutoringtools.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.DialogUtils;
import unnamed.LooseStringComparator;
import unnamed.StringUtils;
import unnamed.SubjectUtils;

public class InstantTutoringSubjectsAdapter extends BaseAdapter implements Filterable {

    private List<Subject> originalSubjects;
    private List<Subject> filteredSubjects;
    private Subject selectedSubject;
    private SubjectFilter filter = new SubjectFilter();
    private Context context;
    private SubjectSelectionListener listener;

    public InstantTutoringSubjectsAdapter(Context context, Subject selectedSubject, List<Subject> originalSubjects, SubjectSelectionListener listener) {
        super();
        this.context = context;
        this.selectedSubject = selectedSubject;
        this.originalSubjects = originalSubjects;
        // Both fields start as the same list. Filtering later points filteredSubjects at a new
        // list, while originalSubjects stays the source that each query searches.
        this.filteredSubjects = originalSubjects;
        this.listener = listener;
    }

    public interface SubjectSelectionListener {
        public void onSubjectSelected(Subject subject);
    }

    @Override
    public Subject getItem(int position) {
        // A null list is treated as empty: getCount reports 0 and getItem returns null.
        return filteredSubjects == null ? null : filteredSubjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return filteredSubjects == null ? 0 : filteredSubjects.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public class ViewHolder {

        /**
         * Text sizes are in sp. Paddings are in dp and are converted to pixels at bind time
         * through DialogUtils.dpToPx.
         */
        public static final int HEADER_TEXT_SIZE = 14;
        public static final int LIST_ITEM_TEXT_SIZE = 16;

        public static final int HEADER_PADDING = 12;
        public static final int LIST_ITEM_PADDING = 16;

        @BindView(R.id.text)
        public TextView text;
        @BindView(R.id.text_wrapper)
        public LinearLayout textWrapper;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void onItemClicked(Subject subject, View view) {
            listener.onSubjectSelected(subject);
        }


        /**
         * Every view property is set in both branches because a row can be recycled between a
         * header and an item. For example, the click listener is cleared for headers so that a
         * reused item row stops reporting clicks.
         */
        public void bindSubject(Subject subject) {
            if (SubjectUtils.isHeader(subject)){
                text.setTextColor(ContextCompat.getColor(context, R.color.InstantTutoringHeaderText));
                text.setText(subject.getDisplayName().toUpperCase());
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, HEADER_TEXT_SIZE);
                textWrapper.setClickable(false);
                textWrapper.setBackgroundColor(ContextCompat.getColor(context, R.color.InstantTutoringHeaderBackground));
                textWrapper.setOnClickListener(null);
                text.setPadding(0, (int)(DialogUtils.dpToPx(context, HEADER_PADDING)), 0, (int)(DialogUtils.dpToPx(context, HEADER_PADDING)));
            } else {
                text.setTextColor(ContextCompat.getColor(context, R.color.ListText));
                text.setText(subject.getDisplayName());
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, LIST_ITEM_TEXT_SIZE);
                textWrapper.setClickable(true);
                textWrapper.setBackgroundColor(ContextCompat.getColor(context, R.color.ListBackground));
                // The lambda captures this subject, so the row reports the subject it was most
                // recently bound to.
                textWrapper.setOnClickListener((View v) -> onItemClicked(subject, v));
                text.setPadding(0, (int)(DialogUtils.dpToPx(context, LIST_ITEM_PADDING)), 0, (int)(DialogUtils.dpToPx(context, LIST_ITEM_PADDING)));
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View rowView = convertView;
        if (convertView == null) {
            rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_instant_subject, parent, false);
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        viewHolder.bindSubject(getItem(position));
        return rowView;
    }

    public class SubjectFilter extends Filter {

        // minimum similarity score for a subject to match the query
        private static final double STRING_SIMILARITY_DISTANCE = 0.7;
        private LooseStringComparator looseCompare = new LooseStringComparator();

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // The query is lowercased here and each display name is lowercased below, so matching
            // ignores case.
            String constraintString = constraint.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();
            List<Subject> filteredSubjects = new ArrayList<>();
            if (StringUtils.isNotEmpty(constraintString)) {
                for (Subject subject: originalSubjects) {
                    // A subject is kept only when its similarity score is above 0.7, it is not a
                    // header, and its id differs from that of the first subject already kept.
                    if (looseCompare.compare(subject.getDisplayName().toLowerCase(), constraintString) > STRING_SIMILARITY_DISTANCE && !SubjectUtils.isHeader(subject) && !isFirstSubjectEqual(filteredSubjects, subject)) {
                        filteredSubjects.add(subject);
                    }
                }
            } else {
                // An empty query returns the original list itself rather than a copy, so every
                // subject, headers included, shows again.
                filteredSubjects = originalSubjects;
            }

            filterResults.values = filteredSubjects;
            filterResults.count = filteredSubjects.size();
            return filterResults;
        }

        /**
         * Returns false for an empty list, so the first matching subject is always added.
         */
        public final boolean isFirstSubjectEqual(List<Subject> filteredSubjects, Subject subject) {
            // compares against the first filtered subject only
            for (Subject filtered : filteredSubjects) {
                return filtered.getSubjectId() == subject.getSubjectId();
            }
            return false;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs this on the UI thread after performFiltering. Swapping the list and then
            // notifying makes the list view re-read getCount and getItem.
            filteredSubjects  = (ArrayList<Subject>) results.values;
            notifyDataSetChanged();
        }
    }
}
