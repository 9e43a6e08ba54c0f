/*
 * Wires TutorAvailabilityActivity to its layout. It assigns weekChartView, gridView and
 * textViewList, and forwards list item clicks to onTextViewClicked with the clicked position. The
 * list view is also kept in textViewListView so unbind can remove the item click listener. unbind
 * clears all three fields and the listener; a second call throws IllegalStateException.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;

import com.obvono.common.control.ListViewAutoExpand;
import com.obvono.common.control.WeekChartView;
import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class TutorAvailabilityActivity_ViewBinding implements Unbinder {

    private TutorAvailabilityActivity target;

    private View textViewListView;

    public TutorAvailabilityActivity_ViewBinding(final TutorAvailabilityActivity target, View source) {
        this.target = target;

        target.weekChartView = ViewFinder.findRequiredViewAsType(source, R.id.weekChartView, "field 'weekChartView'", WeekChartView.class);

        target.gridView = ViewFinder.findRequiredView(source, R.id.gridView, "field 'gridView'");

        // One lookup serves both the field and the click binding; castView then narrows the view
        // to ListViewAutoExpand.
        View view = ViewFinder.findRequiredView(source, R.id.textViewList, "field 'textViewList' and method 'onTextViewClicked'");

        target.textViewList = ViewFinder.castView(view, R.id.textViewList, "field 'textViewList'", ListViewAutoExpand.class);

        textViewListView = view;

        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The position is passed, not the row id, so the activity uses the row position as
                // the day index.
                target.onTextViewClicked(position);
            }
        });
    }

    @Override
    public void unbind() {
        TutorAvailabilityActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.weekChartView = null;
        target.gridView = null;
        target.textViewList = null;

        ((AdapterView) textViewListView).setOnItemClickListener(null);
        textViewListView = null;
    }
}
