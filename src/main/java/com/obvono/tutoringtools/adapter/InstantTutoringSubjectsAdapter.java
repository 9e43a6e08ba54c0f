/*
 * Lists subjects for a picker that mixes in header entries recognised by SubjectGrouper, and lets
 * the user narrow the list by typing. subjects holds the full list and filteredSubjects the shown
 * one. The inner filter builds a new list in performFiltering, and publishResults swaps it in and
 * notifies observers. The holder draws header rows in upper case, smaller and unclickable, and
 * draws other rows as clickable entries that pass their subject to the listener.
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
import unnamed.DialogUtils;
import unnamed.Subject2;
import unnamed.StringUtils;
import unnamed.SubjectGrouper;
import unnamed.TextSimilarityMatcher;

public class InstantTutoringSubjectsAdapter extends BaseAdapter implements Filterable {


    private Context context;
    private SubjectListener listener;
    private List<Subject2> subjects;
    private List<Subject2> filteredSubjects;
    private Subject2 selectedSubject;
    private SubjectFilter filter = new SubjectFilter();

    public InstantTutoringSubjectsAdapter(Context context, Subject2 selectedSubject, List<Subject2> subjects, SubjectListener listener) {
        this.context = context;
        this.selectedSubject = selectedSubject;
        this.subjects = subjects;
        // Both fields start as the same list, so every subject, headers included, is shown until a
        // filter result arrives.
        this.filteredSubjects = subjects;
        this.listener = listener;
    }

    @Override
    public Object getItem(int i) {
        return getFilteredSubject(i);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getCount() {
        // A null filtered list counts as empty. In that case getFilteredSubject returns null
        // rather than throwing.
        return filteredSubjects == null ? 0: filteredSubjects.size();
    }

    public Subject2 getFilteredSubject(int i) {
        return filteredSubjects == null ? null : filteredSubjects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is only the position in the filtered list and changes when the filter does.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row layout is fixed here rather than passed in, so every row uses the same
            // resource.
            convertView = inflater.inflate(2131558689, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rebinding on every call resets recycled rows, which may still show a header's or another
        // subject's styling.
        viewHolder.bind(getFilteredSubject(position));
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

        public void bind(final Subject2 subject) {
            // Header rows are told apart by SubjectGrouper, not by adapter state. Each branch sets
            // every property the other sets, so recycled rows stay consistent.
            if (SubjectGrouper.isHeader(subject)) {
                text.setTextColor(ContextColors.getColor(context, 2131099767));
                // A header named "Science" is shown as "SCIENCE".
                text.setText(subject.getName().toUpperCase());
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textWrapper.setClickable(false);
                textWrapper.setBackgroundColor(
                        ContextColors.getColor(context, 2131099766));
                // The listener is cleared so a recycled row that showed a subject no longer
                // reports it once it shows a header.
                textWrapper.setOnClickListener(null);
                text.setPadding(0, (int) DialogUtils.dpToPx(context, 12), 0, (int) DialogUtils.dpToPx(context, 12));
            } else {
                text.setTextColor(ContextColors.getColor(context, 2131099783));
                text.setText(subject.getName());
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textWrapper.setClickable(true);
                textWrapper.setBackgroundColor(ContextColors.getColor(context, 2131099772));
                textWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSubjectSelected(subject);
                    }
                });
                text.setPadding(0, (int) DialogUtils.dpToPx(context, 16), 0, (int) DialogUtils.dpToPx(context, 16));
            }
        }
    }

    public interface SubjectListener {
        void onSubjectSelected(Subject2 subject);
    }

    class SubjectFilter extends Filter {
        private TextSimilarityMatcher matcher = new TextSimilarityMatcher();

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lower-casing both sides makes the similarity match ignore case.
            String filterSequence = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            List<Subject2> foundSubjects = new ArrayList<Subject2>();
            // A non-empty query keeps only subjects scoring above 0.7, never headers, and only the
            // first subject for each id, in list order. The result is a flat list without
            // grouping. An empty query restores the full list object, headers included.
            if (StringUtils.isNotEmpty(filterSequence)) {
                for (Subject2 subject : subjects) {
                    if (matcher.similarity(subject.getName().toLowerCase(), filterSequence) > 0.7 && !SubjectGrouper.isHeader(subject) && !isDuplicate(foundSubjects, subject)) {
                        foundSubjects.add(subject);
                    }
                }
            } else {
                foundSubjects = subjects;
            }
            result.values = foundSubjects;
            result.count = foundSubjects.size();
            return result;
        }

        private boolean isDuplicate(List<Subject2> foundSubjects, Subject2 newSubject) {
            for (Subject2 subject : foundSubjects) {
                // Two subjects count as duplicates when == holds for the values their getId
                // returns.
                if (subject.getId() == newSubject.getId()) {
                    return true;
                }
            }

            return false;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Runs on the UI thread with the list built by performFiltering. After an empty query,
            // filteredSubjects is again the same object as subjects.
            filteredSubjects = (ArrayList<Subject2>) results.values;
            notifyDataSetChanged();
        }
    }
}
