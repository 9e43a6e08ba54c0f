/*
 * Grid view that, while expanded, measures to the full height of all its rows instead of
 * scrolling, and writes that height into its layout params. Expanded is on by default, and
 * setExpanded(false) restores normal measuring.
 */
package com.obvono.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class GridViewAutoExpanded extends GridView {

    boolean expanded = true;

    public GridViewAutoExpanded(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GridViewAutoExpanded(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewAutoExpanded(Context context) {
        super(context);
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (isExpanded()) {
            // Calculate entire height by providing a very large height hint.
            // View.MeasureSpec.AT_MOST resolves to the wrap_content value.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 7, MeasureSpec.AT_MOST);
            // Integer.MAX_VALUE >> 7 is 16777215 px. That is large enough to act as no limit and
            // still fits in the MeasureSpec size bits.
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            // Keeps the full measured height in the layout params that the parent reads on later
            // layout passes.
            params.height = getMeasuredHeight();

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }
}
