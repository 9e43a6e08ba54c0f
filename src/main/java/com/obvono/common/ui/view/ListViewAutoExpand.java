/*
 * List view that, while forceSize is on (the default), measures with a very large AT_MOST height.
 * It therefore takes the full height of its rows rather than scrolling. setForceSize(false)
 * returns to the height spec it is given.
 */
package com.obvono.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewAutoExpand extends ListView
{
    private boolean forceSize = true;

    //region -- CREATION --

    public ListViewAutoExpand(Context context) {
        super(context);
    }

    public ListViewAutoExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewAutoExpand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //endregion


    //region -- SETTINGS --

    public void setForceSize(boolean forceSize) {
        this.forceSize = forceSize;
    }

    //endregion


    //region -- MEASUREMENT --

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (this.forceSize) {
            // Integer.MAX_VALUE >> 4 is 134217727 px. It fits in the MeasureSpec size bits and
            // acts as no limit.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 4, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    //endregion
}
