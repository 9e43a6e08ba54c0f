/*
 * Shows each Score as a row with its whole-number value and a name, using ArrayAdapter's list and
 * the layout id given to the constructor. getView inflates a row and its holder only when no
 * recycled view is passed in. Otherwise it takes the holder back from the view's tag, so every row
 * inflated here must carry this tag.
 */
package com.obvono.tutoringtools.ui.adapter;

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

import com.obvono.common.data.Score;

/**
 * One row per Score. Each view is reused through a ViewHolder stored in its tag.
 */
public class TutorScoreAdapter extends ArrayAdapter<Score> {
    private List<Score> items;
    private int layoutResId;

    public TutorScoreAdapter(Context context, int layoutResourceId, List<Score> items) {
        super(context, layoutResourceId, items);
        this.layoutResId = layoutResourceId;
        this.items = items;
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
        Score item = getItem(position);
        // The value is cast to int before display, so if getScore returns a fraction, for example
        // 87.9, the row shows "87".
        int score = (int)item.getScore();
        viewHolder.score.setText(Integer.toString(score));
        viewHolder.name.setText(item.getName());
        return rowView;
    }

    static class ViewHolder {
        @BindView(R.id.student_score)
        TextView score;

        @BindView(R.id.student_score_details)
        TextView name;

        public ViewHolder(View view) {
            // Unlike the subjects holder, this one keeps no reference to the row view itself.
            ButterKnife.bind(this, view);
        }
    }  
}
