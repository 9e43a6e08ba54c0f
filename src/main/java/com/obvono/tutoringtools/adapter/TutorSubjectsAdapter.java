/*
 * Shows subjects in a list through an ArrayAdapter, using the row layout given to the constructor.
 * getView reuses rows through a ViewHolder kept in each row's tag. It fills in the name and, when
 * the layout has it, a status label whose color depends on whether the status equals "pending". A
 * tap on a row posts a SubjectClickEvent carrying that subject to the supplied EventBus. Rows
 * whose subject id is in the array set by setSelectedIds are expanded with ExpandAnimator.
 */
package com.obvono.tutoringtools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.tutoringtools.R;

import java.util.List;

import unnamed.BaseEvent;
import unnamed.ContextColors;
import unnamed.EventBus;
import unnamed.ExpandAnimator;
import unnamed.StringUtils;
import unnamed.Subject;

public class TutorSubjectsAdapter extends ArrayAdapter<Subject> {
    private int layoutResId;
    private Context context;
    private EventBus listener;

    /**
     * null means no subject is selected; containsId then returns false for every id.
     */
    private long selectedIds[] = null;

    /**
     * A call with no arguments stores an empty array, which selects nothing. Views are not
     * refreshed here.
     */
    public void setSelectedIds(long... ids) {
        selectedIds = ids;
    }


    /**
     * Linear scan; duplicate ids in the array make no difference.
     */
    private boolean containsId(long id, long[] array) {
        if (array != null) {
            for (long element : array) {
                if (element == id) {
                    return true;
                }
            }
        }
        return false;
    }

    public TutorSubjectsAdapter(Context context, int layoutResourceId, List<Subject> items, EventBus listener) {
        super(context, layoutResourceId, items);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(layoutResId, parent, false);
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) rowView.getTag();
        }

        final Subject item = getItem(position);
        if (item != null) {
            viewHolder.name.setText(item.getName());

            if (viewHolder.status != null) {
                viewHolder.status.setText(StringUtils.formatStatus(item.getStatus()));

                // Exactly "pending" picks one color; any other status picks the other.
                int colorId = item.getStatus().equals("pending") ? 2131099654 : 2131099653;
                int color = ContextColors.getColor(context, colorId);
                viewHolder.status.setTextColor(color);
            }

            // A new listener is set on each bind so that a recycled row posts the subject now at
            // this position, not the one it showed before.
            viewHolder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.post(new SubjectClickEvent(TutorSubjectsAdapter.this, item));
                }
            });

            // This only expands rows. Nothing here collapses a recycled row whose new subject is
            // not selected.
            if (containsId(item.getId(), selectedIds)) {
                ExpandAnimator.expand(viewHolder.rowView);
            }

        }
        return rowView;
    }

    static class ViewHolder {
        @BindView(R.id.subject_name)
        TextView name;

        @Nullable
        @BindView(R.id.subject_status)
        TextView status;

        View rowView;

        public ViewHolder(View view) {
            this.rowView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * An inner class, so each event also holds a reference to its enclosing adapter, in addition
     * to the source passed to BaseEvent.
     */
    public class SubjectClickEvent extends BaseEvent {
        public Subject subject;

        public SubjectClickEvent(Object source, Subject subject) {
            super(source);
            this.subject = subject;
        }

    }

}
